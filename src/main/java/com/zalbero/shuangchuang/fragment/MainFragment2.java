/*
 * Builds the home screen: a pull-to-refresh container holding an image banner, a flipping headline
 * ticker, a paged grid of category buttons, four shortcut tiles that open web pages, and a tab
 * strip bound to a ViewPager of channel list fragments. Each onResume fires four independent POST
 * requests whose callbacks fill these widgets, and a shared counter, reset to four before they
 * start, hides the loading dialog once every callback has decremented it. The channel request
 * builds tabs and fragments only while the tab strip is empty, so later resumes refresh the
 * banner, ticker and grid but keep the existing pages. Refresh and load-more gestures are
 * forwarded to the list fragment behind the currently selected tab.
 */
package com.zalbero.shuangchuang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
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
import com.zalbero.shuangchuang.adapter.MyViewPagerAdapter2;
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
import com.zalbero.shuangchuang.view.CustomProgress;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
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

/**
 * 初始化首页
 */
public class MainFragment2 extends BaseFragment {

    /**
     * Pager showing one channel list fragment per tab; its adapter is set once in initViewPager
     * after the channel request succeeds.
     */
    private ViewPager viewPagerMain;

    private TabLayout mTabTitle;
    /**
     * Channel pages, null until the first channel response arrives; index i matches tab i because
     * both are appended in the same loop of initMainColum, and every element is a
     * MainDynamicListFragment.
     */
    private List<Fragment> mFragments;
    private MyViewPagerAdapter2 myViewPagerAdapter;
    /**
     * Child fragment manager, assigned in initMainColum and read by changeFragment.
     */
    private FragmentManager fragmentManager;
    private ConvenientBanner<String> conbannerIndex;//轮播图
    /**
     * Full image addresses handed to the banner; cleared and refilled on every banner response so
     * repeated loads do not accumulate pages.
     */
    private List<String> imagesList = new ArrayList<>();
    private ViewFlipper viewFlipper;
    private DynamicSoreView dynamicSoreView;

    private RelativeLayout rlService,rlPlatform,rlBuyer,rlCompany;

    private RelativeLayout rlSearch; // 首页搜索框

    private List buttonList;
    private List<Integer> list;
    private int tabposition;
    /**
     * x and y receive the tab strip's window coordinates from the runnable posted in the grid's
     * order handler.
     */
    private int x;
    private int y;
    private boolean first = true;
    /**
     * Number of home requests still outstanding; initData sets it to 4 and requestFinished
     * decrements it once per callback, success or error alike.
     */
    private int pendingRequests;
    private SmartRefreshLayout mPullScrollView; // 刷新控件


