/*
 * Lets a circle member send an invitation message and then share the returned link. initView reads
 * the circle's IDs, role, logo, name and default invitation from the launching Intent and fills
 * the header. onClick either posts the invitation through inviteData or, for role "1" only, opens
 * CircleGroupingActivity to pick a group. onActivityResult writes the picked group into
 * currentGroupId, which inviteData later sends as groupid. A successful reply is parsed into a
 * ShareBean and passed to shareInfo, which shows the share popup.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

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
 * 邀请好友到小商圈
 */
public class CircleInviteActivity extends BaseActivity implements PlatformActionListener{

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;

    @Bind(R.id.tv_circle_name)
    TextView tvCircleName;     // 圈子名称
    @Bind(R.id.et_message)
    EditText etMessage;        // 邀请语
    @Bind(R.id.tv_group)
    TextView tvGroup;          // 选择好友分组
    @Bind(R.id.tv_invite)
    TextView tvInvite;
    @Bind(R.id.ll_group)
    LinearLayout ll_group;
    @Bind(R.id.ll_root)
    LinearLayout ll_root;
    @Bind(R.id.eiv_image)
    EaseImageView eiv_image;
    /**
     * Request code that ties the group picker launched in onClick to the result handled in
     * onActivityResult.
     */
    private final int groupReqCode = 0x103;
    /**
     * Sent as the groupid parameter; it starts as "0", which matches the "未分组" label set in
     * initView.
     */
    private String currentGroupId;      // 当前分组ID
    private String teamid;
    private String utid;
    private String role;                // 身份

    private VaryViewHelper helper;
    private String logourl;
    private String invitation;
    private String circleName;
    private ShareBean shareBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate runs, so the views exist for any binding done
        // from that point on.
        setContentView(R.layout.activity_circle_invites);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        titleBar.setTitle("邀请好友");
        titleBar.leftBack(this);

        // teamid goes only to the group picker, utid goes to both the picker and the invite
        // request, and role decides who may pick a group; a missing extra becomes null.
        teamid = getIntent().getStringExtra("teamid");
        utid = getIntent().getStringExtra("utid");
        role = getIntent().getStringExtra("role");

        logourl = getIntent().getStringExtra("logourl");
        circleName = getIntent().getStringExtra("circleName");
        invitation = getIntent().getStringExtra("invitation");
        tvInvite.setOnClickListener(this);
        ll_group.setOnClickListener(this);
        currentGroupId = "0";       // 默认为 未分组
        tvGroup.setText("未分组");
        // BaseContent expands the logo path to a full URL, and Glide loads it with the default
        // options, showing the placeholder while loading and no animation.
        Glide.with(CircleInviteActivity.this).load(BaseContent.getCompleteImageUrl(logourl)).apply(GlideUtils.defOptions().placeholder(R.drawable.logo_discover).dontAnimate()).into(eiv_image);


        MyApplication.getInstance().getBaseSharePreference().readUsername();
        if(!TextUtils.isEmpty(circleName)){
            tvCircleName.setText(circleName);
        }
        // The server-provided invitation becomes only the hint, not the text, so an untouched
        // field still reads as empty in onClick.
        if(!TextUtils.isEmpty(invitation)){
            etMessage.setHint(invitation);
        }



    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_invite:        // 邀请
                // Typed text wins; if the trimmed text is empty, the invitation extra is used, and
                // if that is also empty, a fixed greeting. Example: the user types only spaces and
                // no invitation extra was passed, so trim becomes "" and the fixed greeting is
                // sent.
                String trim = etMessage.getText().toString().trim();
                if(TextUtils.isEmpty(trim)){
                    if(TextUtils.isEmpty(invitation)){
                        trim = "嗨，邀请你加入小商圈在这里，发现优质商家哦";
                    }else {
                        trim = invitation;
                    }
                }
                inviteData(trim);
                break;
            case R.id.ll_group:     // 成员分组选择
                // Only role "1" may choose a group, and the picker receives teamid, utid and the
                // current group; any other role gets a toast instead.
                if(!TextUtils.isEmpty(role) && "1".equals(role)){
                    Intent intent = new Intent(CircleInviteActivity.this, CircleGroupingActivity.class);
                    intent.putExtra("teamid", teamid);
                    intent.putExtra("utid", utid);
                    intent.putExtra("currentGroupId", currentGroupId);
                    startActivityForResult(intent, groupReqCode);
                }else {
                    showToast("只有管理员才可以选择分组");
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any returned Intent counts. An empty GroupId or GroupName
        // leaves the previous value in place, which keeps the "0" default when nothing came back.
        if(requestCode == groupReqCode && data != null){
            String groupId = data.getStringExtra("GroupId");
            String groupName = data.getStringExtra("GroupName");
            if(!TextUtils.isEmpty(groupId)){
                currentGroupId = groupId;
            }
            if(!TextUtils.isEmpty(groupName)){
                tvGroup.setText(groupName);
            }
        }
    }

    /**
     * 邀请好友进入圈子 并返回邀请信息
     */
    private void inviteData(String content) {
        // LinkedHashMap keeps the parameters in insertion order, both in the logged string and in
        // the posted form.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        map.put("utid", utid);
        map.put("groupid", currentGroupId);
        map.put("content", content);

        LogUtils.log("参数:::::" + map.toString());

        // Tagging the request with this activity lets it be cancelled by tag through OkHttpUtils.
        OkHttpUtils.post().url("https://app-server.example/api.php?m=circle.invitation").params(map).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network failures are logged and the user is told the invitation failed.
                LogUtils.log("团队列表：" + e.toString());
                showToast("邀请失败，请检查网络后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.log("邀请信息："+ response);
                try {
                    JSONObject object = new JSONObject(response);
                    // An errno of "0" means success, and rst then holds the share data; any other
                    // errno shows errmsg. A missing key or a non-JSON body throws JSONException,
                    // which is only printed, so the user sees nothing in that case.
                    if("0".equals(object.getString("errno"))){
                        shareBean = FastJsonUtils.parseObject(object.getString("rst"), ShareBean.class);
                        if(shareBean != null){
                            shareInfo(shareBean);
                        }
                    }else{
                        showToast(object.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 分享
     */
    private void shareInfo(ShareBean bean) {
        SharePopupWindow sharePopupWindow = new SharePopupWindow(this, this);
        // setShareData is called only when title, description and image are all non-empty; the URL
        // is not checked. Otherwise the popup opens without setShareData being called.
        if(bean != null && !TextUtils.isEmpty(bean.getShareTit()) && !TextUtils.isEmpty(bean.getShareDesc()) && !TextUtils.isEmpty(bean.getShareImg())){
            sharePopupWindow.setShareData(bean.getShareUrl(), bean.getShareTit(),  bean.getShareDesc(),bean.getShareImg());
        }
        // PopupUtils.popBackground is applied to this popup before it is shown at the bottom
        // centre; the title bar serves only as the window anchor.
        PopupUtils.popBackground(this, sharePopupWindow);
        sharePopupWindow.showAtLocation(titleBar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);

    }
    @Override
    public void addListener() {

    }
    @Override
    public void initData() {

    }

    /**
     * The share result callbacks do nothing, so completing, failing or cancelling a share leaves
     * this screen unchanged.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

}
