/*
 * Builds the "mine" profile page: it inflates the layout, looks up and wires its views, and
 * switches between a logged-out layout and a logged-in one based on the stored uuid. On every
 * resume with a non-empty uuid it posts the member id and uuid to the profile endpoint with
 * OkHttp, parses the "rst" object into a MyInfoBean and fills the name, company, counters, badges
 * and avatar from it. Clicks from all wired views go through OnViewClick, where most entries open
 * the login screen instead of their target while the uuid is empty. It also receives share results
 * from the invite popup, and in onDestroy it unregisters from EventBus and cancels its tagged
 * requests.
 */
package com.zalbero.shuangchuang.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.DynamicActivity;
import com.zalbero.shuangchuang.activity.circle.activity.PersonInfosActivity;
import com.zalbero.shuangchuang.activity.common.CommonWebActivity;
import com.zalbero.shuangchuang.activity.common.LoginActivity;
import com.zalbero.shuangchuang.activity.mine.MessageListActivity;
import com.zalbero.shuangchuang.activity.mine.MineConsultActivity;
import com.zalbero.shuangchuang.activity.mine.MyCircleActivity;
import com.zalbero.shuangchuang.activity.mine.MyCollectListActivity;
import com.zalbero.shuangchuang.activity.mine.MyCouPonActivity;
import com.zalbero.shuangchuang.activity.mine.MyFansActivity;
import com.zalbero.shuangchuang.activity.mine.MyLikesActivity;
import com.zalbero.shuangchuang.activity.mine.MyOrderActivity;
import com.zalbero.shuangchuang.activity.mine.MyOrderBuyActivity;
import com.zalbero.shuangchuang.activity.mine.MyPointActivity;
import com.zalbero.shuangchuang.activity.mine.MyQuesstionActivity;
import com.zalbero.shuangchuang.activity.mine.MyStudyCoinActivity;
import com.zalbero.shuangchuang.activity.mine.MyZuJiActivity;
import com.zalbero.shuangchuang.activity.mine.OperativeCenterActivity;
import com.zalbero.shuangchuang.activity.mine.PersonalInfoActivity;
import com.zalbero.shuangchuang.activity.mine.SettingActivity;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.base.BaseFragment;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.bean.mine.MyInfoBean;
import com.zalbero.shuangchuang.event.UpdateMineEvent;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.GlideUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.UIUtils;
import com.zalbero.shuangchuang.utils.popup.PopupUtils;
import com.zalbero.shuangchuang.view.CircleImageView;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.SharePopupWindow;
import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的界面
 */
public class MineFragment extends BaseFragment implements PlatformActionListener {

    private CircleImageView mCivHead;
    private TextView mTvName;
    private TextView mTvCompany;
    private TextView mTvCompanyName;
    private LinearLayout mLlPersonalCenter;
    private LinearLayout mLlMineCompanyCircle;
    private LinearLayout mLlMineMessageCenter;
    private LinearLayout mLlMineCompanyInfo;
    private LinearLayout mLlMineSetting;
    private LinearLayout mLlDynamic;
    private LinearLayout mLlLiked;
    private LinearLayout mLlFans;
    private LinearLayout mLlHelpCenter;
    private LinearLayout llRoot;
    private TextView approveImg;
    private TextView vipImg;
    private LinearLayout mLlMineConsult;
    private LinearLayout linPoint;
    private TextView tvPoint;
    private TextView mTvMineDynamicNum;
    private TextView mTvMineCircleNum;
    private TextView mTvMineFollowerNum;
    private TextView mTvMineFollowNum;
    private LinearLayout linRegistAndLogin;
    private LinearLayout lin_name;
    private LinearLayout llVipApproveInfo;
    private LinearLayout linCircleDynamic;
    /**
     * Last successfully parsed profile. While it is null, getInfo shows the loading dialog; the
     * operations-centre click also reads its viptype, authstatus and classid1 from it, or passes
     * null extras when no profile has loaded.
     */
    private MyInfoBean bean;
    /**
     * Created once per view in initData; the invite-friends click refills its share data each time
     * before showing it.
     */
    private SharePopupWindow sharePopupWindow;
    /**
     * Refreshed from preferences at the start of every click, so a login or logout done elsewhere
     * is seen by the next click without recreating the fragment.
     */
    private String uuid;

