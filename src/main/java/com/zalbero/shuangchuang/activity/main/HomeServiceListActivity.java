/*
 * Shows a list of circles for one service category passed in the launching intent, loaded page by
 * page from a remote list API and appended into a RecyclerView inside a pull-to-refresh scroll
 * view. Pull-down restarts at page one and pull-up asks for the next page, while a keyword search
 * or an area filter replaces the list with one unpaged, filtered result and sets a flag that stops
 * paging until the next pull-down. A filter panel, shown only for two category names, lets the
 * user pick an area from a list fetched once and kept in memory, then submit it as the filter. The
 * title bar's right button asks a logged-in user to confirm, then posts a request to join the
 * category with ids read from shared preferences. Each request shows a progress dialog, hides it
 * in both callbacks, and parses the reply as JSON whose "errno" of "0" means success.
 */
package com.zalbero.shuangchuang.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.CircleActivity;
import com.zalbero.shuangchuang.activity.common.LoginActivity;
import com.zalbero.shuangchuang.adapter.HomeServiceListAdapter;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.bean.LinageBean;
import com.zalbero.shuangchuang.bean.RecommendCircleBean;
import com.zalbero.shuangchuang.bean.SearchHuangAreaBean;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.UIUtils;
import com.zalbero.shuangchuang.utils.dialog.DialogUtil;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.VaryViewHelper;
import com.bigkoo.pickerview.OptionsPickerView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 服务列表
 */

