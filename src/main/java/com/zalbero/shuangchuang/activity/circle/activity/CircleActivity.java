/*
 * Shows one circle's detail page: a header with cover, logo, owner, intro, member avatars and
 * popularity, a tab strip of first-class categories, and one fragment per tab inside a
 * pull-to-refresh scroll view. onCreate wires the views and builds the two category popups, then
 * getData loads the circle into bean. That response triggers getDataList, which fills the category
 * lists, resets the per-tab scroll offsets through setSortData and builds tabs and fragments in
 * initView. While the page scrolls, refreshHover fades the title bar and docks the tab strip, and
 * each tab's last offset is kept in dynamicHight and restored when the tab is selected again.
 * Menu, join, leave, share and publish actions read bean and the category lists, and
 * onActivityResult reloads or patches them when child screens return.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.adapter.CircleAvatarAdapter;
import com.zalbero.shuangchuang.activity.circle.adapter.DynamicPopSort2Adapter;
import com.zalbero.shuangchuang.activity.circle.adapter.DynamicPopSortAdapter;
import com.zalbero.shuangchuang.activity.circle.bean.CircleDetailsBean;
import com.zalbero.shuangchuang.activity.circle.bean.ShareBean;
import com.zalbero.shuangchuang.activity.circle.bean.TitleListBean;
import com.zalbero.shuangchuang.activity.circle.fragment.CircleDynamicFragment;
import com.zalbero.shuangchuang.activity.circle.fragment.CircleHomePageFragment;
import com.zalbero.shuangchuang.activity.common.LoginActivity;
import com.zalbero.shuangchuang.activity.mine.EditPersonalInfoActivity;
import com.zalbero.shuangchuang.activity.publish.CirclePublishSelectActivity;
import com.zalbero.shuangchuang.activity.publish.PublishHeadLineActivity;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.base.BaseMethod;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.base.Z_RequestParams;
import com.zalbero.shuangchuang.event.StatisticsEvent;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.StatusUtils;
import com.zalbero.shuangchuang.utils.UIUtils;
import com.zalbero.shuangchuang.utils.dialog.ChooseDialogFragment;
import com.zalbero.shuangchuang.utils.dialog.DialogUtil;
import com.zalbero.shuangchuang.utils.popup.PopupUtils;
import com.zalbero.shuangchuang.utils.toast.ToastUtils;
import com.zalbero.shuangchuang.view.CircleImageView;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.NoScrollGridView;
import com.zalbero.shuangchuang.view.ObservableHorScrollView;
import com.zalbero.shuangchuang.view.SharePopupWindow;
import com.zalbero.shuangchuang.view.VaryViewHelper2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so one onClick handles both the ButterKnife-bound header buttons
 * and every view registered with setOnClickListener(this), including the publish rows of the add
 * popup. Implements PlatformActionListener so share results come back here and are reported as
 * toasts.
 */
public class CircleActivity extends FragmentActivity implements View.OnClickListener, PlatformActionListener {
    @Bind(R.id.circle_details_iv_left)
    ImageView iv_left;
    @Bind(R.id.circle_details_iv_search)
    ImageView iv_search;
    @Bind(R.id.circle_details_iv_share)
    ImageView iv_share;
    @Bind(R.id.circle_details_iv_more)
    ImageView iv_more;

    @Bind(R.id.activity_circle_details_iv_surface)
    ImageView iv_surface;//头图
    @Bind(R.id.activity_circle_iv_teamlogo)
    ImageView iv_teamlogo;

    /**
     * ll_child is moved between ll_parent1 and ll_parent2 by refreshHover, so exactly one of these
     * two parents holds it at any time.
     */
    @Bind(R.id.activity_circle_linearLayout_parent1)
    LinearLayout ll_parent1;
    @Bind(R.id.activity_circle_linearLayout_parent2)
    LinearLayout ll_parent2;
    @Bind(R.id.activity_circle_linearLayout_child)
    LinearLayout ll_child;
    @Bind(R.id.activity_circle_details_tv_nickname)
    TextView tv_nickname;
    @Bind(R.id.activity_circle_details_tv_role)
    TextView tv_role;

    @Bind(R.id.activity_circle_details_tv_count)
    TextView tv_count;
    @Bind(R.id.circle_details_civ)
    CircleImageView civ_head;

    @Bind(R.id.snack_add_rl_join)
    RelativeLayout rl_join;
    @Bind(R.id.snack_add_rl_add)
    RelativeLayout rl_add;
    @Bind(R.id.activity_circle_details_tv_teamname)
    TextView tv_teamname;
    @Bind(R.id.circle_details_tv_intro)
    TextView tv_intro;

    @Bind(R.id.activity_circle_tl)
    TabLayout mTabLayout;
    /**
     * Outer vertical scroller for the whole page; its scroll position drives the title fade, the
     * tab docking and the per-tab offsets in dynamicHight.
     */
    @Bind(R.id.activity_circle_pulltorefreshScrollView)
    PullToRefreshScrollView myPullToRefreshScrollView;
    /**
     * Container into which showstart and initView add the tab fragments; onScroll only records
     * offsets while it is visible.
     */
    @Bind(R.id.activity_circle_frameLayout_works)
    FrameLayout fl_works;

    @Bind(R.id.activity_circle_relativeLayout_title)
    RelativeLayout rl_title;
    @Bind(R.id.activity_circle_tv_title)
    TextView tv_title;
    @Bind(R.id.activity_circle_details_ll_info)
    LinearLayout rl_circle_layout;
    @Bind(R.id.activity_circle_relativeLayout_info)
    LinearLayout rl_info;
    @Bind(R.id.activity_circle_relativeLayout_space)
    RelativeLayout rl_space;
    @Bind(R.id.activity_circle_rl_bottom)
    RelativeLayout rl_bottom;

    @Bind(R.id.circle_details_gridview_avatar)
    NoScrollGridView gridview_avatar;

    /**
     * sortScrollView's horizontal position is forwarded to the first fragment's scrollSort, and
     * scrollSort below moves it the other way.
     */
    @Bind(R.id.activity_circle_hsv)
    ObservableHorScrollView sortScrollView;
    @Bind(R.id.activity_circle_rv_sort)
    RecyclerView sortRecyclerview;

    /**
     * Backs the second-class popup list. It is created in initProductSortPopupWindow, and
     * setSortData and the first popup's item click both call it, so that method must run before
     * any category data arrives.
     */
    DynamicPopSort2Adapter secondClassPopAdapter;
    /**
     * Backs the first-class popup list; created in selectSortPopupWindow and given sort_list by
     * setSortData.
     */
    DynamicPopSortAdapter popupSortAdapter;
    private CircleAvatarAdapter avatarAdapter;

    /**
     * teamid, utid and invitation come from the launch intent and are passed to every request and
     * child screen. isPublishDynamic and isComment are set from the details response and again by
     * getPermission. class1 is the first-class id picked in the first popup and later sent by the
     * second popup. mCircleType copies bean's type.
     */
    private String teamid, utid, invitation, isPublishDynamic, isComment, class1, className, mCircleType;
    /**
     * Label for the optional edit entry of the more menu. An empty value gives the three-entry
     * menu, a non-empty one the four-entry menu with this text at index 1.
     */
    String editCircle;

    private int quizHeight = 0;
    private VaryViewHelper2 helper;
    /**
     * One slot per first-class category, reallocated as all zeros by setSortData on each category
     * load. dynamicHight keeps the last vertical offset recorded for each dynamic tab;
     * productHeight is read by changeProductFragment.
     */
    private int[] dynamicHight, productHeight;
    /**
     * Scroll distance over which the title bar goes from transparent to opaque in refreshHover.
     */
    private int imageWidth;

    private List<Fragment> fragments = new ArrayList<>(); //fragment的集合
    private CircleDetailsBean bean;
    /**
     * Shared by several click paths that assign it and then fill its extras; other paths use a
     * local Intent instead.
     */
    private Intent intent;
    private FragmentManager fm;
    /**
     * 当前选择动态
     */
    private int mPositionTitle;
    /**
     * 当前选择产品分类
     */
    private int mPosition;
    /**
     * 当前弹出分类
     */
    private int mPopPosition;

    /**
     * 当前的fragemnt
     */
    private Fragment mLastFragment;
    /**
     * Rows of the publish popup, assigned by addPopupWindow; their clicks reach onClick, which
     * sets mPopPosition for the category popups.
     */
    private LinearLayout add_ll_dynamic, add_ll_askanswers, add_ll_news, add_ll_activity, add_ll_data;

