/*
 * Shows a searchable directory split over four tabs, keyed by the act names bookconcern, school,
 * printshop and logistics at positions 0 to 3. Each tab's rows are read from the local LitePal
 * store by a status value equal to the tab index, and are fetched from the server only when the
 * store has none for that tab. Keyboard searches filter the current tab's rows in memory into
 * tempList. The filter panel sends a type index and a region id to the server and shows the reply
 * from tempScreenList. A row tap indexes whichever of those two result lists is non-empty, else
 * the tab's full list, and opens the detail screen with that row's did and the tab's act name.
 */
package com.zalbero.shuangchuang.activity.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.adapter.search.SearchAreaAdapter;
import com.zalbero.shuangchuang.adapter.search.SearchHuangAdapter;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.bean.SearchHuangAreaBean;
import com.zalbero.shuangchuang.bean.SearchHuangBean;
import com.zalbero.shuangchuang.bean.SearchHuangScreenBean;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.UIUtils;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.MyLetterView;
import com.bigkoo.pickerview.OptionsPickerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * The adapter shows one list at a time: a tab's full list, the search result tempList or the
 * filter result tempScreenList. Row taps pick from the same lists by emptiness, so the order in
 * which the methods below clear and fill them must be kept.
 */
public class MyHuangInfoActivity extends BaseActivity {

    private TabLayout mTabTitle;

    private EditText hSelect;
    private ListView hList;

    private TextView mTvHuangLetter;
    private MyLetterView mMlvHuangLetter;
    private SearchHuangAdapter allHuangAdapter;

    private LinearLayout huang_title_layout, huang_search_data, huang_search_screen;
    private LinearLayout huang_school;

    /**
     * Last list returned by getData; the adapter is first built on this empty list before any rows
     * are loaded.
     */
    private List<SearchHuangBean> list;
    /**
     * Full rows for tab 0 (act bookconcern); getLocalData replaces this list with what the store
     * holds for status 0.
     */
    private List<SearchHuangBean> bookconcernList = new ArrayList<>();
    /**
     * Full rows for tab 3 (act logistics), reloaded from the store under status 3.
     */
    private List<SearchHuangBean> logisticsList = new ArrayList<>();
    /**
     * Full rows for tab 2 (act printshop), reloaded from the store under status 2.
     */
    private List<SearchHuangBean> printshopList = new ArrayList<>();
    /**
     * Full rows for tab 1 (act school), reloaded from the store under status 1.
     */
    private List<SearchHuangBean> schoolList = new ArrayList<>();
    /**
     * Rows from the current in-memory search; when non-empty, the row tap reads from this list
     * before any other.
     */
    private List<SearchHuangBean> tempList = new ArrayList<>();

    /**
     * One bean per filter option, in screen_set order, each holding its view and whether it is
     * checked; a bean's index is what submit sends as type.
     */
    private List<SearchHuangScreenBean> screenList;
    /**
     * Rows from the last server filter; getScreenData replaces this list as a whole and
     * checkDataClear empties it.
     */
    private List<SearchHuangBean> tempScreenList = new ArrayList<>();

    /**
     * The order of this array fixes the type codes: restrict 0, benke 1, gaozhi 2, zhongzhi 3,
     * zhongxiaoxue 4, youer 5.
     */
    private TextView[] screen_set;
    private TextView huang_screen_restrict, huang_screen_benke, huang_screen_gaozhi,
            huang_screen_zhongzhi, huang_screen_zhongxiaoxue, huang_screen_youer;

    private ImageView img_huang_select, img_huang_normal;
    private TextView tv_huang_screen, huangScreenArea;
    private OptionsPickerView pvOptions;
    /**
     * Region list from getAreaData, kept so later taps on the area field reopen the picker without
     * a new request.
     */
    private List<SearchHuangAreaBean> AreaList = new ArrayList<>();
    /**
     * Name of the picked region, shown in huangScreenArea; empty until a pick is made and again
     * after a reset.
     */
    private String province = "";
    /**
     * Linkage id of the picked region, sent as region1 on submit; it stays empty when no region is
     * picked, and the request is still sent.
     */
    private String provinceId = "";
    private ListView huangAreaLv;
    private SearchAreaAdapter areaAdapter;
    private PopupWindow mPopupWindow;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is inflated before super.onCreate runs, so any view lookup made during the
        // base class's onCreate already finds these views.
        setContentView(R.layout.activity_huangye_search);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        mTabTitle = findViewById(R.id.tab_huang_title);
        // Tabs are built before any listener reads mTabTitle.getSelectedTabPosition.
        initTab();

