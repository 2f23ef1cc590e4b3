/*
 * Shows management details for one activity post and runs the creator's actions on it. initView
 * binds the views, registers this activity as the click listener, and reads the activity id and
 * creator uuid from the launching Intent. onResume calls getData each time the screen returns;
 * getData posts to the manage endpoint and fills the counters, date label, status toggle and share
 * fields from the parsed bean. onClick dispatches by view id, and most actions first check that
 * the stored user uuid equals the creator uuid or that the stored team role is "1".
 * DeleteUpDownActivity sends a delete or a status change, then updates the toggle or closes the
 * screen on success.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.ActivityManagerBean;
import com.zalbero.shuangchuang.activity.common.CommonWebActivity;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.base.Z_RequestParams;
import com.zalbero.shuangchuang.utils.AsyncHttpUtil;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.QRCodeUtil;
import com.zalbero.shuangchuang.utils.dialog.DialogUtil;
import com.zalbero.shuangchuang.utils.http.ExceptionType;
import com.zalbero.shuangchuang.utils.http.IUpdateUI;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.VaryViewHelper;

import java.io.File;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityManagerActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.the_number)
    TextView theNumber;
    @Bind(R.id.the_read_number)
    TextView theReadNumber;
    @Bind(R.id.the_comment_number)
    TextView theCommentNumber;
    @Bind(R.id.the_share_number)
    TextView theShareNumber;
    @Bind(R.id.the_store_number)
    TextView theStoreNumber;
    @Bind(R.id.relativeLayout1)
    RelativeLayout relativeLayout1;
    @Bind(R.id.relativeLayout2)
    RelativeLayout relativeLayout2;
    @Bind(R.id.relativeLayout3)
    RelativeLayout relativeLayout3;
    @Bind(R.id.relativeLayout4)
    RelativeLayout relativeLayout4;
    @Bind(R.id.relativeLayout5)
    RelativeLayout relativeLayout5;
    @Bind(R.id.relativeLayout6)
    RelativeLayout relativeLayout6;
    @Bind(R.id.read_code)
    TextView RqCode;
    @Bind(R.id.name_manager)
    TextView nameManager;
    @Bind(R.id.the_bottom_layout)
    LinearLayout theBottomLayout;
    @Bind(R.id.activity_date)
    TextView activityDate;
    @Bind(R.id.parent_layout)
    RelativeLayout parentLayout;
    @Bind(R.id.relativeLayout5_text)
    TextView relativeLayout5Text;
    @Bind(R.id.layout_haven_apply)
    RelativeLayout layoutHavenApply;
    @Bind(R.id.layout_attention)
    RelativeLayout layoutAttention;
    @Bind(R.id.image_relative5)
    ImageView imageRelative5;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    /**
     * helper switches parentLayout between its loading, data and error states while getData runs.
     */
    private VaryViewHelper helper;
    /**
     * activityid and uuid come from the launch Intent in initView; title is filled only after
     * getData succeeds.
     */
    private String activityid, uuid, title;
    /**
     * Starts as an empty bean, so clicks before the first successful load read from an object
     * instead of dereferencing null. getData replaces it.
     */
    private ActivityManagerBean bean = new ActivityManagerBean();
    /**
     * These, like qrcodeUrl, stay null until the first successful getData, and onClick then
     * forwards them as Intent extras.
     */
    private String shareUrl, shareDesc, thumb, detailUrl;
    private String qrcodeUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is inflated before super.onCreate, so any view work the base class does there
        // already finds these views.
        setContentView(R.layout.activity_manager_activity);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        // Must run before any bound field is used below; it fills every @Bind field from the
        // layout set in onCreate.
        ButterKnife.bind(this);
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
        titleBar.setTitle("管理");
        titleBar.leftBack(this);
        relativeLayout1.setOnClickListener(this);
        relativeLayout2.setOnClickListener(this);
        relativeLayout3.setOnClickListener(this);
        relativeLayout4.setOnClickListener(this);
        relativeLayout5.setOnClickListener(this);
        relativeLayout6.setOnClickListener(this);
        nameManager.setOnClickListener(this);
        RqCode.setOnClickListener(this);
        layoutHavenApply.setOnClickListener(this);
        layoutAttention.setOnClickListener(this);
        helper = new VaryViewHelper(parentLayout);
        Intent intent = getIntent();
        // uuid identifies the activity's creator and is compared with the logged-in user's uuid on
        // every permission check. A missing extra leaves it null, and equals(null) is false, so
        // then only the team role check can grant access.
        activityid = intent.getStringExtra("activityid");
        uuid = intent.getStringExtra("uuid");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading here rather than once in initData means that returning from the edit or list
        // screens refreshes the counters and status toggle.
        getData();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the enrollment list only for the creator or a team role of "1"; for other
            // users this click does nothing. The enrollfield and ispayment values come from the
            // last loaded bean.
            case R.id.layout_haven_apply:
                if (MyApplication.getInstance().getBaseSharePreference().readUuId().equals(uuid) || MyApplication.getInstance().getBaseSharePreference().readTeamrole().equals("1")) {
                    Intent itent1 = new Intent(this, ActivityListManagerActivity.class);
                    itent1.putExtra("activityid", activityid);
                    itent1.putExtra("enrollfield", bean.getEnrollfield());
                    itent1.putExtra("ispayment", bean.getIspayment());
                    startActivity(itent1);
                }


                break;
            // Same permission check as above, but other users go to the create screen with the
            // extra "siyongwang" plus the loaded share data. The label that getData sets on
            // nameManager follows the same split.
            case R.id.name_manager:
                if (MyApplication.getInstance().getBaseSharePreference().readUuId().equals(uuid) || MyApplication.getInstance().getBaseSharePreference().readTeamrole().equals("1")) {
                    Intent itent1 = new Intent(this, ActivityListManagerActivity.class);
                    itent1.putExtra("activityid", activityid);
                    itent1.putExtra("enrollfield", bean.getEnrollfield());
                    itent1.putExtra("ispayment", bean.getIspayment());
                    startActivity(itent1);
                } else {
                    Intent itent = new Intent(this, CreateAcivitiesActivity.class);
                    itent.putExtra("activityid", activityid);
                    itent.putExtra("thumb", thumb);
                    itent.putExtra("siyongwang", "siyongwang");
                    itent.putExtra("title", title);
                    itent.putExtra("shareUrl", shareUrl);
                    itent.putExtra("shareContent", shareDesc);
                    itent.putExtra("shareUrlPoster", qrcodeUrl);
                    startActivity(itent);
                }
                break;
            case R.id.read_code://扫码
                Intent captureIntent = new Intent(this, CaptureActivity.class);
                startActivity(captureIntent);
                break;
            case R.id.relativeLayout1://预览活动
                Intent previewIntent = new Intent(this, CommonWebActivity.class);
                previewIntent.putExtra("url", detailUrl);
                previewIntent.putExtra("shareUrl", shareUrl);
                previewIntent.putExtra("description", shareDesc);
                previewIntent.putExtra("imgurl", thumb);
                previewIntent.putExtra("is_share", "is_share");
                previewIntent.putExtra("title", title);
                startActivity(previewIntent);
                break;
            case R.id.relativeLayout3://保存二维码
                // Writes a 300 by 300 PNG of qrcodeUrl into DCIM/Camera under external storage,
                // creating the folder when it is missing. The file name is the current time in
                // milliseconds, so a click at 12345 ms gives ".../DCIM/Camera/12345.png".
                String fileScr = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/";
                File file = new File(fileScr);
                if (!file.exists()) {
                    file.mkdirs();
                }
                String filepath = fileScr + System.currentTimeMillis() + ".png";
                boolean flag = QRCodeUtil.createQRImage(qrcodeUrl, 300, 300, null, filepath);
                if (flag) {
                    showToast("已保存至系统相册");
                    // The media scanner broadcast asks the system to index the new file so the
                    // gallery can list it.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filepath))));
                } else {
                    showToast("保存失败");
                }
                break;
            // Editing passes the same share data as the template path, but without the
            // "siyongwang" extra, and only permitted users get through.
            case R.id.relativeLayout4:
                if (MyApplication.getInstance().getBaseSharePreference().readUuId().equals(uuid) || MyApplication.getInstance().getBaseSharePreference().readTeamrole().equals("1")) {
                    Intent editIntent = new Intent(this, CreateAcivitiesActivity.class);
                    editIntent.putExtra("activityid", activityid);
                    editIntent.putExtra("thumb", thumb);
                    editIntent.putExtra("title", title);
                    editIntent.putExtra("shareUrl", shareUrl);
                    editIntent.putExtra("shareContent", shareDesc);
                    editIntent.putExtra("shareUrlPoster", qrcodeUrl);
                    startActivity(editIntent);
                }
                break;
            case R.id.relativeLayout5://下架，上架
                if (MyApplication.getInstance().getBaseSharePreference().readUuId().equals(uuid) || MyApplication.getInstance().getBaseSharePreference().readTeamrole().equals("1")) {
                    // The label doubles as state. getData sets "下架活动" when the bean status is "1",
                    // so a click then sends "2", and any other label sends "1". For example, with
                    // the label "下架活动" the call is DeleteUpDownActivity("2"); on success the label
                    // becomes "上架活动", so the next click sends "1".
                    if (relativeLayout5Text.getText().toString().equals("下架活动")) {
                        DeleteUpDownActivity("2");
                    } else {
                        DeleteUpDownActivity("1");
                    }
                }

                break;
            case R.id.relativeLayout6://删除
                if (MyApplication.getInstance().getBaseSharePreference().readUuId().equals(uuid) || MyApplication.getInstance().getBaseSharePreference().readTeamrole().equals("1")) {
                    // Deletion runs only after the user confirms in the dialog; the cancel
                    // callback does nothing.
                    DialogUtil.showCustomDialog(this, "确定要删除此活动么?", "确定", "取消", new DialogUtil.MyCustomDialogListener() {
                        @Override
                        public void ok() {
                            // A null status is what selects the delete request in
                            // DeleteUpDownActivity.
                            DeleteUpDownActivity(null);
                        }

                        @Override
                        public void no() {
                        }
                    });
                }
                break;
        }
    }

    protected void getData() {
        // The loading view stays until the request either returns, when updata switches to the
        // data view, or fails, when sendFail shows the error view.
        helper.showLoadingView();
        new AsyncHttpUtil<String>(this, String.class, new IUpdateUI<String>() {
            @Override
            public void updata(String resultData) throws JSONException {
                // The data view is shown before errno is checked, so a non-zero errno leaves the
                // previous values, or the unfilled layout on a first load, on screen.
                helper.showDataView();
                JSONObject jb = new JSONObject(resultData);
                if (jb.getString("errno").equals("0")) {
                    bean = FastJsonUtils.parseObject(jb.getString("rst"), ActivityManagerBean.class);
                    // Status "1" means the activity is listed: the toggle offers taking it down,
                    // and the date shows "不限时" when isDate is "0", or otherwise a range such as "A
                    // 至 B" built from the start and end dates. Any other status shows "上架活动" and
                    // "已结束".
                    if (bean.getStatus().equals("1")) {
                        relativeLayout5Text.setText("下架活动");
                        // The image variant depends on permission: the creator or a role "1" user
                        // gets activity_relative5, everyone else activity_relative5_.
                        if (MyApplication.getInstance().getBaseSharePreference().readUuId().equals(uuid) || MyApplication.getInstance().getBaseSharePreference().readTeamrole().equals("1")) {
                            imageRelative5.setImageResource(R.drawable.activity_relative5);
                        } else {
                            imageRelative5.setImageResource(R.drawable.activity_relative5_);
                        }

                        if (bean.getIsDate().equals("0")) {
                            activityDate.setText("不限时");
                        } else {
                            activityDate.setText(bean.getStartDate() + " 至 " + bean.getEndDate());
                        }

                    } else {
                        if (MyApplication.getInstance().getBaseSharePreference().readUuId().equals(uuid) || MyApplication.getInstance().getBaseSharePreference().readTeamrole().equals("1")) {
                            imageRelative5.setImageResource(R.drawable.activity_relative55);
                        } else {
                            imageRelative5.setImageResource(R.drawable.activity_relative55_);
                        }
                        relativeLayout5Text.setText("上架活动");
                        relativeLayout5.setSelected(false);
                        activityDate.setText("已结束");
                    }
                    // The selected state of the edit and delete rows follows the same permission
                    // check, and nameManager's label matches the two destinations its click
                    // handler picks.
                    if (MyApplication.getInstance().getBaseSharePreference().readUuId().equals(uuid) || MyApplication.getInstance().getBaseSharePreference().readTeamrole().equals("1")) {
                        nameManager.setText("名单管理");
                        relativeLayout4.setSelected(true);
                        relativeLayout6.setSelected(true);
                    } else {
                        nameManager.setText("以此为模板创建");
                        relativeLayout4.setSelected(false);
                        relativeLayout6.setSelected(false);
                    }
                    theNumber.setText(bean.getEnrollNum());
                    theReadNumber.setText(bean.getReadNum());
                    theShareNumber.setText(bean.getShareNum());
                    theCommentNumber.setText(bean.getCommentNum());
                    theStoreNumber.setText(bean.getCollectNum());
                    // These are the values onClick forwards to the preview, edit, template and QR
                    // code actions, so those actions carry real data only after this point.
                    qrcodeUrl = bean.getShortUrl();
                    detailUrl = bean.getDetailUrl();
                    shareDesc = bean.getShareDesc();
                    shareUrl = bean.getShareUrl();
                    thumb = bean.getThumb();
                    title = bean.getTitle();
                }
            }

            @Override
            public void sendFail(ExceptionType e) {
                helper.showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retrying from the error view repeats the whole request, including the
                        // loading view.
                        getData();
                    }
                });
            }

            @Override
            public void finish() {

            }
        }).post("https://api.example/api.php?m=activity.manage&v=1.2", Z_RequestParams.getActivityManager(activityid), false);
    }

    /**
     * A null status deletes the activity through the delete endpoint, while "1" or "2" posts the
     * same kind of parameters to the updateStatus endpoint. Both callbacks have the same body and
     * branch on the captured status, so in the delete branch only the finish path can run. A
     * failed request changes nothing on screen.
     */
    protected void DeleteUpDownActivity(final String status) {
        AsyncHttpUtil http;
        if (status == null) {
            //删除活动
            http = new AsyncHttpUtil<String>(this, String.class, new IUpdateUI<String>() {
                @Override
                public void updata(String resultData) throws JSONException {
                    JSONObject jb = new JSONObject(resultData);
                    // Only errno "0" counts as success, and the server's errmsg becomes the toast
                    // text.
                    if (jb.getString("errno").equals("0")) {
                        showToast(jb.getString("errmsg"));
                        if (status == null) {
                            // After a delete the screen closes instead of showing counters for an
                            // activity that was removed.
                            ActivityManagerActivity.this.finish();
                        } else if (status.equals("2")) {
                            // Status "2" took the activity down, so the toggle now offers putting
                            // it back up. The creator image variant is used because only permitted
                            // users can send this request.
                            relativeLayout5Text.setText("上架活动");
                            imageRelative5.setImageResource(R.drawable.activity_relative55);
                        } else if (status.equals("1")) {
                            // Status "1" listed the activity again, so the label returns to the
                            // take-down text that getData would also set for status "1".
                            relativeLayout5Text.setText("下架活动");
                            imageRelative5.setImageResource(R.drawable.activity_relative5);
                        }
                    }
                }

                @Override
                public void sendFail(ExceptionType e) {

                }

                @Override
                public void finish() {

                }
            });

            // The third argument is true here but false in getData, so loading and these actions
            // differ in that setting of AsyncHttpUtil.
            http.post("https://api.example/api.php?m=activity.delete&v=1.1", Z_RequestParams.deleteUpDownActivity(activityid, status), true);

        } else {

            http = new AsyncHttpUtil<String>(this, String.class, new IUpdateUI<String>() {
                @Override
                public void updata(String resultData) throws JSONException {
                    JSONObject jb = new JSONObject(resultData);
                    if (jb.getString("errno").equals("0")) {
                        showToast(jb.getString("errmsg"));
                        if (status == null) {
                            ActivityManagerActivity.this.finish();
                        } else if (status.equals("2")) {
                            relativeLayout5Text.setText("上架活动");
                            imageRelative5.setImageResource(R.drawable.activity_relative55);
                        } else if (status.equals("1")) {
                            relativeLayout5Text.setText("下架活动");
                            imageRelative5.setImageResource(R.drawable.activity_relative5);
                        }
                    }
                }

                @Override
                public void sendFail(ExceptionType e) {

                }

                @Override
                public void finish() {

                }
            });
            //下架活动上架活动
            http.post("https://api.example/api.php?m=activity.updateStatus&v=1.1", Z_RequestParams.deleteUpDownActivity(activityid, status), true);

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void addListener() {
    }
}