    private ImageView add_iv_del;

    /**
     * A single dialog instance reused for the more menu; each click replaces its option list and
     * callback before it is shown.
     */
    ChooseDialogFragment cardPickerDialogFragment = new ChooseDialogFragment();

    /**
     * After setSortData it holds the same TitleListBean objects as firstClassTitleList; its size
     * decides whether publishing opens the category popup or goes straight to the editor.
     */
    private List<TitleListBean> sort_list = new ArrayList<>();
    /**
     * firstClassSortWindow is built in selectSortPopupWindow, secondClassSortWindow in
     * initProductSortPopupWindow, and addWindow only in addPopupWindow. The dismiss calls on
     * addWindow in the popup handlers need it to have been created first.
     */
    PopupWindow firstClassSortWindow, addWindow, secondClassSortWindow;
    View addView;
    private SharePopupWindow sharePopupWindow;
    @Bind(R.id.ll_circle_info)
    LinearLayout ll_circle_info;

    /**
     * Request codes for EditClassActivity; onActivityResult finishes the page for the first one
     * and reloads the categories for the second.
     */
    public final int mEditFirstClassCode = 2001;
    public final int mEditSecondClassCode = 2002;
    private Button btnEditFirstClass;
    private boolean isShowFirst = true;

    /**
     * Order matters here: the views are bound before use, fm and both popups (with their adapters)
     * are created before getData, because the category response handled later writes into both
     * popup adapters and shows fragments through fm.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new StatusUtils().setStatusModes(this, true, true);
        setContentView(R.layout.activity_circle);
        // Every @Bind field is null until this call, so all view setup below must come after it.
        ButterKnife.bind(this);

        // Needed for the mainThread subscriber; it is paired with the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this);
        teamid = getIntent().getStringExtra("teamid");
        utid = getIntent().getStringExtra("utid");
        invitation = getIntent().getStringExtra("invitation");

        // Wraps rl_space so getData can switch between loading, error and data views.
        helper = new VaryViewHelper2(rl_space);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // This button is not in the @Bind list, so it is looked up by hand; its clicks reach the
        // btn_edit_dynamic_sort case of onClick.
        btnEditFirstClass = (Button) findViewById(R.id.btn_edit_dynamic_sort);
        btnEditFirstClass.setOnClickListener(this);

        /**
         * 设置沉浸色
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later the title bar extends under the status bar: its height becomes
            // 45 dp plus the status bar height and the top padding pushes its content below the
            // status bar. rl_space gets the same top margin so it starts below the bar.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_title.getLayoutParams();
            params.height = UIUtils.dp2px(45) + UIUtils.getStatusBarHeight();
            rl_title.setLayoutParams(params);
            rl_title.setPadding(0, UIUtils.getStatusBarHeight(), 0, 0);

            FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) rl_space.getLayoutParams();
            linearParams.setMargins(0, UIUtils.dp2px(45) + UIUtils.getStatusBarHeight(), 0, 0);
            rl_space.setLayoutParams(linearParams);
        }
        // Starting state matches refreshHover's fully scrolled branch: selected icons, opaque
        // white bar and dark title, until the first scroll callback recomputes it.
        iv_left.setSelected(true);
        iv_search.setSelected(true);
        iv_share.setSelected(true);
        iv_more.setSelected(true);
        rl_title.setBackgroundColor(Color.argb(0xFF, 0xFF, 0xFF, 0xFF));
        tv_title.setText("圈子详情");
        tv_title.setTextColor(Color.argb(0xFF, 0x0C, 0x0C, 0x0C));
        // Kept hidden until a successful details response in getData makes it visible.
        rl_bottom.setVisibility(View.GONE);
        iv_search.setEnabled(false);

        // Both the circle info row and the logo jump to the About tab through showInfo.
        ll_circle_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInfo();
            }
        });

        iv_teamlogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInfo();
            }
        });
        // The like row's clicks go to the ll_circle_liker case of onClick; the three text views
        // are toggled by getData, getDataJoin and getDataexit.
        LinearLayout llLiker = (LinearLayout) findViewById(R.id.ll_circle_liker);
        findViewById(R.id.ll_circle_liker).setOnClickListener(this);
        tvLikeTrue = (TextView) findViewById(R.id.circle_liker_true);
        tvLikeFalse = (TextView) findViewById(R.id.circle_liker_false);
        tvLikeNum = (TextView) findViewById(R.id.circle_liker_num);

        // The info block is forced to the display width and 231 dp high; getData shrinks it to 153
        // dp for the circle named "商机圈".
        int width = getWindowManager().getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_info.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = UIUtils.dp2px(231);
        rl_info.setLayoutParams(layoutParams);
        // For example, if 108 dp is 324 px and the status bar is 72 px, imageWidth is 252 px, so
        // the title is fully opaque after 252 px of scrolling.
        imageWidth = UIUtils.dp2px(108) - UIUtils.getStatusBarHeight();
        initRefresh(myPullToRefreshScrollView);
        // BOTH enables pull-down and pull-up; the refresh listener below passes each gesture to
        // the current tab's fragment.
        myPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        myPullToRefreshScrollView.setOnScrollListener(new PullToRefreshScrollView.OnPullScrollListener() {
            @Override
            public void onScroll(int y) {
                refreshHover(y);
                // Each scroll stores y in dynamicHight at the slot given by the first fragment's
                // visiableNum. The cast requires the first tab to be a CircleDynamicFragment, that
                // is, its title must not be "关于".
                if (fl_works.getVisibility() == View.VISIBLE && dynamicHight != null && fragments.size() > 0) {
                    dynamicHight[((CircleDynamicFragment) fragments.get(0)).visiableNum] = y;
                }
            }
        });
        myPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // For a dynamic tab the fragment reloads with setData(true); the About tab has
                // nothing to reload, so the refresh is ended at once. An empty title list also
                // ends it, so the spinner does not stay open.
                if (fragments.size() > 0) {
                    if (!firstClassTitleList.get(mPositionTitle).getClassName().equals("关于")) {
                        ((CircleDynamicFragment) fragments.get(mPositionTitle)).setData(true);
                    } else {
                        onScrollFinish();
                    }
                }
                if (firstClassTitleList.size() <= 0) {
                    onScrollFinish();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Same routing as pull-down, but setData(false) is passed to the current dynamic
                // fragment.
                if (fragments.size() > 0) {
                    if (!firstClassTitleList.get(mPositionTitle).getClassName().equals("关于")) {
                        ((CircleDynamicFragment) fragments.get(mPositionTitle)).setData(false);
                    } else {
                        onScrollFinish();
                    }
                }
                if (firstClassTitleList.size() <= 0) {
                    onScrollFinish();
                }
            }
        });

        avatarAdapter = new CircleAvatarAdapter();
        gridview_avatar.setAdapter(avatarAdapter);
        // Any avatar opens the member area; bean must be loaded because the extras read its
        // creator, member count, role and name.
        gridview_avatar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CircleActivity.this, TradingAreaActivity.class);
                intent.putExtra("teamid", teamid);
                intent.putExtra("utid", utid);
                intent.putExtra("creatorId", bean.getMemberid());
                intent.putExtra("memberNums", bean.getEmployeeNum());
                intent.putExtra("role", bean.getRole());
                intent.putExtra("teamname", bean.getCircleName());
                intent.putExtra("invitation", invitation);
                startActivity(intent);
            }
        });
        // Horizontal row of second-class sorts; nested scrolling is turned off so the RecyclerView
        // does not send nested scroll events to its scrolling parent.
        sortRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        sortRecyclerview.setNestedScrollingEnabled(false);

        sortScrollView.setScrollViewListener(new ObservableHorScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(int dex) {
                // Forwards the horizontal offset to the first fragment so its own sort row stays
                // level with this one; this also needs fragment 0 to be a CircleDynamicFragment.
                LogUtils.e("============activity滑动的距离", dex + " ");
                ((CircleDynamicFragment) fragments.get(0)).scrollSort(dex);
            }
        });
        fm = getSupportFragmentManager();
        selectSortPopupWindow();
        initProductSortPopupWindow();
        getData(-1);
    }

    /**
     * Selects each tab whose class name is "关于"; selecting it fires onTabSelected, which shows the
     * matching fragment. With no such tab nothing happens.
     */
    private void showInfo() {
        if (firstClassTitleList.size() > 0) {
            for (int i = 0; i < firstClassTitleList.size(); i++) {
                if ("关于".equals(firstClassTitleList.get(i).getClassName())) {
                    mTabLayout.getTabAt(i).select();
                }
            }
        }
    }

