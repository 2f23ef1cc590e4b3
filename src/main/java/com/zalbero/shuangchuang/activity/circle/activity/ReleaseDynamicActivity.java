/*
 * Collects text, an optional title and contact, up to MAX pictures, a circle and an audience, and
 * sends them to publishUrl(). When a dynamicid is known, it first loads the existing dynamic to
 * fill the form. Pictures sit in drr as local file paths or SERVER-prefixed server paths. On
 * release they are turned, in order, into server paths in uploaded by a chain of single uploads,
 * and publish() runs only when that chain reaches the end. Subclasses reshape the screen through
 * the protected hooks, which initData, putParams, loadDetail, release and publish consult. The
 * picker, viewer, circle and audience screens report back through onActivityResult, matched by
 * request code and result code.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.adapter.ReleasePictureAdapter;
import com.zalbero.shuangchuang.activity.circle.bean.DynamicBean;
import com.zalbero.shuangchuang.activity.circle.bean.DynamicDetailsBean;
import com.zalbero.shuangchuang.activity.circle.bean.ResourceBean;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.bean.service.ServiceDataBean;
import com.zalbero.shuangchuang.event.DynamicEvent;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.NoScrollGridView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Posts or edits a dynamic: text, up to 9 pictures, the circle and who can see it. New pictures
 * are uploaded one by one, then everything goes to m=publish; the lists reload on DynamicEvent.
 * The other plain publish screens (question, goods, supply/demand, answer) are this screen with
 * their own type, fields and endpoint.
 */
public class ReleaseDynamicActivity extends BaseActivity {

    /** Marks a picture already on the server, as ReleasePictureAdapter reads it. */
    protected static final String SERVER = "url:";
    /**
     * Cap on drr. setPictures cuts the list to this size, and the picker is offered whatever is
     * left after the server pictures.
     */
    private static final int MAX = 9;
    /**
     * Request codes; onActivityResult also checks each child screen's own result code before using
     * its data.
     */
    private static final int PICK_CODE = 0x501;
    private static final int PHOTO_CODE = 101;
    private static final int CIRCLE_CODE = 0x502;
    private static final int AUDIENCE_CODE = 0x503;

    protected EaseTitleBar titleBar;
    protected EditText etTitle, etContent, etContact;
    private TextView tvCircle, tvAudience;
    private ReleasePictureAdapter pictureAdapter;
    /**
     * Handed to pictureAdapter by reference through setData; its order is the order the pictures
     * are sent in.
     */
    private List<String> drr = new ArrayList<>();
    /**
     * Built during a release. Entry i is the server path for drr entry i, and the list's size
     * tells how far the upload chain has got.
     */
    private List<String> uploaded = new ArrayList<>();

