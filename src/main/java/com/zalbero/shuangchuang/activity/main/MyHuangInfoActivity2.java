/*
 * Shows a directory of entries split across four tabs (出版社, 院校, 印刷厂, 物流). Each tab has its own
 * cached list, read from the local LitePal table by a status number equal to the tab index, or
 * fetched from the hy.getList endpoint and saved there when the table has none for that tab. A
 * keyword submitted from the keyboard narrows the current tab's list into tempList. The filter
 * panel posts a type index and a province id to the same endpoint and shows the reply from
 * tempScreenList. The adapter shows one of these lists at a time, and the item click handler picks
 * the same one by checking tempList, then tempScreenList, then the tab's list, so they must stay
 * in step.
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
 * The activity itself is the click listener for the back button, the filter toggle and every
 * control in the filter panel, and all of them are routed through onClick.
 */
public class MyHuangInfoActivity2 extends BaseActivity {

    private TabLayout mTabTitle;
    private EditText hSelect;
    private ListView hList;
    private SearchHuangAdapter allHuangAdapter;
    private SearchAreaAdapter areaAdapter;
    /**
     * Replaced by each server reply in getData; the adapter is first built on this empty list and
     * is later fed other lists through setData.
     */
    private List<SearchHuangBean> list;
    private TextView mTvHuangLetter;
    private MyLetterView mMlvHuangLetter;
    private TextView tv_huang_screen;
    private ImageView img_huang_select, img_huang_normal;
    private LinearLayout huang_title_layout, huang_search_data, huang_search_screen, huang_school;
    private TextView huang_screen_restrict, huang_screen_benke, huang_screen_gaozhi, huang_screen_zhongzhi, huang_screen_zhongxiaoxue, huang_screen_youer;
    /**
     * Kept in the same order as screenList, so an option's array index is the type value sent on
     * submit.
     */
    private TextView[] screen_set;
    private List<SearchHuangBean> bookconcernList = new ArrayList<>();//出版社
    private List<SearchHuangBean> logisticsList = new ArrayList<>();//物流
    private List<SearchHuangBean> printshopList = new ArrayList<>();//印刷厂
    private List<SearchHuangBean> schoolList = new ArrayList<>();//院校
    /**
     * Non-empty only after a keyword search; the click handler reads it first, so its contents
     * must match the rows on screen.
     */
    private List<SearchHuangBean> tempList = new ArrayList<>();//临时集合
    /**
     * Holds the server's filter result; it is emptied by checkDataClear and read on click only
     * when tempList is empty.
     */
    private List<SearchHuangBean> tempScreenList = new ArrayList<>();//筛选后临时集合
    private PopupWindow mPopupWindow;