    /**
     * Three bands of y: at or above the top the bar is transparent and the icons unselected; past
     * imageWidth it is opaque and the icons selected. In between, alpha grows linearly: with
     * imageWidth 252 and y 126, alpha is (int)(0.5 * 255) = 127. The middle band leaves the icons'
     * selected state as last set.
     */
    public void refreshHover(int y) {
        if (y <= 0) {
            iv_left.setSelected(false);
            iv_search.setSelected(false);
            iv_share.setSelected(false);
            iv_more.setSelected(false);
            rl_title.setBackgroundColor(Color.argb(0, 0xFF, 0xFF, 0xFF));
            tv_title.setTextColor(Color.argb(0, 0x0C, 0x0C, 0x0C));
        } else if (y > 0 && y < imageWidth) {
            rl_title.setBackgroundColor(Color.argb((int) ((float) y / imageWidth * 0xFF), 0xFF, 0xFF, 0xFF));
            tv_title.setTextColor(Color.argb((int) ((float) y / imageWidth * 0xFF), 0x0C, 0x0C, 0x0C));
        } else {
            iv_left.setSelected(true);
            iv_search.setSelected(true);
            iv_share.setSelected(true);
            iv_more.setSelected(true);
            rl_title.setBackgroundColor(Color.argb(0xFF, 0xFF, 0xFF, 0xFF));
            tv_title.setTextColor(Color.argb(0xFF, 0x0C, 0x0C, 0x0C));
        }
        // Docks the tab strip: past the threshold ll_child moves into ll_parent2, below it back
        // into ll_parent1. The threshold is 108 dp minus the status bar for "商机圈", whose info
        // block is 153 dp, and 185 dp minus the status bar otherwise, where the block is 231 dp.
        // The getParent checks make each move happen once per crossing, not on every scroll event.
        if (bean != null && TextUtils.equals("商机圈", bean.getCircleName())) {
            if (y >= UIUtils.dp2px(108) - UIUtils.getStatusBarHeight()) {
                if (ll_child.getParent() != ll_parent2) {
                    ll_parent1.removeView(ll_child);
                    ll_parent2.addView(ll_child);
                }
            } else {
                if (ll_child.getParent() != ll_parent1) {
                    ll_parent2.removeView(ll_child);
                    ll_parent1.addView(ll_child);
                }
            }
        } else {
            if (y >= UIUtils.dp2px(185) - UIUtils.getStatusBarHeight()) {
                if (ll_child.getParent() != ll_parent2) {
                    ll_parent1.removeView(ll_child);
                    ll_parent2.addView(ll_child);
                }
            } else {
                if (ll_child.getParent() != ll_parent1) {
                    ll_parent2.removeView(ll_child);
                    ll_parent1.addView(ll_child);
                }
            }
        }

    }

    /**
     * Ends the pull-to-refresh state; the refresh listener calls it when nothing needs loading.
     */
    public void onScrollFinish() {
        myPullToRefreshScrollView.onRefreshComplete();
    }