    /**
     * dataid is filled only by loadDetail; release() uses its absence to spot an edit whose detail
     * has not arrived yet.
     */
    protected String teamid, utid, classid, classid2, dataid, dynamicid;
    /**
     * seeType "1" with no ids is the public default; a new circle or the audience screen changes
     * both together.
     */
    private String seeType = "1", seeIds = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_release_dynamic);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.leftBack(this);
        titleBar.setRightText("发布");
        etTitle = (EditText) findViewById(R.id.release_dynamic_et_title);
        etContent = (EditText) findViewById(R.id.release_dynamic_et_content);
        etContact = (EditText) findViewById(R.id.release_dynamic_et_contact);
        tvCircle = (TextView) findViewById(R.id.release_dynamic_tv_circle);
        tvAudience = (TextView) findViewById(R.id.release_dynamic_tv_audience);
        NoScrollGridView gridView = (NoScrollGridView) findViewById(R.id.release_dynamic_gv);
        pictureAdapter = new ReleasePictureAdapter();
        pictureAdapter.setData(this, drr, MAX);
        gridView.setAdapter(pictureAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPictureClick(position);
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        teamid = intent.getStringExtra("teamid");
        utid = intent.getStringExtra("utid");
        classid = intent.getStringExtra("classid");
        classid2 = intent.getStringExtra("classid2");
        dynamicid = intent.getStringExtra("dynamicid");
        // Used only when no dynamicid extra was given; either bean type can supply it.
        Serializable bean = intent.getSerializableExtra("bean");
        if (TextUtils.isEmpty(dynamicid) && bean instanceof DynamicDetailsBean) {
            dynamicid = ((DynamicDetailsBean) bean).getDynamicid();
        } else if (TextUtils.isEmpty(dynamicid) && bean instanceof ServiceDataBean) {
            dynamicid = ((ServiceDataBean) bean).getDynamicid();
        }
        // A circle id is a number; anything else (e.g. a circle name) counts as none given.
        if (TextUtils.isEmpty(teamid) || !TextUtils.isDigitsOnly(teamid) || "0".equals(teamid)) {
            // defaultCircle may return empty strings, which release() rejects on screens that can
            // pick a circle.
            String[] circle = defaultCircle();
            teamid = circle[0];
            utid = circle[1];
        }
        // A known dynamicid means editing: the title changes and the current content is fetched to
        // fill the form.
        boolean edit = !TextUtils.isEmpty(dynamicid);
        titleBar.setTitle(screenTitle(edit));
        etTitle.setVisibility(hasTitle() ? View.VISIBLE : View.GONE);
        etContact.setVisibility(hasContact() ? View.VISIBLE : View.GONE);
        etContent.setHint(contentHint());
        findViewById(R.id.release_dynamic_ll_circle).setVisibility(canPickCircle() ? View.VISIBLE : View.GONE);
        findViewById(R.id.release_dynamic_ll_audience).setVisibility(hasAudience() ? View.VISIBLE : View.GONE);
        if (edit) {
            loadDetail();
        }
    }

    @Override
    public void addListener() {
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });
        findViewById(R.id.release_dynamic_ll_circle).setOnClickListener(this);
        findViewById(R.id.release_dynamic_ll_audience).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.release_dynamic_ll_circle:
                startActivityForResult(new Intent(this, SelectShareCircleActivity.class), CIRCLE_CODE);
                break;
            case R.id.release_dynamic_ll_audience:
                // Audience groups belong to a circle, so a circle has to be chosen first.
                if (TextUtils.isEmpty(teamid)) {
                    showToast("请先选择圈子");
                    return;
                }
                Intent intent = new Intent(this, ReleaseDynamicAudienceActivity.class);
                intent.putExtra("teamid", teamid);
                intent.putExtra("utid", utid);
                intent.putExtra("type", seeType);
                intent.putExtra("ids", seeIds);
                startActivityForResult(intent, AUDIENCE_CODE);
                break;
        }
    }

    // ---- what the screens built on this one change ----

    protected String screenTitle(boolean edit) {
        return edit ? "编辑动态" : "发布动态";
    }

    protected String contentHint() {
        return "分享新鲜事...";
    }

    /**
     * Sent as "type" by putParams.
     */
    protected String publishType() {
        return "dynamic";
    }

    /** The form key the main text goes under. */
    protected String contentKey() {
        return "content";
    }

    /**
     * When true, the title field is shown, required by release() and sent as "title".
     */
    protected boolean hasTitle() {
        return false;
    }

    /**
     * When true, the contact field is shown, required by release() and sent as "contact".
     */
    protected boolean hasContact() {
        return false;
    }

    /**
     * When false, the audience row is hidden and seeType and seeGroupids are not sent.
     */
    protected boolean hasAudience() {
        return true;
    }

    /**
     * When false, the circle row is hidden and release() does not demand a circle.
     */
    protected boolean canPickCircle() {
        return true;
    }

    /** The circle used when the caller gives none: the user's main circle. */
    protected String[] defaultCircle() {
        // A stored team that is empty or "0" means the user has no main circle, and both entries
        // come back empty.
        String team = MyApplication.getInstance().getBaseSharePreference().readTeamid();
        if (TextUtils.isEmpty(team) || "0".equals(team)) {
            return new String[]{"", ""};
        }
        return new String[]{team, MyApplication.getInstance().getBaseSharePreference().readUtid()};
    }

    protected String publishUrl() {
        return "https://api.example/api.php?m=publish";
    }

    protected void putParams(Map<String, String> params) {
        params.put("type", publishType());
        params.put("circleid", teamid);
        params.put("utid", utid);
        // A missing class id is sent as "0"; for example, classid null gives classid=0.
        params.put("classid", TextUtils.isEmpty(classid) ? "0" : classid);
        params.put("classid2", TextUtils.isEmpty(classid2) ? "0" : classid2);
        if (hasAudience()) {
            params.put("seeType", seeType);
            params.put("seeGroupids", seeIds);
        }
        // Present only for an edit, after loadDetail has filled it.
        if (!TextUtils.isEmpty(dataid)) {
            params.put("dataid", dataid);
        }
    }

    /** Lists showing dynamics reload on the event; the screen closes. */
    protected void onPublished() {
        // The event carries the classid the screen was opened or loaded with, which may be null
        // for a new dynamic.
        EventBus.getDefault().post(new DynamicEvent(classid));
        setResult(RESULT_OK);
        finish();
    }

    // ---- pictures ----

    private void onPictureClick(int position) {
        // Positions beyond the last picture open the picker; any other position opens the viewer
        // on that picture.
        if (position >= drr.size()) {
            pickPictures(this, drr, MAX, PICK_CODE);
        } else {
            viewPictures(this, drr, position, PHOTO_CODE);
        }
    }

    /** Opens the picker with the local pictures of drr; the server ones count against max. */
    static void pickPictures(Activity activity, List<String> drr, int max, int requestCode) {
        JSONArray local = new JSONArray();
        int onServer = 0;
        for (String path : drr) {
            if (path.startsWith(SERVER)) {
                onServer++;
            } else {
                local.put(path);
            }
        }
        Intent intent = new Intent(activity, TestPicActivity.class);
        intent.putExtra("isSingle", false);
        intent.putExtra("drr", local.toString());
        intent.putExtra("size", max - onServer);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Opens the viewer, in edit mode, on picture position of drr. */
    static void viewPictures(Activity activity, List<String> drr, int position, int requestCode) {
        JSONArray array = new JSONArray();
        for (String path : drr) {
            array.put(path);
        }
        Intent intent = new Intent(activity, PhotoActivity.class);
        intent.putExtra("ID", position);
        // A non-empty "type" keeps PhotoActivity out of view-only mode, so delete is offered.
        intent.putExtra("type", "编辑");
        intent.putExtra("drr", array.toString());
        activity.startActivityForResult(intent, requestCode);
    }

    /** The picker returns its whole selection of local files; the server pictures of drr stay. */
    static List<String> mergePicked(List<String> drr, Intent data) {
        // Server pictures come first, then the whole picked selection. Example: drr [/sd/1.jpg,
        // url:a] and picked [/sd/1.jpg, /sd/2.jpg] give [url:a, /sd/1.jpg, /sd/2.jpg], so local
        // pictures move behind server ones.
        List<String> picked = FastJsonUtils.getObjectsList(data.getStringExtra("drr"), String.class);
        List<String> kept = new ArrayList<>();
        for (String path : drr) {
            if (path.startsWith(SERVER)) {
                kept.add(path);
            }
        }
        if (picked != null) {
            kept.addAll(picked);
        }
        return kept;
    }

    /**
     * Called only for a successful upload.
     */
    interface OnUploaded {
        void onUploaded(String url);
    }

    /**
     * Uploads one local picture (uploadApi mode); done gets the server path. On failure the
     * progress closes with a toast, noErrmsg where the answer has no errmsg.
     */
    static void uploadPicture(final BaseActivity activity, String path, String mode, final String noErrmsg, final OnUploaded done) {
        File file = new File(path);
        OkHttpUtils.post().url("https://api.example/kindeditor/php/uploadApi.php?mode=" + mode).tag(activity)
                .addFile("imgFile", file.getName(), file).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.hideProgress();
                activity.showToast("图片上传失败，请稍后再试！");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    if ("0".equals(object.getString("errno"))) {
                        // On success the progress stays up, because the caller goes on with more
                        // uploads or the publish request.
                        done.onUploaded(object.getString("url"));
                        return;
                    }
                    // noErrmsg is shown when the failed answer carries no errmsg.
                    activity.showToast(object.optString("errmsg", noErrmsg));
                } catch (JSONException e) {
                    activity.showToast("图片上传失败，请稍后再试！");
                }
                // Reached after a non-zero errno or an unparsable answer, and done is not called,
                // which ends any upload chain.
                CustomProgress.hideProgress();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen that closed without a result Intent leaves every field as it was.
        if (data == null) {
            return;
        }
        // 24 is the picker's result; its drr is the whole local selection, merged with the server
        // pictures already in drr.
        if (requestCode == PICK_CODE && resultCode == 24) {
            setPictures(mergePicked(drr, data));
        } else if (requestCode == PHOTO_CODE && resultCode == 102) {
            // The viewer returns the full remaining list after deletes, server and local entries
            // together.
            setPictures(FastJsonUtils.getObjectsList(data.getStringExtra("drr"), String.class));
        } else if (requestCode == CIRCLE_CODE && resultCode == RESULT_OK) {
            teamid = data.getStringExtra("circleid");
            utid = data.getStringExtra("utid");
            tvCircle.setText(data.getStringExtra("name"));
            // Groups belong to a circle, so a new circle starts public again.
            seeType = "1";
            seeIds = "";
            tvAudience.setText("公开");
        } else if (requestCode == AUDIENCE_CODE && resultCode == 10001) {
            // The audience screen returns the type, the ids and the text to show for them.
            seeType = data.getStringExtra("type");
            seeIds = data.getStringExtra("ids");
            tvAudience.setText(data.getStringExtra("str"));
        }
    }

    private void setPictures(List<String> list) {
        drr.clear();
        if (list != null) {
            // Null clears the pictures; a longer list keeps only its first MAX, so 11 entries
            // become the first 9.
            drr.addAll(list.subList(0, Math.min(MAX, list.size())));
        }
        // drr is passed again so the adapter shows its new content.
        pictureAdapter.setData(this, drr, MAX);
    }

    // ---- edit: load what is there ----

    private void loadDetail() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("dynamicid", dynamicid);
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        CustomProgress.show(this, "加载中...", true, null);
        OkHttpUtils.post().url("https://api.example/api.php?m=dynamic.detail").tag(this).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.hideProgress();
                showToast("加载失败，请稍后再试！");
            }

            @Override
            public void onResponse(String response, int id) {
                CustomProgress.hideProgress();
                try {
                    JSONObject object = new JSONObject(response);
                    if (!"0".equals(object.getString("errno"))) {
                        showToast(object.getString("errmsg"));
                        return;
                    }
                    DynamicDetailsBean bean = FastJsonUtils.parseObject(object.getString("rst"), DynamicDetailsBean.class);
                    if (bean == null) {
                        return;
                    }
                    // The loaded dynamic's circle, classes and dataid replace whatever the intent
                    // or the defaults gave.
                    teamid = bean.getCircleid();
                    utid = bean.getUtid();
                    classid = bean.getClassid();
                    classid2 = bean.getClassid2();
                    dataid = bean.getDataid();
                    tvCircle.setText(bean.getCircleName());
                    // Who may see it, as published; the group names of type 3 are not in the detail.
                    seeType = object.getJSONObject("rst").optString("seeType", "1");
                    seeIds = object.getJSONObject("rst").optString("seeGroupids");
                    tvAudience.setText("1".equals(seeType) ? "公开" : "内部成员");
                    DynamicBean.ExtDataBean ext = bean.getExtData();
                    if (ext == null) {
                        return;
                    }
                    etTitle.setText(ext.getTitle());
                    // Screens that send their text as "description" load it from the description
                    // field; all others load it from content.
                    etContent.setText("description".equals(contentKey()) ? ext.getDescription() : ext.getContent());
                    etContact.setText(ext.getContact());
                    List<String> list = new ArrayList<>();
                    if (ext.getResource() != null) {
                        for (ResourceBean resource : ext.getResource()) {
                            // Only resources of type "1" that have an image are taken, each marked
                            // SERVER so it is not uploaded again.
                            if ("1".equals(resource.getT()) && !TextUtils.isEmpty(resource.getImg())) {
                                list.add(SERVER + resource.getImg());
                            }
                        }
                    }
                    setPictures(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("加载失败，请稍后再试！");
                }
            }
        });
    }

    // ---- publish ----

    private void release() {
        // An edit needs the dataid that comes with the loaded dynamic.
        if (!TextUtils.isEmpty(dynamicid) && TextUtils.isEmpty(dataid)) {
            showToast("内容加载中，请稍候");
            return;
        }
        if (hasTitle() && TextUtils.isEmpty(etTitle.getText().toString().trim())) {
            showToast("请输入标题");
            return;
        }
        // Either text or at least one picture is enough.
        if (TextUtils.isEmpty(etContent.getText().toString().trim()) && drr.isEmpty()) {
            showToast("请输入内容");
            return;
        }
        if (hasContact() && TextUtils.isEmpty(etContact.getText().toString().trim())) {
            showToast("请输入联系方式");
            return;
        }
        if (canPickCircle() && TextUtils.isEmpty(teamid)) {
            showToast("请选择圈子");
            return;
        }
        // The progress cannot be cancelled; it is closed by a failed upload or by either publish
        // callback.
        CustomProgress.show(this, "发布中...", false, null);
        // Cleared so a release retried after a failed upload starts again from the first picture.
        uploaded.clear();
        uploadNext();
    }

    /** Uploads the local pictures in order; server ones are kept as they are. */
    private void uploadNext() {
        // Example: drr [url:a.jpg, /sd/b.jpg] first adds "a.jpg" directly, then uploads b.jpg and
        // adds the returned path; the sizes now match and publish() runs.
        if (uploaded.size() == drr.size()) {
            publish();
            return;
        }
        String path = drr.get(uploaded.size());
        if (path.startsWith(SERVER)) {
            // Server pictures are sent without the SERVER marker.
            uploaded.add(path.substring(SERVER.length()));
            uploadNext();
            return;
        }
        // Each upload continues the chain from its callback, so the files go one at a time and in
        // drr order.
        uploadPicture(this, path, "2", "图片上传失败", new OnUploaded() {
            @Override
            public void onUploaded(String url) {
                uploaded.add(url);
                uploadNext();
            }
        });
    }

    private void publish() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        putParams(params);
        if (hasTitle()) {
            params.put("title", etTitle.getText().toString().trim());
        }
        // Screens differ in the key the main text goes under, but it is always sent, even when
        // empty.
        params.put(contentKey(), etContent.getText().toString().trim());
        if (hasContact()) {
            params.put("contact", etContact.getText().toString().trim());
        }
        for (int i = 0; i < uploaded.size(); i++) {
            // sort is the index, so the pictures keep their order from drr.
            params.put("imgs[" + i + "][url]", uploaded.get(i));
            params.put("imgs[" + i + "][sort]", String.valueOf(i));
        }
        LogUtils.e("发布参数：", params.toString());
        OkHttpUtils.post().url(publishUrl()).tag(this).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.hideProgress();
                showToast("发布失败，请稍后再试！");
            }

            @Override
            public void onResponse(String response, int id) {
                CustomProgress.hideProgress();
                try {
                    JSONObject object = new JSONObject(response);
                    String errno = object.getString("errno");
                    // The server's errmsg is shown if present; otherwise the fallback depends on
                    // whether errno is "0".
                    showToast(object.optString("errmsg", "0".equals(errno) ? "发布成功" : "发布失败，请稍后再试！"));
                    if ("0".equals(errno)) {
                        onPublished();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("发布失败，请稍后再试！");
                }
            }
        });
    }
}
