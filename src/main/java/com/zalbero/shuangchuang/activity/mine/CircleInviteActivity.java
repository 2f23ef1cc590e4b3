/*
 * Lets a user send an invitation to a circle. initView reads the circle ids, role, logo and
 * default invitation text from the launching intent and fills the screen. onClick either sends the
 * message or opens the grouping screen, and onActivityResult keeps the group the user picked.
 * Sending posts the circle id, group id and message to the server, and a successful reply is
 * parsed into a ShareBean and shown in a share popup. The activity is handed to that popup and
 * implements the ShareSDK callbacks, which report the share result in a toast.
 */
package com.zalbero.shuangchuang.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.CircleGroupingActivity;
import com.zalbero.shuangchuang.activity.circle.bean.ShareBean;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.GlideUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.popup.PopupUtils;
import com.zalbero.shuangchuang.view.EaseImageView;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.SharePopupWindow;
import com.zalbero.shuangchuang.view.VaryViewHelper;
import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请好友
 */

public class CircleInviteActivity extends BaseActivity implements PlatformActionListener {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.tv_circle_name)
    TextView tvCircleName;
    @Bind(R.id.et_message)
    EditText etMessage;
    @Bind(R.id.tv_group)
    TextView tvGroup;
    @Bind(R.id.tv_invite)
    TextView tvInvite;
    @Bind(R.id.ll_group)
    LinearLayout ll_group;
    @Bind(R.id.ll_root)
    LinearLayout ll_root;
    @Bind(R.id.eiv_image)       //logo
    EaseImageView eiv_image;
    private VaryViewHelper helper;
    private String teamid;
    private String utid;
    private String role;
    private String logourl;
    private String circleName;
    private String invitation;
    private String hint;
    /**
     * Starts as "0", shown as ungrouped, and is sent as groupid with every invitation; only a
     * non-empty id returned from the grouping screen replaces it.
     */
    private String currentGroupId;//分组列表id
    /**
     * onActivityResult matches this request code to recognise replies from CircleGroupingActivity.
     */
    private final int groupReqCode = 0x103;
    /**
     * Holds the ShareBean parsed from the last successful invitation reply.
     */
    private ShareBean shareBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place for whatever the base
        // class does in its onCreate.
        setContentView(R.layout.activity_circle_invites);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // ButterKnife.bind fills the @Bind fields through CircleInviteActivity$$ViewBinder, so it
        // must run before any of those fields is used below.
        ButterKnife.bind(this);
        titleBar.setTitle("邀请好友");
        titleBar.leftBack(this);
        Intent intent = getIntent();
        // Any of these extras may be absent and then stays null. circleName and invitation are
        // checked before use, while teamid, utid and role are passed on or compared as they are.
        teamid = intent.getStringExtra("teamid");
        utid = intent.getStringExtra("utid");
        role = intent.getStringExtra("role");
        logourl = intent.getStringExtra("logourl");
        circleName = intent.getStringExtra("circleName");
        invitation = intent.getStringExtra("invitation");


        // Both clicks go to this activity's onClick, which switches on the view id.
        tvInvite.setOnClickListener(this);
        ll_group.setOnClickListener(this);

        // Each screen starts ungrouped, with group id "0" and the matching label, until the
        // grouping screen returns a choice.
        currentGroupId = "0";
        tvGroup.setText("未分组");
        // The logo path goes through BaseContent.getCompleteImageUrl before Glide loads it. The
        // placeholder drawable shows until the image arrives, and the fade animation is turned
        // off.
        Glide.with(this).load(BaseContent.getCompleteImageUrl(logourl)).apply(GlideUtils.defOptions().placeholder(R.drawable.logo_discover).dontAnimate()).into(eiv_image);
        MyApplication.getInstance().getBaseSharePreference().readUsername();
        if (!TextUtils.isEmpty(circleName)) {
            tvCircleName.setText(circleName);
        }
        if (!TextUtils.isEmpty(invitation)) {
            // The default invitation is only set as a hint, so the field stays empty. onClick
            // falls back to that text when nothing is typed.
            etMessage.setHint(invitation);
        }


    }

    @Override
    public void addListener() {
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_invite:
                // The message is the trimmed input if there is any, otherwise the invitation text,
                // otherwise a fixed greeting. For example, typing only spaces while invitation is
                // set sends the invitation text.
                String str = etMessage.getText().toString().trim();
                if (TextUtils.isEmpty(str)) {
                    if (TextUtils.isEmpty(invitation)) {
                        str = "嗨，邀请你加入图书之家";
                    } else {
                        str = invitation;
                    }
                }
                inviteData(str);
                break;
            case R.id.ll_group:
                // Only role "1" may pick a group. The grouping screen receives teamid, utid and
                // the current group id.
                if (!TextUtils.isEmpty(role) && "1".equals(role)) {
                    //跳转至分组页面
                    Intent intent = new Intent(this, CircleGroupingActivity.class);
                    intent.putExtra("teamid", teamid);
                    intent.putExtra("utid", utid);
                    intent.putExtra("currentGroupId", currentGroupId);
                    startActivityForResult(intent, groupReqCode);
                } else {
                    showToast("只有管理员才可以选择分组");
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result code is accepted as long as data came back; a null intent changes nothing. An
        // empty id or an empty name each keeps its old value, so the id and the label are updated
        // separately.
        if (requestCode == groupReqCode && intent != null) {
            String id = intent.getStringExtra("GroupId");
            String title = intent.getStringExtra("GroupName");
            if (!TextUtils.isEmpty(id)) {
                currentGroupId = id;
            }
            if (!TextUtils.isEmpty(title)) {
                tvGroup.setText(title);
            }
        }

    }

    /**
     * Description：邀请信息
     */
    private void inviteData(String text) {
        // LinkedHashMap keeps the parameters in insertion order for both the log line and the post
        // body. uuid is read from stored preferences.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        map.put("utid", utid);
        map.put("groupid", currentGroupId);
        map.put("content", text);
        LogUtils.log("参数:::::" + map.toString());
        // The request is tagged with this activity so it can be cancelled by that tag.
        OkHttpUtils.post().url("https://app.example/api.php?m=circle.invitation")
                .params(map).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network or HTTP failure the user only gets a retry toast; no share popup is
                // shown.
                LogUtils.log("邀请信息：" + e.toString());
                showToast("邀请失败，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.log("邀请信息：" + response);
                try {
                    // The reply is JSON with errno: "0" means success and rst holds the share
                    // data, and any other value shows errmsg. Malformed JSON or a missing key is
                    // only printed, so the user sees nothing. A null parse result also shows no
                    // popup.
                    JSONObject jsonObject = new JSONObject(response);
                    if ("0".equals(jsonObject.getString("errno"))) {
                        shareBean = FastJsonUtils.parseObject(jsonObject.getString("rst"), ShareBean.class);
                        if (shareBean != null) {
                            shareInfo(shareBean);
                        }
                    } else {
                        showToast(jsonObject.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    //分享
    private void shareInfo(ShareBean shareBean) {
        // 设置弹窗口
        SharePopupWindow menuWindow = new SharePopupWindow(this, this);
        // Share data is set only when the title, description and image are all non-empty; the url
        // itself is not checked. Otherwise the popup is shown without setShareData.
        if (shareBean != null) {
            if (!TextUtils.isEmpty(shareBean.getShareTit()) && !TextUtils.isEmpty(shareBean.getShareDesc()) && !TextUtils.isEmpty(shareBean.getShareImg())) {
                menuWindow.setShareData(shareBean.getShareUrl(), shareBean.getShareTit(), shareBean.getShareDesc(), shareBean.getShareImg());
            }
        }
        // PopupUtils.popBackground is applied to the activity before the window shows. titleBar
        // serves only as the anchor view for placing the popup at the bottom centre of the window.
        PopupUtils.popBackground(CircleInviteActivity.this, menuWindow);
        // 显示窗口
        menuWindow.showAtLocation(titleBar, Gravity.BOTTOM
                | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // The success toast is skipped when the platform's name is "Wechat" and shown for every
        // other platform.
        if (platform.getDb().getPlatformNname().equals("Wechat")) {
            // 微信不提示
        } else {
            showToast("分享成功");
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Failures and cancels are reported for every platform, "Wechat" included.
        showToast("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        showToast("取消分享");
    }
}
