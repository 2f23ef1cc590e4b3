/*
 * Shows a circle's profile (company, contact, address, industry and introduction) and lets the
 * user edit it, open a homepage preview, dial the contact or leave the circle. initView reads
 * teamid, utid, role, type and a CircleDetailsBean from the intent. It hides the edit button, and
 * also the info block when the type is "2", then calls getdata only if teamid and utid are both
 * non-empty. getdata stores the server's rst in introBean, and setData copies it onto the text
 * views. The editor is opened with request code 10000, and the updated bean it returns replaces
 * both bean and introBean. Leaving the circle goes through a confirm dialog before getDataexit
 * posts the request.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.CircleDetailsBean;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.base.Z_RequestParams;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.dialog.DialogUtil;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.VaryViewHelper2;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子主页
 */
public class CircleHomepageactivity extends BaseActivity {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.sv_circleHomePage)
    ScrollView scrollView;
    @Bind(R.id.tv_location)
    TextView tv_location;
    @Bind(R.id.ll_contact)
    LinearLayout ll_contact;
    @Bind(R.id.tv_contact)
    TextView tv_contact;
    @Bind(R.id.tv_companyInfo)
    TextView tv_companyName;
    private LinearLayout ll_info;
    @Bind(R.id.tv_industry)
    TextView tv_industry;
    @Bind(R.id.ll_pageHome)
    LinearLayout ll_pageHome;
    @Bind(R.id.btn_exitCircle)
    Button exitCircle;
    @Bind(R.id.tv_indroduce)
    TextView tv_indroduce;

    /**
     * Comes from the launching intent; its role decides whether editing is offered, its isJoin
     * decides whether the exit button shows, and its memberid blocks the owner from leaving.
     */
    private CircleDetailsBean bean;
    private VaryViewHelper2 helper;
    //编辑圈子需要请求的bean
    private CircleDetailsBean introBean;
    /**
     * Tracks the contact shown on screen. It stays empty until setData runs, and while empty,
     * tapping the contact row shows a toast instead of dialing.
     */
    private String phoneNumber = "";
    private String teamid;
    private String utid;

    private String role;
    //圈子类型
    private String mCircleType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_circle_homepage);
        super.onCreate(savedInstanceState);
    }

    //获取圈子信息
    private void getdata(final String teamId, final String utid) {
        // initView creates helper before it calls getdata, so this check matters only when getdata
        // runs without a helper.
        if (helper != null) {
            helper.showLoadingView();
        }
        PostFormBuilder builder = OkHttpUtils.post().url("https://api.example/api.php?m=circle.detail");
        builder.params(Z_RequestParams.newCircleDetailsParams(teamId, utid)).build().execute(new StringCallback() {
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
                if (helper != null) {
                    // The data view and the edit button appear before the body is parsed, so they
                    // show even when parsing fails or errno is not "0". The edit button appears
                    // only when bean's role is "1".
                    helper.showDataView();
                    if (bean != null && TextUtils.equals(bean.getRole(), "1")) {
                        titleBar.setRightTextVisibility(View.VISIBLE);
                    }
                }

                try {
                    LogUtils.log("编辑圈子数据" + response);
                    JSONObject object = new JSONObject(response);
                    // Only errno "0" replaces introBean. Any other value leaves the views as they
                    // were and shows no error.
                    if (TextUtils.equals(object.getString("errno"), "0")) {
                        introBean = FastJsonUtils.parseObject(object.getString("rst"), CircleDetailsBean.class);
                        setData();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * A null introBean leaves every view unchanged. An empty introduction shows a placeholder text
     * instead.
     */
    private void setData() {
        if (introBean != null) {
            tv_companyName.setText(introBean.getCompanyName());
            tv_contact.setText(introBean.getContact());
            // phoneNumber follows the contact shown, so dialing uses the latest value loaded from
            // the server or returned by the editor.
            phoneNumber = introBean.getContact();
            tv_location.setText(introBean.getAddress());
            tv_industry.setText(introBean.getClassidStr());
            if (!TextUtils.isEmpty(introBean.getIntro())) {
                tv_indroduce.setText(introBean.getIntro());
            } else {
                tv_indroduce.setText("暂无简介");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 10001 for request 10000 is handled. The returned bean replaces both bean and
        // introBean, the same data is passed on to this screen's own caller with result 10001, and
        // the views are redrawn without a new request.
        if (requestCode == 10000 && resultCode == 10001) {
            bean = (CircleDetailsBean) data.getSerializableExtra("bean");
            introBean = (CircleDetailsBean) data.getSerializableExtra("bean");
            setResult(10001, data);
            setData();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (helper != null) {
            helper.releaseVaryView();
        }
    }

    private void getDataexit() {
        PostFormBuilder builder = OkHttpUtils.post().url("https://api.example/api.php?m=circle.quit").tag(this);
        // The quit request carries utid, teamid and the real name stored in the app's shared
        // preferences.
        builder.params(Z_RequestParams.getCircleJoinParams(utid, teamid, MyApplication.getInstance()
                .getBaseSharePreference().readRealname())).build().execute(new StringCallback() {
            @Override
            public void onResponse(String str, int i) {
                LogUtils.e("===退出圈子", str);
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    // On errno "0" the server's message is shown, CircleActivity opens with the
                    // same ids, RESULT_OK is set and this screen finishes. Any other errno only
                    // shows errmsg and the screen stays open.
                    if ("0".equals(jsonObject.getString("errno"))) {
                        showToast(jsonObject.getString("errmsg"));
                        Intent intent = new Intent(CircleHomepageactivity.this, CircleActivity.class);
                        intent.putExtra("teamid", teamid);
                        intent.putExtra("utid", utid);
                        startActivity(intent);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showToast(jsonObject.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                showToast("退出圈子失败，请检查网络后重试");
            }
        });
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        teamid = getIntent().getStringExtra("teamid");
        utid = getIntent().getStringExtra("utid");
        //成员角色
        role = getIntent().getStringExtra("role");
        // 圈子类型
        this.mCircleType = getIntent().getStringExtra("type");
        bean = (CircleDetailsBean) getIntent().getSerializableExtra("bean");

        titleBar.leftBack(this);
        titleBar.setTitle("圈子简介");

        titleBar.setRightText("编辑");
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // Type "2" opens CreateFriendCircleActivity and any other type opens
                // CreateCircleActivity. Both receive bean and introBean, and both report back
                // under request code 10000.
                if (TextUtils.equals("2", mCircleType)) {
                    intent = new Intent(CircleHomepageactivity.this, CreateFriendCircleActivity.class);
                } else {
                    intent = new Intent(CircleHomepageactivity.this, CreateCircleActivity.class);
                }
                intent.putExtra("utid", utid);
                intent.putExtra("teamid", teamid);
                intent.putExtra("bean", bean);
                intent.putExtra("introBean", introBean);
                startActivityForResult(intent, 10000);
            }
        });
        ll_info = (LinearLayout) findViewById(R.id.ll_info);

        // The edit button starts hidden; only a getdata response can make it visible, and only
        // when bean's role is "1".
        titleBar.setRightTextVisibility(View.GONE);
        if (TextUtils.equals("2", mCircleType)) {
            ll_info.setVisibility(View.GONE);
        }

        ll_contact.setOnClickListener(this);
        ll_pageHome.setOnClickListener(this);
        exitCircle.setOnClickListener(this);

        helper = new VaryViewHelper2(scrollView);
        // Without both ids no request is sent, and the text views keep their layout defaults.
        if (!TextUtils.isEmpty(teamid) && !TextUtils.isEmpty(utid)) {
            getdata(teamid, utid);
        }
        // When no bean was passed, the exit button keeps its layout visibility, and tapping it
        // returns early in onClick.
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getIsJoin()) && TextUtils.equals(bean.getIsJoin(), "1")) {
                exitCircle.setVisibility(View.VISIBLE);
            } else {
                exitCircle.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void addListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_pageHome:
                Intent intent = new Intent(this, LookCardFromWebActivity.class);
                // The preview URL passes utid as its last query parameter; role and teamid go to
                // the web screen as separate extras.
                intent.putExtra("url", "http://share.example/h5.php?m=homepage.preview&v=1.2" + "&utid=" + utid);
                intent.putExtra("title", "微主页");
                intent.putExtra("utid", utid);
                intent.putExtra("teamid", teamid);
                intent.putExtra("role", role);
                startActivity(intent);
                break;
            case R.id.ll_contact://打电话
                if (!TextUtils.isEmpty(phoneNumber)) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // has to place the call.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
                } else {
                    showToast("请先确定您拨打的号码无误！");
                }
                break;
            case R.id.btn_exitCircle:
                if (bean == null) {
                    return;
                }

                // A memberid equal to the stored user id marks the current user as the owner, who
                // gets a toast and never sees the confirm dialog.
                if (TextUtils.equals(bean.getMemberid(), MyApplication.getInstance().getBaseSharePreference().readUserId())) {
                    showToast("您是圈主不能退出圈子");
                    return;
                }

                DialogUtil.showCustomDialog(this, "确定退出圈子？\n退出后将无法在圈子内发布内容或参与讨论", "确定", "取消", new DialogUtil.MyCustomDialogListener() {
                    @Override
                    public void ok() {
                        // The quit request is sent only after the user confirms; cancelling does
                        // nothing.
                        getDataexit();
                    }

                    @Override
                    public void no() {

                    }
                });
                break;
        }
    }
}