    /**
     * One entry per filter option with its view and checked flag; changeScreenColor keeps at most
     * one entry checked.
     */
    private List<SearchHuangScreenBean> screenList;
    private OptionsPickerView pvOptions;
    private TextView huangScreenArea;
    private String province = "";//选中的省份名称
    /**
     * Sent as region1 when the filter is submitted; it stays empty until a province is picked and
     * is reset by the cancel button.
     */
    private String provinceId = "";//选中的省份id，提交给服务器
    /**
     * Starts empty so the first tap on the area field triggers a request; after that the picker
     * reuses these entries.
     */
    private List<SearchHuangAreaBean> AreaList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any view lookup the base class makes during
        // its own onCreate already finds this layout.
        setContentView(R.layout.activity_huangye_search2);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        //tablayout
        mTabTitle = (TabLayout) findViewById(R.id.tab_huang_title);
        // Tabs are built before the other views; their selection listener is attached only after
        // all four tabs exist.
        initTab();
        //返回
        findViewById(R.id.left_image).setOnClickListener(this);
        //查询
        hSelect = (EditText) findViewById(R.id.ed_search_huang);
        hSelect.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box restores the current tab's full list and also drops any filter
                // result, because checkDataClear empties both temporary lists.
                if (s.toString().length() == 0) {
                    checkDataClear(mTabTitle.getSelectedTabPosition());
                }
            }
        });
        hSelect.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search runs only on the keyboard's search action, not on every keystroke.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    checkData(hSelect.getText().toString());
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // for the action still runs.
                return false;
            }
        });
        hList = (ListView) findViewById(R.id.listView_chose_huang);
        // The adapter starts on an empty list; data arrives through setData from initData, the tab
        // listener or a server reply.
        list = new ArrayList<>();
        allHuangAdapter = new SearchHuangAdapter(this, list);
        hList.setAdapter(allHuangAdapter);
        hList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyHuangInfoActivity2.this, MyHuangInfoDetailActivity.class);
                // The position indexes whichever list the adapter is showing, so the same order of
                // checks is used here: search results, then filter results, then the tab's cached
                // list. For example, after a search on tab 1 that matched 3 rows, clicking the
                // third row reads tempList.get(2), not schoolList.get(2).
                switch (mTabTitle.getSelectedTabPosition()) {
                    case 0:
                        if (tempList.size() > 0) {
                            intent.putExtra("did", tempList.get(position).getDid());
                        } else if (tempScreenList.size() > 0) {
                            intent.putExtra("did", tempScreenList.get(position).getDid());
                        } else {
                            intent.putExtra("did", bookconcernList.get(position).getDid());
                        }
                        // The act extra carries the same category string that this tab sends to
                        // the server.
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
                startActivity(intent);
            }
        });
        //A-Z
        mTvHuangLetter = (TextView) findViewById(R.id.tv_huang_letter);
        mMlvHuangLetter = (MyLetterView) findViewById(R.id.mlv_huang_contact_letter);
        mMlvHuangLetter.setSelectdLetter(mTvHuangLetter);
        mMlvHuangLetter.setOnTouchLetterListener(new MyLetterView.OnTouchLetterListener() {
            @Override
            public void onTouchLetter(String letter) {
                // A result of -1 means no row matches the touched letter, and the list stays where
                // it is; otherwise the list scrolls to one past the returned position.
                int position = allHuangAdapter.getPositionForSection(letter.charAt(0));
                if (position != -1) {
                    hList.setSelection(position + 1);
                }
            }
        });
        //筛选
        tv_huang_screen = (TextView) findViewById(R.id.tv_huang_screen);
        tv_huang_screen.setOnClickListener(this);
        img_huang_select = (ImageView) findViewById(R.id.img_huang_filter_select);
        img_huang_normal = (ImageView) findViewById(R.id.img_huang_filter_normal);
        huang_title_layout = (LinearLayout) findViewById(R.id.huang_title_layout);
        huang_search_data = (LinearLayout) findViewById(R.id.huang_search_data);
        huang_search_screen = (LinearLayout) findViewById(R.id.huang_search_screen);

        // Wires the filter panel controls and builds screenList from them.
        initScreenWindow();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    public void initScreenWindow() {
        findViewById(R.id.huang_screen_cancal).setOnClickListener(this);
        findViewById(R.id.huang_screen_submit).setOnClickListener(this);
        findViewById(R.id.huang_screen_close).setOnClickListener(this);
        huangScreenArea = (TextView) findViewById(R.id.huang_screen_area);
        huangScreenArea.setOnClickListener(this);

        huang_school = (LinearLayout) findViewById(R.id.huang_school_type);
        huang_screen_restrict = (TextView) findViewById(R.id.huang_screen_restrict);
        huang_screen_benke = (TextView) findViewById(R.id.huang_screen_benke);
        huang_screen_gaozhi = (TextView) findViewById(R.id.huang_screen_gaozhi);
        huang_screen_zhongzhi = (TextView) findViewById(R.id.huang_screen_zhongzhi);
        huang_screen_zhongxiaoxue = (TextView) findViewById(R.id.huang_screen_zhongxiaoxue);
        huang_screen_youer = (TextView) findViewById(R.id.huang_screen_youer);
        // The array order fixes each option's index: restrict is 0, benke 1, gaozhi 2, zhongzhi 3,
        // zhongxiaoxue 4 and youer 5. That index becomes the type parameter on submit.
        screen_set = new TextView[]{huang_screen_restrict, huang_screen_benke, huang_screen_gaozhi, huang_screen_zhongzhi, huang_screen_zhongxiaoxue, huang_screen_youer};
        screenList = new ArrayList<>();
        for (int i = 0; i < screen_set.length; i++) {
            screen_set[i].setOnClickListener(this);
            SearchHuangScreenBean bean = new SearchHuangScreenBean();
            // Every option starts unchecked, so a submit before any choice sends an empty type.
            bean.setScreen_ischeck(false);
            bean.setScreen_view(screen_set[i]);
            bean.setScreen_str(screen_set[i].getText().toString());
            screenList.add(bean);
        }
    }

    /**
     * Makes the options behave as a single choice. The option whose view id matches gets white
     * text, the selected background and the checked flag, and every other option is reset to gray
     * and unchecked. Passing an id that matches no option, as the cancel button does, unchecks all
     * of them.
     */
    public void changeScreenColor(int viewId) {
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
     * 初始化tab
     */
    private void initTab() {
        // The first tab is selected before it is added, and the listener is attached only after
        // all four are added, so this initial selection does not fire onTabSelected; initData
        // loads tab 0 instead.
        TabLayout.Tab tab = mTabTitle.newTab();
        tab.select();
        tab.setText("出版社");
        mTabTitle.addTab(tab);

        tab = mTabTitle.newTab();
        tab.setText("院校");
        mTabTitle.addTab(tab);

        tab = mTabTitle.newTab();
        tab.setText("印刷厂");
        mTabTitle.addTab(tab);

        tab = mTabTitle.newTab();
        tab.setText("物流");
        mTabTitle.addTab(tab);
        //给tab添加监听器
        mTabTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab's list is reloaded from the database first, so checkDataClear sees rows
                // saved earlier and only calls the server when no rows are stored for this status.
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

    /**
     * Resets the view for a tab. Both temporary lists are emptied so item clicks fall back to the
     * tab's own list, which is shown if cached or fetched with getData otherwise. A position
     * outside 0 to 3 only clears the lists.
     */
    public void checkDataClear(int position) {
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

    /**
     * Matches replace tempList by a substring test on the company name. An empty key
     * matches every row. The list is also emptied by checkDataClear or by filter
     * results.

     */
    public void checkData(String key) {
        // Old matches are dropped first; the scan always covers the tab's full cached list, never
        // the filter result in tempScreenList.
        tempList.clear();
        switch (mTabTitle.getSelectedTabPosition()) {
            case 0:
                for (SearchHuangBean bean : bookconcernList) {
                    // The test is an exact substring match; for example the key "出版" matches any
                    // name that contains those two characters anywhere.
                    if (bean.getCompanyName().contains(key)) {
                        tempList.add(bean);
                    }
                }
                break;
            case 1:
                for (SearchHuangBean bean : schoolList) {
                    if (bean.getCompanyName().contains(key)) {
                        tempList.add(bean);
                    }
                }
                break;
            case 2:
                for (SearchHuangBean bean : printshopList) {
                    if (bean.getCompanyName().contains(key)) {
                        tempList.add(bean);
                    }
                }
                break;
            case 3:
                for (SearchHuangBean bean : logisticsList) {
                    if (bean.getCompanyName().contains(key)) {
                        tempList.add(bean);
                    }
                }
                break;
        }
        // Zero matches still replace the shown rows, which leaves the list empty.
        allHuangAdapter.setData(tempList);
    }

    /**
     * Tags each bean with the tab index as its status before the batch save, so getLocalData can
     * later select a tab's rows with status=?. For example, rows fetched for logistics are saved
     * with status 3.
     */
    public void saveLocalData(List<SearchHuangBean> list, int index) {
        for (SearchHuangBean bean : list) {
            bean.setStatus(index);
        }
        DataSupport.saveAll(list);
    }

    public void getLocalData(int index) {
        switch (index) {
            case 0:
                // The index is passed as a string for the status=? placeholder. The query result
                // replaces the field, so references to the earlier list object no longer follow
                // it.
                bookconcernList = DataSupport.where("status=?", index + "").find(SearchHuangBean.class);
                break;
            case 1:
                schoolList = DataSupport.where("status=?", index + "").find(SearchHuangBean.class);
                break;
            case 2:
                printshopList = DataSupport.where("status=?", index + "").find(SearchHuangBean.class);
                break;
            case 3:
                logisticsList = DataSupport.where("status=?", index + "").find(SearchHuangBean.class);
                break;
        }
    }

    public void getAreaData() {
        // The progress dialog is hidden in both callbacks before the reply is parsed.
        CustomProgress.show(this, "请等待...", true, null);
        // The reply's rst array becomes AreaList, the source of the province picker.
        OkHttpUtils.post().url("https://api.example/api.php?m=publics.linkage")
                .tag(this)
                .addParams("keyid", "9")
                .addParams("parentid", "0")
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
                        // Parsing and UI updates are posted to the main thread through
                        // runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String errno = jsonObject.getString("errno");
                                    // An errno of "0" is the success code here; any other value
                                    // shows errmsg as a toast and leaves AreaList unchanged.
                                    if (TextUtils.equals("0", errno)) {
                                        // Caching the list here means later taps on the area field
                                        // open the picker without another request.
                                        AreaList = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), SearchHuangAreaBean.class);
                                        showArea(AreaList);
                                    } else {
                                        showToast(jsonObject.getString("errmsg"));
                                    }
                                } catch (JSONException e) {
                                    // A malformed reply is only logged; the progress dialog has
                                    // already been hidden.
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                });
    }

    public void showArea(List<SearchHuangAreaBean> AreaList) {
        // Names are added in AreaList order, so the picker's first-column index also indexes
        // AreaList.
        List<String> areas = new ArrayList<>();
        for (SearchHuangAreaBean bean : AreaList) {
            areas.add(bean.getName());
        }
        pvOptions = new OptionsPickerView.Builder(MyHuangInfoActivity2.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only the first column is used; for example, choosing the third name sets
                // province and provinceId from AreaList.get(2). The listener reads the parameter,
                // which at both call sites is the AreaList field.
                province = AreaList.get(options1).getName();
                provinceId = AreaList.get(options1).getLinkageid();
                huangScreenArea.setText(province);
            }
        })
                .setCancelColor(UIUtils.getColor(R.color.title_bar_bg))
                .setSubmitColor(Color.BLUE)
                .setSubCalSize(15)
                .setCancelColor(Color.BLUE)
                .setTextColorCenter(UIUtils.getColor(R.color.black))
                .setContentTextSize(16)
                .isDialog(false)
                .build();
        pvOptions.setPicker(areas);
        pvOptions.show();
    }

    /**
     * Fetches one category's full list; status is the tab index that is stored with the rows and
     * used to read them back.
     */
    public void getData(String str, int status) {
        CustomProgress.show(this, "请等待...", true, null);
        OkHttpUtils.post().url("https://api.example/api.php?m=hy.getList")
                .tag(this)
                .addParams("act", str)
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
                                    if (TextUtils.equals("0", errno)) {
                                        list = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), SearchHuangBean.class);
                                        // Rows are saved with the status before being shown.
                                        // getLocalData then reloads the tab's field from the
                                        // database, so later searches and clicks use the stored
                                        // rows rather than the list field.
                                        saveLocalData(list, status);
                                        allHuangAdapter.setData(list);
                                        getLocalData(status);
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
     * Posts the filter. str is the category, type is the index of the checked option or empty, and
     * region1 is the picked province id or empty. The result is not saved locally.
     */
    public void getScreenData(String str, String type, String region1) {
        CustomProgress.show(this, "请等待...", true, null);
        OkHttpUtils.post().url("https://api.example/api.php?m=hy.getList")
                .tag(this)
                .addParams("act", str)
                .addParams("type", type)
                .addParams("region1", region1)
                .build()
                .execute(new StringCallback() {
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
                                    JSONObject jsonObject = new JSONObject(response);
                                    String errno = jsonObject.getString("errno");
                                    if (TextUtils.equals("0", errno)) {
                                        // tempList is cleared so the click handler skips search
                                        // results and indexes tempScreenList, which now matches
                                        // the screen.
                                        tempList.clear();
                                        tempScreenList = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), SearchHuangBean.class);
                                        allHuangAdapter.setData(tempScreenList);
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

    }

    @Override
    public void initData() {
        // Tab 0 is loaded here directly because its initial selection happens before the tab
        // listener exists.
        getLocalData(0);
        // Moves the tab indicator onto the first tab.
        mTabTitle.setScrollPosition(0, 0, true);
        if (bookconcernList.size() > 0) {
            allHuangAdapter.setData(bookconcernList);
        } else {
            getData("bookconcern", 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                finish();
                break;
            case R.id.tv_huang_screen:
                // The filter button toggles the panel. While the panel is open, the data area is
                // made non-clickable and the button turns red with the selected icon.
                if (huang_search_screen.isShown()) {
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
                    // The school type row is shown only on tab 1 (院校).
                    if (mTabTitle.getSelectedTabPosition() == 1) {
                        huang_school.setVisibility(View.VISIBLE);
                    } else {
                        huang_school.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.huang_screen_cancal:
                // No option has this button's id, so changeScreenColor unchecks and grays every
                // option; the area choice is cleared as well.
                changeScreenColor(R.id.huang_screen_cancal);
                province = "";
                provinceId = "";
                huangScreenArea.setText("选择区域");
                break;
            case R.id.huang_screen_submit:
                // Finds the first checked option's index as a string, for example "1" when benke
                // is checked; it stays empty when none is checked.
                String indexStr = "";
                if (screenList.size() > 0) {
                    for (int i = 0; i < screenList.size(); i++) {
                        if (screenList.get(i).getScreen_ischeck()) {
                            indexStr = String.valueOf(i);
                            break;
                        }
                    }
                }
                switch (mTabTitle.getSelectedTabPosition()) {
                    case 0:
                        getScreenData("bookconcern", indexStr, provinceId);
                        break;
                    case 1:
                        getScreenData("school", indexStr, provinceId);
                        break;
                    case 2:
                        getScreenData("printshop", indexStr, provinceId);
                        break;
                    case 3:
                        getScreenData("logistics", indexStr, provinceId);
                        break;
                }
                // After submitting, the panel closes the same way as with the close button while
                // the request runs in the background.
                huang_search_screen.setVisibility(View.GONE);
                huang_search_data.setClickable(true);
                img_huang_select.setVisibility(View.GONE);
                img_huang_normal.setVisibility(View.VISIBLE);
                tv_huang_screen.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.huang_screen_close:
                huang_search_screen.setVisibility(View.GONE);
                huang_search_data.setClickable(true);
                img_huang_select.setVisibility(View.GONE);
                img_huang_normal.setVisibility(View.VISIBLE);
                tv_huang_screen.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.huang_screen_restrict:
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
                // The area list is fetched once; later taps reuse AreaList.
                if (AreaList.size() > 0) {
                    showArea(AreaList);
                } else {
                    getAreaData();
                }
                break;
        }
    }
}
