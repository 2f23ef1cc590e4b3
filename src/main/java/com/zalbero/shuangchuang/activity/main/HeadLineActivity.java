/*
 * Shows one fixed circle's header and its news feed, and lets the user join or leave that circle.
 * initView wires the views, then starts two independent requests: getCircleInfo fills the header
 * and the shared bean, and getDynamicData appends one page of posts to mAdapter. The page field is
 * shared by the pull-to-refresh callbacks and getDynamicData's response handlers, which roll it
 * back when a page brings nothing. Scrolling drives refreshHover, which fades the title bar from
 * transparent to opaque white. The join and quit handlers update bean and the member-count views
 * in place from the server's answer, without reloading the circle info.
 */
package com.zalbero.shuangchuang.activity.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.DynamicDetailsActivity;
import com.zalbero.shuangchuang.activity.circle.bean.CircleDetailsBean;
import com.zalbero.shuangchuang.activity.mine.CircleInviteActivity;
import com.zalbero.shuangchuang.activity.mine.EditPersonalInfoActivity;
import com.zalbero.shuangchuang.activity.publish.PublishSelectActivity;
import com.zalbero.shuangchuang.adapter.service.ServiceDetailAdapter;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.base.Z_RequestParams;
import com.zalbero.shuangchuang.bean.service.ServiceDataBean;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.UIUtils;
import com.zalbero.shuangchuang.utils.behavior.AppBarLayoutOverScrollViewBehavior;
import com.zalbero.shuangchuang.utils.dialog.DialogUtil;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.NoScrollRecyclerView2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the adapter's dynamic-click listener, but those three callbacks do nothing here, so post
 * taps are handled only by the item click listener set in initView.
 */
public class HeadLineActivity extends BaseActivity implements ServiceDetailAdapter.onDynamicClickListener {

    /**
     * 返回
     */
    private ImageView iv_left;
    /**
     * 搜索
     */
    private ImageView iv_search;

    /**
     * 分享
     */
    private ImageView iv_share;
    /**
     * Shown after a successful join and hidden after a successful quit; getCircleInfo does not
     * change its visibility.
     */
    private ImageView iv_more;

    /**
     * Null until getCircleInfo parses a successful response, which is why the share and follow
     * clicks check it before use.
     */
    CircleDetailsBean bean;
    private ImageView ivCircleLogo;


    private RelativeLayout rl_add;//已关注
    private TextView tvCircleName;//圈子名称
    /**
     * Looked up with the same view id as tvLikeNum, so both fields point at one TextView.
     */
    private TextView tvLikerNum;//圈子参与人数
    private LinearLayout imgSurface;//圈子动态图片
    private TextView tvHotNum;//总人气
    /**
     * 标题
     */
    private TextView tv_title;
    private RelativeLayout rl_title;

    private TextView tvLikeTrue;
    private TextView tvLikeFalse;

    private TextView tvLikeNum;

    private AppBarLayout mAppBarLayout;

    /**
     * 上次的状态：0，滑动中；1，已展开；2，已收起
     */
    private int lastState = 1;

    /**
     * The scroll view whose scroll offset drives refreshHover and whose pull gestures reload or
     * page the feed.
     */
    private PullToRefreshScrollView mPullScrollView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // From Lollipop on, the layout is drawn under a transparent status bar; initView
        // compensates by growing the title bar by the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//设置状态栏背景色
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // The content view is set before super.onCreate, so the layout exists before the base
        // class's onCreate runs.
        setContentView(R.layout.activity_head_line);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Both of these views report clicks to onClick, which switches on their ids.
        findViewById(R.id.find_daili_publish).setOnClickListener(this);
        findViewById(R.id.find_daili_left).setOnClickListener(this);
        iv_left = ((ImageView) findViewById(R.id.find_daili_left));
        iv_search = ((ImageView) findViewById(R.id.find_daili_search));
        iv_share = ((ImageView) findViewById(R.id.find_daili_share));
        iv_more = ((ImageView) findViewById(R.id.find_daili_more));
        tv_title = ((TextView) findViewById(R.id.find_title));
        // The title starts fully transparent, matching what refreshHover draws at scroll offset
        // zero.
        tv_title.setTextColor(Color.argb(0, 12, 12, 12));

