/*
 * Screen for creating a new interest circle or, when the caller passes a team id, editing an
 * existing one. initData picks the mode and pre-fills the form from the passed CircleDetailsBean,
 * plus contact and address from either a passed introBean or a detail request. Cover and logo are
 * chosen in ActivityCoverActivity, previewed from the local path in onActivityResult and uploaded
 * by toService, which stores the returned URL in thumbUrl or logoUrl according to the shared type
 * field. Submitting from the title bar or the bottom button runs the same checks and then calls
 * updateCircle in edit mode or creatCircle otherwise.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.CircleDetailsBean;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.base.Z_RequestParams;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.GlideUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.VaryViewHelper2;
import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateFriendCircleActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.activity_creatcircle_cover)
    ImageView iv_thumb;
    @Bind(R.id.activity_creatcircle_coverhint)
    TextView mCoverhint;
    @Bind(R.id.activity_creatcircle_et_name)
    EditText mEtName;
    @Bind(R.id.activity_create_circle_iv_teamlogo)
    ImageView iv_teamLogo;
    @Bind(R.id.activity_creatcircle_et_brief)
    EditText mEtBrief;
    @Bind(R.id.activity_creatcircle_btn)
    Button circle_btn;

    @Bind(R.id.et_createCircle_address)
    EditText address;
    @Bind(R.id.et_createCircle_phoneNo)
    EditText phoneNo;

    private String utid;
    private String teamid;
    private CircleDetailsBean bean;
    private Intent intent;
    /**
     * Used as both the request code and the expected result code for the image picker.
     */
    private final int IMG_CODE = 8;
    /**
     * Records which image the next picker result belongs to. onClick sets "1" for the cover and
     * "2" for the logo right before opening the picker, and onActivityResult and toService read it
     * back.
     */
    private String type = "1";
    /**
     * Server URLs of the uploaded cover and logo. An empty value means nothing has been uploaded
     * yet, and submission rejects it. In edit mode both start from the passed bean.
     */
    private String thumbUrl = "";
    private String logoUrl = "";
    @Bind(R.id.ll_createCircle_root)
    LinearLayout ll_root;


    @Bind(R.id.et_createCircle_industry)
    TextView etCreateCircleIndustry;
    @Bind(R.id.ll_createCircle_industry)
    LinearLayout llCreateCircleIndustry;

    /**
     * Filled from the industry picker result. Only updateCircle sends these values; creatCircle
     * does not.
     */
    private String industry1 = "";
    private String industry2 = "";
    private String industryId;
    /**
     * Request code for SelectHangYeActivity. It differs from IMG_CODE (8), so onActivityResult can
     * tell the two results apart.
     */
    private final int industryCode = 288;
    /**
     * Source of the contact and address fields. The caller either passes it in, or getdata fetches
     * it.
     */
    private CircleDetailsBean introBean;
    /**
     * Created only in edit mode, so every use checks it for null first.
     */
    private VaryViewHelper2 helper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be in place before initView runs, because ButterKnife.bind there looks
        // the views up in it.
        setContentView(R.layout.activity_create_friend_circle);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void addListener() {

    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        titleBar.leftBack(this);
    }

    @Override
    public void initData() {
        utid = getIntent().getStringExtra("utid");
        teamid = getIntent().getStringExtra("teamid");
        bean = (CircleDetailsBean) getIntent().getSerializableExtra("bean");
        introBean = (CircleDetailsBean) getIntent().getSerializableExtra("introBean");
        if (bean != null) {
            thumbUrl = bean.getSurfaceImg();
            logoUrl = bean.getLogoUrl();
        }
        // A non-empty teamid selects edit mode; otherwise only the titles and button text are set
        // for creation. Edit mode reads bean directly, so it needs a bean extra alongside teamid.
        if (!TextUtils.isEmpty(teamid)) {
            helper = new VaryViewHelper2(ll_root);
            Glide.with(this).load(BaseContent.getCompleteImageUrl(thumbUrl)).apply(GlideUtils.defOptions().placeholder(R.color.transparent).centerCrop().dontAnimate()).into(iv_thumb);
            Glide.with(this).load(BaseContent.getCompleteImageUrl(logoUrl)).apply(GlideUtils.defOptions().placeholder(R.drawable.add_circle_portrait).centerCrop().dontAnimate()).into(iv_teamLogo);
            // The hint shows only while there is no cover URL. An empty logo URL leaves the
            // portrait placeholder visible instead.
            mCoverhint.setText(TextUtils.isEmpty(thumbUrl) ? "添加一张封面图" : "");
            mEtName.setText(!TextUtils.isEmpty(bean.getCircleName()) ? bean.getCircleName() : "");
            mEtBrief.setText(bean.getIntro());
            titleBar.setTitle("编辑圈子");
            circle_btn.setText("保存");
            titleBar.setRightText("保存");
            // The network fetch happens only when the caller did not supply introBean.
            if (introBean == null) {
                getdata(teamid, utid);
            } else {
                setData();
            }

        } else {
            titleBar.setTitle("创建兴趣圈子");
            titleBar.setRightText("创建");
            circle_btn.setText("创建圈子");

        }
        // This pre-fill happens in both modes. In edit mode, a later getdata response replaces it
        // with the circle's contact.
        phoneNo.setText(MyApplication.getInstance().getBaseSharePreference().readUsername());

        // Runs the same four checks in the same order (cover, name, logo, brief) as the bottom
        // button in onClick. The first failure shows a toast and nothing is sent. Name and brief
        // are trimmed, so whitespace alone counts as empty.
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(thumbUrl)) {
                    showToast("请上传封面图!");
                    return;
                }
                if (TextUtils.isEmpty(mEtName.getText().toString().trim())) {
                    showToast("请输入名称!");
                    return;
                }
                if (TextUtils.isEmpty(logoUrl)) {
                    showToast("请上传LOGO!");
                    return;
                }
                if (TextUtils.isEmpty(mEtBrief.getText().toString().trim())) {
                    showToast("请输入简介!");
                    return;
                }
                if (!TextUtils.isEmpty(teamid)) {
                    updateCircle();
                } else {
                    creatCircle();
                }

            }
        });
    }

    /**
     * Loads the circle's details into introBean and then into the form via setData. On failure,
     * the error view's click handler calls getdata again with the same ids, so the user can retry
     * as often as needed.
     */
    private void getdata(String teamId, String utid) {

        if (helper != null) {
            helper.showLoadingView();
        }

        OkHttpUtils
                .post()
                .url("https://api.example/api.php?m=circle.detail")
                .params(Z_RequestParams.newCircleDetailsParams(teamId, utid))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        if (helper != null) {
                            helper.showErrorView(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getdata(teamId, utid);
                                }
                            });
                        }

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        // The data view is shown before parsing. A non-zero errno or malformed
                        // JSON therefore leaves the form visible, with contact and address
                        // unfilled and no message.
                        if (helper != null) {
                            helper.showDataView();
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            LogUtils.log("编辑圈子数据" + response);
                            if (TextUtils.equals(jsonObject.getString("errno"), "0")) {
                                introBean = FastJsonUtils.parseObject(jsonObject.getString("rst"), CircleDetailsBean.class);

                                setData();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Fills only the contact and address fields; initData set the other fields from bean. Does
     * nothing while introBean is null.
     */
    private void setData() {

        if (introBean != null) {
            phoneNo.setText(introBean.getContact());
            address.setText(introBean.getAddress());
        }


    }

    /**
     * Receives the clicks the ViewBinder forwards for these four ids and branches on the view id.
     */
    @OnClick({R.id.activity_creatcircle_btn, R.id.activity_create_circle_iv_teamlogo, R.id.ll_createCircle_industry, R.id.chang_menu_ll_photo})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_creatcircle_btn:
                //提交
                if (TextUtils.isEmpty(thumbUrl)) {
                    showToast("请上传封面图!");
                    return;
                }
                if (TextUtils.isEmpty(mEtName.getText().toString().trim())) {
                    showToast("请输入名称!");
                    return;
                }
                if (TextUtils.isEmpty(logoUrl)) {
                    showToast("请上传LOGO!");
                    return;
                }
                if (TextUtils.isEmpty(mEtBrief.getText().toString().trim())) {
                    showToast("请输入简介!");
                    return;
                }
                if (!TextUtils.isEmpty(teamid)) {
                    updateCircle();
                } else {

                    creatCircle();
                }

                break;
            case R.id.activity_create_circle_iv_teamlogo:

                // type is set before the picker starts, so the result is routed to the logo. The
                // picker gets a title, the current name under "search", and a width and height of
                // 1.
                type = "2";
                intent = new Intent(this, ActivityCoverActivity.class);
                intent.putExtra("title", "添加小商圈LOGO");
                intent.putExtra("search", mEtName.getText().toString());
                intent.putExtra("width", 1);
                intent.putExtra("height", 1);
                startActivityForResult(intent, IMG_CODE);
                break;
            case R.id.chang_menu_ll_photo:
                // Cover pick: type "1", no title extra, and width 75 and height 32 in place of the
                // logo's 1 and 1. Both picks share IMG_CODE and differ only through type.
                type = "1";
                intent = new Intent(this, ActivityCoverActivity.class);
                intent.putExtra("search", mEtName.getText().toString());
                intent.putExtra("width", 75);
                intent.putExtra("height", 32);
                startActivityForResult(intent, IMG_CODE);
                break;

            case R.id.ll_createCircle_industry:
                // The keyboard is hidden before leaving this screen. The chosen industry comes
                // back as request 288.
                hideInputMethod();
                startActivityForResult(new Intent(this, SelectHangYeActivity.class), industryCode);
                break;
        }

    }


    /**
     * Sends the form as a new circle while the progress dialog is up, with the request tagged by
     * this activity. A network error only hides the dialog and shows no message.
     */
    private void creatCircle() {
        CustomProgress.show(this, "操作中...", true, null);
        OkHttpUtils
                .post()
                .url("https://api.example/api.php?m=circle.create")
                .params(Z_RequestParams.getCreateCircleParams(mEtName.getText().toString().trim(), thumbUrl, logoUrl, "2", mEtBrief.getText().toString().trim(), "", address.getText().toString().trim(), phoneNo.getText().toString().trim(), "", "", "", "", ""))
                .tag(this)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.hideProgress();
                    }


                    @Override
                    public void onResponse(String response, int id) {
                        CustomProgress.hideProgress();

                        try {
                            JSONObject allObj = new JSONObject(response);
                            LogUtils.e("创建圈子数据", response);
                            if (TextUtils.equals(allObj.getString("errno"), "0")) {
                                // rst must parse as a JSON object; if it does not, the
                                // JSONException skips both finish and the toast. On success, the
                                // errmsg toast still shows after finish is called. On failure,
                                // that toast is the only feedback.
                                new JSONObject(allObj.getString("rst"));
                                finish();
                            }
                            showToast(allObj.getString("errmsg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Sends the edited form along with utid, teamid and the industry ids. On errno "0", the passed
     * bean is updated in place and returned to the caller with result code 10001. Otherwise errmsg
     * is shown and the screen stays open.
     */
    private void updateCircle() {

        CustomProgress.show(this, "操作中...", true, null);
        OkHttpUtils
                .post()
                .url("https://api.example/api.php?m=circle.update")
                .params(Z_RequestParams.getUpdateCircleParams(mEtName.getText().toString().trim(), thumbUrl, logoUrl, mEtBrief.getText().toString().trim(), utid, teamid, "", address.getText().toString().trim(), phoneNo.getText().toString().trim(), industryId, industry1, industry2))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CustomProgress.hideProgress();
                        LogUtils.e("=============编辑结果", response);
                        try {
                            JSONObject allObj = new JSONObject(response);
                            if (TextUtils.equals(allObj.getString("errno"), "0")) {


                                Intent intent = new Intent();
                                bean.setSurfaceImg(thumbUrl);
                                bean.setLogoUrl(logoUrl);
                                bean.setCircleName(mEtName.getText().toString().trim());
                                bean.setIntro(mEtBrief.getText().toString().trim());

                                // The company name and the industry strings in the returned bean
                                // are set to empty, whatever the picker chose.
                                bean.setCompanyName("");
                                bean.setAddress(TextUtils.isEmpty(address.getText().toString().trim()) ? "" : address.getText().toString().trim());
                                bean.setContact(TextUtils.isEmpty(phoneNo.getText().toString().trim()) ? "" : phoneNo.getText().toString().trim());

                                bean.setIndustryStr("");
                                bean.setIndustry1("");
                                bean.setIndustry2("");

                                intent.putExtra("bean", bean);
                                setResult(10001, intent);
                                finish();
                            } else {
                                showToast(allObj.getString("errmsg"));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 上传图片
     *
     * @param filePath
     */
    public void toService(String filePath) {
        LogUtils.e("===============", filePath);
        // A path that does not exist on disk ends the method silently. The preview set in
        // onActivityResult stays, but neither URL changes.
        File file = new File(filePath);
        if (file.exists() == false) {
            return;
        }

        // type may change if the user opens the picker again before this upload answers. Its value
        // at this moment therefore decides which URL the response fills.
        final String uploadType = type;
        // The part is named "imgFile", and its file name is the text after the last "/". For
        // example, "/sdcard/pic/a.jpg" gives "a.jpg". A path with no "/" is used whole, because
        // lastIndexOf returns -1 and the substring starts at 0.
        OkHttpUtils
                .post()
                .url("https://api.example/kindeditor/php/uploadApi.php?mode=2")
                .addFile("imgFile", filePath.substring(filePath.lastIndexOf("/") + 1), file)
                .tag(this)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The URL keeps its previous value while the preview already shows the
                        // new image, so the user is told.
                        LogUtils.e("===============onError", e.getMessage());
                        showToast("图片上传失败，请重新选择");
                    }


                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("===============", response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // Only errno "0" stores the returned "url". Any other value, or any
                            // exception while parsing, leaves thumbUrl and logoUrl as they were.
                            if ("0".equals(object.getString("errno"))) {


                                // Uses the type captured when the upload started.
                                if (TextUtils.equals(uploadType, "1")) {
                                    thumbUrl = object.getString("url");
                                } else {
                                    logoUrl = object.getString("url");
                                }

                            } else {
                                showToast("图片上传失败，请重新选择");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            case IMG_CODE:
                // The picker must answer with result code 8, the same value as the request code.
                // The local path arrives in the "IMG_CODE" extra.
                if (data != null && resultCode == IMG_CODE) {
                    String result = data.getStringExtra("IMG_CODE");
                    // type 为 1 时是封面图，否则是 LOGO
                    if (TextUtils.equals(type, "1")) {
                        mCoverhint.setText("");

                        // The preview loads the local file at once, before the upload finishes, so
                        // the shown image can differ from the stored URL until toService succeeds.
                        Glide.with(this).load(result).into(iv_thumb);
                    } else {
                        Glide.with(this).load(result).into(iv_teamLogo);
                    }
                    toService(result);
                }
                break;


            case industryCode:
                // Unlike the image case, the result code is not checked here: any returned intent
                // is applied.
                if (data != null) {
                    String firstTag = data.getStringExtra("firstTag");
                    String secondTag = data.getStringExtra("secondTag");
                    String thirdTag = data.getStringExtra("thirdTag");
                    String firstId = data.getStringExtra("firstId");
                    String secondId = data.getStringExtra("secondId");
                    String thirdId = data.getStringExtra("thirdId");

                    // The label joins the tags with "-". For example, first "A", second "B" and no
                    // third give "A-B"; with third "C" it becomes "A-B-C".
                    if (TextUtils.isEmpty(thirdTag)) {
                        etCreateCircleIndustry.setText(firstTag + "-" + secondTag);
                    } else {
                        etCreateCircleIndustry.setText(firstTag + "-" + secondTag + "-" + thirdTag);
                    }

                    // industryId takes the deepest non-empty id. For example, ids "3", "7", ""
                    // give "7", and "3", "", "" give "3".
                    if (!TextUtils.isEmpty(thirdId)) {
                        industryId = thirdId;
                    } else {
                        if (!TextUtils.isEmpty(secondId)) {
                            industryId = secondId;
                        } else {
                            industryId = firstId;
                        }
                    }

                    // The second id always follows the new choice; the first id is only
                    // overwritten when the new one is non-empty.
                    industry2 = TextUtils.isEmpty(secondId) ? "" : secondId;
                    if (!TextUtils.isEmpty(firstId)) {
                        industry1 = firstId;
                    }


                }
                break;
        }


        // The base class still receives every result, after this activity has handled it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // helper exists only in edit mode, so it is released only when it was created.
        if (helper != null) {
            helper.releaseVaryView();
        }

    }
}