    /**
     * initView must run before initData, because initData attaches listeners to fields that
     * initView assigns; in the reverse order those fields would still be null and
     * setOnClickListener would throw.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        initView(view);
        initData();
        return view;
    }

    /**
     * Registers this fragment as the click handler for the entries looked up in initView, so every
     * tap ends up in OnViewClick.
     */
    private void initData() {
        mLlMineCompanyCircle.setOnClickListener(this);
        mLlMineCompanyInfo.setOnClickListener(this);
        mLlMineSetting.setOnClickListener(this);
        mLlMineMessageCenter.setOnClickListener(this);
        mLlPersonalCenter.setOnClickListener(this);
        mLlDynamic.setOnClickListener(this);
        mLlLiked.setOnClickListener(this);
        mLlFans.setOnClickListener(this);
        mLlHelpCenter.setOnClickListener(this);
        sharePopupWindow = new SharePopupWindow(mActivity , this);
    }

    /**
     * Looks up the views, wires the remaining click targets, offsets the header and sets the first
     * logged-in or logged-out visibility, which onResume then sets again.
     */
    private void initView(View view) {
        // The isRegistered guard matters because onCreateView can run again for the same fragment
        // instance after its view is destroyed; registering twice would make EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mCivHead = (CircleImageView) view.findViewById(R.id.civ_head);
        mTvName = (TextView) view.findViewById(R.id.tv_name);
        mTvCompany = (TextView) view.findViewById(R.id.tv_company);
        mTvCompanyName = (TextView) view.findViewById(R.id.mine_company_info);
        mLlPersonalCenter = (LinearLayout) view.findViewById(R.id.ll_personal_center);
        mLlMineCompanyCircle = (LinearLayout) view.findViewById(R.id.ll_mine_company_circle);
        mLlMineMessageCenter = (LinearLayout) view.findViewById(R.id.ll_mine_message_center);
        mLlMineCompanyInfo = (LinearLayout) view.findViewById(R.id.ll_mine_company_info);
        mLlMineSetting = (LinearLayout) view.findViewById(R.id.ll_mine_setting);

        mLlDynamic = (LinearLayout) view.findViewById(R.id.ll_mine_dynamic);
        mLlLiked = (LinearLayout) view.findViewById(R.id.ll_mine_liked);
        mLlFans = (LinearLayout) view.findViewById(R.id.ll_mine_fans);
        mLlHelpCenter = (LinearLayout) view.findViewById(R.id.ll_my_help_center);
        llRoot = (LinearLayout) view.findViewById(R.id.ll_root);
        approveImg = (TextView) view.findViewById(R.id.mine_approve_already);
        vipImg = (TextView) view.findViewById(R.id.mine_vip_info);
        mLlMineConsult = (LinearLayout) view.findViewById(R.id.ll_mine_consult);

        linPoint = (LinearLayout) view.findViewById(R.id.lin_point);
        tvPoint = (TextView) view.findViewById(R.id.tv_point);
        mTvMineCircleNum = (TextView) view.findViewById(R.id.tv_mine_circle_num);
        mTvMineDynamicNum = (TextView) view.findViewById(R.id.tv_mine_dynamic_num);
        mTvMineFollowNum = (TextView) view.findViewById(R.id.tv_mine_follow_num);
        mTvMineFollowerNum = (TextView) view.findViewById(R.id.tv_mine_follower_num);

        linRegistAndLogin = (LinearLayout) view.findViewById(R.id.lin_regist_and_login);
        linRegistAndLogin.setOnClickListener(this);
        lin_name = (LinearLayout) view.findViewById(R.id.lin_name);
        llVipApproveInfo = (LinearLayout) view.findViewById(R.id.ll_vip_approve_info);
        linCircleDynamic = (LinearLayout) view.findViewById(R.id.lin_circle_dynamic);

        view.findViewById(R.id.ll_mine_order_buy).setOnClickListener(this);
        view.findViewById(R.id.ll_mine_my_collect).setOnClickListener(this);
        view.findViewById(R.id.ll_my_quesstion).setOnClickListener(this);
        view.findViewById(R.id.ll_mine_zuji).setOnClickListener(this);
        view.findViewById(R.id.ll_mine_my_pay_center).setOnClickListener(this);
        view.findViewById(R.id.ll_mine_invite_friends).setOnClickListener(this);
        view.findViewById(R.id.temp_temp).setOnClickListener(this);
        view.findViewById(R.id.ll_mine_order).setOnClickListener(this);
        view.findViewById(R.id.ll_mine_coupon).setOnClickListener(this);
        view.findViewById(R.id.tv_point).setOnClickListener(this);

        mCivHead.setOnClickListener(this);
        mLlMineConsult.setOnClickListener(this);
        linPoint.setOnClickListener(this);

        FrameLayout layout = (FrameLayout) view.findViewById(R.id.frameLayout_root);
        // From Lollipop on, the root frame is pushed down by the status bar height through its top
        // margin; the cast needs the frame's parent to be a LinearLayout, or it throws
        // ClassCastException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
            layoutParams.setMargins(0, UIUtils.getStatusBarHeight(), 0, 0);
            layout.setLayoutParams(layoutParams);
        }

