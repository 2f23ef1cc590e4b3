/*
 * Shows a paged, filterable list of book-trade companies as a grid or a list, with category tabs
 * and a filter panel. initData calls getLinkageAll, which fetches the category tree and builds the
 * tabs. Tab selection, pull gestures and the panel's submit button all call getBookCompany, which
 * reads the shared page counter, the selected tab and the filter fields classID1 and provinceId.
 * Each response fills both adapters with the same items, so the view toggle only swaps which
 * RecyclerView is visible. Area choices and the type chips are fetched on first use and cached in
 * AreaList and mBookTitleList.
 */
package com.zalbero.shuangchuang.activity.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.CircleActivity;
import com.zalbero.shuangchuang.adapter.FlowAdapter;
import com.zalbero.shuangchuang.adapter.mainsearchcompany.SearchCompanyGridAdapter;
import com.zalbero.shuangchuang.adapter.mainsearchcompany.SearchCompanyListAdapter;
import com.zalbero.shuangchuang.adapter.search.SearchAreaAdapter;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.BaseMethod;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.bean.AllLinkageBean;
import com.zalbero.shuangchuang.bean.RecommendCircleBean;
import com.zalbero.shuangchuang.bean.SearchHuangAreaBean;
import com.zalbero.shuangchuang.bean.SearchHuangScreenBean;
import com.zalbero.shuangchuang.bean.mine.FindBookType;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.UIUtils;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.VaryViewHelper;
import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.SpaceItemDecoration;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图书商列表
 */

public class BookCompanyActivity extends BaseActivity {

    /**
     * Pull-to-refresh container that holds both result lists. Pulling down reloads page 1 and
     * pulling up asks for the next page.
     */
    private PullToRefreshScrollView mPolicyRefreshScroll;
    /**
     * Swaps the refresh container between its data view and an empty view with a retry action.
     */
    private VaryViewHelper helper;
    private SearchCompanyGridAdapter myGridAdapter;
    private SearchCompanyListAdapter mListAdapter;
    private RecyclerView recyclerGrid, recyclerList;
    /**
     * Backing list given to both adapters when they are built. setNewData replaces it in each
     * adapter on the first successful load.
     */
    private List<RecommendCircleBean> myCircleList;
    /**
     * Items from the most recent list response, used to fill both adapters.
     */
    private List<RecommendCircleBean> bookTypeList;
    private TextView mEtSearchKeyword;
    private ImageView imgType;
    /**
     * Area options from the area request. It starts empty so the area click can test size() before
     * any fetch; once filled, it serves as the cache.
     */
    private List<SearchHuangAreaBean> AreaList = new ArrayList<>();
    private ListView huangAreaLv;
    private OptionsPickerView pvOptions;
    private SearchAreaAdapter areaAdapter;
    /**
     * The area name shown on the area label. It is set together with provinceId when an area is
     * picked.
     */
    private String province = "";
    /**
     * linkageid of the picked area, sent as region1. An empty value means no area filter.
     */
    private String provinceId = "";
    private TabLayout tabBookType;
    /**
     * Children of the category entry whose linkageid is "7". Tab n (n ≥ 1) maps to
     * childBeanList.get(n - 1) because tab 0 is the extra recommend tab.
     */
    private List<AllLinkageBean.DataBean.ChildBean> childBeanList;
    /**
     * Type chips cached after the first fetch, so reopening the panel skips the request.
     */
    private List<FindBookType> mBookTitleList;
    private RecyclerView recycler;
    public FlowAdapter flowAdapter;
    private LinearLayout dataLayout;
    private LinearLayout screenLayout;
    private LinearLayout store_type_layout;
    private LinearLayout titleLayout;
    private TextView screenSelectRed, screenSelectBlack;
    private TextView publishBusinessman, agencyBusinessman, publishCompany, sellBusinessman, companyAreaSelect;
    /**
     * The four filter TextViews, in the same order as screenList.
     */
    private TextView[] screenSet;
    /**
     * One entry per filter TextView, holding the view, its label and whether it is highlighted.
     */
    private List<SearchHuangScreenBean> screenList;
    private AllLinkageBean allLinkageBeanList;
    /**
     * 1-based page number sent with each list request. It is reset to 1 for a fresh query,
     * incremented by pull-up, and stepped back when a page comes back empty.
     */
    private int page = 1;