        rl_title = ((RelativeLayout) findViewById(R.id.activity_circle_relativeLayout_title));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_title.getLayoutParams();
        // The bar keeps 45dp of visible height below the status bar; the top padding moves its
        // contents out from under the status bar.
        layoutParams.height = UIUtils.dp2px(45) + UIUtils.getStatusBarHeight();
        rl_title.setLayoutParams(layoutParams);
        rl_title.setPadding(0, UIUtils.getStatusBarHeight(), 0, 0);


        // Holds the post list; mAdapter only ever gains items through getDynamicData.
        findDaiLiRv = (NoScrollRecyclerView2) findViewById(R.id.find_daili_rv);
        findDaiLiRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ServiceDetailAdapter();
        mAdapter.setOnDynamicClickListener(this);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        findDaiLiRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The extras identify the tapped post by its dynamic id, user id and circle id,
                // read from the adapter item at the tapped position.
                Intent intent = new Intent(HeadLineActivity.this, DynamicDetailsActivity.class);
                intent.putExtra("title", "文章详情页");
                intent.putExtra("position", position);
                intent.putExtra("dynamicid", mAdapter.getItem(position).getDynamicid());
                intent.putExtra("utid", mAdapter.getItem(position).getUtid());
                intent.putExtra("teamid", mAdapter.getItem(position).getCircleid());
                // The detail screen is started for a result under request code 1002.
                startActivityForResult(intent, 1002);
            }
        });

        ivCircleLogo = (ImageView) findViewById(R.id.find_daili_iv_teamlogo);
        imgSurface = (LinearLayout) findViewById(R.id.circle_surface_img);
        tvCircleName = (TextView) findViewById(R.id.activity_circle_details_tv_teamname);
        tvLikerNum = (TextView) findViewById(R.id.circle_liker_num);
        tvHotNum = (TextView) findViewById(R.id.activity_circle_details_tv_count);
        rl_add = (RelativeLayout) findViewById(R.id.snack_add_rl_add);

        findViewById(R.id.ll_circle_liker).setOnClickListener(this);
        tvLikeTrue = (TextView) findViewById(R.id.circle_liker_true);
        tvLikeFalse = (TextView) findViewById(R.id.circle_liker_false);
        tvLikeNum = (TextView) findViewById(R.id.circle_liker_num);
        iv_share.setOnClickListener(this);

        mPullScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_scrollView);
        // BOTH turns on pull-down refresh and pull-up load-more, handled by the two callbacks
        // below.
        mPullScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullScrollView.setOnScrollListener(new PullToRefreshScrollView.OnPullScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Each scroll step recomputes the title bar's opacity from the current offset.
                refreshHover(scrollY);
            }
        });

        /*下拉刷新、上拉加载*/
        mPullScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Resets to the first page and clears the list, so the reload replaces the feed
                // instead of appending to it.
                page = 1;
                mAdapter.setNewData(null);
                getDynamicData();
                mPullScrollView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page is advanced before the request. getDynamicData steps it back when the
                // server returns no items or the request fails.
                page++;
                getDynamicData();
                mPullScrollView.onRefreshComplete();
            }
        });


        // The two requests run independently, so the header and the feed may fill in either order.
        getCircleInfo();
        getDynamicData();
    }

    /**
     * 刷新临界值（悬浮/透明）
     */
    public void refreshHover(int scrollY) {
        // At or above the top the bar is fully transparent and the icons are unselected.
        if (scrollY <= 0) {
            iv_left.setSelected(false);
            iv_search.setSelected(false);
            iv_share.setSelected(false);
            iv_more.setSelected(false);
            rl_title.setBackgroundColor(Color.argb(0, 255, 255, 255));
            tv_title.setTextColor(Color.argb(0, 12, 12, 12));
        } else if (scrollY > 0 && scrollY < UIUtils.dp2px(108) - UIUtils.getStatusBarHeight()) {
            // Opacity grows linearly with the offset. Example: with a 252px threshold and scrollY
            // 126, scale is 0.5 and alpha becomes 127 after the int cast.
            float scale = (float) scrollY / (UIUtils.dp2px(108) - UIUtils.getStatusBarHeight());
            float alpha = 255 * scale;
            rl_title.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
            tv_title.setTextColor(Color.argb((int) alpha, 12, 12, 12));
        } else {
            // At or past the threshold the bar is opaque white and the icons switch to their
            // selected state.
            iv_left.setSelected(true);
            iv_search.setSelected(true);
            iv_share.setSelected(true);
            iv_more.setSelected(true);
            rl_title.setBackgroundColor(Color.argb(255, 255, 255, 255));
            tv_title.setTextColor(Color.argb(255, 12, 12, 12));
        }
    }

    /**
     * Listeners are attached in initView, so these base-class hooks are left empty.
     */
    @Override
    public void addListener() {

    }

    @Override
    public void initData() {

    }


    private void initListener() {
        //状态改变的监听
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Converts the app bar offset into a 0..1 collapse fraction. Example: offset -150
                // with a total range of 300 gives 0.5, a mid-scroll state 0 call with alpha 0.5.
                float progress = Float.valueOf(Math.abs(verticalOffset)) / Float.valueOf(appBarLayout.getTotalScrollRange());
                if (progress == 0) {
                    //已经拉开
                    groupChange(1f, 1);
                } else if (progress == 1) {
                    //已经上滑
                    groupChange(1f, 2);
                } else {
                    groupChange(progress, 0);
                }
            }
        });
        ((AppBarLayoutOverScrollViewBehavior) ((CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams()).getBehavior()).setOnProgressChangeListener(new AppBarLayoutOverScrollViewBehavior.onProgressChangeListener() {
            @Override
            public void onProgressChange(float progress, boolean overScorlled) {
            }
        });
    }


    /**
     * 按状态切换标题栏图标
     *
     * @param alpha 透明度
     * @param state 状态 0，滑动中，1，已展开，2，已收起
     */
    public void groupChange(float alpha, int state) {
        // The previous state is captured before lastState is overwritten, so case 0 can tell
        // whether it has just been entered.
        int previousState = lastState;
        lastState = state;
        iv_left.setAlpha(alpha);
        iv_search.setAlpha(alpha);
        iv_share.setAlpha(alpha);
        iv_more.setAlpha(alpha);
        switch (state) {
            case 0:
                // Mid-scroll offsets arrive many times in a row, so the dark icons are assigned
                // only on the first of them.
                if (previousState != 0) {

                    iv_left.setImageResource(R.drawable.circle_left_black);
                    iv_search.setImageResource(R.drawable.circle_search_black);
                    iv_share.setImageResource(R.drawable.circle_share_black);
                    iv_more.setImageResource(R.drawable.circle_more_black);
                }
                break;
            // Expanded uses the selector drawables, which follow the selected state that
            // refreshHover sets.
            case 1:
                iv_left.setImageResource(R.drawable.selector_circle_left);
                iv_search.setImageResource(R.drawable.selector_circle_search);
                iv_share.setImageResource(R.drawable.selector_circle_share);
                iv_more.setImageResource(R.drawable.selector_circle_more);
                break;
            case 2:
                iv_left.setImageResource(R.drawable.circle_left_black);
                iv_search.setImageResource(R.drawable.circle_search_black);
                iv_share.setImageResource(R.drawable.circle_share_black);
                iv_more.setImageResource(R.drawable.circle_more_black);
                break;
        }
    }

    /**
     * Looks up the platform's status bar height dimension by name and returns it in pixels.
     */
    private int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * The feed list, set up in initView.
     */
    private NoScrollRecyclerView2 findDaiLiRv;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.find_daili_left:
                finish();
                break;
            case R.id.find_daili_publish:
                startActivity(PublishSelectActivity.class);
                break;
            // The invitation needs the circle logo from bean, so nothing happens until
            // getCircleInfo has succeeded.
            case R.id.find_daili_share: {
                if (bean == null) {
                    break;
                }
                Intent intent = new Intent(HeadLineActivity.this, CircleInviteActivity.class);

                // The circle id, user id, role and circle name are fixed values here, the same ids
                // used by the network requests below.
                intent.putExtra("teamid", "1");
                intent.putExtra("utid", "2525aea6bd612ca8ff539fa541248981");
                intent.putExtra("role", "0");
                intent.putExtra("logourl", bean.getLogoUrl());
                intent.putExtra("circleName", "头条圈");
                intent.putExtra("invitation", "嗨，我是" + MyApplication.getInstance().getBaseSharePreference().readNickName() + "邀请你加入图书之家");


                startActivity(intent);
            }
            break;
            case R.id.ll_circle_liker:
                if (bean == null) {
                    break;
                }
                // A joined user ("1") must confirm before quitting; any other value sends a join
                // request straight away.
                if (TextUtils.equals("1", bean.getIsJoin())) {
                    DialogUtil.showCustomDialog(HeadLineActivity.this, "确定取消关注吗？\n取消关注后将无法在圈子内发布内容或参与讨论", "确定", "取消", new DialogUtil.MyCustomDialogListener() {
                        @Override
                        public void ok() {
                            getDataexit();
                        }

                        @Override
                        public void no() {
                        }
                    });
                } else {
                    getDataJoin();
                }

                break;
            case R.id.snack_add_btn_join:
                getDataJoin();
                break;
            default:
                break;
        }
    }


    private void getDataexit() {
        // Requests are tagged with this activity, which lets OkHttpUtils group them by that tag.
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://api.example/api.php?m=circle.quit").tag(this);
        // The quit request is built with the same parameter helper and fixed ids as the join
        // request.
        Map params = Z_RequestParams.getCircleJoinParams("2525aea6bd612ca8ff539fa541248981", "1", MyApplication.getInstance().getBaseSharePreference().readRealname());
        postFormBuilder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("===退出圈子", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only errno "0" changes local state; on success the member count in bean is
                    // lowered by one without reloading the circle.
                    if ("0".equals(jsonObject.getString("errno"))) {
                        bean.setIsJoin("0");
                        tvLikeFalse.setVisibility(View.VISIBLE);
                        tvLikeTrue.setVisibility(View.GONE);
                        // The count is a string in bean, so it is parsed, changed and written
                        // back. Example: "12" shows as 11 and is stored as "11".
                        tvLikeNum.setText((Integer.parseInt(bean.getEmployeeNum()) - 1) + "人");
                        bean.setEmployeeNum((Integer.parseInt(bean.getEmployeeNum()) - 1) + "");
                        rl_add.setVisibility(View.GONE);
                        iv_more.setVisibility(View.GONE);
                    }
                    // The server's errmsg is shown whether the quit succeeded or not.
                    Toast.makeText(HeadLineActivity.this, jsonObject.getString("errmsg"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });

    }


    private void getDataJoin() {
        // Joining needs a real name stored in preferences; without one, the user is offered the
        // profile editor instead.
        if (TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readRealname())) {
            DialogUtil.showCustomDialog(HeadLineActivity.this, "先完善自己的姓名吧,让大家记住你", "算了", "好的", new DialogUtil.MyCustomDialogListener() {
                @Override
                public void ok() {

                }

                // Of the two dialog callbacks, this is the one that opens the profile editor; ok()
                // does nothing.
                @Override
                public void no() {
                    Intent intent = new Intent(HeadLineActivity.this, EditPersonalInfoActivity.class);
                    startActivity(intent);
                }
            });

        } else {
            PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://api.example/api.php?m=circle.userJoin").tag(this);
            Map params = Z_RequestParams.getCircleJoinParams("2525aea6bd612ca8ff539fa541248981", "1", MyApplication.getInstance().getBaseSharePreference().readRealname());
            postFormBuilder.params(params).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtils.e("===========", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // On success the joined views are shown and the member count goes up by
                        // one, for example "12" becomes "13".
                        if ("0".equals(jsonObject.getString("errno"))) {
                            bean.setIsJoin("1");
                            tvLikeFalse.setVisibility(View.GONE);
                            tvLikeTrue.setVisibility(View.VISIBLE);
                            tvLikeNum.setText((Integer.parseInt(bean.getEmployeeNum()) + 1) + "人");
                            bean.setEmployeeNum((Integer.parseInt(bean.getEmployeeNum()) + 1) + "");
                            rl_add.setVisibility(View.VISIBLE);
                            iv_more.setVisibility(View.VISIBLE);
                            Toast.makeText(HeadLineActivity.this, jsonObject.getString("errmsg"), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(HeadLineActivity.this, jsonObject.getString("errmsg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }


    public void getCircleInfo() {
        CustomProgress.show(this, "请等待...", true, null);
        // Fetches the circle header for the fixed circle, passing the stored uuid and member id.
        PostFormBuilder builder = OkHttpUtils.post().url("https://api.example/api.php?m=circle.index").tag(this)
                .addParams("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId())
                .addParams("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId())
                .addParams("utid", "2525aea6bd612ca8ff539fa541248981")
                .addParams("circleid", "1");

        // The progress dialog shown above is hidden in both the error and the response path.
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.hideProgress();
            }

            @Override
            public void onResponse(final String response, int id) {
                LogUtils.e("详情", response);
                CustomProgress.hideProgress();
                // Parsing and view updates are posted to the UI thread because they touch views
                // and assign bean.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A non-zero errno leaves bean unchanged and only shows the server
                            // message.
                            if (TextUtils.equals(jsonObject.getString("errno"), "0")) {
                                bean = FastJsonUtils.parseObject(jsonObject.getString("rst"), CircleDetailsBean.class);

                                Glide.with(HeadLineActivity.this).load(BaseContent.getCompleteImageUrl(bean.getLogoUrl())).apply(new RequestOptions().placeholder(R.drawable.logo_discover).error(R.drawable.logo_discover).centerCrop().dontAnimate()).into(ivCircleLogo);

                                tv_title.setText(bean.getCircleName());
                                tvCircleName.setText(bean.getCircleName());
                                tvLikerNum.setText(bean.getEmployeeNum() + "人");
                                // An empty visit total is shown as 0.
                                tvHotNum.setText("人气" + (TextUtils.isEmpty(bean.getVisitTotal()) ? "0" : bean.getVisitTotal()));

                                // The user counts as joined when the role is "1" or isJoin is "1";
                                // only when neither holds is the not-joined view shown and the add
                                // area hidden.
                                if (!TextUtils.equals(bean.getRole(), "1") && !TextUtils.equals(bean.getIsJoin(), "1")) {
                                    tvLikeTrue.setVisibility(View.GONE);
                                    tvLikeFalse.setVisibility(View.VISIBLE);
                                    rl_add.setVisibility(View.GONE);
                                } else {
                                    tvLikeTrue.setVisibility(View.VISIBLE);
                                    tvLikeFalse.setVisibility(View.GONE);
                                    rl_add.setVisibility(View.VISIBLE);
                                }
                                tvLikeNum.setText(bean.getEmployeeNum() + "人");
                            } else {
                                showToast(jsonObject.getString("errmsg"));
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
     * The 1-based feed page sent with the next request; pull-down resets it to 1 and pull-up
     * increments it before calling getDynamicData.
     */
    private int page = 1;
    private ServiceDetailAdapter mAdapter;

    /**
     * Loads the current page of news posts for the fixed circle and appends them to mAdapter, so
     * callers clear the adapter first when a fresh list is wanted.
     */
    private void getDynamicData() {
        PostFormBuilder builder = OkHttpUtils.post().url("https://api.example/api.php?m=dynamic.getList").tag(this);
        builder.addParams("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId())
                .addParams("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId())
                .addParams("t", "news")
                .addParams("utid", "2525aea6bd612ca8ff539fa541248981")
                .addParams("circleid", "1")
                .addParams("page", page + "").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Also hides any progress dialog still shown by getCircleInfo; the page is stepped
                // back so the next load-more asks for the same page again.
                CustomProgress.hideProgress();
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onResponse(final String response, int id) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    LogUtils.e("================", response);
                    if (TextUtils.equals(jsonObject.getString("errno"), "0")) {
                        List<ServiceDataBean> objectList = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), ServiceDataBean.class);

                        // A non-empty page is appended; existing items are kept.
                        if (objectList != null && objectList.size() > 0) {
                            mAdapter.addData(objectList);
                        } else {
                            // An empty page undoes the increment. Example: asking for page 3 and
                            // getting nothing sets page to 2 and shows the no-more-data toast; an
                            // empty page 1 drops to 0 and is reset to 1 with no toast.
                            --page;
                            if (page == 0) {
                                page = 1;
                            } else {
                                showToast("没有更多数据了！");
                            }
                        }
                    } else {
                        // A server-side error also steps back, but never below page 1.
                        if (page > 1) {
                            page--;
                        }
                        showToast(jsonObject.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * These adapter callbacks are part of the listener interface and have no effect in this
     * screen.
     */
    @Override
    public void onPriseClick(int pos, boolean praised, BaseViewHolder helper) {

    }

    @Override
    public void onTextClick(int position) {

    }

    @Override
    public void onPictureClick(int pos, int i) {

    }

}