public class HomeServiceListActivity extends BaseActivity {
    private EaseTitleBar mTitleBar;
    private HomeServiceListAdapter mAdapter;
    private RecyclerView mRecyclerHomeServiceList;
    /**
     * Category passed in under "databean"; its parent id and linkage id become classid1 and
     * classid2 in every list request, and its name becomes the title.
     */
    private LinageBean dataBean;
    /**
     * Backing list shared with mAdapter; paging appends to it, while a filtered search swaps in a
     * new list object and hands that to the adapter.
     */
    private List<RecommendCircleBean> bookTypeList;
    private PullToRefreshScrollView scrollView;
    private VaryViewHelper helper;
    /**
     * Number of the last page requested, starting at 1; it is raised before a pull-up request and
     * lowered back when that page fails or comes back empty.
     */
    private int mpage = 1;
    /**
     * True after a filtered search succeeds, which makes pull-up do nothing; only a pull-down sets
     * it back to false.
     */
    private boolean screened = false;
    private String uuid;
    private OptionsPickerView pvOptions;
    /**
     * Empty province and provinceId mean no area is picked; submit checks provinceId for this.
     */
    private String province = "";
    private String provinceId = "";
    /**
     * Areas fetched by getAreaData, kept so later taps on the area label open the picker without
     * another request.
     */
    private List<SearchHuangAreaBean> AreaList = new ArrayList<>();
    private TextView screenBlack,screenRed;
    private LinearLayout serviceScreen, searchData, searchScreen;
    private TextView screenArea;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any view lookup made while the base class is
        // created already finds these views.
        setContentView(R.layout.activity_home_service_list);
        super.onCreate(savedInstanceState);


    }

    @Override
    public void initView() {
        // dataBean must be non-null for getBookCompany below and for initData, which both read
        // from it.
        dataBean = (LinageBean) getIntent().getSerializableExtra("databean");
        mTitleBar = ((EaseTitleBar) findViewById(R.id.title_bar));
        mRecyclerHomeServiceList = ((RecyclerView) findViewById(R.id.recycler_home_service_list));
        scrollView = (PullToRefreshScrollView) findViewById(R.id.service_refresh_scroll);
        final EditText etSearchKeyWord = (EditText) findViewById(R.id.ed_searchKeyWord) ;
        // Searching is triggered by the Enter key instead of a button, sending the trimmed text as
        // the "keyword" filter; empty text is still sent, as an empty value.
        etSearchKeyWord.setOnKeyListener(new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the key-down half of Enter runs the search, so one press sends one request; the
            // key-up event falls through and returns false.
            if ((KeyEvent.KEYCODE_ENTER == keyCode) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                //点击搜索按钮之后要做的事情
                getScreenBookCompany("keyword",etSearchKeyWord.getText().toString().trim());
                return true;
            }
            return false;
        }
    });

        serviceScreen = (LinearLayout) findViewById(R.id.select_layout_service);
        serviceScreen.setOnClickListener(this);
        screenRed = (TextView) findViewById(R.id.tv_select_red);
        screenBlack = (TextView) findViewById(R.id.tv_select_black);
        searchData = (LinearLayout) findViewById(R.id.service_search_data);
        searchScreen = (LinearLayout) findViewById(R.id.service_search_screen);
        screenArea = (TextView) findViewById(R.id.service_screen_area);
        screenArea.setOnClickListener(this);
        findViewById(R.id.service_screen_cancal).setOnClickListener(this);
        findViewById(R.id.service_screen_submit).setOnClickListener(this);
        findViewById(R.id.service_screen_close).setOnClickListener(this);
        setStatus();
        // The first page is requested here; its reply is handled later on the UI thread and uses
        // helper, bookTypeList and mAdapter, which initData creates, so initData must have run
        // before that reply arrives.
        getBookCompany();
    }

    @Override
    public void initData() {
        // An empty uuid is taken to mean the user is not logged in; the join button below tests
        // it.
        uuid = MyApplication.getInstance().getBaseSharePreference().readUuId();
        final String type = dataBean.getName();

        mTitleBar.setTitle(dataBean.getName());
        // Only the categories named "印刷" and "物流" get the filter toggle; any other name hides it,
        // so the area filter cannot be opened.
        if (TextUtils.equals(type, "印刷") || TextUtils.equals(type, "物流")) {
            serviceScreen.setVisibility(View.VISIBLE);
        } else {
            serviceScreen.setVisibility(View.GONE);
        }
        mTitleBar.setRightText("申请加入");
        mTitleBar.leftBack(this);
        mTitleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no uuid the login screen opens and no dialog is shown; otherwise joinServer
                // runs only after the user confirms, and cancelling does nothing.
                if (TextUtils.isEmpty(uuid)) {
                    startActivity(LoginActivity.class);
                    return;
                }
                DialogUtil.showTitleCustomDialog(HomeServiceListActivity.this, "加入" + type + "吗？", "你的主企业圈将会展示在此模块里", "确认", "取消", new DialogUtil.MyCustomDialogListener() {
                    @Override
                    public void ok() {
                        joinServer();
                    }

                    @Override
                    public void no() {

                    }
                });
            }
        });
        bookTypeList = new ArrayList<>();
        mAdapter = new HomeServiceListAdapter(this, bookTypeList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(HomeServiceListActivity.this, RecyclerView.VERTICAL, false);
        mRecyclerHomeServiceList.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL));

        mRecyclerHomeServiceList.setLayoutManager(layoutManager);
        mRecyclerHomeServiceList.setAdapter(mAdapter);

        mAdapter.setOnClickCallBack(new HomeServiceListAdapter.OnClickCallBack() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(HomeServiceListActivity.this, CircleActivity.class);
                // The clicked position indexes bookTypeList as it is now, which matches the rows
                // only while the adapter holds that same list.
                intent.putExtra("teamid", bookTypeList.get(position).getCircleid());
                intent.putExtra("utid", bookTypeList.get(position).getUtid());

                startActivity(intent);

            }
        });

        // BOTH turns on both gestures: pull-down reloads from page one and pull-up loads the next
        // page.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        helper = new VaryViewHelper(scrollView);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Page, filter flag and rows are reset before fetching, so the reply fills an
                // empty list instead of appending to old rows or a filtered result.
                mpage = 1;
                screened = false;
                bookTypeList.clear();
                mAdapter.setList(bookTypeList);
                getBookCompany();
                // The refresh indicator is closed right after the request is sent, not when its
                // reply arrives; the progress dialog covers the wait.
                if (scrollView.isRefreshing()) {
                    scrollView.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A filtered result has no pages, so pull-up only closes the indicator and returns
                // without touching mpage.
                if (screened) {
                    if (scrollView.isRefreshing()) {
                        scrollView.onRefreshComplete();
                    }
                    return;
                }
                // mpage is raised before the request, so getBookCompany asks for the next page;
                // for example after page 2 it sends page "3".
                mpage++;
                getBookCompany();
                if (scrollView.isRefreshing()) {
                    scrollView.onRefreshComplete();
                }
            }
        });


    }

    /**
     * Requests page mpage of the category's circles and appends the results to bookTypeList, so it
     * must only follow a reset to page one or an increment made by pull-up.
     */
    public void getBookCompany() {
        CustomProgress.show(HomeServiceListActivity.this, "请等待...", true, null);
        Map<String, String> map = new LinkedHashMap<>();
        map.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        // classid1 is the category's parent id and classid2 its own linkage id, the same pair the
        // filtered search sends.
        map.put("classid1", dataBean.getParentid());
        map.put("classid2", dataBean.getLinkageid());
        map.put("page", mpage + "");
        LogUtils.e("66666666666", map.toString());
        OkHttpUtils.post()
                .url("https://api.example/api.php?m=circle.getlist")
                .tag(this)
                //上传的参数
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.hideProgress();
                        // A failed page is given back so the next pull-up asks for it again; for
                        // example a failure on page 3 leaves mpage at 2, and the next pull-up
                        // requests 3 once more. Page 1 is never lowered below 1.
                        if (mpage > 1) {
                            mpage--;
                        }
                        showToast("网络错误，请稍后重试");
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        LogUtils.e("==========数据", response);
                        CustomProgress.hideProgress();
                        // The parsing and view updates are posted with runOnUiThread so they
                        // change the list and adapter on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String errno = jsonObject.getString("errno");
                                    if (TextUtils.equals(errno, "0")) {
                                        List<RecommendCircleBean> list = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), RecommendCircleBean.class);
                                        // A non-empty page is appended and the whole list is
                                        // handed to the adapter again, so rows from earlier pages
                                        // stay in front.
                                        if (list.size() > 0) {
                                            helper.showDataView();
                                            bookTypeList.addAll(list);
                                            mAdapter.setList(bookTypeList);
                                        } else {
                                            // An empty first page means the category has no
                                            // circles, and the empty view's retry runs the same
                                            // request again with mpage still at 1.
                                            if (mpage == 1) {
                                                helper.showEmptyView("暂无数据", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        getBookCompany();
                                                    }
                                                });
                                            } else {
                                                // An empty later page means the end was reached;
                                                // mpage goes back so it again names the last page
                                                // that had rows, e.g. an empty page 4 leaves mpage
                                                // at 3.
                                                mpage--;
                                                showToast("没有更多数据了");
                                            }

                                        }

                                    } else {
                                        // With a non-zero errno the list and page are left as they
                                        // are and only the server's message is shown.
                                        String errmsg = jsonObject.getString("errmsg");
                                        showToast(errmsg);
                                    }
                                } catch (JSONException e) {
                                    // A reply that is not valid JSON, or lacks the expected keys,
                                    // is only logged; the list and mpage are left as they were.
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                });


    }

    /**
     * Asks the server to add the user's stored circle to this category, sending the team id, user
     * id, utid and uuid from shared preferences with the category's linkage id.
     */
    public void joinServer() {
        CustomProgress.show(HomeServiceListActivity.this, "请等待...", true, null);
        Map<String, String> map = new LinkedHashMap<>();
        map.put("circleid", MyApplication.getInstance().getBaseSharePreference().readTeamid());
        map.put("linkageid", dataBean.getLinkageid());
        map.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        map.put("utid", MyApplication.getInstance().getBaseSharePreference().readUtid());
        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        LogUtils.e("66666666666", map.toString());
        OkHttpUtils.post()
                .url("https://api.example/api.php?m=service.add_service")
                .tag(this)
                //上传的参数
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only hides the progress dialog; the user is given no
                        // message.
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
                                    // The server's errmsg is shown whatever errno is, so the same
                                    // toast reports both success and failure.
                                    showToast(jsonObject.getString("errmsg"));

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                });


    }

    /**
     * Runs one filtered search in this category, sending the given parameter name and value,
     * "keyword" from the search box or "region1" from the area filter, along with type "1" and no
     * page number.
     */
    public void getScreenBookCompany(String tag,String value) {
        CustomProgress.show(HomeServiceListActivity.this, "请等待...", true, null);
        Map<String, String> map = new LinkedHashMap<>();
        map.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        map.put("type", "1");
        map.put("classid1", dataBean.getParentid());
        map.put("classid2", dataBean.getLinkageid());
        map.put(tag, value);
        LogUtils.e("66666666666", map.toString());
        OkHttpUtils.post()
                .url("https://api.example/api.php?m=circle.getlist")
                .tag(this)
                //上传的参数
                .params(map)
                .build()
                .execute(new StringCallback() {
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
                                    String errno = jsonObject.getString("errno");
                                    if (TextUtils.equals(errno, "0")) {
                                        // bookTypeList is replaced by the filtered result, so
                                        // later item clicks work against this new list, and
                                        // pull-up adds no pages until a pull-down.
                                        screened = true;
                                        // Rows from earlier pages are dropped here because the
                                        // list is replaced rather than added to.
                                        bookTypeList = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), RecommendCircleBean.class);
                                        if (bookTypeList.size() > 0) {
                                            helper.showDataView();
                                            mAdapter.setList(bookTypeList);
                                        } else {
                                            // The empty view's retry calls getBookCompany with the
                                            // current mpage while screened stays true, so it adds
                                            // unfiltered rows to the now empty list and pull-up
                                            // stays off.
                                            helper.showEmptyView("暂无数据", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    getBookCompany();
                                                }
                                            });
                                        }


                                    } else {
                                        String errmsg = jsonObject.getString("errmsg");
                                        // On a non-zero errno the flag and the list stay as they
                                        // were before this search.
                                        showToast(errmsg);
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
     * Fetches the areas for the picker with fixed keyid and parentid values, stores them in
     * AreaList and opens the picker at once.
     */
    public void getAreaData() {
        CustomProgress.show(HomeServiceListActivity.this, "请等待...", true, null);
        OkHttpUtils.post()
                .url("https://api.example/api.php?m=publics.linkage")
                .tag(this)
                .addParams("keyid","9")
                .addParams("parentid","0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request leaves AreaList empty, so the next tap on the area
                        // label tries the request again.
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
                                    String errno = jsonObject.getString("errno");
                                    if (TextUtils.equals(errno, "0")) {
                                        // The stored list is what later taps reuse, so areas are
                                        // fetched at most once per successful reply while this
                                        // screen lives.
                                        AreaList = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), SearchHuangAreaBean.class);
                                        showArea(AreaList);
                                    } else {
                                        String errmsg = jsonObject.getString("errmsg");
                                        showToast(errmsg);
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
     * Builds a one-level picker whose entries are the area names in list order, so the picked
     * index maps straight back to the same area.
     */
    public void showArea(final List<SearchHuangAreaBean> AreaList){
        final List<String> nameList = new ArrayList<>();
        for (SearchHuangAreaBean searchHuangAreaBean : AreaList) {
            nameList.add(searchHuangAreaBean.getName());
        }
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only the first wheel is used; picking an area just stores its name and id and
                // shows the name, and nothing is fetched until submit is pressed.
                province = AreaList.get(options1).getName();
                provinceId = AreaList.get(options1).getLinkageid();
                screenArea.setText(province);

            }
        })
                .setCancelColor(UIUtils.getColor(R.color.title_bar_bg))
                .setSubmitColor(0xFF0000ff)//完成按钮文字颜色
                .setSubCalSize(15)//确定取消按钮文字大小
                .setCancelColor(0xFF0000ff)//取消按钮颜色
                .setTextColorCenter(UIUtils.getColor(R.color.title_bar_bg))
                .setContentTextSize(16)//滚轮文字大小
                .isDialog(false)
                .build();
        // A new picker is built on every call, with its option list rebuilt from the given areas.
        pvOptions.setPicker(nameList);
        pvOptions.show();    
    }

    @Override
    public void addListener() {

    }

    @Override
    public void onClick(View v) {
        // Clicks for the filter toggle, the area label and the panel's cancel, submit and close
        // buttons all land here.
        switch (v.getId()){
            case R.id.select_layout_service:
                // The toggle shows or hides the filter panel, swaps the red and black labels and
                // makes the search area unclickable while the panel is open.
                if(searchScreen.isShown()){
                    searchScreen.setVisibility(View.GONE);
                    screenRed.setVisibility(View.GONE);
                    screenBlack.setVisibility(View.VISIBLE);
                    searchData.setClickable(true);
                }else{
                    searchScreen.setVisibility(View.VISIBLE);
                    screenRed.setVisibility(View.VISIBLE);
                    screenBlack.setVisibility(View.GONE);
                    searchData.setClickable(false);
                }
                break;
            case R.id.service_screen_area:
                // Opens the picker from the stored areas if any are loaded, otherwise loads them
                // first.
                if(AreaList.size() > 0){
                    showArea(AreaList);
                }else {
                    getAreaData();
                }
                break;   
            case R.id.service_screen_cancal:
                // Cancel resets the label and the picked area, so a later submit sends no area.
                screenArea.setText("选择区域");
                province = "";
                provinceId = "";
                break;   
            case R.id.service_screen_submit:
                // Submitting with no area picked sends no request, but the panel closes either
                // way, the same as pressing close.
                if(!provinceId.isEmpty()) {
                    getScreenBookCompany("region1", provinceId);
                }
                searchScreen.setVisibility(View.GONE);
                screenRed.setVisibility(View.GONE);
                screenBlack.setVisibility(View.VISIBLE);
                searchData.setClickable(true);
                break;
            // Close hides the panel and keeps the picked area, so a later submit can still use it.
            case R.id.service_screen_close:
                searchScreen.setVisibility(View.GONE);
                screenRed.setVisibility(View.GONE);
                screenBlack.setVisibility(View.VISIBLE);
                searchData.setClickable(true);
                break;
        }
    }
}