        findViewById(R.id.left_image).setOnClickListener(this);
        hSelect = findViewById(R.id.ed_search_huang);
        // Only afterTextChanged does any work; the watcher ignores every state except an empty
        // field.
        hSelect.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Emptying the field drops both search and filter results and shows the tab's full
                // list again, which may start a fetch if that list is still empty.
                if (editable.toString().length() == 0) {
                    checkDataClear(mTabTitle.getSelectedTabPosition());
                }
            }
        });

        // Searching runs only on the keyboard's search action, not on each keystroke.
        hSelect.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty query matches every row, because String.contains("") is always
                    // true, so searching with a blank field lists the whole tab.
                    checkData(hSelect.getText().toString());
                }
                // Returning false leaves the editor action unconsumed.
                return false;
            }
        });

        hList = findViewById(R.id.listView_chose_huang);
        list = new ArrayList<SearchHuangBean>();
        // The adapter starts on an empty list; initData or a tab selection feeds it real rows
        // later.
        allHuangAdapter = new SearchHuangAdapter(this, list);
        hList.setAdapter(allHuangAdapter);
        hList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyHuangInfoActivity.this, MyHuangInfoDetailActivity.class);
                // 0出版社，1院校，3物流，2印刷厂
                switch (mTabTitle.getSelectedTabPosition()) {
                    case 0:
                        // Every case uses the same priority: a non-empty search result, then a
                        // non-empty filter result, then the tab's full list. For example, after a
                        // search matches 3 rows, tapping position 2 reads tempList.get(2). This
                        // matches what the list shows because getScreenData clears tempList before
                        // showing its rows, and checkDataClear empties both lists before showing a
                        // tab list.
                        if (tempList.size() > 0) {
                            intent.putExtra("did", tempList.get(position).getDid());
                        } else if (tempScreenList.size() > 0) {
                            intent.putExtra("did", tempScreenList.get(position).getDid());
                        } else {
                            intent.putExtra("did", bookconcernList.get(position).getDid());
                        }
                        intent.putExtra("act", "bookconcern");
                        break;
                    case 1:
                        if (tempList.size() > 0) {
                            intent.putExtra("did", tempList.get(position).getDid());
                        } else if (tempScreenList.size() > 0) {
                            intent.putExtra("did", tempScreenList.get(position).getDid());
                        } else {
                            intent.putExtra("did", schoolList.get(position).getDid());
                        }
                        intent.putExtra("act", "school");
                        break;
                    case 2:
                        if (tempList.size() > 0) {
                            intent.putExtra("did", tempList.get(position).getDid());
                        } else if (tempScreenList.size() > 0) {
                            intent.putExtra("did", tempScreenList.get(position).getDid());
                        } else {
                            intent.putExtra("did", printshopList.get(position).getDid());
                        }
                        intent.putExtra("act", "printshop");
                        break;
                    case 3:
                        if (tempList.size() > 0) {
                            intent.putExtra("did", tempList.get(position).getDid());
                        } else if (tempScreenList.size() > 0) {
                            intent.putExtra("did", tempScreenList.get(position).getDid());
                        } else {
                            intent.putExtra("did", logisticsList.get(position).getDid());
                        }
                        intent.putExtra("act", "logistics");
                        break;
                }
                // The detail screen receives did and act in every case; a tab index outside 0 to 3
                // would start it with neither extra.
                startActivity(intent);
            }
        });

        mTvHuangLetter = findViewById(R.id.tv_huang_letter);
        mMlvHuangLetter = findViewById(R.id.mlv_huang_contact_letter);
        mMlvHuangLetter.setSelectdLetter(mTvHuangLetter);
        mMlvHuangLetter.setOnTouchLetterListener(new MyLetterView.OnTouchLetterListener() {
            @Override
            public void onTouchLetter(String letter) {
                // 获取当前选中的索引值
                int section = letter.charAt(0);
                // The letter's char code is the section key, e.g. 'B' gives 66, and the adapter
                // maps it to a row position, or to -1 when no row matches.
                int position = allHuangAdapter.getPositionForSection(section);
                // 根据索引值来定位列表
                if (position != -1) {
                    // With -1 the list stays where it is; otherwise it moves to the row one past
                    // the returned position.
                    hList.setSelection(position + 1);
                }
            }
        });

        tv_huang_screen = findViewById(R.id.tv_huang_screen);
        tv_huang_screen.setOnClickListener(this);
        img_huang_select = findViewById(R.id.img_huang_filter_select);
        img_huang_normal = findViewById(R.id.img_huang_filter_normal);
        huang_title_layout = findViewById(R.id.huang_title_layout);
        huang_search_data = findViewById(R.id.huang_search_data);
        huang_search_screen = findViewById(R.id.huang_search_screen);

        // The filter panel's listeners and option beans are set up once here, after the list and
        // tab views exist.
        initScreenWindow();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // 初始化筛选窗口
    public void initScreenWindow() {
        // Cancel, submit, close, the area field and the six options all route to this activity's
        // onClick.
        findViewById(R.id.huang_screen_cancal).setOnClickListener(this);
        findViewById(R.id.huang_screen_submit).setOnClickListener(this);
        findViewById(R.id.huang_screen_close).setOnClickListener(this);

        huangScreenArea = findViewById(R.id.huang_screen_area);
        huangScreenArea.setOnClickListener(this);

        huang_school = findViewById(R.id.huang_school_type);
        huang_screen_restrict = findViewById(R.id.huang_screen_restrict);
        huang_screen_benke = findViewById(R.id.huang_screen_benke);
        huang_screen_gaozhi = findViewById(R.id.huang_screen_gaozhi);
        huang_screen_zhongzhi = findViewById(R.id.huang_screen_zhongzhi);
        huang_screen_zhongxiaoxue = findViewById(R.id.huang_screen_zhongxiaoxue);
        huang_screen_youer = findViewById(R.id.huang_screen_youer);

        // Each bean starts unchecked and copies its view's label, so no type index is sent until
        // an option is tapped.
        screen_set = new TextView[]{huang_screen_restrict, huang_screen_benke, huang_screen_gaozhi, huang_screen_zhongzhi, huang_screen_zhongxiaoxue, huang_screen_youer};
        screenList = new ArrayList<>();
        for (int i = 0; i < screen_set.length; i++) {
            screen_set[i].setOnClickListener(this);
            SearchHuangScreenBean sbean = new SearchHuangScreenBean();
            sbean.setScreen_ischeck(false);
            sbean.setScreen_view(screen_set[i]);
            sbean.setScreen_str(screen_set[i].getText().toString());
            screenList.add(sbean);
        }
    }

    // 高亮选中的筛选项，其余恢复默认
    public void changeScreenColor(int viewId) {
        // Acts as a single-select group: the option whose view id matches is highlighted and
        // checked, and every other option is reset and unchecked. An id that matches no option,
        // such as the cancel button's, unchecks all of them.
        for (int i = 0; i < screenList.size(); i++) {
            if (viewId == screenList.get(i).getScreen_view().getId()) {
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
     * Tabs are added in the order bookconcern, school, printshop, logistics, so positions 0 to 3
     * line up with the act names used in checkDataClear, checkData, the row tap and submit.
     */
    private void initTab() {
        TabLayout.Tab publisherTab = mTabTitle.newTab();
        publisherTab.select();
        publisherTab.setText("出版社");
        mTabTitle.addTab(publisherTab);

        TabLayout.Tab schoolTab = mTabTitle.newTab();
        schoolTab.setText("院校");
        mTabTitle.addTab(schoolTab);

        TabLayout.Tab printshopTab = mTabTitle.newTab();
        printshopTab.setText("印刷厂");
        mTabTitle.addTab(printshopTab);

        TabLayout.Tab logisticsTab = mTabTitle.newTab();
        logisticsTab.setText("物流");
        mTabTitle.addTab(logisticsTab);

        // The listener is registered after the tabs are added, so any selection made while adding
        // them does not reach it; initData loads the first tab instead.
        mTabTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab's list is reloaded from the store first, so checkDataClear either shows
                // stored rows or fetches when the store held nothing for this tab.
                getLocalData(tab.getPosition());
                checkDataClear(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    // 切换数据时清除搜索缓存的数据
    public void checkDataClear(int position) {
        // Emptying both result lists makes the row tap fall back to the tab's full list, matching
        // what is shown next. A tab with rows is shown at once. An empty one starts getData with
        // the matching act and index, and the reply is shown only if that tab is still selected
        // when it arrives.
        if (tempScreenList.size() > 0) {
            tempScreenList.clear();
        }
        if (tempList.size() > 0) {
            tempList.clear();
        }
        switch (position) {
            case 0:
                if (bookconcernList.size() > 0) {
                    allHuangAdapter.setData(bookconcernList);
                } else {
                    getData("bookconcern", 0);
                }
                break;
            case 1:
                if (schoolList.size() > 0) {
                    allHuangAdapter.setData(schoolList);
                } else {
                    getData("school", 1);
                }
                break;
            case 2:
                if (printshopList.size() > 0) {
                    allHuangAdapter.setData(printshopList);
                } else {
                    getData("printshop", 2);
                }
                break;
            case 3:
                if (logisticsList.size() > 0) {
                    allHuangAdapter.setData(logisticsList);
                } else {
                    getData("logistics", 3);
                }
                break;
        }
    }

    // 搜索数据匹配本地数据源
    public void checkData(String str) {
        // Starts from empty so rows from an earlier search cannot carry over into this one.
        tempList.clear();
        switch (mTabTitle.getSelectedTabPosition()) {
            case 0:
                for (SearchHuangBean sbean : bookconcernList) {
                    // Case-sensitive substring match on the company name; tempScreenList is left
                    // as it is, but tempList now takes priority for taps when it has rows.
                    if (sbean.getCompanyName().contains(str)) {
                        tempList.add(sbean);
                    }
                }
                break;
            case 1:
                for (SearchHuangBean sbean : schoolList) {
                    if (sbean.getCompanyName().contains(str)) {
                        tempList.add(sbean);
                    }
                }
                break;
            case 2:
                for (SearchHuangBean sbean : printshopList) {
                    if (sbean.getCompanyName().contains(str)) {
                        tempList.add(sbean);
                    }
                }
                break;
            case 3:
                for (SearchHuangBean sbean : logisticsList) {
                    if (sbean.getCompanyName().contains(str)) {
                        tempList.add(sbean);
                    }
                }
                break;
        }
        // The result is shown even when it is empty, so a search with no matches leaves the list
        // blank until the field is cleared.
        allHuangAdapter.setData(tempList);
    }

    // 本地数据存储
    public void saveLocalData(List<SearchHuangBean> list, int num) {
        // Every row is stamped with the tab index in status before all are saved; this is the key
        // getLocalData queries by. For example, rows fetched for the school tab are saved with
        // status 1.
        for (SearchHuangBean sbean : list) {
            sbean.setStatus(num);
        }
        DataSupport.saveAll(list);
    }

    /**
     * Replaces one tab's field with the stored rows whose status equals the tab index; other
     * indexes change nothing.
     */
    public void getLocalData(int num) {
        // 0出版社，1院校，3物流，2印刷厂
        switch (num) {
            case 0:
                // The index is passed as text to the where clause, e.g. "0". No stored rows gives
                // an empty result, which checkDataClear and initData treat as a cue to fetch.
                bookconcernList = DataSupport.where("status=?", num + "").find(SearchHuangBean.class);
                break;
            case 1:
                schoolList = DataSupport.where("status=?", num + "").find(SearchHuangBean.class);
                break;
            case 2:
                printshopList = DataSupport.where("status=?", num + "").find(SearchHuangBean.class);
                break;
            case 3:
                logisticsList = DataSupport.where("status=?", num + "").find(SearchHuangBean.class);
                break;
        }
    }

    /**
     * Fetches the region list for the area picker and opens the picker when the reply succeeds.
     */
    public void getAreaData() {
        // A blocking progress dialog is shown, and both callbacks hide it whether the request
        // succeeds or fails.
        CustomProgress.show(this, "请等待...", true, null);
        OkHttpUtils.post().url("https://bookhome.example/api.php?m=publics.linkage")
                .tag(this)
                .addParams("keyid", "9")
                .addParams("parentid", "0")
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure only the dialog is hidden; AreaList stays empty, so the next
                        // tap on the area field sends the request again.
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
                                    JSONObject json = new JSONObject(response);
                                    String code = json.getString("errno");
                                    // Only errno "0" counts as success; any other code shows
                                    // errmsg as a toast. A reply that is not JSON or lacks these
                                    // keys ends in the catch and shows nothing.
                                    if (TextUtils.equals(code, "0")) {
                                        // The parsed list is cached in the field before the picker
                                        // opens, so later taps reuse it.
                                        AreaList = FastJsonUtils.getObjectsList(json.getString("rst"), SearchHuangAreaBean.class);
                                        showArea(AreaList);
                                    } else {
                                        showToast(json.getString("errmsg"));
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
     * 展示地域
     */
    public void showArea(final List<SearchHuangAreaBean> AreaList) {
        // Names are built in the same order as AreaList, so the picker's first index options1
        // selects the matching bean.
        final List<String> names = new ArrayList<>();
        for (SearchHuangAreaBean item : AreaList) {
            names.add(item.getName());
        }
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // A pick only updates the label and the two region fields; nothing is fetched
                // until the filter is submitted.
                province = AreaList.get(options1).getName();
                provinceId = AreaList.get(options1).getLinkageid();
                huangScreenArea.setText(province);
            }
        }).setCancelColor(UIUtils.getColor(R.color.title_bar_bg)) // 设置取消按钮文字颜色
                .setSubmitColor(Color.BLUE) // 确定按钮文字颜色
                .setSubCalSize(15) // 确定取消按钮大小
                .setCancelColor(Color.BLUE)// 取消按钮文字颜色
                .setTextColorCenter(UIUtils.getColor(R.color.black)) //设置选中项文字颜色
                .setContentTextSize(16)// 滚轮文字大小
                .isDialog(false)
                .build();
        // A single flat list of names gives a one-column picker.
        pvOptions.setPicker(names);
        pvOptions.show();
    }

    /**
     * Downloads one tab's full rows by act name, saves them under num, and shows them if tab num
     * is still selected.
     */
    public void getData(String act, final int num) {
        // The same blocking dialog as the region request is used, and it is hidden on both success
        // and failure.
        CustomProgress.show(this, "请等待...", true, null);
        OkHttpUtils.post().url("https://bookhome.example/api.php?m=hy.getList")
                .tag(this)
                .addParams("act", act)
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the tab's list stays empty, so the next selection of this tab
                        // fetches again.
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
                                    JSONObject json = new JSONObject(response);
                                    String code = json.getString("errno");
                                    if (TextUtils.equals(code, "0")) {
                                        // The fetched list is shown at once if its tab is still
                                        // selected, while the tab's own list is re-read from the
                                        // store after saving. Both should hold the same rows, and
                                        // later taps and searches use the stored copy.
                                        list = FastJsonUtils.getObjectsList(json.getString("rst"), SearchHuangBean.class);
                                        // Saving before getLocalData(num) makes the re-read
                                        // include these rows.
                                        saveLocalData(list, num);
                                        if (num == mTabTitle.getSelectedTabPosition()) {
                                            allHuangAdapter.setData(list);
                                        }
                                        getLocalData(num);
                                    } else {
                                        showToast(json.getString("errmsg"));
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
     * Requests the tab's rows narrowed by a type index and a region id; either may be an empty
     * string, and both are sent as given.
     */
    public void getScreenData(String act, String type, String id) {
        CustomProgress.show(this, "请等待...", true, null);
        OkHttpUtils.post().url("https://bookhome.example/api.php?m=hy.getList")
                .tag(this)
                .addParams("act", act)
                .addParams("type", type)
                .addParams("region1", id)
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.hideProgress();
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        LogUtils.e("==========66666", response);
                        CustomProgress.hideProgress();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject json = new JSONObject(response);
                                    String code = json.getString("errno");
                                    if (TextUtils.equals(code, "0")) {
                                        // The search result is cleared so that tempScreenList
                                        // becomes the first non-empty list the row tap finds,
                                        // matching the rows now shown.
                                        tempList.clear();
                                        tempScreenList = FastJsonUtils.getObjectsList(json.getString("rst"), SearchHuangBean.class);
                                        // An empty reply shows a blank list; the row tap then
                                        // falls back to the tab list, but there are no rows to
                                        // tap.
                                        allHuangAdapter.setData(tempScreenList);
                                    } else {
                                        showToast(json.getString("errmsg"));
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
    public void initData() {
        // The first tab's stored rows are loaded before the indicator is placed and before the
        // list is filled.
        getLocalData(0);
        // Moves the tab indicator to position 0 without changing the list.
        mTabTitle.setScrollPosition(0, 0, true);
        // Same cache-or-fetch step as checkDataClear case 0; the result lists need no clearing
        // because nothing has filled them yet.
        if (bookconcernList.size() > 0) {
            allHuangAdapter.setData(bookconcernList);
        } else {
            getData("bookconcern", 0);
        }
    }

    @Override
    public void addListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                finish();
                break;
            case R.id.tv_huang_screen:
                // Toggles the filter panel; the pair of arrow images and the label colour show
                // whether it is open (red) or closed (black).
                if (huang_search_screen.isShown()) {
                    // 筛选情况下收起筛选
                    huang_search_screen.setVisibility(View.GONE);
                    huang_search_screen.setClickable(false);
                    huang_search_data.setClickable(true);
                    img_huang_select.setVisibility(View.GONE);
                    img_huang_normal.setVisibility(View.VISIBLE);
                    tv_huang_screen.setTextColor(getResources().getColor(R.color.black));
                } else {
                    img_huang_select.setVisibility(View.VISIBLE);
                    img_huang_normal.setVisibility(View.GONE);
                    tv_huang_screen.setTextColor(getResources().getColor(R.color.red));
                    huang_search_screen.setVisibility(View.VISIBLE);
                    huang_search_data.setClickable(false);
                    huang_search_screen.setClickable(true);
                    // 1院校，其他
                    if (mTabTitle.getSelectedTabPosition() == 1) {
                        huang_school.setVisibility(View.VISIBLE);
                    } else {
                        huang_school.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.huang_screen_cancal:
                // 重置筛选状态
                changeScreenColor(R.id.huang_screen_cancal);
                province = "";
                provinceId = "";
                huangScreenArea.setText("选择区域");
                break;
            case R.id.huang_screen_submit:
                // 提交筛选请求
                String type = "";
                if (screenList.size() > 0) {
                    for (int i = 0; i < screenList.size(); i++) {
                        if (screenList.get(i).getScreen_ischeck()) {
                            type = String.valueOf(i);
                            break;
                        } else {
                            type = "";
                        }
                    }
                }
                // The act name follows the tab index, in the same mapping used everywhere else in
                // this class.
                switch (mTabTitle.getSelectedTabPosition()) {
                    case 0:
                        getScreenData("bookconcern", type, provinceId);
                        break;
                    case 1:
                        getScreenData("school", type, provinceId);
                        break;
                    case 2:
                        getScreenData("printshop", type, provinceId);
                        break;
                    case 3:
                        getScreenData("logistics", type, provinceId);
                        break;
                }
                // The panel closes at once; the request finishes in the background and replaces
                // the list when it returns.
                huang_search_screen.setVisibility(View.GONE);
                huang_search_data.setClickable(true);
                img_huang_select.setVisibility(View.GONE);
                img_huang_normal.setVisibility(View.VISIBLE);
                tv_huang_screen.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.huang_screen_close:
                // Closes without applying; checked options and the picked region are kept for the
                // next time the panel is opened.
                huang_search_screen.setVisibility(View.GONE);
                huang_search_data.setClickable(true);
                img_huang_select.setVisibility(View.GONE);
                img_huang_normal.setVisibility(View.VISIBLE);
                tv_huang_screen.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.huang_screen_restrict:
                // Each option tap makes that option the only checked one.
                changeScreenColor(R.id.huang_screen_restrict);
                break;
            case R.id.huang_screen_benke:
                changeScreenColor(R.id.huang_screen_benke);
                break;
            case R.id.huang_screen_gaozhi:
                changeScreenColor(R.id.huang_screen_gaozhi);
                break;
            case R.id.huang_screen_zhongzhi:
                changeScreenColor(R.id.huang_screen_zhongzhi);
                break;
            case R.id.huang_screen_zhongxiaoxue:
                changeScreenColor(R.id.huang_screen_zhongxiaoxue);
                break;
            case R.id.huang_screen_youer:
                changeScreenColor(R.id.huang_screen_youer);
                break;
            case R.id.huang_screen_area:
                // 省市区选择
                if (AreaList.size() > 0) {
                    showArea(AreaList);
                } else {
                    getAreaData();
                }
                break;
        }
    }
}