    /**
     * Left empty; this fragment loads its data from onResume through initData instead.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_main3, container, false);
        initView(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so coming back to this screen reloads all four sources and shows
        // the progress dialog again.
        initData();
        if (conbannerIndex!=null){
            // Restarts banner auto-paging, stopped in onPause, with a 2000 ms interval.
            conbannerIndex.startTurning(2000);
        }
        if (viewFlipper!=null){
            viewFlipper.startFlipping();
        }
    }



    @Override
    public void onPause() {
        // Banner and ticker are halted while paused so they stop animating off-screen; onResume
        // restarts both.
        super.onPause();
        if (conbannerIndex!=null){
            conbannerIndex.stopTurning();
        }
        if (viewFlipper!=null){
            viewFlipper.stopFlipping();
        }
    }

    private void initView(View view) {
        ContextCompat.getDrawable(getActivity(), R.drawable.logo);
        rlSearch = (RelativeLayout) view.findViewById(R.id.rl_home_search);
        mTabTitle = (TabLayout) view.findViewById(R.id.tab_main_title);
        conbannerIndex = (ConvenientBanner) view.findViewById(R.id.conbanner_index);
        viewFlipper = (ViewFlipper) view.findViewById(R.id.main_flipper);
        dynamicSoreView = (DynamicSoreView) view.findViewById(R.id.dynamicSoreView);
        mPullScrollView = (SmartRefreshLayout) view.findViewById(R.id.pull_scrollView);
        rlService = (RelativeLayout) view.findViewById(R.id.relative_service);
        rlPlatform = (RelativeLayout) view.findViewById(R.id.relative_platform);
        rlBuyer = (RelativeLayout) view.findViewById(R.id.relative_business);
        rlCompany = (RelativeLayout) view.findViewById(R.id.relative_company);
        viewPagerMain = (ViewPager)view.findViewById(R.id.view_pager_main);

        // The fragment itself is the listener for the ticker, search box and four tiles; the
        // per-id handling is in OnViewClick.
        viewFlipper.setOnClickListener(this);
        rlSearch.setOnClickListener(this);
        rlBuyer.setOnClickListener(this);
        rlCompany.setOnClickListener(this);
        rlPlatform.setOnClickListener(this);
        rlService.setOnClickListener(this);

        mPullScrollView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {



                // 下拉刷新
                int selected = mTabTitle.getSelectedTabPosition();
                // getSelectedTabPosition is -1 when no tab is selected and mFragments is null
                // before channels load, so both are checked; the cast holds because initMainColum
                // only adds MainDynamicListFragment pages. true asks the page to reload from the
                // start.
                if (mFragments != null && selected >= 0 && selected < mFragments.size()) {
                    ((MainDynamicListFragment) mFragments.get(selected)).setData(true);
                }

                // The spinner is closed immediately after handing off, not when the page's own
                // data arrives.
                mPullScrollView.finishRefresh();


            }
        });

        mPullScrollView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {

                // 上拉加载更多,获取当前Fragment对象
                int selected = mTabTitle.getSelectedTabPosition();
                // Same guard as the refresh handler; false asks the selected page to append its
                // next batch.
                if (mFragments != null && selected >= 0 && selected < mFragments.size()) {
                    ((MainDynamicListFragment) mFragments.get(selected)).setData(false);
                }

                // Closes the load-more indicator right away, independent of whether the page's
                // request succeeds.
                mPullScrollView.finishLoadMore();
            }
        });
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {

    }

    @Override
    public void OnViewClick(View view) {
        // Dispatches by view id; the four tiles all open CommonWebActivity with a fixed page
        // address in "url" and the tile's label in "title".
        switch (view.getId()){
            case R.id.main_flipper: // 头条
                startActivity(HeadLineActivity.class);
                break;

            case R.id.rl_home_search: // 搜索
                Intent intentSearch = new Intent(getActivity(), HistorySearchActivity.class);
                // Tells the search screen it was opened from the home page with the value "all".
                intentSearch.putExtra("from","all");
                startActivity(intentSearch);
                break;

            case R.id.relative_service: // 行业服务商
                // mActivity is the base fragment's activity reference, used here as the Intent
                // context.
                Intent intent = new Intent(mActivity, CommonWebActivity.class);
                intent.putExtra("url","https://shop.example/h5.php?m=default.Industry_service_provider");
                intent.putExtra("title","行业服务商");
                startActivity(intent);
                //跳转本项目web页面
                break;

            case R.id.relative_platform: //服务平台
                Intent intent2 = new Intent(mActivity, CommonWebActivity.class);
                intent2.putExtra("url","https://shop.example/h5.php?m=default.platform_services");
                intent2.putExtra("title","服务平台");
                startActivity(intent2);
                //跳转web页面
                break;

            case R.id.relative_business: // 图书采购商
                Intent intent3 = new Intent(mActivity, CommonWebActivity.class);
                intent3.putExtra("url","https://shop.example/h5.php?m=default.book_buyer");
                intent3.putExtra("title","图书采购商");
                startActivity(intent3);
                break;

            case R.id.relative_company: // 图书公司
                Intent intent4 = new Intent(mActivity, CommonWebActivity.class);
                intent4.putExtra("url","https://shop.example/h5.php?m=default.book_Company");
                intent4.putExtra("title","图书公司");
                startActivity(intent4);
                break;
            default:
                break;
        }
    }

    /* *
     * 在此方法内加载数据
     * */
    private void initData() {
        // Counter is set before the four requests start so each of their callbacks counts down
        // from 4; e.g. three successes and one network error take it 4→3→2→1→0 and the dialog is
        // hidden on the last one, whichever that is.
        pendingRequests = 4;
        CustomProgress.show(getActivity(), "加载中...", true, null);
        getBanners();
        getLinkage();
        getHeadLine();
        getMianColum();
    }

