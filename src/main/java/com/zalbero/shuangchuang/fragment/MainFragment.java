/*
 * Builds the home screen: a banner carousel, a flipping headline strip, a paged grid of shortcut
 * buttons and a row of content columns, each column a child list fragment. onCreateView binds the
 * views and wires the pull-to-refresh scroll view, then initData starts four independent POST
 * requests whose callbacks fill those parts in whatever order the responses arrive. Two tab strips
 * share the column selection: one scrolls with the content, and the other is a pinned copy that
 * refreshHover shows once the first reaches the top; each mirrors the other's selection. The
 * mFragments array, indexed by tab position, and fragmentManager are set only when the column
 * response arrives, so tab switching and pull-to-refresh forwarding work only after that.
 */
package com.zalbero.shuangchuang.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.CircleActivity;
import com.zalbero.shuangchuang.activity.common.CommonWebActivity;
import com.zalbero.shuangchuang.activity.main.BookCompanyActivity;
import com.zalbero.shuangchuang.activity.main.FindBookActivity;
import com.zalbero.shuangchuang.activity.main.HeadLineActivity;
import com.zalbero.shuangchuang.activity.main.HistorySearchActivity;
import com.zalbero.shuangchuang.activity.main.MyHuangInfoActivity;
import com.zalbero.shuangchuang.base.BaseFragment;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.bean.AllLinkageBean;
import com.zalbero.shuangchuang.bean.BannerBean;
import com.zalbero.shuangchuang.fragment.bean.SortButtonAdapter;
import com.zalbero.shuangchuang.fragment.mainfragment.MainDynamicListFragment;
import com.zalbero.shuangchuang.holder.NetworkImageHolderView;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.TabLayoutUtils;
import com.zalbero.shuangchuang.utils.UIUtils;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import fj.mtsortbutton.lib.DynamicSoreView;
import fj.mtsortbutton.lib.Interface.IDynamicSore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment extends BaseFragment {

    private RelativeLayout ll_root_main_fragment;//根布局
    //  顶部搜索框
    private RelativeLayout rlSearch;
    //    TabLayout
    private TabLayout mTabTitle, mTabSuspend;
    private FrameLayout frameLayout;

    private ViewFlipper viewFlipper;//头条新闻轮播
    /**
     * Full image URLs for the banner, rebuilt from scratch by initBanners and handed to the banner
     * as its page data.
     */
    private List<String> imagesList = new ArrayList<>();

    //    底部Fragment
    private Fragment[] mFragments;

    //九宫格按钮
    private List buttonList;
    private List<Integer> list;

    //    九宫格（服务平台等）
    private RelativeLayout rlService, rlPlatform, rlBuyer, rlCompany, rlSuspend;//行业服务商、服务平台、优质采购商、书企
    private LinearLayout llTop;
    private DynamicSoreView dynamicSoreView;

    /**
     * Assigned only in initMainColum; changeFragment depends on it, so it must not run before the
     * columns are built.
     */
    private FragmentManager fragmentManager;
    //    广告轮播
    private ConvenientBanner<String> conbannerIndex;
    private PullToRefreshScrollView mPullScrollView;
    /**
     * Lets refreshHover record tabposition on its first call only.
     */
    private boolean first = true;
    /**
     * Vertical offset of mTabTitle below the status bar at the first scroll callback; used as the
     * scroll target after a switch through the pinned bar.
     */
    private int tabposition;
    /**
     * Last window position of mTabTitle, written when the order button is clicked.
     */
    private int x, y;

    private NestedScrollView nestedScrollView;

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mPullScrollView.scrollBy(0, 500);
        }
    };

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * initView runs before initData, so every view field the response callbacks touch is already
     * assigned when any request completes.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        initView(view);
        initData();
        return view;
    }

    /**
     * Starts or stops both carousels together, the same way onResume and onPause do; the null
     * checks allow a call before onCreateView has bound the views. The banner turns every 2000 ms.
     */
    public void scrollOn_Off(boolean rollOn) {
        if (rollOn) {//打开轮播效果
            if (conbannerIndex != null) {
                conbannerIndex.startTurning(2000);
            }
            if (viewFlipper != null) {
                viewFlipper.startFlipping();
            }
        } else {//关闭轮播效果
            if (conbannerIndex != null) {
                conbannerIndex.stopTurning();
            }
            if (viewFlipper != null) {
                viewFlipper.stopFlipping();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Views are bound in onCreateView, so both fields can still be null if the fragment
        // resumes without a view.
        if (conbannerIndex != null) {
            conbannerIndex.startTurning(2000);
        }
        if (viewFlipper != null) {
            viewFlipper.startFlipping();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (conbannerIndex != null) {
            conbannerIndex.stopTurning();
        }
        if (viewFlipper != null) {
            viewFlipper.stopFlipping();
        }
    }

    private void initView(View v) {
        rlSearch = (RelativeLayout) v.findViewById(R.id.rl_home_search);
        mTabTitle = ((TabLayout) v.findViewById(R.id.tab_main_title));
        mTabSuspend = ((TabLayout) v.findViewById(R.id.tab_main_title_suspend));
        conbannerIndex = ((ConvenientBanner) v.findViewById(R.id.conbanner_index));
        viewFlipper = ((ViewFlipper) v.findViewById(R.id.main_flipper));
        ll_root_main_fragment = ((RelativeLayout) v.findViewById(R.id.ll_root_main_fragment));
        dynamicSoreView = ((DynamicSoreView) v.findViewById(R.id.dynamicSoreView));
        mPullScrollView = (PullToRefreshScrollView) v.findViewById(R.id.pull_scrollView);
        rlService = (RelativeLayout) v.findViewById(R.id.relative_service);
        rlPlatform = (RelativeLayout) v.findViewById(R.id.relative_platform);
        rlBuyer = (RelativeLayout) v.findViewById(R.id.relative_business);
        rlCompany = (RelativeLayout) v.findViewById(R.id.relative_company);
        rlSuspend = (RelativeLayout) v.findViewById(R.id.rl_suspend);
        llTop = (LinearLayout) v.findViewById(R.id.ll_top);
        frameLayout = (FrameLayout) v.findViewById(R.id.frame_foot);
        // The fragment itself is the click listener for these six views; OnViewClick switches on
        // their ids.
        viewFlipper.setOnClickListener(this);
        rlSearch.setOnClickListener(this);
        rlBuyer.setOnClickListener(this);
        rlCompany.setOnClickListener(this);
        rlPlatform.setOnClickListener(this);
        rlService.setOnClickListener(this);

        // BOTH enables pull-down and pull-up gestures, which map to onPullDownToRefresh and
        // onPullUpToRefresh below.
        mPullScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        // Every scroll callback re-checks whether the pinned tab bar should be shown.
        mPullScrollView.setOnScrollListener(new PullToRefreshScrollView.OnPullScrollListener() {
            @Override
            public void onScroll(int scrollY) {
//吸顶方法
                refreshHover();

            }


        });
        mPullScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {//下拉刷新的逻辑

                // Pull-down asks the selected column to reload with setData(true), while pull-up
                // asks it with setData(false). The guard covers the time before the columns exist,
                // when mFragments is null, and a selection of -1, when no tab is selected.
                if (mFragments != null && mTabTitle.getSelectedTabPosition() >= 0) {
                    ((MainDynamicListFragment) mFragments[mTabTitle.getSelectedTabPosition()]).setData(true);
                }
                // The indicator is dismissed right after the request is handed to the child
                // fragment, without waiting for the child's data to load.
                if (mPullScrollView.isRefreshing()) {
                    mPullScrollView.onRefreshComplete();
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {//上拉加载的逻辑

                if (mFragments != null && mTabTitle.getSelectedTabPosition() >= 0) {
                    ((MainDynamicListFragment) mFragments[mTabTitle.getSelectedTabPosition()]).setData(false);
                }
                if (mPullScrollView.isRefreshing()) {
                    mPullScrollView.onRefreshComplete();
                }

            }

        });


//      设置悬联高度为45,状态栏高度
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlSuspend.getLayoutParams();
        // Height is 45dp plus the status bar, and the top padding equals the status bar, so the
        // tab strip itself gets exactly 45dp below it. Example: status bar 72 px and 45dp = 135 px
        // at density 3 give a height of 207 px with 72 px of padding.
        layoutParams.height = UIUtils.dp2px(45) + UIUtils.getStatusBarHeight();
        rlSuspend.setLayoutParams(layoutParams);
        rlSuspend.setPadding(0, UIUtils.getStatusBarHeight(), 0, 0);

//      获取屏幕的高
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int height = outMetrics.heightPixels;

//    设置空数据ScrollView的最小高度，防止滑动时虚拟按键的显示
        View empty = v.findViewById(R.id.tv_empty);
        // Minimum height is the screen height less two 45dp bars and the status bar. Example: 1920
        // − 2×135 − 72 = 1578 px at density 3.
        empty.setMinimumHeight(height - UIUtils.dp2px(45) * 2 - UIUtils.getStatusBarHeight());


    }

    /**
     * refresh Hover
     */
    public void refreshHover() {

        // Reads the scrolling tab strip's on-screen top edge. When that edge reaches the status
        // bar or goes above it (offset ≤ 0), the pinned copy is shown and the headline flipper
        // pauses; otherwise the pinned copy is hidden and flipping resumes. Example: status bar 72
        // px, tabY 800 gives 728, so the bar is hidden; tabY 60 gives −12, so the bar is shown.
        int[] location = new int[2];
        mTabTitle.getLocationOnScreen(location);
        int tabY = location[1];
        if (first) {                //用于记录Fragment第一次加载时悬联的位置
            first = false;
            tabposition = tabY - UIUtils.getStatusBarHeight();
        }

        if (tabY - UIUtils.getStatusBarHeight() <= 0) {

            rlSuspend.setVisibility(View.VISIBLE);
            viewFlipper.stopFlipping();
        } else {
            rlSuspend.setVisibility(View.GONE);
            viewFlipper.startFlipping();
        }
    }

    /**
     * Search opens the history search screen with "from" set to "all", the headline strip opens
     * the headline screen, and each of the four service tiles opens the shared web screen with its
     * own page and title. Any other id does nothing.
     */
    @Override
    public void OnViewClick(View v) {

        switch (v.getId()) {
            case R.id.rl_home_search: //搜索
                Intent intent = new Intent(getActivity(), HistorySearchActivity.class);
                intent.putExtra("from", "all");
                startActivity(intent);
                break;
            case R.id.main_flipper://头条新闻跳转
                startActivity(HeadLineActivity.class);

                break;
            case R.id.relative_service: //行业服务商
                Intent intent2 = new Intent(mActivity, CommonWebActivity.class);
                intent2.putExtra("url", "https://app.example/h5.php?m=default.Industry_service_provider");
                intent2.putExtra("title", "行业服务商");
                startActivity(intent2);
                break;
            case R.id.relative_platform:  //服务平台
                Intent intent3 = new Intent(mActivity, CommonWebActivity.class);
                intent3.putExtra("url", "https://app.example/h5.php?m=default.platform_services");
                intent3.putExtra("title", "服务平台");
                startActivity(intent3);
                break;
            case R.id.relative_business: //图书采购商
                Intent intent4 = new Intent(mActivity, CommonWebActivity.class);
                intent4.putExtra("url", "https://app.example/h5.php?m=default.book_buyer");
                intent4.putExtra("title", "图书采购商");
                startActivity(intent4);
                break;

            case R.id.relative_company: //图书公司
                Intent intent5 = new Intent(mActivity, CommonWebActivity.class);
                intent5.putExtra("url", "https://app.example/h5.php?m=default.book_Company");
                intent5.putExtra("title", "图书公司");
                startActivity(intent5);
                break;

        }


    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The four requests run concurrently and each callback updates only its own part of the
        // screen, so the order of the responses does not matter.
        getBanners();           //获取广告图
        getLinkage();           //获取九宫格按钮
        getHeadLine();          //头条新闻
        getMianColum();        //主栏目
    }

    /**
     * Fragment 可视时轮播头条
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {


        // The hint can arrive before onCreateView; flipping starts only when the fragment is both
        // visible and added, and the stop branch null-checks the flipper for the same reason.
        if (isVisibleToUser && isAdded()) {

            viewFlipper.startFlipping();//头条轮播

        } else if (viewFlipper != null) {
            viewFlipper.stopFlipping();//头条暂停轮播

        }


    }

    /**
     * 获取头条新闻
     */
    public void getHeadLine() {
        // Tagged with this fragment, so OkHttpUtils can cancel the request by that tag. On success
        // rst is an array of arrays, and each inner array becomes one flipper page. Its element 0
        // supplies the title line and element 1 the content line; later elements are ignored.
        // Example: [[{title:A},{title:B}],[{title:C}]] yields two pages, the second with only its
        // title set.
        OkHttpUtils.post().url("https://app.example/api.php?m=get.news").tag(this).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        showToast("网络连接失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            LogUtils.e("====++++dear join+++++", response);
                            // errno "0" means success; any other value shows the server's errmsg
                            // instead. A parse failure is only printed to the log, and the user
                            // sees nothing.
                            if ("0".equals(object.getString("errno"))) {

                                JSONArray array1 = object.getJSONArray("rst");
                                for (int i = 0; i < array1.length(); i++) {

                                    JSONArray jsonArray = array1.getJSONArray(i);
                                    View view = LayoutInflater.from(mActivity).inflate(R.layout.flipper_layout, null);
                                    TextView title = (TextView) view.findViewById(R.id.tv_flipper_title);
                                    TextView text = (TextView) view.findViewById(R.id.tv_flipper_content);
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        String titleText = (String) ((JSONObject) jsonArray.get(j)).get("title");
                                        switch (j) {
                                            case 0:
                                                title.setText(titleText);
                                                break;
                                            case 1:
                                                text.setText(titleText);
                                                break;
                                        }
                                    }
                                    // Each page is appended after the flipper's existing children.
                                    viewFlipper.addView(view);
                                }

                            } else {
                                showToast(object.getString("errmsg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 九宫格按钮接口
     */
    public void getLinkage() {
        // keyid is sent as given, and mtime is the value stored in the shared preferences, turned
        // into a string by concatenation.
        OkHttpUtils.post().url("https://app.example/api.php?m=publics.linkageAll")
                .addParams("keyid", "10003")
                .addParams("mtime", MyApplication.getInstance().getBaseSharePreference().readMtime() + "")
                .tag(this).build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        showToast("网络连接失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            LogUtils.e("======= GET_LINKAGEALL =========", response);
                            if ("0".equals(object.getString("errno"))) {
                                AllLinkageBean allLinkageBean = FastJsonUtils.parseObject(object.getString("rst"), AllLinkageBean.class);
                                if (allLinkageBean != null) {
                                    if (allLinkageBean.getData() != null) {
                                        List<AllLinkageBean.DataBean> data = allLinkageBean.getData();

                                        // Entries named "商机" or "我要出书" are dropped before the grid
                                        // is built. Iterator.remove is used because removing from
                                        // the list inside a for-each loop would throw
                                        // ConcurrentModificationException.
                                        Iterator<AllLinkageBean.DataBean> iterator = data.iterator();
                                        while (iterator.hasNext()) {
                                            String name = iterator.next().getName();
                                            if ("商机".equals(name) || "我要出书".equals(name)) {
                                                iterator.remove();
                                            }
                                        }

                                        // Built only when both the parsed bean and its data list
                                        // are non-null; otherwise the grid is left as it was.
                                        initNinePalaces(allLinkageBean.getData());
                                    }
                                }
                            } else {
                                showToast(object.getString("errmsg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                });

    }

    /**
     * 获取轮播图片
     */
    private void getBanners() {

        // Asks for ads with cid "1" and parses rst into a BannerBean list. initBanners runs only
        // for a non-empty list, so an empty or unparsable result leaves any current banner
        // untouched.
        OkHttpUtils.post().url("https://app.example/api.php?m=data.ad").addParams("cid", "1").tag(this).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        showToast("网络连接失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            LogUtils.e("================", response);
                            if ("0".equals(jsonObject.getString("errno"))) {
                                List<BannerBean> banners = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), BannerBean.class);
                                if (banners != null) {
                                    if (banners.size() > 0) {
                                        initBanners(banners);
                                    }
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


    /**
     * 获取主栏目
     */
    private void getMianColum() {
        // The rst array goes straight to initMainColum, so a JSONException thrown while building
        // the columns is caught and logged here as well.
        OkHttpUtils.post().url("https://app.example/api.php?m=get.indexDefColumn").tag(this).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        showToast("网络连接失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            LogUtils.e("================", response);
                            if ("0".equals(object.getString("errno"))) {

                                JSONArray rst = object.getJSONArray("rst");
                                initMainColum(rst);

                            } else {
                                showToast(object.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 初始化主栏目数据
     *
     * @param rst
     */
    private void initMainColum(JSONArray rst) throws JSONException {
        // Runs only when mTabTitle has no tabs, so a second response cannot duplicate the columns.
        // For each entry in rst, it adds a tab titled classname to both strips. It also adds a
        // list fragment, with apiurl as an argument, to frame_foot under the tag of its index.
        // Every fragment after the first is hidden in the same transaction, so column 0 is the
        // only one shown.
        fragmentManager = getChildFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        TabLayout.Tab tab;
        String tabTitle;
        if (mTabTitle.getTabCount() == 0) {
            mFragments = new Fragment[rst.length()];
            for (int i = 0; i < rst.length(); i++) {
                JSONObject jsonObject = (JSONObject) rst.get(i);
                tabTitle = jsonObject.getString("classname");
                tab = mTabTitle.newTab();
                tab.setText(tabTitle);
                mTabTitle.addTab(tab);//添加至可滚动栏目TabLayout

                String apiurl = jsonObject.getString("apiurl");     //接口的url
                MainDynamicListFragment mainDynamicListFragment = new MainDynamicListFragment();

//                加载fragment并传值
                Bundle bundle = new Bundle();
                bundle.putString("apiurl", apiurl);
                // rows come from many circles: the backend checks each one's comment right
                bundle.putString("isComment", "1");
                mainDynamicListFragment.setArguments(bundle);

                mFragments[i] = mainDynamicListFragment;
                beginTransaction.add(R.id.frame_foot, mFragments[i], String.valueOf(i));
                if (i > 0) {
                    beginTransaction.hide(mFragments[i]);
                }
                TabLayout.Tab tabHover = mTabSuspend.newTab();      //添加至悬联栏目TabLayout
                tabHover.setText(tabTitle);
                mTabSuspend.addTab(tabHover);
            }

//            提交事务
            beginTransaction.commitAllowingStateLoss();

//            注册悬联栏目TabLayout监听事件
            mTabSuspend.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    //选中当前项
                    mTabTitle.getTabAt(tab.getPosition()).select();
                    // Both listeners mirror the selection into the other strip, but only the one
                    // belonging to the visible bar switches the fragment: this one when the pinned
                    // bar is shown, the other when it is not. Selecting an already-selected tab
                    // calls onTabReselected, so the mirroring does not loop.
                    if (rlSuspend.isShown()) {
                        changeFragment(tab.getPosition());
                        ((MainDynamicListFragment) mFragments[tab.getPosition()]).setData(true);
//                        获取滑动的位置
                        // After a switch made through the pinned bar, the list is scrolled back to
                        // the recorded tab offset. The new column then starts just under the
                        // pinned bar.
                        mPullScrollView.getRefreshableView().scrollTo(0, tabposition);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

//            注册可滚动的TabLayout的选择监听
            mTabTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
//                    选中当前项
                    mTabSuspend.getTabAt(tab.getPosition()).select();
                    // Mirrors the pinned listener: it acts only when the pinned bar is hidden,
                    // shows the chosen column and reloads it with setData(true).
                    if (!rlSuspend.isShown()) {
                        changeFragment(tab.getPosition());
                        ((MainDynamicListFragment) mFragments[tab.getPosition()]).setData(true);
                    }

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // Moves the indicator to tab 0 with no offset and updates the selected-tab state to
            // match.
            mTabTitle.setScrollPosition(0, 0, true);    //从新定位，防止切换fragment时tab项被滚动page
            TabLayoutUtils.setTabWidth(mTabTitle, 40);
        }
    }

    //    切换fragment的方法
    public void changeFragment(int tabPosition) {
        // Shows the fragment at tabPosition and hides all the others in one transaction. Example:
        // three columns and tabPosition 1 hide 0, show 1 and hide 2. It uses commit(), so it is
        // meant to be called from tab clicks while the fragment is active, after initMainColum has
        // set fragmentManager and mFragments.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i == tabPosition) {
                ft.show(mFragments[i]);
            } else {
                ft.hide(mFragments[i]);
            }
        }
        ft.commit();


    }

    /**
     * Gridview的实现
     *
     * @param dataBeans
     */
    private void initNinePalaces(final List<AllLinkageBean.DataBean> dataBeans) {
        // The page callback is installed before init is called on the grid view, so it is in place
        // when the grid pages are set up.
        dynamicSoreView.setiDynamicSore(new IDynamicSore() {
            private Handler handler;

            @Override
            public void setGridView(View rootView, int position, final List listData) {
                GridView gridView = (GridView) rootView.findViewById(R.id.gridView);
                // The grid's column count comes from dynamicSoreView rather than the layout.
                dynamicSoreView.setNumColumns(gridView);
                gridView.setAdapter(new SortButtonAdapter(mActivity, listData));
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        //位置得到的具体行line
                        String name = ((AllLinkageBean.DataBean) listData.get(position)).getName();
                        // The name is looked up by the clicked position in this page's data. The checks
                        // are independent ifs, so each name opens at most its own screen.
                        if (TextUtils.equals("图书", name)) {
                            startActivity(FindBookActivity.class);
                        }
                        if (TextUtils.equals("书企", name)) {
                            startActivity(BookCompanyActivity.class);
                        }
                        // Built on every click, but started only for "招代理", "求购" and "供应", which
                        // differ only in the "agent" extra.
                        final Intent intent = new Intent(getActivity(), CircleActivity.class);
                        intent.putExtra("teamid", "2");
                        intent.putExtra("utid", "9e185265491dce7899d15e9ddfa0bbd9");

                        if (TextUtils.equals("招代理", name)) {
                            intent.putExtra("agent", "招代理");
                            startActivity(intent);
                        }
                        if (TextUtils.equals("订单", name)) {
                            Log.i("myTag", "onItemClick: 订单被点击");
                            // The location read is posted to mTabTitle, so it runs after the tab
                            // selection below has been applied. The scroll view then smoothly
                            // scrolls by the tab strip's window y, bringing the strip toward the
                            // top. Example: a strip at y = 900 scrolls the content 900 px. Which
                            // tab listener switches the fragment depends on whether the pinned bar
                            // is visible when select() runs.
                            final int[] location = new int[2];
                            mTabTitle.post(new Runnable() {
                                @Override
                                public void run() {
                                    mTabTitle.getLocationInWindow(location);
                                    x = location[0];
                                    y = location[1];

                                    Log.i("myTag", "x:-->" + x + " y:-->" + y);
                                    mPullScrollView.getRefreshableView().smoothScrollBy(0, y);
                                }
                            });

                            // Column 1 is selected in both tab layouts when at least two columns
                            // exist.
                            if (mTabTitle.getTabCount() > 1 && mTabSuspend.getTabCount() > 1) {
                                mTabTitle.getTabAt(1).select();
                                mTabSuspend.getTabAt(1).select();
                            }
                        }
                        if (TextUtils.equals("求购", name)) {
                            intent.putExtra("agent", "求购");
                            startActivity(intent);
                        }
                        if (TextUtils.equals("供应", name)) {
                            intent.putExtra("agent", "供应");
                            startActivity(intent);
                        }
                        if (TextUtils.equals("黄页", name)) {
                            startActivity(MyHuangInfoActivity.class);
                        }
                        if (TextUtils.equals("批量采购", name)) {
                            Intent intent1 = new Intent(mActivity, CommonWebActivity.class);
                            intent1.putExtra("url", "https://app.example/h5.php?m=default.bulk_purchase");
                            intent1.putExtra("title", "批量采购");
                            startActivity(intent1);
                        }
                        if (TextUtils.equals("商机", name)) {
                        }
                        if (TextUtils.equals("我要出书", name)) {
                            Intent intent1 = new Intent(mActivity, CommonWebActivity.class);
                            intent1.putExtra("url", "https://app.example/h5.php?m=default.publish_books");
                            intent1.putExtra("title", "我要出书");
                            startActivity(intent1);
                        }
                    }
                });
            }
        });


        // The grid's pages are created from dataBeans. The click handler above looks up names in
        // the list of the page that was clicked.
        dynamicSoreView.setGridView(R.layout.viewpager_page_dynamic_scrol).init(dataBeans);
    }

    /**
     * 轮播图片
     *
     * @param data
     */
    private void initBanners(List<BannerBean> data) {
        imagesList.clear();
        for (int i = 0; i < data.size(); i++) {
            // Each imgurl is appended to a fixed image-host prefix to form the full URL.
            String path = "https://images.example/static" + data.get(i).getImgurl();
            imagesList.add(path);
        }


        // The banner is set up to show the new list, with a centred dot indicator, manual swiping
        // and automatic turning every 2000 ms.
        conbannerIndex.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new NetworkImageHolderView();
            }
        }, imagesList).setPointViewVisible(true).startTurning(2000)
                .setPageIndicator(new int[]{R.drawable.point_true, R.drawable.point_normal})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setManualPageable(true);

        // Looping is enabled only when there is more than one image. Example: a single banner
        // gives setCanLoop(false), so it cannot be swiped past itself.
        if (imagesList.size() > 1) {
            conbannerIndex.setCanLoop(true);
        } else {
            conbannerIndex.setCanLoop(false);

        }


    }

}