        // An empty stored uuid counts as logged out: the login prompt is shown and the
        // VIP/approval row is made INVISIBLE, so it keeps its space in the layout.
        if (TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readUuId())) {
            mLlMineCompanyInfo.setVisibility(View.GONE);
            linRegistAndLogin.setVisibility(View.VISIBLE);
            llVipApproveInfo.setVisibility(View.INVISIBLE);
        } else {
            lin_name.setVisibility(View.VISIBLE);
            llVipApproveInfo.setVisibility(View.VISIBLE);

            // The operations-centre entry is shown only when teamrole is exactly "1". onResume
            // applies the same check again on every resume.
            if ("1".equals(MyApplication.getInstance().getBaseSharePreference().readTeamrole())){
                mLlMineCompanyInfo.setVisibility(View.VISIBLE);
            }else {
                mLlMineCompanyInfo.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Loads the profile for the stored member id and uuid and hands a parsed bean to setInfo;
     * onResume calls it only when the uuid is non-empty.
     */
    private void getInfo() {
        // The blocking progress dialog appears only while no profile has loaded yet, so later
        // refreshes on resume run silently over the data already shown.
        if (bean == null) {
            CustomProgress.show(getActivity(), "加载中...", true, null);
        }
        // The request is tagged with this fragment so that onDestroy can cancel it by tag and no
        // callback arrives after the fragment is gone.
        OkHttpUtils
                .post()
                .url("https://portal.example/api.php?m=my")
                .tag(this)
                .addParams("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId())
                .addParams("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId())
                .build()
                .execute(new StringCallback() {

                    // onAfter hides the dialog whether the request succeeded or failed; hiding it
                    // again in onError and in the posted Runnable is harmless.
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        CustomProgress.hideProgress();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures are only logged; the counters and names keep whatever
                        // they last showed.
                        LogUtils.e("=====个人资料", e.toString());
                        CustomProgress.hideProgress();

                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        LogUtils.e("=====个人资料", response);
                        // The JSON handling and setInfo run inside runOnUiThread, because setInfo
                        // writes to views and Glide.
                        mActivity.runOnUiThread(new Runnable() {
                            JSONObject obj;

                            @Override
                            public void run() {
                                try {
                                    CustomProgress.hideProgress();
                                    obj = new JSONObject(response);
                                    // The server signals success with errno equal to the string
                                    // "0"; any other value, such as "1", shows errmsg as a toast
                                    // and leaves bean unchanged.
                                    if ("0".equals(obj.getString("errno"))) {
                                        // If parsing returns null, bean becomes null, setInfo is
                                        // skipped, and the next getInfo shows the loading dialog
                                        // again.
                                        bean = FastJsonUtils.parseObject(obj.getString("rst"), MyInfoBean.class);
                                        if (bean != null) {
                                            setInfo(bean);
                                        }
                                    } else {
                                        showToast(obj.getString("errmsg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Copies one profile into the views; all five counters fall back to "0" when the server value
     * is null or empty.
     */
    private void setInfo(MyInfoBean bean) {
        mTvCompany.setText(bean.getCircleName());//圈子名称
        // For example, a point value of "" or null shows "0", while "12" is shown unchanged.
        tvPoint.setText(TextUtils.isEmpty(bean.getPoint()) ? "0" : bean.getPoint());//积分数量
        mTvMineDynamicNum.setText(TextUtils.isEmpty(bean.getDynamicNum()) ? "0" : bean.getDynamicNum());//动态数量
        mTvMineCircleNum.setText(TextUtils.isEmpty(bean.getCircleNum()) ? "0" : bean.getCircleNum());//圈子数量
        mTvMineFollowerNum.setText(TextUtils.isEmpty(bean.getFansNum()) ? "0" : bean.getFansNum());//粉丝数量
        mTvMineFollowNum.setText(TextUtils.isEmpty(bean.getFocusNum()) ? "0" : bean.getFocusNum());//关注数量

        mTvName.setText(bean.getNickname());
        mTvCompany.setText(bean.getJob());//职位
        mTvCompanyName.setText(bean.getCompanyShortName());

        String authStatus = bean.getAuthStatus();
        String viptype = bean.getViptype();
        // The VIP badge is hidden only for viptype "0" or ""; TextUtils.equals("", null) is false,
        // so a null viptype matches neither test and the badge is shown.
        if (TextUtils.equals("0", viptype) || TextUtils.equals("", viptype)) {//会员
            vipImg.setVisibility(View.GONE);
        } else {
            vipImg.setVisibility(View.VISIBLE);
        }

        // The approval badge is shown only for authStatus exactly "1"; "0", "2", "" or null all
        // hide it.
        if (TextUtils.equals("1", authStatus)) {//认证
            approveImg.setVisibility(View.VISIBLE);
        } else {
            approveImg.setVisibility(View.GONE);
        }

        TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readCircleName());
        // The avatar path from the bean is completed into a full URL by BaseContent; the mine_head
        // drawable is shown while it loads and if it fails, and dontAnimate stops the placeholder
        // from cross-fading into the round view.
        Glide.with(this)//设置头像
                .load(BaseContent.getCompleteImageUrl(bean.getAvatar()))
                .apply(GlideUtils
                        .defOptions()
                        .placeholder(R.drawable.mine_head)
                        .error(R.drawable.mine_head)
                        .dontAnimate())
                .into(mCivHead);

    }


    /**
     * Routes every wired click by view id; ids without a case fall through the switch and do
     * nothing.
     */
    @Override
    public void OnViewClick(View v) {
        // The uuid is read here instead of once at start, so each check below sees the current
        // login state.
        uuid = MyApplication.getInstance().getBaseSharePreference().readUuId();
        switch (v.getId()) {
            case R.id.civ_head://个人中心
                if (TextUtils.isEmpty(uuid) ){
                    startActivity(LoginActivity.class);
                } else {
                    // The logged-in user's own profile opens with the stored member id and uuid
                    // passed under the "memberId2" and "uuid2" keys.
                    Intent intent = new Intent(getActivity(), PersonInfosActivity.class);
                    intent.putExtra("memberId2", MyApplication.getInstance().getBaseSharePreference().readUserId());
                    intent.putExtra("uuid2", MyApplication.getInstance().getBaseSharePreference().readUuId());
                    startActivity(intent);
                }
                break;
            case R.id.ll_mine_consult://我的问诊
                if (TextUtils.isEmpty(uuid) ){
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(MineConsultActivity.class);
                }
                break;
            case R.id.ll_mine_message_center://消息中心
                if (TextUtils.isEmpty(uuid) ){
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(MessageListActivity.class);
                }
                break;
            case R.id.ll_mine_company_circle://我的圈子
                if (TextUtils.isEmpty(uuid) ){
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(MyCircleActivity.class);
                }
                break;
            // This entry has no login check because it is only visible to logged-in users with
            // teamrole "1". It forwards three fields from the last loaded profile, if any.
            case R.id.ll_mine_company_info://运营中心
                Intent oper = new Intent(mActivity, OperativeCenterActivity.class);
                oper.putExtra("viptype", bean == null ? null : bean.getViptype());
                oper.putExtra("authstatus", bean == null ? null : bean.getAuthStatus());
                oper.putExtra("classid1", bean == null ? null : bean.getClassid1());
                startActivity(oper);
                break;
            // Settings opens with no login check, so it is reachable while logged out.
            case R.id.ll_mine_setting://设置
                startActivity(SettingActivity.class);
                break;
            case R.id.ll_mine_dynamic://动态
                if (TextUtils.isEmpty(uuid) ){
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(DynamicActivity.class);
                }
                break;
            case R.id.ll_mine_liked://点赞过我的
                if (TextUtils.isEmpty(uuid) ){
                    startActivity(LoginActivity.class);
                } else {
                    // The likes and fans screens receive the stored member id under "memberid2",
                    // with a lowercase i, plus the uuid under "uuid2".
                    Intent temp = new Intent(getContext(), MyLikesActivity.class);
                    temp.putExtra("memberid2", MyApplication.getInstance().getBaseSharePreference().readUserId());
                    temp.putExtra("uuid2", MyApplication.getInstance().getBaseSharePreference().readUuId());
                    startActivity(temp);
                }
                break;
            case R.id.ll_mine_fans://我的粉丝
                if (TextUtils.isEmpty(uuid) ){
                    startActivity(LoginActivity.class);
                } else {
                    Intent tempFans = new Intent(getContext(), MyFansActivity.class);
                    tempFans.putExtra("memberid2", MyApplication.getInstance().getBaseSharePreference().readUserId());
                    tempFans.putExtra("uuid2", MyApplication.getInstance().getBaseSharePreference().readUuId());
                    startActivity(tempFans);
                }
                break;
            case R.id.ll_personal_center://个人资料
                if (TextUtils.isEmpty(uuid) ){
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(PersonalInfoActivity.class);
                }
                break;
            // Opens a fixed help page in the shared web screen with its title set here; no login
            // is needed.
            case R.id.ll_my_help_center://帮助中心
                Intent tempCenter = new Intent(mActivity, CommonWebActivity.class);
                tempCenter.putExtra("url", "https://portal.example/api.php?m=h5&mid=9&f=contents&id=1");
                tempCenter.putExtra("title", "帮助中心");
                startActivity(tempCenter);
                break;
            // Fills the share popup with the download link, a title, a message built from the
            // stored nickname and an icon, then shows it at the bottom centre over the root
            // layout; PopupUtils then adjusts the window background while it is open.
            case R.id.ll_mine_invite_friends://推荐
                //邀请好友
                sharePopupWindow.setShareData(
                        "https://portal.example/h5.php?m=default.download",
                        "邀请好友",
                        MyApplication.getInstance().getBaseSharePreference().readNickName() + "邀请您使用示例应用",
                        "https://portal.example/images/down1.png");
                sharePopupWindow.showAtLocation(llRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                PopupUtils.popBackgroundTransparent(mActivity, sharePopupWindow);
                break;
            case R.id.ll_mine_my_collect://我的收藏
                if (TextUtils.isEmpty(uuid) ){
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(MyCollectListActivity.class);
                }
                break;
            case R.id.ll_my_quesstion://我的问捷径
                if (TextUtils.isEmpty(uuid) ){
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(MyQuesstionActivity.class);
                }
                break;
            case R.id.ll_mine_zuji://我的足迹
                if (TextUtils.isEmpty(uuid) ){
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(MyZuJiActivity.class);
                }
                break;
            case R.id.ll_mine_my_pay_center://我的学币
                if (TextUtils.isEmpty(uuid) ){
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(MyStudyCoinActivity.class);
                }
                break;
            case R.id.ll_mine_order://我的订单
                if (TextUtils.isEmpty(uuid) ){
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(MyOrderActivity.class);
                }
                break;
            case R.id.ll_mine_order_buy://我的采购
                if (TextUtils.isEmpty(uuid) ){
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(MyOrderBuyActivity.class);
                }
                break;
            case R.id.ll_mine_coupon://我的优惠券
                if (TextUtils.isEmpty(uuid) ){
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(MyCouPonActivity.class);
                }
                break;
            case R.id.lin_point://我的积分
                if (TextUtils.isEmpty(uuid) ){
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(MyPointActivity.class);
                }
                break;
            // This row is the login prompt that the logged-out layout shows, so it opens the login
            // screen with no check.
            case R.id.lin_regist_and_login:
                startActivity(LoginActivity.class);
                break;
            case R.id.temp_temp:
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call, so no call permission is needed.
                Intent phone = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + "40000000000"));
                startActivity(phone);
                break;
        }
    }

    /**
     * Runs on every return to this page, so logging in or out in another screen is reflected when
     * the user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Unlike initView, both branches set the login prompt and the name row explicitly, so the
        // page can switch either way without being recreated.
        if (TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readUuId())) {
            mLlMineCompanyInfo.setVisibility(View.GONE);
            linRegistAndLogin.setVisibility(View.VISIBLE);
            lin_name.setVisibility(View.GONE);
            llVipApproveInfo.setVisibility(View.INVISIBLE);
        } else {
            linRegistAndLogin.setVisibility(View.GONE);
            lin_name.setVisibility(View.VISIBLE);
            llVipApproveInfo.setVisibility(View.VISIBLE);
            // Re-reads the team role on each resume, so the operations-centre entry follows a role
            // change saved while the user was away.
            mLlMineCompanyInfo.setVisibility("1".equals(MyApplication.getInstance().getBaseSharePreference().readTeamrole()) ? View.VISIBLE : View.GONE);
            // Fetches the profile again on every resume while logged in; the loading dialog
            // appears only if no profile has loaded yet.
            getInfo();
        }
    }

    @Subscribe
    public void mainThread(UpdateMineEvent event) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Undoes what the view set up: the EventBus registration from initView, pending requests
     * tagged in getInfo, and Glide loads bound to this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        OkHttpUtils.getInstance().cancelTag(this);
        Glide.with(this).onDestroy();
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * 分享完成回调，微信平台不提示
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> strRes) {
        // The platform name is read from its stored data and compared exactly; on a match no
        // success toast appears, and any other platform shows one.
        String name = platform.getDb().getPlatformNname();
        if (name.equals("Wechat")) {
        } else {
            showToast("分享成功");
        }
    }

    /**
     * Any failure reported by a share platform ends in the same generic toast; the Throwable is
     * not logged or shown.
     */
    @Override
    public void onError(Platform platform, int action, Throwable t) {
        showToast("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // A share the user cancels gets its own toast, separate from the one for failures.
        showToast("取消分享");
    }
}