    private void requestFinished() {
        pendingRequests--;
        // Uses <= 0 so the dialog is still hidden if more callbacks arrive than were counted.
        if (pendingRequests <= 0) {
            CustomProgress.hideProgress();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Starts the ticker only when the fragment becomes visible while attached; every other
        // case stops it if the view exists.
        if (isVisibleToUser && isAdded()) {
            viewFlipper.startFlipping();

        } else if (viewFlipper != null) {
            viewFlipper.stopFlipping();
        }
    }

    /*** 获取行业头条 */
    public void getHeadLine() {
        OkHttpUtils
                .post()
                .url("https://shop.example/api.php?m=get.news")
                .tag(this)

                .build()
                .execute(new StringCallback() {


                    @Override
                    public void onResponse(String response, int id) {
                        // Counted before parsing so a malformed body still releases the loading
                        // dialog.
                        requestFinished();

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            LogUtils.e("====+++++++++", response);

                            // errno "0" marks success; any other value shows the server's errmsg
                            // as a toast.
                            if ("0".equals(jsonObject.getString("errno"))) {
                                // 头条列表
                                JSONArray jsonArray = jsonObject.getJSONArray("rst");
                                // Old pages are removed first so each reload replaces the ticker
                                // content rather than appending to it.
                                viewFlipper.removeAllViews();
                                // rst is an array of arrays, one inner array per ticker page; e.g.
                                // [[{"title":"A"},{"title":"B"}],[{"title":"C"}]] yields two
                                // pages, the first showing A over B and the second showing C with
                                // an empty content line.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONArray array = jsonArray.getJSONArray(i);
                                    // Inflated with no parent; addView below attaches it to the
                                    // flipper.
                                    View viewF = LayoutInflater.from(mActivity).inflate(R.layout.flipper_layout, null);
                                    TextView flipperTitle = (TextView) viewF.findViewById(R.id.tv_flipper_title);
                                    TextView flipperContent = (TextView) viewF.findViewById(R.id.tv_flipper_content);
                                    for (int j = 0; j < array.length(); j++) {
                                        JSONObject object = (JSONObject) array.get(j);
                                        String title = (String) object.get("title");
                                        // Only the first two entries of each inner array are
                                        // shown: index 0 fills the title line, index 1 the content
                                        // line, and further entries are ignored.
                                        switch (j) {
                                            case 0:
                                                flipperTitle.setText(title);
                                                break;
                                            case 1:
                                                flipperContent.setText(title);
                                                break;

                                            default:
                                                break;
                                        }
                                    }

                                    viewFlipper.addView(viewF);

                                }

                            } else {
                                showToast(jsonObject.getString("errmsg"));
                            }


                        } catch (JSONException e) {
                            // Parse errors are only printed; the ticker keeps whatever pages it
                            // had, or none if removeAllViews already ran.
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        requestFinished();
                        showToast("网络连接失败");
                    }

                });

    }


    /***
     * 获取九宫格分类
     * keyid	10003
     * mtime	读取缓存
     * */