    /**
     * uuId is read on each click; an empty value means no logged-in user and sends share and like
     * clicks to LoginActivity.
     */
    @OnClick({R.id.circle_details_rl_left, R.id.circle_details_iv_search, R.id.circle_details_iv_share,
            R.id.circle_details_iv_more, R.id.activity_circle_details_ll_info, R.id.circle_details_tv_intro,
            R.id.snack_add_btn_join, R.id.snack_add_iv})
    @Override
    public void onClick(View v) {
        String uuId = MyApplication.getInstance().getBaseSharePreference().readUuId();
        switch (v.getId()) {
            case R.id.activity_circle_details_ll_info: { //交易区
                // Only roles "1" and "2" may open the member area; others get a toast. bean must
                // be loaded before this view is tapped.
                if (!"1".equals(bean.getRole()) && !"2".equals(bean.getRole())) {
                    Toast.makeText(this, "暂无查看权限", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(CircleActivity.this, TradingAreaActivity.class);
                    intent.putExtra("teamid", teamid);
                    intent.putExtra("utid", utid);
                    intent.putExtra("creatorId", bean.getMemberid());
                    intent.putExtra("memberNums", bean.getEmployeeNum());
                    intent.putExtra("role", bean.getRole());
                    intent.putExtra("logourl", bean.getLogoUrl());
                    intent.putExtra("teamname", bean.getCircleName());
                    startActivity(intent);
                }
                break;
            }
            case R.id.circle_details_rl_left:
                finish();
                break;
            case R.id.circle_details_iv_more: //编辑圈子 邀请新成员 圈子成员列表
                // The menu depends on editCircle. When it is empty the entries are invite 0,
                // member list 1 and intro 2; otherwise the edit label sits at 1 and member list
                // and intro move to 2 and 3. Each callback's indices follow its own list.
                if (TextUtils.isEmpty(editCircle)) {
                    String[] info = new String[]{"邀请新成员", "圈子成员列表", "圈子简介"};
                    cardPickerDialogFragment.setDataCallback(info, new ChooseDialogFragment.ChooseDialogFragmentDataCallback() {
                        @Override
                        public void onClickOptions(int index) {
                            switch (index) {
                                case 0:
                                    // Invitations need the loaded bean; the invite text is built
                                    // from the owner's nickname and the circle name.
                                    if (bean != null) {
                                        Intent intent = new Intent(CircleActivity.this, CircleInviteActivity.class);
                                        intent.putExtra("teamid", teamid);
                                        intent.putExtra("utid", utid);
                                        intent.putExtra("role", bean.getRole());
                                        intent.putExtra("logourl", bean.getLogoUrl());
                                        intent.putExtra("circleName", bean.getCircleName());
                                        intent.putExtra("invitation", "嗨，我是" + bean.getNickname() + "邀请你加入" + bean.getCircleName());
                                        startActivity(intent);
                                    }
                                    break;
                                case 1: { //交易区
                                    Intent intent = new Intent(CircleActivity.this, TradingAreaActivity.class);
                                    intent.putExtra("teamid", teamid);
                                    intent.putExtra("utid", utid);
                                    intent.putExtra("creatorId", bean.getMemberid());
                                    intent.putExtra("memberNums", bean.getEmployeeNum());
                                    intent.putExtra("role", bean.getRole());
                                    intent.putExtra("logourl", bean.getLogoUrl());
                                    intent.putExtra("teamname", bean.getCircleName());
                                    startActivity(intent);
                                    break;
                                }
                                case 2: //圈子简介
                                    // Opened with request 10002 so onActivityResult accepts the
                                    // result and reacts to result code 10001 or 10110.
                                    intent = new Intent(CircleActivity.this, CircleHomepageactivity.class);
                                    intent.putExtra("teamid", teamid);
                                    intent.putExtra("utid", utid);
                                    intent.putExtra("role", bean.getRole());
                                    intent.putExtra("bean", bean);
                                    intent.putExtra("type", mCircleType);
                                    CircleActivity.this.startActivityForResult(intent, 10002);
                                    break;
                                case 3: { //编辑圈子
                                    Intent intent;
                                    if (TextUtils.equals("1", mCircleType)) {
                                        intent = new Intent(CircleActivity.this, CreateFriendCircleActivity.class);
                                    } else {
                                        intent = new Intent(CircleActivity.this, CreateCircleActivity.class);
                                    }
                                    intent.putExtra("utid", utid);
                                    intent.putExtra("teamid", teamid);
                                    intent.putExtra("bean", bean);
                                    startActivityForResult(intent, 10000);
                                    break;
                                }
                            }
                        }
                    });
                } else {
                    String[] info = new String[]{"邀请新成员", editCircle, "圈子成员列表", "圈子简介"};
                    cardPickerDialogFragment.setDataCallback(info, new ChooseDialogFragment.ChooseDialogFragmentDataCallback() {
                        @Override
                        public void onClickOptions(int index) {
                            switch (index) {
                                case 0:
                                    if (bean != null) {
                                        Intent intent = new Intent(CircleActivity.this, CircleInviteActivity.class);
                                        intent.putExtra("teamid", teamid);
                                        intent.putExtra("utid", utid);
                                        intent.putExtra("role", bean.getRole());
                                        intent.putExtra("logourl", bean.getLogoUrl());
                                        intent.putExtra("circleName", bean.getCircleName());
                                        intent.putExtra("invitation", "嗨，我是" + bean.getNickname() + "邀请你加入" + bean.getCircleName());
                                        startActivity(intent);
                                    }
                                    break;
                                case 1: //编辑圈子
                                    // Type "2" opens the friend-circle editor, any other type
                                    // CreateCircleActivity. Request 10001 lets a returned bean
                                    // with result 10001 refresh the header through setData.
                                    if (TextUtils.equals("2", mCircleType)) {
                                        intent = new Intent(CircleActivity.this, CreateFriendCircleActivity.class);
                                    } else {
                                        intent = new Intent(CircleActivity.this, CreateCircleActivity.class);
                                    }
                                    intent.putExtra("utid", utid);
                                    intent.putExtra("teamid", teamid);
                                    intent.putExtra("bean", bean);
                                    startActivityForResult(intent, 10001);
                                    break;
                                case 2: { //交易区
                                    Intent intent = new Intent(CircleActivity.this, TradingAreaActivity.class);
                                    intent.putExtra("teamid", teamid);
                                    intent.putExtra("utid", utid);
                                    intent.putExtra("creatorId", bean.getMemberid());
                                    intent.putExtra("memberNums", bean.getEmployeeNum());
                                    intent.putExtra("role", bean.getRole());
                                    intent.putExtra("logourl", bean.getLogoUrl());
                                    intent.putExtra("teamname", bean.getCircleName());
                                    startActivity(intent);
                                    break;
                                }
                                case 3:
                                    intent = new Intent(CircleActivity.this, CircleHomepageactivity.class);
                                    intent.putExtra("teamid", teamid);
                                    intent.putExtra("utid", utid);
                                    intent.putExtra("role", bean.getRole());
                                    intent.putExtra("bean", bean);
                                    intent.putExtra("type", mCircleType);
                                    CircleActivity.this.startActivityForResult(intent, 10002);
                                    break;
                            }
                        }
                    });
                }
                // The callback was replaced above, so the dialog always shows the options built
                // for this click.
                cardPickerDialogFragment.show(getSupportFragmentManager(), "ChooseDialogFragment");
                break;
            case R.id.circle_details_iv_share:
                // Sharing needs a logged-in user; shareInfo accepts a null ShareBean, which
                // happens when bean is not loaded yet.
                if (TextUtils.isEmpty(uuId)) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                shareInfo(bean != null ? bean.getShare() : null);
                break;
            case R.id.circle_details_tv_intro:
                // Same intro screen as the menu entry, started with request 10002, but the type is
                // read straight from bean.
                intent = new Intent(CircleActivity.this, CircleHomepageactivity.class);
                intent.putExtra("teamid", teamid);
                intent.putExtra("utid", utid);
                intent.putExtra("role", bean.getRole());
                intent.putExtra("bean", bean);
                intent.putExtra("type", bean.getType());
                startActivityForResult(intent, 10002);
                break;
            case R.id.snack_add_iv: { //发布动态
                // Passes bean's classid1 under the key "classsid", the circle name as classname,
                // and pushtype "inner".
                Intent intent = new Intent(this, CirclePublishSelectActivity.class);
                intent.putExtra("type", bean.getType());
                intent.putExtra("classsid", bean.getClassid1());
                intent.putExtra("pushtype", "inner");
                intent.putExtra("classname", bean.getCircleName());
                intent.putExtra("teamid", teamid);
                intent.putExtra("utid", utid);
                startActivity(intent);
                break;
            }
            case R.id.snack_add_btn_join:
                getDataJoin();
                break;
            case R.id.add_ll_dynamic:  //发布动态
                // Each publish row first sets mPopPosition, which both category popups read to
                // pick the editor: 0 dynamic, 1 goods from add_ll_askanswers, 2 product from
                // add_ll_service, 3 activity, 4 headline from add_ll_news.
                mPopPosition = 0;
                // Dynamics need isPublishDynamic "1". With two or more categories the first popup
                // opens; with exactly one the editor starts directly with that category's id, or
                // "0" when the id is empty; with none nothing happens.
                if (TextUtils.equals(isPublishDynamic, "1")) {
                    if (sort_list.size() > 1) {
                        firstClassSortWindow.showAtLocation(rl_title, Gravity.CENTER, 0, 0);
                    } else if (sort_list.size() == 1) {
                        intent = new Intent(this, ReleaseDynamicActivity.class);
                        intent.putExtra("teamid", teamid);
                        intent.putExtra("utid", utid);
                        intent.putExtra("classid", TextUtils.isEmpty(sort_list.get(0).getClassid()) ? "0" : sort_list.get(0).getClassid());
                        intent.putExtra("classname", bean.getCircleName());
                        startActivity(intent);
                        addWindow.dismiss();
                    }
                } else {
                    Toast.makeText(this, "您没有发布动态权限！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.add_ll_askanswers:  //发布商品
                mPopPosition = 1;
                // Goods, headline, activity and service skip the permission check and open the
                // category popup whenever there is at least one category.
                if (sort_list.size() > 0) {
                    firstClassSortWindow.showAtLocation(rl_title, Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.add_ll_news:  //发布头条
                mPopPosition = 4;
                if (sort_list.size() > 0) {
                    firstClassSortWindow.showAtLocation(rl_title, Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.add_ll_activity:
                mPopPosition = 3;
                if (sort_list.size() > 0) {
                    firstClassSortWindow.showAtLocation(rl_title, Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.add_ll_service: //发布服务 产品
                mPopPosition = 2;
                if (sort_list.size() > 0) {
                    firstClassSortWindow.showAtLocation(rl_title, Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.add_iv_del:
                addWindow.dismiss();
                break;
            case R.id.ll_circle_liker:
                if (TextUtils.isEmpty(uuId)) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                // A joined user who is the creator (memberid equals the stored user id) cannot
                // leave; other members confirm first and then getDataexit runs. Users who have not
                // joined go straight to getDataJoin.
                if (TextUtils.equals("1", bean.getIsJoin())) {
                    if (TextUtils.equals(bean.getMemberid(), MyApplication.getInstance().getBaseSharePreference().readUserId())) {
                        Toast.makeText(this, "您是圈主不能取消关注", Toast.LENGTH_SHORT).show();
                    } else {
                        DialogUtil.showCustomDialog(this, "确定取消关注吗？\n取消关注后将无法在圈子内发布内容或参与讨论", "确定", "取消", new DialogUtil.MyCustomDialogListener() {
                            @Override
                            public void ok() {
                                getDataexit();
                            }

                            @Override
                            public void no() {
                            }
                        });
                    }
                } else {
                    getDataJoin();
                }
                break;
            case R.id.btn_edit_dynamic_sort: {
                // Started for mEditFirstClassCode; a RESULT_OK reply closes this page in
                // onActivityResult.
                Intent intent = new Intent(this, EditClassActivity.class);
                intent.putExtra("teamid", teamid);
                intent.putExtra("utid", utid);
                startActivityForResult(intent, mEditFirstClassCode);
                break;
            }
        }
    }

    /**
     * stype -1 shows the loading view; any other value, such as the -2 passed by onActivityResult,
     * reloads without it. The retry on the error view always uses -1.
     */
    private void getData(final int stype) {
        if (-1 == stype) {
            helper.showLoadingView();
        }
        OkHttpUtils
                .post()
                .url("https://api.example/api.php?m=circle.index")
                .params(Z_RequestParams.getCircleDetailsParams(utid, teamid))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        helper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData(-1);
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("============", response);
                        // The data view is shown before parsing, so a non-zero errno leaves the
                        // page visible with only a toast.
                        helper.showDataView();
                        try {
                            JSONObject object = new JSONObject(response);
                            if (TextUtils.equals("0", object.getString("errno"))) {
                                // bean is assigned before getDataList is called because the
                                // category response reads bean's join flag, role and creator id in
                                // setSortData and initView.
                                bean = FastJsonUtils.parseObject(object.getString("rst"), CircleDetailsBean.class);
                                mCircleType = bean.getType();
                                isPublishDynamic = bean.getIsPublishDynamic();
                                isComment = bean.getIsComment();
                                if (TextUtils.equals("商机圈", bean.getCircleName())) { //商机圈 不显示详情布局
                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_info.getLayoutParams();
                                    layoutParams.height = UIUtils.dp2px(153);
                                    rl_info.setLayoutParams(layoutParams);
                                    rl_circle_layout.setVisibility(View.GONE);
                                }
                                // The category request is sent before the header is filled; its
                                // response arrives later on its own callback.
                                getDataList(false);
                                setData();
                                avatarAdapter.setData(bean.getEmployee());
                                // With fewer than three members there is one column per member and
                                // the width is n*41 + (n-1)*5 dp, so 2 members give 87 dp. Three
                                // or more use three columns at 133 dp, the same formula at n = 3.
                                if (bean.getEmployee().size() < 3) {
                                    gridview_avatar.setNumColumns(bean.getEmployee().size());
                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gridview_avatar.getLayoutParams();
                                    layoutParams.width = UIUtils.dp2px(bean.getEmployee().size() * 41 + (bean.getEmployee().size() - 1) * 5);
                                    gridview_avatar.setLayoutParams(layoutParams);
                                } else {
                                    gridview_avatar.setNumColumns(3);
                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gridview_avatar.getLayoutParams();
                                    layoutParams.width = UIUtils.dp2px(133);
                                    gridview_avatar.setLayoutParams(layoutParams);
                                }
                                avatarAdapter.notifyDataSetChanged();
                                rl_bottom.setVisibility(View.VISIBLE);
                                // Roles "1" and "2" see the add bar and the more button; only role
                                // "1" gets the tvLikeTrue label, every other role tvLikeFalse.
                                if (TextUtils.equals(bean.getRole(), "1") || TextUtils.equals(bean.getRole(), "2")) {
                                    rl_add.setVisibility(View.VISIBLE);
                                    iv_more.setVisibility(View.VISIBLE);
                                } else {
                                    rl_add.setVisibility(View.GONE);
                                    iv_more.setVisibility(View.GONE);
                                }
                                if (TextUtils.equals(bean.getRole(), "1")) {
                                    tvLikeTrue.setVisibility(View.VISIBLE);
                                    tvLikeFalse.setVisibility(View.GONE);
                                } else {
                                    tvLikeTrue.setVisibility(View.GONE);
                                    tvLikeFalse.setVisibility(View.VISIBLE);
                                }
                                tvLikeNum.setText(bean.getEmployeeNum() + "人");
                            } else {
                                Toast.makeText(CircleActivity.this, object.getString("errmsg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fills the header from bean; onActivityResult calls it again after a child screen returns an
     * edited bean.
     */
    private void setData() {
        Glide.with(this)
                .load(BaseContent.getCompleteImageUrl(bean.getAvatar()))
                .apply(new RequestOptions().placeholder(R.drawable.mine_head).error(R.drawable.mine_head).centerCrop().dontAnimate())
                .into(civ_head);
        Glide.with(this)
                .load(BaseContent.getCompleteImageUrl(bean.getSurfaceImg()))
                .apply(new RequestOptions().placeholder(R.drawable.circle_details_bg).centerCrop().dontAnimate())
                .into(iv_surface);
        Glide.with(this)
                .load(BaseContent.getCompleteImageUrl(bean.getLogoUrl()))
                .apply(new RequestOptions().placeholder(R.drawable.logo_discover).error(R.drawable.logo_discover).centerInside().dontAnimate())
                .into(iv_teamlogo);
        tv_teamname.setText(bean.getCircleName());
        tv_nickname.setText(bean.getNickname());
        tv_role.setText("圈主");
        LinearLayout ll_intro = (LinearLayout) findViewById(R.id.circle_details_ll_intro);
        if (!TextUtils.isEmpty(bean.getIntro())) {
            tv_intro.setText("【圈子简介】" + bean.getIntro());
        } else {
            tv_intro.setText("【圈子简介】暂无简介");
        }
        // An empty view count is treated as "0" before it is parsed and formatted.
        tv_count.setText("人气" + BaseMethod.getNum(Integer.parseInt(TextUtils.isEmpty(bean.getSeeNum()) ? "0" : bean.getSeeNum())));
    }

    /**
     * Adds the fragment the first time it is shown, then hides mLastFragment and shows the target
     * in one transaction and records it. mLastFragment must already be set, which initView does
     * for the first tab.
     */
    private void showstart(int position) {
        FragmentTransaction ft = fm.beginTransaction();
        if (!fragments.get(position).isAdded()) {
            ft.add(R.id.activity_circle_frameLayout_works, fragments.get(position));
        }
        ft.hide(mLastFragment).show(fragments.get(position)).commit();
        mLastFragment = fragments.get(position);
    }

    /**
     * Reloads the publish and comment flags. With shouldJump it shows a progress dialog and then
     * follows the same branching as the add_ll_dynamic click; without it only the flags change.
     */
    private void getPermission(final boolean shouldJump) {
        if (shouldJump) {
            CustomProgress.show(this, "加载中...", true, null);
        }
        OkHttpUtils
                .post()
                .url("https://api.example/api.php?m=circle.getAuthorization")
                .params(Z_RequestParams.getPermissionParams(utid, teamid))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (shouldJump) {
                            CustomProgress.hideProgress();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("============圈子权限", response);
                        // The progress dialog is hidden only when shouldJump showed it, on both
                        // error and response.
                        if (shouldJump) {
                            CustomProgress.hideProgress();
                        }
                        try {
                            JSONObject object = new JSONObject(response);
                            if (TextUtils.equals("0", object.getString("errno"))) {
                                JSONObject json = new JSONObject(object.getString("rst"));
                                isPublishDynamic = json.getString("isPublishDynamic");
                                isComment = json.getString("isComment");
                                if (shouldJump) {
                                    if (TextUtils.equals(isPublishDynamic, "1")) {
                                        if (sort_list.size() > 1) {
                                            firstClassSortWindow.showAtLocation(rl_title, Gravity.CENTER, 0, 0);
                                        } else if (sort_list.size() == 1) {
                                            intent = new Intent(CircleActivity.this, ReleaseDynamicActivity.class);
                                            intent.putExtra("teamid", teamid);
                                            intent.putExtra("utid", utid);
                                            intent.putExtra("classid", TextUtils.isEmpty(sort_list.get(0).getClassid()) ? "0" : sort_list.get(0).getClassid());
                                            CircleActivity.this.startActivity(intent);
                                            addWindow.dismiss();
                                        }
                                    } else {
                                        Toast.makeText(CircleActivity.this, "您没有发布动态权限！", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                Toast.makeText(CircleActivity.this, object.getString("errmsg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 初始化分类标签和对应的fragment
     */
    private void initView() {
        // Old listeners are cleared so the listener added below is the only one even when initView
        // runs again; mPositionTitle returns to the first tab.
        mTabLayout.clearOnTabSelectedListeners();
        mTabLayout.removeAllTabs();
        mPositionTitle = 0;

        FragmentManager manager = getSupportFragmentManager();
        // Each old fragment is removed in its own transaction before the list is cleared, so
        // fragments from a previous load leave the container.
        for (int i = 0; i < fragments.size(); i++) {
            FragmentTransaction transaction = manager.beginTransaction();
            Fragment fragment = fragments.get(i);
            transaction.remove(fragment);
            transaction.commit();
        }
        fragments.clear();
        // One fragment per first-class title, so fragment index equals tab index, which showstart,
        // the pull listeners and setSecondClassTitle rely on. "关于" gets CircleHomePageFragment,
        // every other title CircleDynamicFragment, and each receives its category's api url, type,
        // id and child list.
        for (int i = 0; i < firstClassTitleList.size(); i++) {
            Fragment fragment;
            Bundle bundle = new Bundle();
            bundle.putString("teamid", teamid);
            bundle.putString("utid", utid);
            bundle.putString("isjoin", bean.getIsJoin());
            bundle.putString("role", bean.getRole());
            bundle.putString("isComment", isComment);
            bundle.putString("apiurl", firstClassTitleList.get(i).getApiurl());
            bundle.putString("dataType", firstClassTitleList.get(i).getDataType());
            bundle.putString("classid", firstClassTitleList.get(i).getClassid());
            bundle.putInt("position", i);
            if (firstClassTitleList.get(i).getClassName().equals("关于")) {
                fragment = new CircleHomePageFragment();
            } else {
                fragment = new CircleDynamicFragment();
            }
            bundle.putSerializable("data", (Serializable) secondClassTitleList.get(i));
            fragment.setArguments(bundle);
            fragments.add(fragment);
            mTabLayout.addTab(mTabLayout.newTab().setText(firstClassTitleList.get(i).getClassName()));
        }

        // Tabs were added before the listener, so the automatic selection of the first tab fires
        // no callback; the first fragment is therefore added here directly and becomes
        // mLastFragment.
        FragmentTransaction ft = manager.beginTransaction();
        if (fragments.size() > 0) {
            if (!fragments.get(0).isAdded() || fragments.get(0).isHidden()) {
                ft.add(R.id.activity_circle_frameLayout_works, fragments.get(0));
                ft.commit();
                mLastFragment = fragments.get(0);
            }
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // showstart runs before mPositionTitle changes. For a non-About tab the stored
                // offset is restored 50 ms later from dynamicHight at the fragment's visiableNum,
                // then the title state is recomputed from the new scroll position.
                showstart(tab.getPosition());
                mPositionTitle = tab.getPosition();
                if (!tab.getText().equals("关于")) { //动态滚动高度
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    myPullToRefreshScrollView.getRefreshableView().scrollTo(0, dynamicHight[((CircleDynamicFragment) fragments.get(mPositionTitle)).visiableNum]);
                                    refreshHover(myPullToRefreshScrollView.getRefreshableView().getScrollY());
                                }
                            });
                        }
                    }, 50);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Roles "1" and "2" get the more menu, and the edit entry appears only for the creator;
        // any other member gets an empty label and the three-entry menu. For other roles
        // editCircle is left as it was.
        if (TextUtils.equals(bean.getRole(), "1") || TextUtils.equals(bean.getRole(), "2")) {
            iv_more.setVisibility(View.VISIBLE);
            editCircle = TextUtils.equals(bean.getMemberid(), MyApplication.getInstance().getBaseSharePreference().readUserId()) ? "编辑圈子" : "";
        } else {
            iv_more.setVisibility(View.GONE);
        }
    }

    /**
     * Index i of firstClassTitleList, secondClassTitleList and fragments all refer to the same
     * category.
     */
    private List<TitleListBean> firstClassTitleList = new ArrayList<>();
    private List<List<TitleListBean.ChildBean>> secondClassTitleList = new ArrayList<>();
    private List<List<TitleListBean.ChildBean>> secondClassTitleListRole = new ArrayList<>();
    private TextView tvLikeTrue;
    private TextView tvLikeFalse;
    private TextView tvLikeNum;

    /**
     * isRefresh true comes from onActivityResult after second-class editing: errors stay silent,
     * tabs and fragments are kept and the current fragment gets its new children through
     * setSecondClassTitle. With false, errors show the error view and initView rebuilds tabs and
     * fragments.
     */
    public void getDataList(final boolean isRefresh) {
        OkHttpUtils.post()
                .url("https://api.example/api.php?m=circle.getClass")
                .tag(this)
                .params(Z_RequestParams.getDynamicSortParams(teamid, utid))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (!isRefresh) {
                    helper.showErrorView(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData(-1);
                        }
                    });
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("==========分类数据", response);
                try {
                    JSONObject mainObject = new JSONObject(response);
                    if ("0".equals(mainObject.getString("errno"))) {
                        List<TitleListBean> objectsList = FastJsonUtils.getObjectsList(mainObject.getString("rst"),
                                TitleListBean.class);
                        firstClassTitleList.clear();
                        firstClassTitleList.addAll(objectsList);
                        secondClassTitleList.clear();
                        secondClassTitleListRole.clear();
                        // Both outer lists hold the same inner list objects, so a ChildBean
                        // appended through one inner list is seen through the other.
                        for (int i = 0; i < objectsList.size(); i++) {
                            List<TitleListBean.ChildBean> childBeans = objectsList.get(i).getChildClass();
                            secondClassTitleList.add(childBeans);
                            secondClassTitleListRole.add(childBeans);
                        }
                        // A non-empty list resets sort data for category 0; an empty one makes the
                        // title bar transparent with unselected icons, as at scroll position 0.
                        if (objectsList != null && objectsList.size() > 0) {
                            setSortData(objectsList, secondClassTitleListRole, 0);
                            if (isRefresh) {
                                setSecondClassTitle(firstClassTitleList, secondClassTitleListRole, mPositionTitle);
                            }
                        } else {
                            iv_left.setSelected(false);
                            iv_search.setSelected(false);
                            iv_share.setSelected(false);
                            iv_more.setSelected(false);
                            rl_title.setBackgroundColor(Color.argb(0, 0xFF, 0xFF, 0xFF));
                            tv_title.setTextColor(Color.argb(0, 0x0C, 0x0C, 0x0C));
                        }
                        if (!isRefresh) {
                            initView();
                        }

                        // With an "agent" extra, the first tab whose name contains it is selected,
                        // which runs onTabSelected; return stops after that first match. This runs
                        // on every successful load, refreshes included.
                        if (!TextUtils.isEmpty(getIntent().getStringExtra("agent"))) {
                            String agent = getIntent().getStringExtra("agent");
                            if (firstClassTitleList != null) {
                                for (int i = 0; i < firstClassTitleList.size(); i++) {
                                    if (firstClassTitleList.get(i).getClassName().contains(agent)) {
                                        mTabLayout.getTabAt(i).select();
                                        return;
                                    }
                                }
                            }
                        }
                    } else {
                        Toast.makeText(CircleActivity.this, mainObject.getString("errmsg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Built once from onCreate; the true argument makes the popup focusable. Its list shows
     * sort_list, and its item clicks either open the second popup or start the editor chosen by
     * mPopPosition.
     */
    public void selectSortPopupWindow() {
        final View sortPopView = getLayoutInflater().inflate(R.layout.popup_dynamic_selectsort, null);

        firstClassSortWindow = new PopupWindow(sortPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        firstClassSortWindow.setTouchable(true);
        firstClassSortWindow.setOutsideTouchable(true);
        sortPopView.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        firstClassSortWindow.setAnimationStyle(R.style.AnimBottom);

        popupSortAdapter = new DynamicPopSortAdapter();
        ListView sortlistview = (ListView) sortPopView.findViewById(R.id.popup_dynamic_sort_listview);
        sortlistview.setAdapter(popupSortAdapter);
        sortlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For roles other than "0", setSortData appends a blank ChildBean to every child
                // list. So a category with one real child has size 2 and opens the second popup,
                // and one with no children has size 1 and goes straight to the editor; for role
                // "0" it takes two real children to open the popup.
                if (secondClassTitleList.get(position).size() > 1) {
                    mPosition = position;
                    class1 = sort_list.get(position).getClassid();
                    secondClassPopAdapter.setData(secondClassTitleList.get(position));
                    secondClassSortWindow.showAtLocation(rl_title, Gravity.CENTER, 0, 0);
                } else {
                    // Same mPopPosition mapping as the publish rows: 0 dynamic, 1 goods, 2
                    // product, 3 activity, 4 headline.
                    switch (mPopPosition) {
                        case 0: //发布动态
                            intent = new Intent(CircleActivity.this, ReleaseDynamicActivity.class);
                            break;
                        case 1: //发布商品
                            intent = new Intent(CircleActivity.this, ReleaseGoodsActivity.class);
                            break;
                        case 2: //发布产品
                            intent = new Intent(CircleActivity.this, ProductEditActivity.class);
                            break;
                        case 3: //发布活动
                            intent = new Intent(CircleActivity.this, CreateAcivitiesActivity.class);
                            break;
                        case 4: //发布头条
                            intent = new Intent(CircleActivity.this, PublishHeadLineActivity.class);
                            break;
                    }
                    intent.putExtra("teamid", teamid);
                    intent.putExtra("utid", utid);
                    // An empty category id is sent as "0"; sectionid is always "1" here.
                    intent.putExtra("classid", TextUtils.isEmpty(sort_list.get(position).getClassid()) ? "0" : sort_list.get(position).getClassid());
                    intent.putExtra("sectionid", "1");
                    intent.putExtra("classname", bean.getCircleName());
                    startActivity(intent);
                    secondClassSortWindow.dismiss();
                    firstClassSortWindow.dismiss();
                    addWindow.dismiss();
                }
            }
        });
        // Return closes only this popup and leaves the add menu open; delete closes both.
        ImageView ivReture = (ImageView) sortPopView.findViewById(R.id.popup_selectsort_iv_return);
        ivReture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstClassSortWindow.dismiss();
            }
        });
        ImageView deleteIv = (ImageView) sortPopView.findViewById(R.id.popup_selectsort_iv_del);
        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstClassSortWindow.dismiss();
                addWindow.dismiss();
            }
        });
        // An ACTION_UP above the top of popup_selectsort_rl closes this popup and the add menu.
        // With that top at 600 px, lifting at y 300 dismisses and lifting at 700 does not.
        // Returning true consumes every touch that reaches the root view.
        sortPopView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View chooseView = sortPopView.findViewById(R.id.popup_selectsort_rl);
                int selectTop = chooseView.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < selectTop) {
                        firstClassSortWindow.dismiss();
                        addWindow.dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Reallocating both arrays discards all stored offsets; with four categories dynamicHight
     * becomes {0, 0, 0, 0}. secondClassTitle.get(position) needs at least one category, which
     * getDataList checks first.
     */
    public void setSortData(List<TitleListBean> sortTitle, List<List<TitleListBean.ChildBean>> secondClassTitle, int position) {
        dynamicHight = new int[sortTitle.size()];
        sort_list.clear();
        sort_list.addAll(sortTitle);
        popupSortAdapter.setData(sort_list);

        productHeight = new int[sortTitle.size()];
        secondClassPopAdapter.setData(secondClassTitle.get(position));
        if (bean != null && !TextUtils.equals(bean.getRole(), "0")) { //不是访客显示修改
            btnEditFirstClass.setVisibility(View.VISIBLE);
            // getDataList rebuilds the inner lists from each response, so this appends one blank
            // per category per load.
            for (int i = 0; i < secondClassTitle.size(); i++) {
                secondClassTitle.get(i).add(new TitleListBean.ChildBean());
            }
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // dynamicHight[0] is 0 after the reset, so the page scrolls back to the
                        // top 50 ms later and the title is recomputed for that position.
                        myPullToRefreshScrollView.getRefreshableView().scrollTo(0, dynamicHight[0]);
                        refreshHover(myPullToRefreshScrollView.getRefreshableView().getScrollY());
                    }
                });
            }
        }, 50);
    }

    /**
     * 设置当前一级分类下的二级分类
     */
    public void setSecondClassTitle(List<TitleListBean> listtitle, List<List<TitleListBean.ChildBean>> childTitle, int positionType) {
        ((CircleDynamicFragment) fragments.get(positionType)).setSortData(childTitle.get(positionType));
        // Before this line the current tab's fragment, which must be a CircleDynamicFragment, gets
        // its new child list. The popup adapter is then pointed at the same list, and role "1"
        // gets a blank entry appended to every category.
        secondClassPopAdapter.setData(childTitle.get(positionType));
        if (bean != null && TextUtils.equals(bean.getRole(), "1")) {
            for (int i = 0; i < childTitle.size(); i++) {
                childTitle.get(i).add(new TitleListBean.ChildBean());
            }
        }
        // Marks the first child of category 0 as selected, so that list must hold at least one
        // entry.
        childTitle.get(0).get(0).setSelect("1");
    }

    /**
     * 切换fragment后的滚动
     */
    public void changeFragment(final int position) {
        // Restores dynamicHight[position] 50 ms later on the UI thread; position must be below the
        // category count from the latest setSortData.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        myPullToRefreshScrollView.getRefreshableView().scrollTo(0, dynamicHight[position]);
                        refreshHover(myPullToRefreshScrollView.getRefreshableView().getScrollY());
                    }
                });
            }
        }, 50);
    }

    /**
     * 同步fragment横向分类的滑动
     */
    public void scrollSort(int dex) {
        // Moves this activity's sort row to a fragment's horizontal offset, the reverse of the
        // sortScrollView listener in onCreate.
        sortScrollView.scrollTo(dex, 0);
    }

    /**
     * Built once from onCreate with the same layout and touch handling as the first popup. It
     * shows the child list chosen in the first popup, and its clicks combine class1 and mPosition
     * from that earlier click with the picked child.
     */
    public void initProductSortPopupWindow() {
        final View sortPopView = getLayoutInflater().inflate(R.layout.popup_dynamic_selectsort, null);
        secondClassSortWindow = new PopupWindow(sortPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        secondClassSortWindow.setTouchable(true);
        secondClassSortWindow.setOutsideTouchable(true);
        sortPopView.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        secondClassSortWindow.setAnimationStyle(R.style.AnimBottom);

        secondClassPopAdapter = new DynamicPopSort2Adapter();
        ListView sortlistview = (ListView) sortPopView.findViewById(R.id.popup_dynamic_sort_listview);
        sortlistview.setAdapter(secondClassPopAdapter);
        sortlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (mPopPosition) {
                    case 0: //发布动态
                        intent = new Intent(CircleActivity.this, ReleaseDynamicActivity.class);
                        break;
                    case 1: //发布商品
                        intent = new Intent(CircleActivity.this, ReleaseGoodsActivity.class);
                        break;
                    case 2: //发布产品
                        intent = new Intent(CircleActivity.this, ProductEditActivity.class);
                        break;
                    case 3: //发布活动
                        intent = new Intent(CircleActivity.this, CreateAcivitiesActivity.class);
                        break;
                    case 4: //发布头条
                        intent = new Intent(CircleActivity.this, PublishHeadLineActivity.class);
                        break;
                }
                intent.putExtra("teamid", teamid);
                intent.putExtra("utid", utid);
                intent.putExtra("classid", class1);
                // classid2 comes from the child at this row in the list for mPosition, the
                // category the first popup opened; classid is class1 from that same click.
                intent.putExtra("classid2", secondClassTitleList.get(mPosition).get(position).getClassid());
                intent.putExtra("classname", bean.getCircleName());
                intent.putExtra("sectionid", "1");
                startActivity(intent);
                secondClassSortWindow.dismiss();
                firstClassSortWindow.dismiss();
                addWindow.dismiss();
            }
        });
        // Return closes only this popup, which leaves the first-class list visible; delete closes
        // all three.
        ImageView ivReture = (ImageView) sortPopView.findViewById(R.id.popup_selectsort_iv_return);
        ivReture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondClassSortWindow.dismiss();
            }
        });
        ImageView deleteIv = (ImageView) sortPopView.findViewById(R.id.popup_selectsort_iv_del);
        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondClassSortWindow.dismiss();
                firstClassSortWindow.dismiss();
                addWindow.dismiss();
            }
        });
        sortPopView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View chooseView = sortPopView.findViewById(R.id.popup_selectsort_rl);
                int selectTop = chooseView.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < selectTop) {
                        secondClassSortWindow.dismiss();
                        firstClassSortWindow.dismiss();
                        addWindow.dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Same delayed restore as changeFragment but from productHeight, which setSortData also resets
     * to zeros.
     */
    public void changeProductFragment(final int position) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        myPullToRefreshScrollView.getRefreshableView().scrollTo(0, productHeight[position]);
                        refreshHover(myPullToRefreshScrollView.getRefreshableView().getScrollY());
                    }
                });
            }
        }, 50);
    }

    /**
     * Creates a new share window on each call; share data is set only when the ShareBean has both
     * a title and an image.
     */
    private void shareInfo(ShareBean shareBean) {
        SharePopupWindow sharePopupWindow = new SharePopupWindow(CircleActivity.this, CircleActivity.this);
        if (shareBean != null && !TextUtils.isEmpty(shareBean.getShareTit()) && !TextUtils.isEmpty(shareBean.getShareImg())) {
            sharePopupWindow.setShareData(shareBean.getShareUrl(), shareBean.getShareTit(), shareBean.getShareDesc(), shareBean.getShareImg());
        }
        PopupUtils.popBackground(CircleActivity.this, sharePopupWindow);
        sharePopupWindow.showAtLocation(tv_title, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 退出圈子
     */
    private void getDataexit() {
        // Sends the stored real name. On errno "0" the user is marked as not joined, the member
        // count drops by one ("12" becomes "11人"), and the add bar and more button are hidden. The
        // server message is toasted whatever the errno.
        OkHttpUtils
                .post()
                .url("https://api.example/api.php?m=circle.quit")
                .params(Z_RequestParams.getCircleJoinParams(utid, teamid, MyApplication.getInstance().getBaseSharePreference().readRealname()))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("===退出圈子", response);
                        try {
                            JSONObject object = new JSONObject(response);
                            if ("0".equals(object.getString("errno"))) {
                                bean.setIsJoin("0");
                                tvLikeFalse.setVisibility(View.VISIBLE);
                                tvLikeTrue.setVisibility(View.GONE);
                                tvLikeNum.setText(Integer.parseInt(bean.getEmployeeNum()) - 1 + "人");
                                bean.setEmployeeNum(Integer.parseInt(bean.getEmployeeNum()) - 1 + "");
                                rl_add.setVisibility(View.GONE);
                                iv_more.setVisibility(View.GONE);
                            }
                            Toast.makeText(CircleActivity.this, object.getString("errmsg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 点击加入圈子
     */
    private void getDataJoin() {
        // Joining needs a real name; without one a dialog appears whose no() callback opens
        // EditPersonalInfoActivity, while ok() does nothing, and no request is sent.
        if (TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readRealname())) {
            DialogUtil.showCustomDialog(CircleActivity.this, "先完善自己的姓名吧,让大家记住你", "算了", "好的",
                    new DialogUtil.MyCustomDialogListener() {

                        @Override
                        public void ok() {

                        }

                        @Override
                        public void no() {
                            Intent intent = new Intent(CircleActivity.this, EditPersonalInfoActivity.class);
                            startActivity(intent);
                        }
                    });
            return;
        }

        OkHttpUtils
                .post()
                .url("https://api.example/api.php?m=circle.userJoin")
                .params(Z_RequestParams.getCircleJoinParams(utid, teamid, MyApplication.getInstance().getBaseSharePreference().readNickName()))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("===========", response);
                        try {
                            JSONObject object = new JSONObject(response);
                            if ("0".equals(object.getString("errno"))) {
                                // On success the mirror of getDataexit: joined flag set, count
                                // raised by one ("12" becomes "13人"), add bar and more button
                                // shown.
                                bean.setIsJoin("1");
                                tvLikeFalse.setVisibility(View.GONE);
                                tvLikeTrue.setVisibility(View.VISIBLE);
                                tvLikeNum.setText(Integer.parseInt(bean.getEmployeeNum()) + 1 + "人");
                                bean.setEmployeeNum(Integer.parseInt(bean.getEmployeeNum()) + 1 + "");
                                rl_add.setVisibility(View.VISIBLE);
                                iv_more.setVisibility(View.VISIBLE);
                                Toast.makeText(CircleActivity.this, object.getString("errmsg"), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(CircleActivity.this, object.getString("errmsg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds and shows a new add window on each call. Its rows route clicks to onClick, and a
     * release above pop_dynamic_ll_add dismisses it.
     */
    public void addPopupWindow() {
        addView = getLayoutInflater().inflate(R.layout.popup_dynamic_add, null);
        addWindow = new PopupWindow(addView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        addWindow.setTouchable(true);
        addWindow.setOutsideTouchable(true);

        addView.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        addWindow.setAnimationStyle(R.style.AnimBottom);

        add_ll_dynamic = (LinearLayout) addView.findViewById(R.id.add_ll_dynamic);
        add_ll_askanswers = (LinearLayout) addView.findViewById(R.id.add_ll_askanswers);
        add_ll_news = (LinearLayout) addView.findViewById(R.id.add_ll_news);
        add_ll_activity = (LinearLayout) addView.findViewById(R.id.add_ll_activity);
        add_ll_data = (LinearLayout) addView.findViewById(R.id.add_ll_service);
        add_iv_del = (ImageView) addView.findViewById(R.id.add_iv_del);
        add_ll_dynamic.setOnClickListener(this);
        add_ll_askanswers.setOnClickListener(this);
        add_ll_news.setOnClickListener(this);
        add_ll_activity.setOnClickListener(this);
        add_ll_data.setOnClickListener(this);
        add_iv_del.setOnClickListener(this);
        addView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View chooseView = addView.findViewById(R.id.pop_dynamic_ll_add);
                int selectTop = chooseView.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < selectTop) {
                        addWindow.dismiss();
                    }
                }
                return true;
            }
        });
        addWindow.showAtLocation(rl_title, Gravity.CENTER, 0, 0);
        PopupUtils.popBackgroundTransparent(CircleActivity.this, addWindow);
    }

    /**
     * 1002 with result 1002 stops here. mEditFirstClassCode finishes the page on RESULT_OK, and
     * mEditSecondClassCode reloads categories in refresh mode whatever the result. Any other code
     * outside 1002, 10001 and 10002 is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1002) {
            if (resultCode == 1002) {
                return;
            }
        }
        if (requestCode == mEditFirstClassCode) { //修改分类
            if (resultCode == RESULT_OK) {
                finish();
            }
            return;
        }
        if (requestCode == mEditSecondClassCode) { //修改二级分类
            getDataList(true);
            return;
        }
        if (requestCode != 1002 && requestCode != 10001 && requestCode != 10002) {
            return;
        }
        // Result 10001 replaces bean when the returned intent carries one, then redraws the
        // header; without a bean extra the current bean is redrawn.
        if (resultCode == 10001 && data != null) {
            if (data.getSerializableExtra("bean") != null) {
                bean = (CircleDetailsBean) data.getSerializableExtra("bean");
            }
            setData();
        } else if (resultCode == 10110 && bean != null) {
            bean.setIsJoin("0");
            bean.setRole("0");
            editCircle = TextUtils.equals(bean.getRole(), "1") ? "编辑圈子" : "";
            if (TextUtils.equals(bean.getRole(), "1") || TextUtils.equals(bean.getRole(), "2")) {
                iv_more.setVisibility(View.VISIBLE);
            } else {
                iv_more.setVisibility(View.GONE);
            }
            rl_join.setVisibility(View.VISIBLE);
            rl_add.setVisibility(View.GONE);
            EventBus.getDefault().post("createCircle");
            getData(-2);
        }
    }

    /**
     * Called by the share SDK when a share succeeds; for the one platform name checked here the
     * success toast is skipped.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        if (platform.getDb().getPlatformNname().equals("Wechat")) {
            return;
        }
        Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Toast.makeText(this, "取消分享", Toast.LENGTH_SHORT).show();
    }

    /**
     * getLoadingLayoutProxy(true, false) gives the pull-down header and (false, true) the pull-up
     * footer, so each gets its own labels.
     */
    public void initRefresh(PullToRefreshBase refreshView) {
        //上拉下拉提示设置
        ILoadingLayout startLabels = refreshView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");
        startLabels.setRefreshingLabel("正在载入...");
        startLabels.setReleaseLabel("放开刷新...");
        ILoadingLayout endLabels = refreshView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉刷新...");
        endLabels.setRefreshingLabel("正在载入...");
        endLabels.setReleaseLabel("放开刷新...");
    }

    /**
     * Asks the server for share data; an empty image falls back to a fixed default, and the image
     * goes through getCompleteImageUrl before the window is filled and shown.
     */
    private void setShare(String type, String dynamicid, String circleid, String shareUtid, String dataid) {
        OkHttpUtils
                .post()
                .url("https://api.example/api.php?m=circle.invitation")
                .params(Z_RequestParams.getShareParams(type, dynamicid, circleid, shareUtid, dataid))
                .tag(CircleActivity.this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("++++++++++++++", response);
                        try {
                            JSONObject object = new JSONObject(response);
                            if ("0".equals(object.getString("errno"))) {
                                ShareBean bean = FastJsonUtils.parseObject(object.getString("rst"), ShareBean.class);
                                String shareImg = TextUtils.isEmpty(bean.getShareImg()) ? "https://img.example/images/logo.png" : bean.getShareImg();
                                String shareTit = bean.getShareTit();
                                String shareUrl = bean.getShareUrl();
                                String shareDesc = bean.getShareDesc();
                                sharePopupWindow.setShareData(shareUrl, shareTit, shareDesc, BaseContent.getCompleteImageUrl(shareImg));
                                sharePopupWindow.showAtLocation(rl_title, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                PopupUtils.popBackgroundTransparent(CircleActivity.this, sharePopupWindow);
                            } else {
                                ToastUtils.showShortToast(object.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 收到统计事件后人气加一
     */
    @Subscribe
    public void mainThread(StatisticsEvent event) {
        // Each StatisticsEvent adds one to bean's visit total, with empty counted as "0", so "41"
        // becomes "42", then refreshes the popularity text; bean must already be loaded.
        bean.setVisitTotal(String.valueOf(Integer.parseInt(TextUtils.isEmpty(bean.getVisitTotal()) ? "0" : bean.getVisitTotal()) + 1));
        tv_count.setText("人气" + BaseMethod.getNum(Integer.parseInt(TextUtils.isEmpty(bean.getVisitTotal()) ? "0" : bean.getVisitTotal())));
    }


    /**
     * Every request here is tagged with this activity, so cancelTag drops any still pending;
     * unregistering matches the register call in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
        if (helper != null) {
            helper.releaseVaryView();
        }
    }

    public void scrollProductSort(int dex) {
    }
}
