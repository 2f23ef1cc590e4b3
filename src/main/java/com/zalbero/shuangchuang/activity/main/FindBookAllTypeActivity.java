/*
 * Shows a paged list of books loaded from the server and lets the user sort and filter it,
 * displayed either as a two-column grid or as a single-column list built from the same data. The
 * category and keyword from the intent extras and the stored user id and uuid go into one
 * parameter map that persists for the life of the screen. The sort buttons and the filter panel
 * add or remove keys in that map and then call getBookData, which posts the whole map.
 * getBookData(true) restarts at page 1 and replaces both adapters' data, while pull-to-refresh
 * calls it with false and appends. initData and the click handlers use views that initView looks
 * up, so they depend on initView having run first.
 */
package com.zalbero.shuangchuang.activity.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.adapter.mainsearchcompany.SearchCompanyBookGridAdapter;
import com.zalbero.shuangchuang.adapter.search.FindBookTypeListAdapter;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.bean.SearchHuangScreenBean;
import com.zalbero.shuangchuang.bean.main.BookDataBean;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.UIUtils;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.VaryViewHelper;
import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FindBookAllTypeActivity extends BaseActivity {

    /**
     * Swaps the pull-to-refresh area between the normal data view and an empty view that offers a
     * retry action.
     */
    private VaryViewHelper helper;
    private RecyclerView recyclerGrid;
    private RecyclerView recyclerList;
    private ImageView imgType;
    private PullToRefreshScrollView mPolicyRefreshScroll;
    /**
     * Parameters sent with every request. Keys stay in the map until something removes them, so a
     * chosen sort or filter also applies to later pages. The LinkedHashMap keeps insertion order,
     * so the logged map lists keys in the order they were first added.
     */
    HashMap<String, String> params = new LinkedHashMap<>();

    private SearchCompanyBookGridAdapter myGridAdapter;
    private FindBookTypeListAdapter mListAdapter;
    /**
     * At first this is the one backing list given to both adapters. Each successful response
     * reassigns it to the newly parsed page.
     */
    private List<BookDataBean> bookList = new ArrayList<>();
    /**
     * One-based page number sent to the server. A pull-up increments it before the request, and a
     * failed or empty page steps it back.
     */
    private int page = 1;

    /**
     * The filter panel opens over the data layout, and the data layout is made non-clickable while
     * the panel is open.
     */
    private LinearLayout bookInfoScreenLayout;
    private LinearLayout bookInfoDataLayout;

    /**
     * Exactly one of this pair is visible at a time, and it shows whether the filter panel is
     * open.
     */
    private TextView tvSelectFalse, tvSelectTrue;
    /**
     * Each sort column has three indicators: none, ascending and descending. changeStutas shows
     * one of them and hides the other two.
     */
    private TextView tvPriceNormal, tvPriceUp, tvPriceDown;
    private TextView tvZheKouNormal, tvZheKouUp, tvZheKouDown;
    private TextView tvHuoNormal, tvHuoUp, tvHuoDown;

    private EditText bookLowPrice, bookTallPrice;
    /**
     * Set when a discount option is clicked. Submit copies them into params only when they are
     * non-empty, and cancel resets them to "".
     */
    private String discountMin; // 折扣 从
    private String discountMax; // 到
    /**
     * Holds "1" or "0" after a controlg option is clicked, "" after cancel, and null before any
     * choice.
     */
    private String isControlg; // 是否可控
    private EditText bookPublishTime;

    /**
     * Each bean pairs a filter TextView with its checked flag. changeScreenColor leaves at most
     * one bean checked in each list.
     */
    private List<SearchHuangScreenBean> screenDiscountList;
    private List<SearchHuangScreenBean> screenControlgList;
    private String title;
    private String bookclass2;
    private String keyWorlds;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_find_book_all_type);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // When the keyword extra is non-empty, it replaces the title text. Both the keyword and
        // bookclass2 are written into params again on every request.
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        bookclass2 = intent.getStringExtra("bookclass2");
        keyWorlds = intent.getStringExtra("keyword");

        TextView mTitle=(TextView)findViewById(R.id.title);
        mTitle.setText(title);

        if (!TextUtils.isEmpty(keyWorlds)) {
            mTitle.setText(keyWorlds);
        }
        findViewById(R.id.left_image).setOnClickListener(this);
        imgType = (ImageView) findViewById(R.id.img_change_type);
        recyclerGrid = (RecyclerView) findViewById(R.id.recycler_book_grid);
        recyclerList = (RecyclerView) findViewById(R.id.recycler_book_list);
        mPolicyRefreshScroll = (PullToRefreshScrollView) findViewById(R.id.pull_scrollView_circle);

        bookInfoScreenLayout = (LinearLayout) findViewById(R.id.book_all_type_screen);
        bookInfoDataLayout = (LinearLayout) findViewById(R.id.book_all_type_data);

        helper = new VaryViewHelper(mPolicyRefreshScroll);

        // All of these clicks, and the filter options registered in initScreenWindow, go to
        // onClick, which chooses the action by view id.
        findViewById(R.id.img_search).setOnClickListener(this);
        findViewById(R.id.book_info_select).setOnClickListener(this);
        findViewById(R.id.book_info_price).setOnClickListener(this);
        findViewById(R.id.book_info_zhekou).setOnClickListener(this);
        findViewById(R.id.book_info_huowu).setOnClickListener(this);

        findViewById(R.id.huang_screen_close).setOnClickListener(this);
        findViewById(R.id.huang_screen_cancal).setOnClickListener(this);
        findViewById(R.id.huang_screen_submit).setOnClickListener(this);

        tvSelectFalse = (TextView) findViewById(R.id.tv_select_normal);
        tvSelectTrue = (TextView) findViewById(R.id.tv_select_true);

        tvPriceNormal = (TextView) findViewById(R.id.tv_price_normal);
        tvPriceUp = (TextView) findViewById(R.id.tv_price_up);
        tvPriceDown = (TextView) findViewById(R.id.tv_price_down);

        tvZheKouNormal = (TextView) findViewById(R.id.tv_zhekou_normal);
        tvZheKouUp = (TextView) findViewById(R.id.tv_zhekou_up);
        tvZheKouDown = (TextView) findViewById(R.id.tv_zhekou_down);

        tvHuoNormal = (TextView) findViewById(R.id.tv_huo_normal);
        tvHuoUp = (TextView) findViewById(R.id.tv_huo_up);
        tvHuoDown = (TextView) findViewById(R.id.tv_huo_down);

        initScreenWindow();
    }

    /**
     * Builds the option lists for the filter panel. Each discount bean stores the min and max
     * strings that submit sends as discountMin and discountMax. The top option has min "7" and an
     * empty max, so submit sends only discountMin=7 because empty values are skipped. Every option
     * starts unchecked.
     */
    public void initScreenWindow() {
        bookLowPrice = (EditText) findViewById(R.id.screen_book_low_price);
        bookTallPrice = (EditText) findViewById(R.id.screen_book_tall_price);

        TextView book_discount_7 = (TextView) findViewById(R.id.book_discount_7);
        TextView book_discount_57 = (TextView) findViewById(R.id.book_discount_57);
        TextView book_discount_35 = (TextView) findViewById(R.id.book_discount_35);
        TextView book_discount_03 = (TextView) findViewById(R.id.book_discount_03);

        screenDiscountList = new ArrayList<>();
        SearchHuangScreenBean discount71 = new SearchHuangScreenBean();
        discount71.setScreen_ischeck(false);
        discount71.setDiscountMin("7");
        discount71.setDiscountMax("");
        discount71.setScreen_view(book_discount_7);
        screenDiscountList.add(discount71);

        SearchHuangScreenBean discount572 = new SearchHuangScreenBean();
        discount572.setScreen_ischeck(false);
        discount572.setDiscountMin("5");
        discount572.setDiscountMax("7");
        discount572.setScreen_view(book_discount_57);
        screenDiscountList.add(discount572);

        SearchHuangScreenBean discount353 = new SearchHuangScreenBean();
        discount353.setScreen_ischeck(false);
        discount353.setDiscountMin("3");
        discount353.setDiscountMax("5");
        discount353.setScreen_view(book_discount_35);
        screenDiscountList.add(discount353);

        SearchHuangScreenBean discount034 = new SearchHuangScreenBean();
        discount034.setScreen_ischeck(false);
        discount034.setDiscountMin("0");
        discount034.setDiscountMax("3");
        discount034.setScreen_view(book_discount_03);
        screenDiscountList.add(discount034);

        for (SearchHuangScreenBean huangScreenBean : screenDiscountList) {
            TextView textView = huangScreenBean.getScreen_view();
            textView.setOnClickListener(this);
        }
        TextView book_controlg_true = (TextView) findViewById(R.id.book_controlg_true);

        TextView book_controlg_false = (TextView) findViewById(R.id.book_controlg_false);
        screenControlgList = new ArrayList<>();

        // The controlg beans carry no values. onClick sets isControlg to "1" or "0" according to
        // the id of the clicked view.
        SearchHuangScreenBean controlg_true = new SearchHuangScreenBean();
        controlg_true.setScreen_ischeck(false);
        controlg_true.setScreen_view(book_controlg_true);
        screenControlgList.add(controlg_true);

        SearchHuangScreenBean controlg_false = new SearchHuangScreenBean();
        controlg_false.setScreen_ischeck(false);
        controlg_false.setScreen_view(book_controlg_false);
        screenControlgList.add(controlg_false);

        for (SearchHuangScreenBean screenControlg : screenControlgList) {
            screenControlg.getScreen_view().setOnClickListener(this);
        }
        // Submit sends the text of this field as publish_time. The text can be typed in or filled
        // in by showPublishYear.
        bookPublishTime = (EditText) findViewById(R.id.book_publish_time);


    }

    /**
     * 发行年份
     * @param tv
     */
    public void showPublishYear(final TextView tv) {
        // Builds 20 year labels: i=0 gives "2008年" and i=19 gives "2027年". The picker has a single
        // column, so the selected index options1 picks the label that is written into tv.
        final List<String> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            list.add((i+2008) + "年");
        }

        //条件选择器。
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int option3, View v) {
                //返回的分别是三个级别的选中位置
                tv.setText(list.get(options1));

            }
        }).setCancelColor(UIUtils.getColor(R.color.title_bar_bg))
                .setSubmitColor(Color.BLUE)
                .setSubCalSize(15)
                .setCancelColor(Color.BLUE)
                .setTextColorCenter(UIUtils.getColor(R.color.title_bar_bg)).setContentTextSize(16).isDialog(false).build();
        pvOptions.setPicker(list);
        hideInputMethod();
        pvOptions.show();
    }

    /**
     * 改变搜索窗口的颜色状态
     *
     * @param huangScreenList
     * @param id
     */
    public void changeScreenColor(List<SearchHuangScreenBean> huangScreenList, int id) {
        // Works as a single choice. The view whose id equals id gets white text, the selected
        // background and checked=true, and every other view is reset. For example, clicking the
        // 5–7 discount option checks it and clears the 7, 3–5 and 0–3 options. An id that matches
        // no view in the list, such as the cancel button's id, resets every option.
        hideInputMethod();
        for (int i = 0; i < huangScreenList.size(); i++) {
            if (id == huangScreenList.get(i).getScreen_view().getId()) {
                huangScreenList.get(i).getScreen_view().setTextColor(getResources().getColor(R.color.white));
                huangScreenList.get(i).getScreen_view().setBackground(getResources().getDrawable(R.drawable.shape_huang_screen));
                huangScreenList.get(i).setScreen_ischeck(true);
            } else {

                huangScreenList.get(i).getScreen_view().setTextColor(getResources().getColor(R.color.text_gray_three));
                huangScreenList.get(i).getScreen_view().setBackground(getResources().getDrawable(R.drawable.shape_home_search));

                huangScreenList.get(i).setScreen_ischeck(false);
            }
        }
    }

    @Override
    public void initData() {

        // Both adapters start out on the same bookList, and the grid uses two columns. Nested
        // scrolling is disabled on both recyclers, so the enclosing pull-to-refresh scroll view
        // does the scrolling.
        myGridAdapter = new SearchCompanyBookGridAdapter(bookList);
        recyclerGrid.setNestedScrollingEnabled(false);
        recyclerGrid.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerGrid.setAdapter(myGridAdapter);
        myGridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the book detail screen and passes fields of the tapped position as extras.
                // The "from" extra is always "0".
                Intent intent = new Intent(FindBookAllTypeActivity.this,BookProductActivity.class);
                intent.putExtra("bookid", myGridAdapter.getData().get(position).getBookid());
                intent.putExtra("circleid", mListAdapter.getData().get(position).getMemberid());

                intent.putExtra("push_uuid", myGridAdapter.getData().get(position).getUuid());
                intent.putExtra("push_memberid", myGridAdapter.getData().get(position).getMemberid());
                intent.putExtra("bookclass", myGridAdapter.getData().get(position).getBookclass());
                intent.putExtra("bookclass2", myGridAdapter.getData().get(position).getBookclass2());
                intent.putExtra("contact", myGridAdapter.getData().get(position).getContact());
                intent.putExtra("from", "0");
                startActivity(intent);
            }
        });

        mListAdapter = new FindBookTypeListAdapter(bookList);
        recyclerList.setNestedScrollingEnabled(false);
        recyclerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerList.setAdapter(mListAdapter);
        mListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the same extras as the grid click handler, all read from the list
                // adapter's item.
                Intent intent = new Intent(FindBookAllTypeActivity.this,BookProductActivity.class);
                intent.putExtra("bookid", mListAdapter.getData().get(position).getBookid());
                intent.putExtra("circleid", mListAdapter.getData().get(position).getMemberid());
                intent.putExtra("push_uuid", mListAdapter.getData().get(position).getUuid());
                intent.putExtra("push_memberid", mListAdapter.getData().get(position).getMemberid());
                intent.putExtra("bookclass", mListAdapter.getData().get(position).getBookclass());
                intent.putExtra("bookclass2", mListAdapter.getData().get(position).getBookclass2());
                intent.putExtra("contact", mListAdapter.getData().get(position).getContact());
                intent.putExtra("from", "0");
                startActivity(intent);
            }
        });

        // BOTH enables pulling in both directions: pull-down reloads from page 1, and pull-up
        // loads the next page.
        mPolicyRefreshScroll.setMode(PullToRefreshBase.Mode.BOTH);
        mPolicyRefreshScroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down resets page to 1 and empties both adapters, then requests with false
                // so the response is appended to the empty adapters. The request runs
                // asynchronously, so the refresh indicator closes right away and does not wait for
                // the data.
                page = 1;
                myGridAdapter.setNewData(null);
                mListAdapter.setNewData(null);
                getBookData(false);

                if (mPolicyRefreshScroll.isRefreshing()) {
                    mPolicyRefreshScroll.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up increments page before the request. For example, if page 2 becomes 3 and
                // page 3 comes back empty or fails, getBookData sets page back to 2.
                page = page + 1;
                getBookData(false);
                if (mPolicyRefreshScroll.isRefreshing()) {
                    mPolicyRefreshScroll.onRefreshComplete();
                }
            }
        });

        // User identity and the keyword are added once here and never removed.
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        if (!TextUtils.isEmpty(getIntent().getStringExtra("keyword"))) {
            params.put("keyword", getIntent().getStringExtra("keyword"));
        }
        // The first load uses true, so it starts at page 1 and sets the adapters' data instead of
        // appending.
        getBookData(true);
    }

    @Override
    public void addListener() {
        imgType.setOnClickListener(this);
    }

    /**
     * 获取图书数据
     *
     * @param isSelect
     */
    public void getBookData(final boolean isSelect) {
        // The category and keyword from the intent are written again before every request.
        if (!TextUtils.isEmpty(bookclass2)) {
            params.put("bookclass2", bookclass2);
        }
        if (!TextUtils.isEmpty(keyWorlds)) {
            params.put("keyword", keyWorlds);
        }
        // The current page number is sent as is. A sort or filter request starts again from
        // page 1. Ten books are requested per page.
        if (isSelect) {
            page = 1;
        }
        params.put("page", page + "");
        params.put("pagesize", "10");
        LogUtils.e("+++++++++++++", params.toString());
        // The progress dialog stays up until onError or onResponse hides it.
        CustomProgress.show(FindBookAllTypeActivity.this, "请等待...", true, null);

        OkHttpUtils
                .post()
                .url("https://app-server.example/api.php?m=book.getList")
                .tag(this)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    // A failed request hides the progress and keyboard, shows a message and
                    // undoes any increment made by a pull-up.
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        CustomProgress.hideProgress();
                        hideKeyboard();
                        // Undoes a pull-up increment: a failure on page 3 sets page back to 2.
                        // Page 1 is never decremented, and a select request leaves page at 1.
                        if (!isSelect && page > 1) {
                            page--;
                        }
                        showToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(final String response, int i) {
                        LogUtils.e("==========数据",response);
                        CustomProgress.hideProgress();
                        // Parsing and adapter updates run inside runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideKeyboard();
                                JSONObject obj;
                                try {
                                    obj = new JSONObject(response);
                                    // An errno of "0" means success, and "rst" holds the book
                                    // array. Any other errno shows the server's errmsg, and the
                                    // adapters are left unchanged.
                                    String errno = obj.getString("errno");
                                    if (TextUtils.equals(errno, "0")) {
                                        bookList = FastJsonUtils.getObjectsList(obj.getString("rst"), BookDataBean.class);
                                        if (bookList.size() > 0) {
                                            helper.showDataView();
                                            // A select request replaces the data. The list adapter
                                            // gets the parsed list and the grid gets a copy of it,
                                            // so the two adapters do not share one list object.
                                            // Appending adds the same parsed items to both
                                            // adapters.
                                            if (isSelect) {
                                                mListAdapter.setNewData(bookList);
                                                myGridAdapter.setNewData(new ArrayList<>(bookList));
                                            } else {
                                                mListAdapter.addData(bookList);
                                                myGridAdapter.addData(bookList);
                                            }
                                        } else {
                                            // An empty page steps page back. If that makes page 0,
                                            // meaning the first page was empty, page is restored
                                            // to 1 and the empty view is shown with a retry that
                                            // reloads from page 1. Otherwise there are no more
                                            // pages: for example, an empty page 4 sets page to 3
                                            // and shows a toast.
                                            page--;
                                            if (page == 0) {
                                                page = 1;
                                                helper.showEmptyView("暂无数据", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        getBookData(true);
                                                    }
                                                });
                                            } else {
                                                showToast("没有更多数据了！");
                                            }
                                        }
                                    } else {
                                        showToast(obj.getString("errmsg"));
                                    }

                                } catch (JSONException e) {
                                    // A malformed response is only printed to the log, and the
                                    // adapters and page stay as they were.
                                    e.printStackTrace();
                                }
                            }

                        });
                    }
                });
    }

    /**
     * Each click calls the sort method with the current status and then increments it, and a
     * status of 3 wraps to 0. Starting from 1, successive clicks give ascending, descending, then
     * none. All three columns write the same "sort" key, so the last column clicked decides the
     * order sent, while the other columns keep showing their indicators.
     */
    int statusPrice = 1; // 价格状态
    int statusZheKou = 1; // 折扣状态
    int statusHuo = 1; // 货物状态

    /**
     * 货物排序
     *
     * @param index
     */
    public void listHuoSort(int index) {
        // Index 0 removes the sort, 1 sets ascending controlg and 2 sets descending controlg. Any
        // other index leaves params as they are. Every call reloads from page 1.
        switch (index) {
            case 0:
                changeStutas(tvHuoNormal, tvHuoDown, tvHuoUp);
                params.remove("sort");
                break;
            case 1:
                changeStutas(tvHuoUp, tvHuoNormal, tvHuoDown);
                params.put("sort", "controlg@asc");
                break;
            case 2:
                changeStutas(tvHuoDown, tvHuoUp, tvHuoNormal);
                params.put("sort", "controlg@desc");
                break;
        }
        getBookData(true);
    }

    /**
     * 折扣排序
     *
     * @param index
     */
    public void listZheKouSort(int index) {
        // The discount column uses the same index mapping as listHuoSort, with the values
        // discount@asc and discount@desc.
        switch (index) {
            case 0:
                changeStutas(tvZheKouNormal, tvZheKouDown, tvZheKouUp);
                params.remove("sort");
                break;
            case 1:
                changeStutas(tvZheKouUp, tvZheKouNormal, tvZheKouDown);
                params.put("sort", "discount@asc");
                break;
            case 2:
                changeStutas(tvZheKouDown, tvZheKouUp, tvZheKouNormal);
                params.put("sort", "discount@desc");
                break;
        }
        getBookData(true);
    }

    /**
     * 价格排序
     *
     * @param index
     */
    public void listPriceSort(int index) {
        // The price column uses the same index mapping, with the values pricing@asc and
        // pricing@desc.
        switch (index) {
            case 0:
                changeStutas(tvPriceNormal, tvPriceDown, tvPriceUp);
                params.remove("sort");
                break;
            case 1:
                changeStutas(tvPriceUp, tvPriceNormal, tvPriceDown);
                params.put("sort", "pricing@asc");
                break;
            case 2:
                changeStutas(tvPriceDown, tvPriceUp, tvPriceNormal);
                params.put("sort", "pricing@desc");
                break;
        }
        getBookData(true);
    }

    /**
     * 改变状态
     */
    public void changeStutas(TextView shown, TextView hidden1, TextView hidden2) {
        // The first view is shown and the other two are hidden, so each column shows exactly one
        // indicator.
        shown.setVisibility(View.VISIBLE);
        hidden1.setVisibility(View.GONE);
        hidden2.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                finish();
                break;
            case R.id.img_change_type:
                // Toggles between grid and list. Both adapters hold the same books, so switching
                // needs no reload.
                if (recyclerGrid.isShown()) {
                    recyclerList.setVisibility(View.VISIBLE);
                    recyclerGrid.setVisibility(View.GONE);
                } else {
                    recyclerList.setVisibility(View.GONE);
                    recyclerGrid.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.img_search:
                Intent intent = new Intent(this, HistorySearchActivity.class);
                intent.putExtra("from", "book");
                startActivity(intent);
                break;
            case R.id.book_info_select:
                // Toggles the filter panel and its indicator pair. The data layout is made
                // non-clickable while the panel is open and clickable again when it closes.
                if (bookInfoScreenLayout.isShown()) {
                    tvSelectFalse.setVisibility(View.VISIBLE);
                    tvSelectTrue.setVisibility(View.GONE);
                    bookInfoScreenLayout.setVisibility(View.GONE);
                    bookInfoDataLayout.setClickable(true);
                } else {
                    tvSelectFalse.setVisibility(View.GONE);
                    tvSelectTrue.setVisibility(View.VISIBLE);
                    bookInfoScreenLayout.setVisibility(View.VISIBLE);
                    bookInfoScreenLayout.setClickable(true);
                    bookInfoDataLayout.setClickable(false);
                }
                break;
            case R.id.book_info_price:
                // Follows the cycle described at statusPrice: a status above 2 wraps to 0 (no
                // sort) before the call.
                if (statusPrice > 2) {
                    statusPrice = 0;
                    listPriceSort(statusPrice);
                    statusPrice++;
                } else {
                    listPriceSort(statusPrice);
                    statusPrice++;
                }

                break;
            case R.id.book_info_zhekou:
                if (statusZheKou > 2) {
                    statusZheKou = 0;
                    listZheKouSort(statusZheKou);
                    statusZheKou++;
                } else {
                    listZheKouSort(statusZheKou);
                    statusZheKou++;
                }
                break;
            case R.id.book_info_huowu:
                if (statusHuo > 2) {
                    statusHuo = 0;
                    listHuoSort(statusHuo);
                    statusHuo++;
                } else {
                    listHuoSort(statusHuo);
                    statusHuo++;
                }
                break;
            // Closing hides the panel without applying or clearing any filter.
            case R.id.huang_screen_close:
                tvSelectFalse.setVisibility(View.VISIBLE);
                tvSelectTrue.setVisibility(View.GONE);
                bookInfoScreenLayout.setVisibility(View.GONE);
                bookInfoDataLayout.setClickable(true);
                break;
            case R.id.huang_screen_cancal:
                // The cancel button's id matches no option, so every option is unchecked. The
                // fields, the held values and all filter keys in params are then cleared. No
                // reload happens until the next request.
                changeScreenColor(screenControlgList, R.id.huang_screen_cancal);
                changeScreenColor(screenDiscountList, R.id.huang_screen_cancal);
                discountMin = "";
                discountMax = "";
                isControlg = "";

                bookPublishTime.setText("");
                bookLowPrice.setText("");
                bookTallPrice.setText("");
                params.remove("pricingMin");
                params.remove("pricingMax");
                params.remove("discountMin");
                params.remove("discountMax");
                params.remove("publish_time");
                params.remove("controlg");
                break;
            case R.id.huang_screen_submit:
                // Only non-empty values are put. A field left empty does not remove a key set by
                // an earlier submit; only cancel removes those keys. The list then reloads from
                // page 1 and the panel closes.
                if (!TextUtils.isEmpty(bookLowPrice.getText().toString().trim())) {
                    params.put("pricingMin", bookLowPrice.getText().toString().trim());
                }
                if (!TextUtils.isEmpty(bookTallPrice.getText().toString().trim())) {
                    params.put("pricingMax", bookTallPrice.getText().toString().trim());
                }
                if (!TextUtils.isEmpty(discountMin)) {
                    params.put("discountMin", discountMin);
                }
                if (!TextUtils.isEmpty(discountMax)) {
                    params.put("discountMax", discountMax);
                }

                if (!TextUtils.isEmpty(isControlg)) {
                    params.put("controlg", isControlg);
                }
                if (!TextUtils.isEmpty(bookPublishTime.getText().toString().trim())) {
                    params.put("publish_time", bookPublishTime.getText().toString());
                }

                getBookData(true);
                tvSelectFalse.setVisibility(View.VISIBLE);
                tvSelectTrue.setVisibility(View.GONE);
                bookInfoScreenLayout.setVisibility(View.GONE);
                bookInfoDataLayout.setClickable(true);
                break;
            // Highlights the option and copies its bounds from the matching bean. For example, 5–7
            // sets discountMin "5" and discountMax "7", and 7 sets min "7" with an empty max.
            case R.id.book_discount_7:
                changeScreenColor(screenDiscountList, R.id.book_discount_7);
                for (SearchHuangScreenBean huangScreenBean : screenDiscountList) {
                    if (huangScreenBean.getScreen_view().getId() == R.id.book_discount_7) {
                        discountMin = huangScreenBean.getDiscountMin();
                        discountMax = huangScreenBean.getDiscountMax();
                    }
                }
                break;
            case R.id.book_discount_57:
                changeScreenColor(screenDiscountList, R.id.book_discount_57);
                for (SearchHuangScreenBean huangScreenBean : screenDiscountList) {
                    if (huangScreenBean.getScreen_view().getId() == R.id.book_discount_57) {
                        discountMin = huangScreenBean.getDiscountMin();
                        discountMax = huangScreenBean.getDiscountMax();
                    }
                }
                break;
            case R.id.book_discount_35:

                changeScreenColor(screenDiscountList, R.id.book_discount_35);
                for (SearchHuangScreenBean huangScreenBean : screenDiscountList) {
                    if (huangScreenBean.getScreen_view().getId() == R.id.book_discount_35) {
                        discountMin = huangScreenBean.getDiscountMin();
                        discountMax = huangScreenBean.getDiscountMax();
                    }
                }
                break;
            case R.id.book_discount_03:
                changeScreenColor(screenDiscountList, R.id.book_discount_03);
                for (SearchHuangScreenBean huangScreenBean : screenDiscountList) {
                    // This option matches its bean by view reference rather than by id, which
                    // finds the same bean.
                    if (huangScreenBean.getScreen_view() == v) {
                        discountMin = huangScreenBean.getDiscountMin();
                        discountMax = huangScreenBean.getDiscountMax();
                    }
                }
                break;
            // Only one controlg option stays highlighted. Submit sends isControlg as controlg.
            case R.id.book_controlg_true:
                changeScreenColor(screenControlgList, R.id.book_controlg_true);
                isControlg = "1";
                break;
            case R.id.book_controlg_false:
                changeScreenColor(screenControlgList, R.id.book_controlg_false);
                isControlg = "0";
                break;

        }
    }

}