    public void getLinkage() {
        // keyid selects the category group and mtime sends the cached timestamp read from the
        // app's shared preferences, stringified via concatenation with "".
        OkHttpUtils.post()
                .url("https://shop.example/api.php?m=publics.linkageAll")
                .tag(this)
                .addParams("keyid", "10003")
                .addParams("mtime", MyApplication.getInstance().getBaseSharePreference().readMtime()+"")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        requestFinished();
                        showToast("网络连接失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Decremented before parsing, as in the other callbacks, so the dialog
                        // count stays correct on bad JSON.
                        requestFinished();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            LogUtils.e("======= GET_LINKAGEALL =========", response);
                            if ("0".equals(jsonObject.getString("errno"))) {
                                // 将数据转换为实体对象
                                String rst = jsonObject.getString("rst");

                                  // rst is parsed as a JSON string into AllLinkageBean; a null
                                  // result or null data list leaves the grid untouched.
                                  AllLinkageBean allLinkageBean = FastJsonUtils.parseObject(rst,AllLinkageBean.class);
                                if (allLinkageBean != null) {
                                    if (allLinkageBean.getData()!=null){
                                        List<AllLinkageBean.DataBean> dataBeenList = allLinkageBean.getData();

                                        // An explicit Iterator is used because removing through it
                                        // avoids ConcurrentModificationException while walking the
                                        // list.
                                        Iterator<AllLinkageBean.DataBean> iterator = dataBeenList.iterator();
                                        while (iterator.hasNext()){
                                            String name = iterator.next().getName();
                                            // Entries named 商机 and 我要出书 are dropped, so they never
                                            // reach the grid.
                                            if ("商机".equals(name) || "我要出书".equals(name)){
                                                iterator.remove();
                                            }
                                        }


                                        // Remaining entries keep their server order; e.g. [图书, 商机,
                                        // 书企] becomes [图书, 书企].
                                        initNinePalaces(dataBeenList);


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
     * 获取Banner数据
     * cid	广告位ID
     */

    private void getBanners() {

        // cid picks the advertising slot whose images fill the banner.
        OkHttpUtils.post()
                .url("https://shop.example/api.php?m=data.ad")
                .tag(this)
                .addParams("cid", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        requestFinished();
                        showToast("网络连接失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        requestFinished();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            LogUtils.e("================", response);
                            if (("0").equals(jsonObject.getString("errno"))) {
                                String rst = jsonObject.getString("rst");
                                // rst is parsed as a list of BannerBean; a null or empty list
                                // leaves the current banner pages in place.
                                List<BannerBean> bannerBeanList = FastJsonUtils.getObjectsList(rst, BannerBean.class);
                                if (bannerBeanList != null) {
                                    if (bannerBeanList.size() >0){
                                        initBanners(bannerBeanList);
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
     * 获取首页频道
     */
    private void getMianColum() {
        OkHttpUtils.post()
                .url("https://shop.example/api.php?m=get.indexDefColumn")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        requestFinished();
                        showToast("网络连接失败");

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Counted first, like the other callbacks, so a parse failure cannot keep
                        // the dialog open.
                        requestFinished();

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            LogUtils.e("================", response);
                            if (("0").equals(jsonObject.getString("errno"))) {
                                JSONArray jsonArray = jsonObject.getJSONArray("rst");
                                // initMainColum can throw JSONException, which lands in the catch
                                // below and is only printed.
                                initMainColum(jsonArray);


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
     * Each rst element must carry "classname" (tab label) and "apiurl" (the channel's list
     * endpoint); a missing key throws from getString and leaves the tabs added before it. Building
     * happens only while the tab strip is empty, so the first successful response fixes the
     * channel set.
     */
    private void initMainColum(JSONArray jsonArray) throws JSONException {
        // Child manager is used because the channel pages are nested inside this fragment.
        fragmentManager = getChildFragmentManager();
        fragmentManager.beginTransaction();

        if (mTabTitle.getTabCount() == 0) {
            // A fresh list is created only in this first-build branch, so later calls never
            // replace the pages already in the adapter.
            mFragments = new ArrayList<>();
            //title 对应的 fragment
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject columObject = (JSONObject) jsonArray.get(i);
                String classname = columObject.getString("classname");

                TabLayout.Tab textTab = mTabTitle.newTab();
                textTab.setText(classname);
                mTabTitle.addTab(textTab);

                // 频道对应的接口地址
                String apiUrl = columObject.getString("apiurl");

                // 创建频道对应的Fragment页面
                MainDynamicListFragment dynamicListFragment = new MainDynamicListFragment();
                // 接口地址通过Bundle传递到 Fragment
                Bundle bundle = new Bundle();
                // The endpoint travels in the fragment arguments so the page can read it after
                // creation.
                bundle.putString("apiurl", apiUrl);
                dynamicListFragment.setArguments(bundle);
                mFragments.add(dynamicListFragment);
            }
            //tablayout 适配屏幕大小
            TabLayoutUtils.setTabWidth(mTabTitle, 40);
            // 初始化ViewPager
            initViewPager(jsonArray);
            //tabLayout 默认设置第一个
            mTabTitle.setScrollPosition(0, 0, true);
        }

    }

    /****
     * 初始化ViewPager
     *
     * @param jsonArray
     */

    private void initViewPager(JSONArray jsonArray) {
        // ViewPager适配器 传递 title list
        List<String> tabTitles = new ArrayList<>();
        // Titles are read again from the same array in the same order, so title i lines up with
        // mFragments[i]; an element that fails to parse is skipped with a printed trace.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject object = (JSONObject) jsonArray.get(i);
                String classname = object.getString("classname");
                tabTitles.add(classname);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Child fragment manager, titles and pages go to the adapter; the pager shows mFragments
        // in list order.
        myViewPagerAdapter = new MyViewPagerAdapter2(getChildFragmentManager(), tabTitles, mFragments);
        viewPagerMain.setAdapter(myViewPagerAdapter);
        // setupWithViewPager rebuilds the tab strip from the adapter, linking tab taps to page
        // changes.
        mTabTitle.setupWithViewPager(viewPagerMain);
        //监听ViewPager，与mTabLayout同步
        viewPagerMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted tab in step when the user swipes the pager.
                mTabTitle.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //为mTabLayout添加tab选中、未选中回调，与ViewPager同步
        mTabTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps the pager in step when the user taps a tab; together with onPageSelected
                // the two stay aligned in both directions.
                viewPagerMain.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    /**
     * Lets callers pause or resume the banner and ticker animations without reloading data,
     * mirroring the onResume/onPause pair; the banner restarts at 2000 ms.
     */
    public void scrollOn_Off(boolean isrun) {
        // isrun为true时开始轮播,为false时停止轮播
        if (isrun) {
            if (conbannerIndex != null) {
                conbannerIndex.startTurning(2000);
            }
            if (viewFlipper != null) {
                viewFlipper.startFlipping();
            }


        } else {
            if (conbannerIndex != null) {

                conbannerIndex.stopTurning();
            }
            if (viewFlipper != null) {

                viewFlipper.stopFlipping();
            }

        }
    }
    /**
     * Shows the page at toIndex and hides every other page in one transaction; e.g. with three
     * pages and toIndex 1, page 1 is shown and pages 0 and 2 are hidden, then commit applies all
     * three changes together.
     */
    public void changeFragment(int toIndex) {
        FragmentTransaction TransactionTo = fragmentManager.beginTransaction();
        // 显示目标Fragment,隐藏其他Fragment
        for (int i = 0; i < mFragments.size(); i++) {
            if (i == toIndex) {
                TransactionTo.show(mFragments.get(i));
            } else {
                TransactionTo.hide(mFragments.get(i));
            }

        }


        TransactionTo.commit();
    }
    /**
     * 动态九宫格
     */
    private void initNinePalaces(final List<AllLinkageBean.DataBean> dataBeans) {
        //创建动态九宫格
        dynamicSoreView.
                setiDynamicSore(new IDynamicSore() {
                    Handler handler;

                    @Override
                    public void setGridView(View item, int indexPage, final List mList) {
                        //每一组动态gridview 的参数设置
                        GridView gridView = (GridView) item.findViewById(R.id.gridView);
                        //GridView的列数设置
                        dynamicSoreView.setNumColumns(gridView);

                        //自设定adapter
                        gridView.setAdapter(new SortButtonAdapter(mActivity, mList));

                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The cast holds because init was given a list of
                                // AllLinkageBean.DataBean.
                                String  dataName = ((AllLinkageBean.DataBean) mList.get(position)).getName();
                                // Names are tested with separate ifs rather than else-if; since
                                // each test compares against a different literal, at most one
                                // branch acts for a given name.
                                if (TextUtils.equals("图书", dataName)) {
                                    startActivity(FindBookActivity.class);
                                }
                                if (TextUtils.equals("书企", dataName)) {

                                    startActivity(BookCompanyActivity.class);
                                }

                                // Built on every click but only started by the 招代理, 求购 and 供应
                                // branches, each putting its own label in "agent"; teamid and utid
                                // are fixed values sent to CircleActivity.
                                Intent intent = new Intent(getActivity(), CircleActivity.class);
                                intent.putExtra("teamid", "2");
                                intent.putExtra("utid", "9e185265491dce7899d15e9ddfa0bbd9");

                                if (TextUtils.equals("招代理", dataName)) {
                                    intent.putExtra("agent", "招代理");
                                    startActivity(intent);
                                }
                                if (TextUtils.equals("订单", dataName)) {

                                    final int[] location = new int[2];
                                    //location是一个数组，分别装着View控件左上角的x,y坐标
                                   mTabTitle.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Runs after the tab strip has been laid out, when
                                            // getLocationInWindow returns real window coordinates,
                                            // and stores them in x and y.
                                            mTabTitle.getLocationInWindow(location);
                                            x= location[0];
                                            y = location[1];
                                        }
                                    });
                                    Log.i("myTag","x:-->"+x+" y:-->"+y);

                                   // Selects the second tab and moves the pager to match; getTabAt
                                   // returns null when fewer than two channels exist, in which
                                   // case nothing changes.
                                   TabLayout.Tab orderTab = mTabTitle.getTabAt(1);
                                   if (orderTab != null) {
                                       orderTab.select();
                                       viewPagerMain.setCurrentItem(mTabTitle.getSelectedTabPosition());
                                   }
                                }
                                if (TextUtils.equals("求购", dataName)) {
                                    intent.putExtra("agent", "求购");
                                    startActivity(intent);

                                }
                                if (TextUtils.equals("供应", dataName)) {
                                    intent.putExtra("agent", "供应");
                                    startActivity(intent);
                                }
                                if (TextUtils.equals("黄页", dataName)) {
                                    startActivity(MyHuangInfoActivity.class);
                                }
                                if (TextUtils.equals("批量采购", dataName)) { // 打开批量采购web页面
                                    // Replaces the circle intent with a web page intent carrying
                                    // that page's address and title.
                                    intent = new Intent(mActivity, CommonWebActivity.class);
                                    intent.putExtra("url","https://shop.example/h5.php?m=default.bulk_purchase");
                                    intent.putExtra("title","批量采购");
                                     startActivity(intent);
                                }
                                if (TextUtils.equals("商机", dataName)) {

                                }
                                if (TextUtils.equals("我要出书", dataName)) { // 打开出书web页面
                                    // Same web page pattern as 批量采购, with its own address and
                                    // title.
                                    intent = new Intent(mActivity, CommonWebActivity.class);
                                    intent.putExtra("url","https://shop.example/h5.php?m=default.publish_books");
                                    intent.putExtra("title","我要出书");
                                    startActivity(intent);
                                }
                            }
                        });


                    }
                })

                .setGridView(R.layout.viewpager_page_dynamic_scrol)
                .init(dataBeans);
    }


    /**
     * 加载图片
     */
    private void initBanners(List<BannerBean> bannerBeanList) {
        // 要加载之前,需要进行list清空
        imagesList.clear();


          for (int i = 0; i < bannerBeanList.size(); i++) {
              // imgurl is treated as a path appended to a fixed image host prefix; each banner
              // bean contributes exactly one page, in list order.
              String imgUrl =   "https://cdn.example/static"+ bannerBeanList.get(i).getImgurl();

            imagesList.add(imgUrl);


        }


        // One NetworkImageHolderView is created per page; the chain also starts auto-paging every
        // 2000 ms, shows centred indicator dots and allows manual swiping.
        conbannerIndex.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new NetworkImageHolderView();
            }
        }, imagesList)
              .setPointViewVisible(true) //设置指示器是否可见
             .startTurning(2000) //自动翻页
              // 设置指示器圆点
              .setPageIndicator(new int[]{R.drawable.point_true, R.drawable.point_normal})
              .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
         .setManualPageable(true);

        // Looping is enabled only with more than one image, so a single image stays fixed instead
        // of cycling onto itself.
        if (imagesList.size() > 1) {
            conbannerIndex.setCanLoop(true);// 支持循环操作
        }else
        {
            conbannerIndex.setCanLoop(false);

        }

    }

}
