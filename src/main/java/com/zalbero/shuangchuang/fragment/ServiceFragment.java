/*
 * Drives a service hall screen: on view creation it sets up two category grids, an ad banner, a
 * pull-to-refresh scroll view and two mirrored tab bars, then sends two POST requests. The banner
 * response fills the carousel. The linkage response splits categories into the two grids by their
 * recommend flag, builds tabs, and adds one child list fragment per category into a container,
 * showing one at a time. As the page scrolls, a floating copy of the tab bar is shown or hidden by
 * comparing screen positions, and pull gestures are forwarded to the list fragment behind the
 * selected tab. The banner auto-turns only between resume and pause.
 */
package com.zalbero.shuangchuang.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.common.CommonWebActivity;
import com.zalbero.shuangchuang.activity.main.HomeServiceListActivity;
import com.zalbero.shuangchuang.adapter.service.ServiceIsRecommendAdapter;
import com.zalbero.shuangchuang.adapter.service.ServiceNoRecommendAdapter;
import com.zalbero.shuangchuang.base.BaseFragment;
import com.zalbero.shuangchuang.bean.BannerBean;
import com.zalbero.shuangchuang.bean.LinageBean;
import com.zalbero.shuangchuang.fragment.servicefragment.ServiceListFragment;
import com.zalbero.shuangchuang.holder.NetworkImageHolderView;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.UIUtils;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceFragment extends BaseFragment {
    private TextView tvClassMake;
    private TextView tvCommonService;
    private TextView tvPaperService;
    private TextView tvKnowledgeService;
    private TextView tvTransService;
    private TextView tvCloudService;
    private TextView tvPrintService;
    private TextView tvOtherService;
    /**
     * 广告轮播图
     **/
    private ConvenientBanner<String> conbannerIndex;
    private PullToRefreshScrollView mPullScrollViewService;
    /**
     * Full image URLs for the banner; cleared and rebuilt on each banner response.
     */
    private List<String> imagesList = new ArrayList<>();
    private TabLayout mTabTitle;//TABLAYOUT
    private TabLayout mTabSuspend;//浮动TABLAYOUT菜单
    private List<LinageBean> menuList;//菜单集合
    /**
     * One child list fragment per linkage entry, indexed by position in menuList rather than by
     * tab position; stays null until the linkage response arrives.
     */
    private Fragment[] mFragments;
    private FragmentManager fragmentManager;
    private FrameLayout frameLayout;

    /**
     * Makes refreshHover record tabposition only on its first call.
     */
    private boolean first=true;//是否是第一次
    /**
     * Scroll offset that brings the in-content tab bar up under the floating one; the suspend tab
     * listener scrolls to it.
     */
    private int tabposition;//TABLAYOUT位置

    private RelativeLayout rlSuspend;//浮动头部
    private ServiceIsRecommendAdapter isRecommendAdapter;
    /**
     * Entries whose recommend field is "1"; the same instance backs isRecommendAdapter and its
     * click handler.
     */
    private List<LinageBean> listTure;
    /**
     * Entries not recommended; backs noRecommendAdapter, and its click handler indexes into it.
     */
    private List<LinageBean> listFalse;
    private ServiceNoRecommendAdapter noRecommendAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service, container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {

    }

    @Override
    public void OnViewClick(View v) {

    }

    /**
     * Lets the host start or stop the carousel; true turns pages every 2000 ms, and the null
     * checks cover calls made before initView has run.
     */
    public void scrollOn_Off(boolean isTurning) {
        if (isTurning) {//是否轮播图滑动
            if (conbannerIndex != null) {
                conbannerIndex.startTurning(2000);
            }
        } else {
            if (conbannerIndex != null) {
                conbannerIndex.stopTurning();
            }
        }
    }

    @Override
    protected void lazyLoad() {

    }

    private void initView(View view) {

        EaseTitleBar titleBar = (EaseTitleBar) view.findViewById(R.id.title_bar);
        titleBar.setTitle("服务大厅");

        mTabTitle = (TabLayout) view.findViewById(R.id.tab_service_title);
        mTabSuspend = (TabLayout) view.findViewById(R.id.tab_main_title_suspend);
        rlSuspend = (RelativeLayout) view.findViewById(R.id.rl_suspend);

        RecyclerView itemRecyclerView = (RecyclerView) view.findViewById(R.id.service_isrecommend_lv);
        // Recommended categories are laid out four per row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        itemRecyclerView.setLayoutManager(manager);
        listTure = new ArrayList<>();
        isRecommendAdapter = new ServiceIsRecommendAdapter(listTure);
        itemRecyclerView.setAdapter(isRecommendAdapter);
        isRecommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), HomeServiceListActivity.class);
                // The clicked entry is passed whole under "databean" for the list activity to
                // read.
                intent.putExtra("databean", (Serializable) listTure.get(position));
                startActivity(intent);
            }
        });

        RecyclerView recyclerView = view.findViewById(R.id.service_norecommend_lv);
        listFalse = new ArrayList<>();
        noRecommendAdapter = new ServiceNoRecommendAdapter(listFalse);
        // With nested scrolling off, this grid moves with the outer pull-to-refresh scroll view
        // instead of scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),4));
        recyclerView.setAdapter(noRecommendAdapter);
        recyclerView.addItemDecoration(new SpacingItemDecoration(10,0));
        noRecommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The entry named "出书" opens a fixed web page in CommonWebActivity; every other
                // entry opens the list activity like the recommended grid.
                if (listFalse.get(position).getName().equals("出书")) {
                    Intent intent = new Intent(mActivity, CommonWebActivity.class);
                    intent.putExtra("url", "https://app.example/h5.php?m=default.publish_books");
                    intent.putExtra("title", "出书");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), HomeServiceListActivity.class);
                    intent.putExtra("databean", (Serializable) listFalse.get(position));
                    startActivity(intent);
                }
            }
        });

        conbannerIndex = (ConvenientBanner<String>) view.findViewById(R.id.conbanner_index);
        mPullScrollViewService = (PullToRefreshScrollView) view.findViewById(R.id.pull_scrollView_service);

        FrameLayout ll_frame_root = view.findViewById(R.id.ll_frame_root);

        // 5.0以上为状态栏留出顶部边距
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Pushes the root frame down by the status bar height so content starts below it.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ll_frame_root.getLayoutParams();
            lp.setMargins(0, UIUtils.getStatusBarHeight(), 0, 0);
            ll_frame_root.setLayoutParams(lp);
        }
        mTabTitle.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabSuspend.setTabMode(TabLayout.MODE_SCROLLABLE);
        // BOTH enables pull-down and pull-up; down asks the selected list fragment to refresh
        // (true), up to load more (false).
        mPullScrollViewService.setMode(PullToRefreshBase.Mode.BOTH);
        mPullScrollViewService.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                ServiceListFragment fragment = getSelectedListFragment();
                if (fragment != null) {
                    fragment.onPullToRefresh(true);
                }
                // The outer spinner is closed at once; loading is left to the child fragment
                // rather than waited on here.
                if (mPullScrollViewService.isRefreshing()) {
                    mPullScrollViewService.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                ServiceListFragment fragment = getSelectedListFragment();
                if (fragment != null) {
                    fragment.onPullToRefresh(false);
                }
                if (mPullScrollViewService.isRefreshing()) {
                    mPullScrollViewService.onRefreshComplete();
                }
            }
        });


        // Both requests run in parallel; only getLinkage shows a progress dialog.
        getAds();
        getLinkage();

        WindowManager wm = (WindowManager) getContext().getSystemService(getContext().WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int viewPagerHeight = outMetrics.heightPixels;
        // Screen height minus two 45 dp bars and the status bar, e.g. 1920 - 2*135 - 72 = 1578 px
        // at density 3. Giving the empty view this minimum height keeps the page tall enough to
        // scroll the tab bar up to the hover point even when the list is short.
        viewPagerHeight = viewPagerHeight - UIUtils.dp2px(45) * 2
                - UIUtils.getStatusBarHeight();

        View tv_empty = view.findViewById(R.id.tv_empty);

        tv_empty.setMinimumHeight(viewPagerHeight);
    }

    /**
     * Called on every scroll and after tab switches. It shows the floating tab bar once the
     * in-content tab bar has scrolled up to or above it on screen, and hides it otherwise.
     */
    public void refreshHover() {
        int[] location = new int[2];
        mTabTitle.getLocationOnScreen(location);//获取在屏幕上的绝对坐标
        int y = location[1];

        if (first) {
            first = false;
            // Converts the tab bar's screen Y into a scroll offset by removing the status bar and
            // a 45 dp bar, e.g. y=800, status bar 72, 45 dp=135 gives 593.
            tabposition = y - UIUtils.getStatusBarHeight() - UIUtils.dp2px(45);
            LogUtils.e("position", tabposition + "");
        }

        int[] location2 = new int[2];
        mTabSuspend.getLocationOnScreen(location2);//获取在屏幕上的绝对坐标
        int y2 = location2[1];

        // Both Y values are absolute screen coordinates, so the comparison holds whatever the
        // scroll position.
        if (y <= y2) {
            rlSuspend.setVisibility(View.VISIBLE);
        } else {
            rlSuspend.setVisibility(View.GONE);
        }
    }


    /**
     * 获取轮播图
     */
    private void getAds() {
        // Tagging the request with this fragment lets it be cancelled by tag; on error nothing
        // happens and the banner keeps its previous pages.
        OkHttpUtils
                .post()
                .url("https://app.example/api.php?m=data.ad")
                .tag(this)
                .addParams("cid", "3")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            LogUtils.e("================", response);
                            // errno "0" marks success with the item array under "rst"; any other
                            // value shows errmsg as a toast. A missing key throws JSONException,
                            // which is only printed.
                            if ("0".equals(obj.getString("errno"))) {
                                List<BannerBean> list = FastJsonUtils.getObjectsList(obj.getString("rst"), BannerBean.class);

                                // An empty or null list leaves the banner untouched.
                                if (list != null && list.size() > 0) {
                                    initBanners(list);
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

    /**
     * Rebuilds the carousel from the response. Each item's imgurl is relative and gets the static
     * CDN prefix, and turning starts at 2000 ms with a centred indicator and manual swiping
     * allowed.
     */
    private void initBanners(List<BannerBean> list) {
        imagesList.clear();
        for (int i = 0; i < list.size(); i++) {
            String url = "https://cdn.example/static" + list.get(i).getImgurl();
            imagesList.add(url);
        }
        conbannerIndex.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, imagesList)
                .setPointViewVisible(true)
                .startTurning(2000)
                .setPageIndicator(new int[]{R.drawable.point_true, R.drawable.point_normal})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setManualPageable(true);
    }

    /**
     * Hooks the scroll listener so each scroll position change re-runs refreshHover.
     */
    private void initData() {
        mPullScrollViewService.setOnScrollListener(new PullToRefreshScrollView.OnPullScrollListener() {
            @Override
            public void onScroll(int y) {
                refreshHover();
            }
        });
    }

    /**
     * 获取二级列表
     */
    public void getLinkage() {
        // The progress dialog is hidden first thing in both callbacks, so it closes even when
        // parsing fails.
        CustomProgress.show(getActivity(), "请等待...", true, null);
        OkHttpUtils
                .post()
                .url("https://app.example/api.php?m=publics.linkage")
                .tag(this)
                .addParams("keyid", "6")
                .addParams("parentid", "8")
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
                            JSONObject obj = new JSONObject(response);
                            LogUtils.e("================", response);
                            if ("0".equals(obj.getString("errno"))) {
                                // menuList is kept in a field because the tab tags and mFragments
                                // indices both refer to positions in it.
                                menuList = FastJsonUtils.getObjectsList(obj.getString("rst"), LinageBean.class);
                                if (menuList != null && menuList.size() > 0) {
                                    // Tabs and fragments are built before the grids are filled.
                                    initTab(menuList);

                                    for (LinageBean bean : menuList) {
                                        // Entries are appended without clearing the lists first;
                                        // recommend "1" goes to the top grid and anything else to
                                        // the lower one.
                                        if (bean.getRecommend().equals("1")) {
                                            listTure.add(bean);
                                        } else {
                                            listFalse.add(bean);
                                        }
                                    }
                                    // setNewData receives the same list instances the adapters
                                    // were created with.
                                    isRecommendAdapter.setNewData(listTure);
                                    noRecommendAdapter.setNewData(listFalse);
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

    /**
     * Adds one ServiceListFragment per linkage entry, including any skipped as a tab, passing
     * parentid as "class1" and linkageid as "class2". Each fragment is tagged with its index
     * string, and all but the first are hidden in the same transaction.
     */
    private void initTabFragment(List<LinageBean> menuList) {
        fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        mFragments = new Fragment[menuList.size()];
        for (int i = 0; i < menuList.size(); i++) {
            ServiceListFragment fragment = new ServiceListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("class1", menuList.get(i).getParentid());
            bundle.putString("class2", menuList.get(i).getLinkageid());
            fragment.setArguments(bundle);
            mFragments[i] = fragment;
            transaction.add(R.id.frame_foot, mFragments[i], String.valueOf(i));
            if (i > 0) {
                transaction.hide(mFragments[i]);
            }
        }
        transaction.commit();
    }

    /**
     * Maps the selected tab's position to a fragment through the tab's tag, since tab positions
     * and fragment indices differ once an entry is skipped. Returns null before tabs exist or when
     * no tab is selected.
     */
    private ServiceListFragment getSelectedListFragment() {
        int position = mTabTitle.getSelectedTabPosition();
        if (mFragments == null || position < 0) {
            return null;
        }
        return (ServiceListFragment) mFragments[(Integer) mTabTitle.getTabAt(position).getTag()];
    }

    /**
     * 切换fragment
     */
    public void changeFragment(int position) {
        // position is an index into mFragments; that fragment is shown and every other one hidden
        // in one transaction. Calling it before initTabFragment has run would hit a null
        // fragmentManager.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i == position) {
                transaction.show(mFragments[i]);
            } else {
                transaction.hide(mFragments[i]);
            }
        }
        transaction.commit();
    }

    /**
     * 加载菜单
     */
    private void initTab(List<LinageBean> menuList) {

        // Builds matching tabs on both bars, skipping the entry named "出书". Each tab's tag keeps
        // the menuList index, so for example with "出书" at index 2 the third tab is tagged 3.
        for (int i = 0; i < menuList.size(); i++) {
            if (!TextUtils.equals("出书", menuList.get(i).getName())) {
                TabLayout.Tab tab = mTabTitle.newTab();
                tab.setText(menuList.get(i).getName());
                tab.setTag(i);
                mTabTitle.addTab(tab);

                TabLayout.Tab tab2 = mTabSuspend.newTab();
                tab2.setText(menuList.get(i).getName());
                tab2.setTag(i);
                mTabSuspend.addTab(tab2);
            }
        }
        initTabFragment(menuList);

        mTabTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting one bar selects the same position on the other, which fires the other
                // bar's listener. The isShown checks make only the listener of the bar currently
                // on screen switch fragments, so a switch happens once.
                mTabSuspend.getTabAt(tab.getPosition()).select();
                if (!rlSuspend.isShown()) {
                    changeFragment((Integer) tab.getTag());
                    ((ServiceListFragment) mFragments[(Integer) tab.getTag()]).setData();
                    refreshHover();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mTabSuspend.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mTabTitle.getTabAt(tab.getPosition()).select();
                if (rlSuspend.isShown()) {
                    changeFragment((Integer) tab.getTag());
                    refreshHover();
                    // Jumps the scroll view to the recorded offset so the chosen list starts right
                    // under the pinned tab bar.
                    mPullScrollViewService.getRefreshableView().scrollTo(0, tabposition);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Shows the fragment behind the first tab, or index 0 when there are no tabs.
        changeFragment(mTabTitle.getTabCount() > 0 ? (Integer) mTabTitle.getTabAt(0).getTag() : 0);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Restarts carousel turning when the fragment becomes visible again; onPause stops it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (conbannerIndex != null) {
            conbannerIndex.startTurning(2000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (conbannerIndex != null) {
            conbannerIndex.stopTurning();
        }
    }

}