    /**
     * Filter type chosen in the panel: "1" to "4" depending on which view was tapped, or "" for
     * none. It is sent as bookclass.
     */
    public String classID1 = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The content view is set before the base onCreate runs, so any view lookups made from
        // there find this layout.
        setContentView(R.layout.activity_book_company);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        tabBookType = (TabLayout) findViewById(R.id.tabLayout_product);
        // Scrollable mode because the tab count depends on the server's category list.
        tabBookType.setTabMode(TabLayout.MODE_SCROLLABLE);

        imgType = (ImageView) findViewById(R.id.img_change_type);
        recyclerGrid = (RecyclerView) findViewById(R.id.recycler_book_grid);
        recyclerList = (RecyclerView) findViewById(R.id.recycler_book_list);
        recycler = (RecyclerView) findViewById(R.id.recycler);

        mPolicyRefreshScroll = (PullToRefreshScrollView) findViewById(R.id.pull_scrollView_circle);
        this.findViewById(R.id.left_image).setOnClickListener(this);
        dataLayout = (LinearLayout) findViewById(R.id.book_company_data);

        screenLayout = (LinearLayout) findViewById(R.id.book_company_screen);
        store_type_layout = (LinearLayout) findViewById(R.id.store_type_layout);

        mEtSearchKeyword = (TextView) findViewById(R.id.ed_searchKeyWord);
        // The search field acts as a button that opens the history search screen with "from" set
        // to "circle". No keyword is typed on this screen.
        mEtSearchKeyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BookCompanyActivity.this, HistorySearchActivity.class);
                intent.putExtra("from", "circle");
                startActivity(intent);
            }
        });

        this.findViewById(R.id.select_layout_company).setOnClickListener(this);
        titleLayout = (LinearLayout) findViewById(R.id.title_book_layout);
        screenSelectBlack = (TextView) findViewById(R.id.tv_select_black);
        screenSelectRed = (TextView) findViewById(R.id.tv_select_red);
        // Must run after the layout is set, because it looks up the panel views and builds
        // screenList, which changeScreenColor walks.
        initScreenWindow();

        // The listener is attached before any tab exists; getLinkageAll adds the tabs later.
        tabBookType.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab switch starts a fresh query from page 1 that replaces the lists. It passes
                // an empty category and area, so panel filters are not sent on a tab switch,
                // although classID1 and provinceId keep their values for later pulls and submits.
                page = 1;
                if (tab.getPosition() == 0) {
                    getBookCompany("", "", "", "", true);
                } else {
                    // Example: selecting tab 3 queries with the linkageid of childBeanList.get(2)
                    // as classid2.
                    getBookCompany(childBeanList.get(tab.getPosition() - 1).getLinkageid(), "", "", "", true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void initData() {
        myCircleList = new ArrayList<>();
        // Both adapters start on the same empty list.
        myGridAdapter = new SearchCompanyGridAdapter(myCircleList);
        recyclerGrid.setNestedScrollingEnabled(false);
        // Grid with two columns.
        recyclerGrid.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerGrid.setAdapter(myGridAdapter);
        recyclerGrid.addItemDecoration(new SpacingItemDecoration(10, 10));

        // The handler reads from this adapter's own data so the position matches the tapped cell.
        // circleid is sent as "teamid", together with utid.
        myGridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(BookCompanyActivity.this, CircleActivity.class);
                intent.putExtra("teamid", myGridAdapter.getData().get(position).getCircleid());
                intent.putExtra("utid", myGridAdapter.getData().get(position).getUtid());
                BookCompanyActivity.this.startActivity(intent);
            }
        });

        mListAdapter = new SearchCompanyListAdapter(myCircleList);
        recyclerList.setNestedScrollingEnabled(false);
        recyclerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerList.setAdapter(mListAdapter);
        recyclerList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // The list view's handler does the same as the grid's: it opens CircleActivity with the
        // tapped item's ids.
        mListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(BookCompanyActivity.this, CircleActivity.class);
                intent.putExtra("teamid", mListAdapter.getData().get(position).getCircleid());
                intent.putExtra("utid", mListAdapter.getData().get(position).getUtid());
                BookCompanyActivity.this.startActivity(intent);
            }
        });

        // BOTH enables both pull-down and pull-up gestures.
        mPolicyRefreshScroll.setMode(PullToRefreshBase.Mode.BOTH);
        // The helper wraps the refresh container so showDataView and showEmptyView can swap its
        // contents.
        helper = new VaryViewHelper(mPolicyRefreshScroll);
        mPolicyRefreshScroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A pull-down always starts again from page 1 with isSelect true, so the lists are
                // replaced rather than appended. It keeps the chosen category and area.
                page = 1;
                if (tabBookType.getSelectedTabPosition() == 0) {
                    getBookCompany("", classID1, provinceId, "", true);
                } else {
                    getBookCompany(childBeanList.get(tabBookType.getSelectedTabPosition() - 1).getLinkageid(), classID1, provinceId, "", true);
                }
                // The pull indicator is dismissed as soon as the request is sent. The progress
                // dialog covers the wait.
                mPolicyRefreshScroll.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page advances before the request. If that page returns no items,
                // getBookCompany steps it back, so repeated pull-ups at the end keep asking for
                // the same page. Example: at page 2, pull-up asks for page 3; an empty result sets
                // page back to 2 and leaves the lists unchanged.
                page++;
                if (tabBookType.getSelectedTabPosition() == 0) {
                    getBookCompany("", classID1, provinceId, "", false);
                } else {
                    getBookCompany(childBeanList.get(tabBookType.getSelectedTabPosition() - 1).getLinkageid(), classID1, provinceId, "", false);
                }
                mPolicyRefreshScroll.onRefreshComplete();
            }
        });

        // The chip recycler uses a flow layout so type chips wrap across lines, 10dp apart.
        FlowLayoutManager manager = new FlowLayoutManager();
        recycler.addItemDecoration(new SpaceItemDecoration(UIUtils.dp2px(10)));
        recycler.setLayoutManager(manager);

        // Starts the category request. The tabs it builds trigger the first list load.
        getLinkageAll();
    }

    // 获取类别
    public void getBookData() {
        // When chips are already cached, no request is made, but a new FlowAdapter is still
        // created and attached each time.
        if (mBookTitleList != null && mBookTitleList.size() > 0) {
            flowAdapter = new FlowAdapter(mBookTitleList, BookCompanyActivity.this);
            recycler.setAdapter(flowAdapter);
            flowAdapter.notifyDataSetChanged();
        } else {

            // The dialog is shown only when a request is made, and both callbacks hide it.
            CustomProgress.show(this, "请等待...", true, null);
            OkHttpUtils.post().url("https://shop.example/api.php?m=book.getClass").tag(this).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    CustomProgress.hideProgress();
                }

                @Override
                public void onResponse(final String response, int id) {
                    LogUtils.e("==========数据", response);
                    CustomProgress.hideProgress();

                    // Parsing and adapter changes are posted with runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // A response carries errno; "0" means success with the payload in
                                // rst, and any other value shows errmsg as a toast.
                                if (TextUtils.equals(jsonObject.getString("errno"), "0")) {

                                    // Caching the chips here means later panel openings take the
                                    // branch above.
                                    mBookTitleList = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), FindBookType.class);
                                    flowAdapter = new FlowAdapter(mBookTitleList, BookCompanyActivity.this);
                                    recycler.setAdapter(flowAdapter);
                                    flowAdapter.notifyDataSetChanged();

                                } else {
                                    showToast(jsonObject.getString("errmsg"));
                                }
                            } catch (JSONException e) {
                                // Malformed JSON is printed and dropped, leaving the views
                                // unchanged.
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 书商列表
     */
    public void getBookCompany(final String classId2, final String classId1, final String region1, final String kewWord, final boolean isSelect) {
        // Builds the request from the arguments plus shared state: page and the selected tab, both
        // read at call time. Empty arguments are left out, except bookclass, which is always sent
        // and may be empty.
        CustomProgress.show(this, "请等待...", true, null);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        params.put("type", "1");
        // A null or empty classId1 both send an empty bookclass.
        params.put("bookclass", TextUtils.isEmpty(classId1) ? "" : classId1);
        if (!TextUtils.isEmpty(classId2))
            params.put("classid2", classId2);
        if (!TextUtils.isEmpty(region1))
            params.put("region1", region1);
        if (!TextUtils.isEmpty(kewWord))
            params.put("keyword", kewWord);
        // isrecommend comes from the currently selected tab, not from an argument. With tab 0
        // selected it is added to every query, including pulls and filter submits.
        if (tabBookType.getSelectedTabPosition() == 0) {
            params.put("isrecommend", "1");
        }
        params.put("page", page + "");
        LogUtils.e("===========", params.toString());

        OkHttpUtils.post().url("https://shop.example/api.php?m=circle.getlist").
                tag(this).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.hideProgress();
            }

            @Override
            public void onResponse(final String response, int id) {
                LogUtils.e("==========数据", response);
                CustomProgress.hideProgress();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (TextUtils.equals(jsonObject.getString("errno"), "0")) {
                                bookTypeList = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), RecommendCircleBean.class);
                                // A page with no items is not shown as data; the else branch
                                // handles it.
                                if (bookTypeList.size() > 0) {
                                    helper.showDataView();
                                    // isSelect true replaces the contents of both adapters; false
                                    // appends to them. Both adapters always get the same items, each
                                    // in a list of its own, so switching between grid and list views
                                    // needs no reload.
                                    if (isSelect) {
                                        mListAdapter.setNewData(bookTypeList);
                                        myGridAdapter.setNewData(new ArrayList<>(bookTypeList));
                                    } else {
                                        mListAdapter.addData(bookTypeList);
                                        myGridAdapter.addData(bookTypeList);
                                    }
                                } else {
                                    // Example: page 1 returns nothing, so page becomes 0, is reset
                                    // to 1, and the empty view appears with a retry that repeats
                                    // the same arguments as a fresh query. If page 4 returns
                                    // nothing, page becomes 3, the existing items remain and no
                                    // empty view appears.
                                    page--;
                                    if (page == 0) {
                                        page = 1;
                                        helper.showEmptyView("暂无数据", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                getBookCompany(classId2, classId1, region1, kewWord, true);
                                            }
                                        });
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
        });
    }

    /**
     * 图书分类数据源
     */
    private void getLinkageAll() {
        // Requests the category tree with keyid "6" and the current time as mtime, then builds the
        // tabs from one entry of it.
        CustomProgress.show(this, "请等待...", true, null);
        HashMap<String, String> params = new LinkedHashMap<>();
        String switchTime = "";
        // The current time is formatted as yyyy-MM-dd HH:mm:ss and passed to BaseMethod.getTime
        // with the same pattern to produce mtime.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        switchTime = sdr.format(curDate);

        params.put("keyid", "6");
        params.put("mtime", BaseMethod.getTime(switchTime, "yyyy-MM-dd HH:mm:ss"));
        LogUtils.e("===========", params.toString());

        OkHttpUtils.post().url("https://shop.example/api.php?m=publics.linkageAll").
                tag(this).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.hideProgress();
            }

            @Override
            public void onResponse(final String response, int id) {
                LogUtils.e("==========link 数据", response);
                CustomProgress.hideProgress();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (TextUtils.equals(jsonObject.getString("errno"), "0")) {

                                allLinkageBeanList = FastJsonUtils.parseObject(jsonObject.getString("rst"), AllLinkageBean.class);
                                if (allLinkageBeanList != null) {
                                    // Scans the entries in order and stops at the first whose
                                    // linkageid is "7". If no entry matches, no tabs are added and
                                    // no message is shown.
                                    for (int i = 0; i < allLinkageBeanList.getData().size(); i++) {
                                        AllLinkageBean.DataBean dataBean = allLinkageBeanList.getData().get(i);
                                        if (dataBean.getLinkageid().equals("7")) {
                                            // childBeanList is assigned before any tab is added.
                                            // Adding the first tab to an empty TabLayout selects
                                            // it and fires onTabSelected, which makes the first
                                            // list request, and later handlers index into
                                            // childBeanList.
                                            childBeanList = dataBean.getChild();
                                            TabLayout.Tab tab = tabBookType.newTab();
                                            tab.setText("推荐");
                                            tabBookType.addTab(tab);
                                            for (AllLinkageBean.DataBean.ChildBean childBean : childBeanList) {
                                                TabLayout.Tab tab1 = tabBookType.newTab();
                                                tab1.setText(childBean.getName());
                                                tabBookType.addTab(tab1);

                                            }
                                            // Ends the scan after the first matching entry.
                                            return;
                                        }
                                    }
                                } else {
                                    showToast(jsonObject.getString("errmsg"));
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
        });
    }

    @Override
    public void addListener() {
        // Only imgType is wired here; the other clicks are registered in initView and
        // initScreenWindow.
        imgType.setOnClickListener(this);
    }

    /**
     * 筛选窗口初始化
     */
    public void initScreenWindow() {
        // Wires the panel buttons and filter views to onClick. It then builds screenList from the
        // four filter views, all unchecked, each storing its current label.
        this.findViewById(R.id.huang_screen_cancal).setOnClickListener(this);
        this.findViewById(R.id.huang_screen_submit).setOnClickListener(this);
        this.findViewById(R.id.huang_screen_close).setOnClickListener(this);
        publishBusinessman = (TextView) findViewById(R.id.screen_publish_businessman);
        agencyBusinessman = (TextView) findViewById(R.id.screen_agency_businessman);
        publishCompany = (TextView) findViewById(R.id.screen_publish_company);
        sellBusinessman = (TextView) findViewById(R.id.screen_sell_businessman);
        companyAreaSelect = (TextView) findViewById(R.id.company_area_select);
        companyAreaSelect.setOnClickListener(this);

        /**
         * 黄页筛选
         */
        screenSet = new TextView[]{publishBusinessman, agencyBusinessman, publishCompany,
                sellBusinessman};
        screenList = new ArrayList<SearchHuangScreenBean>();
        // screenList entries follow the order of screenSet.
        for (int i = 0; i < screenSet.length; i++) {
            screenSet[i].setOnClickListener(this);
            SearchHuangScreenBean screenBean = new SearchHuangScreenBean();
            screenBean.setScreen_ischeck(false);
            screenBean.setScreen_view(screenSet[i]);
            screenBean.setScreen_str(screenSet[i].getText().toString());
            screenList.add(screenBean);
        }
    }

    /**
     * 改变筛选颜色
     */
    public void changeScreenColor(int id) {
        // Highlights the view whose id matches and resets every other entry to the plain style,
        // updating the checked flags to match. An id that matches none of the four, such as the
        // cancel button's, clears them all.
        for (int i = 0; i < screenList.size(); i++) {
            if (id == screenList.get(i).getScreen_view().getId()) {
                screenList.get(i).getScreen_view().setTextColor(getResources().getColor(R.color.white));
                screenList.get(i).getScreen_view().setBackground(getResources().getDrawable(R.drawable.shape_huang_screen));
                screenList.get(i).setScreen_ischeck(true);
            } else {
                screenList.get(i).getScreen_view().setTextColor(getResources().getColor(R.color.text_gray_three));
                screenList.get(i).getScreen_view().setBackground(getResources().getDrawable(R.drawable.shape_home_search));
                screenList.get(i).setScreen_ischeck(false);
            }
        }
    }

    /**
     * 获取地区
     */
    public void getAreaData() {
        // Fetches the top-level areas (keyid "9", parentid "0"), stores them in AreaList as the
        // cache, and opens the picker.
        CustomProgress.show(this, "请等待...", true, null);
        OkHttpUtils.post().url("https://shop.example/api.php?m=publics.linkage").tag(this).
                addParams("keyid", "9")
                .addParams("parentid", "0")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.hideProgress();
            }

            @Override
            public void onResponse(final String response, int id) {
                LogUtils.e("==========数据", response);
                CustomProgress.hideProgress();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (TextUtils.equals(jsonObject.getString("errno"), "0")) {

                                AreaList = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), SearchHuangAreaBean.class);

                                showArea(AreaList);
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
     * Opens a single-column picker over the area names. The names list is built in the same order
     * as AreaList, so the picked index options1 maps straight back to its area.
     */
    public void showArea(final List<SearchHuangAreaBean> AreaList) {

        List<String> option_str = new ArrayList<>();
        for (SearchHuangAreaBean option : AreaList) {
            option_str.add(option.getName());
        }
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Picking an area only records province and provinceId and updates the label. The
                // list is queried again only on submit.
                province = AreaList.get(options1).getName();
                provinceId = AreaList.get(options1).getLinkageid();

                companyAreaSelect.setText(province);
            }
        }).setCancelColor(UIUtils.getColor(R.color.title_bar_bg))
                .setSubmitColor(Color.BLUE)
                .setSubCalSize(15)
                .setCancelColor(Color.BLUE)
                .setTextColorCenter(UIUtils.getColor(R.color.black))
                .setContentTextSize(16)
                .isDialog(false)
                .build();

        pvOptions.setPicker(option_str);
        pvOptions.show();

    }

    /**
     * Dispatches every click registered with this activity, by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                finish();
                break;
            case R.id.screen_publish_businessman:
                // Each filter view sets its type code and highlights itself. Nothing is sent until
                // submit.
                classID1 = "1";
                changeScreenColor(R.id.screen_publish_businessman);
                break;
            case R.id.screen_agency_businessman:
                classID1 = "2";
                changeScreenColor(R.id.screen_agency_businessman);
                break;
            case R.id.screen_publish_company:
                classID1 = "3";
                changeScreenColor(R.id.screen_publish_company);
                break;
            case R.id.screen_sell_businessman:
                classID1 = "4";
                changeScreenColor(R.id.screen_sell_businessman);
                break;
            // Cancel clears the highlight, the area label and both filter values. It leaves the
            // panel open and does not query again.
            case R.id.huang_screen_cancal:
                changeScreenColor(R.id.huang_screen_cancal);
                companyAreaSelect.setText("选择区域");
                classID1 = "";
                provinceId = "";

                break;
            // Submit closes the panel, swaps the red filter marker back to black, and queries page
            // 1 with the current tab and filters, replacing the lists.
            case R.id.huang_screen_submit:
                screenLayout.setVisibility(View.GONE);
                dataLayout.setClickable(true);
                screenSelectRed.setVisibility(View.GONE);
                screenSelectBlack.setVisibility(View.VISIBLE);
                page = 1;
                if (tabBookType.getSelectedTabPosition() == 0) {
                    // The empty checks turn null into "".
                    getBookCompany("", TextUtils.isEmpty(classID1) ? "" : classID1, TextUtils.isEmpty(provinceId) ? "" : provinceId, "", true);

                } else {
                    getBookCompany(childBeanList.get(tabBookType.getSelectedTabPosition() - 1).getLinkageid(), TextUtils.isEmpty(classID1) ? "" : classID1, TextUtils.isEmpty(provinceId) ? "" : provinceId, "", true);
                }
                break;
            // Close hides the panel without querying. The chosen filters stay set for the next
            // pull or submit.
            case R.id.huang_screen_close:
                screenSelectRed.setVisibility(View.GONE);
                screenSelectBlack.setVisibility(View.VISIBLE);
                screenLayout.setVisibility(View.GONE);
                dataLayout.setClickable(true);
                break;
            case R.id.img_change_type:
                // The toggle uses isShown. Both adapters already hold the same items, so no reload
                // is needed.
                if (recyclerGrid.isShown()) {
                    recyclerList.setVisibility(View.VISIBLE);
                    recyclerGrid.setVisibility(View.GONE);
                } else {
                    recyclerList.setVisibility(View.GONE);
                    recyclerGrid.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.company_area_select:
                // Areas are fetched once; later taps reuse AreaList.
                if (AreaList.size() > 0) {
                    showArea(AreaList);
                } else {
                    getAreaData();
                }
                break;
            case R.id.select_layout_company:
                // Toggles the filter panel. While it is open, dataLayout is made non-clickable and
                // the red marker shows.
                if (screenLayout.isShown()) {
                    screenLayout.setVisibility(View.GONE);
                    dataLayout.setClickable(true);
                    screenSelectRed.setVisibility(View.GONE);
                    screenSelectBlack.setVisibility(View.VISIBLE);
                } else {
                    // The store-type chip section is shown, and its chips loaded, only when the
                    // third tab (index 2) is selected.
                    if (tabBookType.getSelectedTabPosition() == 2) {
                        store_type_layout.setVisibility(View.VISIBLE);
                        getBookData();
                    } else {
                        store_type_layout.setVisibility(View.GONE);
                    }
                    dataLayout.setClickable(false);
                    screenSelectBlack.setVisibility(View.GONE);
                    screenLayout.setClickable(true);
                    screenSelectRed.setVisibility(View.VISIBLE);
                    screenLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

}
