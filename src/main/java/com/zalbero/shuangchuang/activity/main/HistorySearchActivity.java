/*
 * Runs a search entry screen that shows hot search tags fetched from a server and a locally stored
 * search history, and sends a chosen or typed keyword to one of three result screens. The intent
 * extra "from" picks the target ("circle", "book" or "all"), and each target takes its own extra
 * names. initView binds the views and wires both lists and the keyboard action, and initData then
 * requests the hot tags. Every result screen is started with the same request code. When one
 * returns OK this screen closes too; otherwise the history list is reloaded, so a keyword saved on
 * search shows up.
 */
package com.zalbero.shuangchuang.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;
import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.adapter.search.SearchHistoryAdapter;
import com.zalbero.shuangchuang.adapter.search.SearchTagAdapter;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.base.Z_RequestParams;
import com.zalbero.shuangchuang.bean.SearchTagBean;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.SearchHistoryUtils;
import com.zalbero.shuangchuang.utils.requestutils.RequestUtils;
import com.zalbero.shuangchuang.utils.requestutils.ResultCallBack;
import com.zalbero.shuangchuang.view.VaryViewHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HistorySearchActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.ll_search)
    LinearLayout llSearch;
    @Bind(R.id.tv_cancal)
    TextView tvCancal;
    @Bind(R.id.ed_searchKeyWord)
    EditText searchKeyWord;
    @Bind(R.id.rv_hotSearch)
    RecyclerView rvHotSearch;
    @Bind(R.id.rl_hotSearch)
    LinearLayout rlHotSearch;
    @Bind(R.id.iv_delSearch)
    ImageView ivDelSearch;
    @Bind(R.id.rv_historySearch)
    RecyclerView rvHistorySearch;
    @Bind(R.id.rl_historySearch)
    RelativeLayout rlHistorySearch;
    @Bind(R.id.tv_noData)
    TextView tv_noData;
    private SearchTagAdapter hotAdapter;
    private SearchHistoryUtils searchHistoryUtils;
    private SearchHistoryAdapter historyAdapter;
    private VaryViewHelper helper;
    /**
     * Read once in initView, and every launch path switches on it. A value other than "circle",
     * "book" or "all" matches no case, so a tap launches nothing.
     */
    private String from;
    /**
     * Shared by all three launches, so onActivityResult can tell only that some result screen
     * returned, not which one.
     */
    private final int searchReqCode = 0x120;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the superclass call because ButterKnife.bind in initView needs
        // these views to exist whenever it runs.
        setContentView(R.layout.activity_historysearch);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initView() {
        ButterKnife.bind(this);
        from = getIntent().getStringExtra("from");
        // The "circle" origin only swaps the input hint; the other origins keep the layout's hint.
        if ("circle".equals(from)) {
            searchKeyWord.setHint("搜索书企");
        }
        llSearch.setOnClickListener(this);
        tvCancal.setOnClickListener(this);
        ivDelSearch.setOnClickListener(this);
        // Nested scrolling is off here and the chips manager below has scrolling disabled, so the
        // tag list lays out every tag instead of scrolling inside its own bounds.
        rvHotSearch.setNestedScrollingEnabled(false);
        // Wraps tags into horizontal rows of at most 100 items. Each item is pushed to the left of
        // its row and aligned to the row's top.
        ChipsLayoutManager layoutManager = ChipsLayoutManager.newBuilder(this)
                .setChildGravity(Gravity.TOP)
                .setScrollingEnabled(false)
                .setMaxViewsInRow(100)
                .setGravityResolver(new IChildGravityResolver() {
                    @Override
                    public int getItemGravity(int position) {
                        return Gravity.LEFT;
                    }
                }).setOrientation(ChipsLayoutManager.HORIZONTAL)
                .setRowStrategy(ChipsLayoutManager.STRATEGY_DEFAULT)
                .withLastRow(true)
                .build();
        rvHotSearch.setLayoutManager(layoutManager);
        hotAdapter = new SearchTagAdapter();
        rvHotSearch.setAdapter(hotAdapter);
        hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Hot tags feed different fields per target. For example, a tag tapped from "book"
                // sends its title as "title" and its name as "keyword", while "all" sends the name
                // under "title".
                switch (from) {
                    case "circle":
                        Intent searchBookCompanyActivity = new Intent(HistorySearchActivity.this, SearchBookCompanyActivity.class);
                        searchBookCompanyActivity.putExtra("keyword", hotAdapter.getData().get(position).getName());
                        startActivityForResult(searchBookCompanyActivity, searchReqCode);
                        break;
                    case "book":
                        Intent findBookAllTypeActivity = new Intent(HistorySearchActivity.this, FindBookAllTypeActivity.class);
                        findBookAllTypeActivity.putExtra("title", hotAdapter.getData().get(position).getTitle());
                        findBookAllTypeActivity.putExtra("keyword", hotAdapter.getData().get(position).getName());
                        startActivityForResult(findBookAllTypeActivity, searchReqCode);
                        break;
                    case "all":
                        Intent searchCompanyActivity = new Intent(HistorySearchActivity.this, SearchCompanyActivity.class);
                        searchCompanyActivity.putExtra("title", hotAdapter.getData().get(position).getName());
                        startActivityForResult(searchCompanyActivity, searchReqCode);
                        break;
                }
            }
        });

        searchHistoryUtils = new SearchHistoryUtils();
        rvHistorySearch.setNestedScrollingEnabled(false);
        rvHistorySearch.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new SearchHistoryAdapter();
        rvHistorySearch.setAdapter(historyAdapter);
        // The empty label shows whenever the store returns null or an empty list, and the adapter
        // then keeps its initial data.
        if (searchHistoryUtils.getSearchHistory() != null && searchHistoryUtils.getSearchHistory().size() > 0) {
            historyAdapter.setNewData(searchHistoryUtils.getSearchHistory());
            tv_noData.setVisibility(View.GONE);
        } else {
            tv_noData.setVisibility(View.VISIBLE);
        }

        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the delete icon inside a row acts. The row's title is removed from the
                // store, and the list is reloaded from the store rather than dropping one item, so
                // the adapter always mirrors what is stored.
                if (view.getId() == R.id.iv_clearHistory) {
                    if (historyAdapter.getData().size() > 0) {
                        searchHistoryUtils.delSearchHistory(historyAdapter.getData().get(position).getTitle());
                        if (searchHistoryUtils.getSearchHistory() != null && searchHistoryUtils.getSearchHistory().size() > 0) {
                            historyAdapter.setNewData(searchHistoryUtils.getSearchHistory());
                            tv_noData.setVisibility(View.GONE);
                        } else {
                            historyAdapter.setNewData(null);
                            tv_noData.setVisibility(View.VISIBLE);
                        }

                        // A second check on the adapter's own list sets the label again if the
                        // reload left it with no rows.
                        if (historyAdapter.getData().size() == 0) {
                            tv_noData.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The size guard keeps position from indexing into an empty list.
                if (historyAdapter.getData().size() > 0) {
                    switch (from) {
                        case "circle":
                            Intent searchBookCompanyActivity = new Intent(HistorySearchActivity.this, SearchBookCompanyActivity.class);
                            // History rows hold only a title, so that title serves as every extra.
                            // For "book" it is sent as both "title" and "keyword".
                            searchBookCompanyActivity.putExtra("keyword", historyAdapter.getData().get(position).getTitle());
                            startActivityForResult(searchBookCompanyActivity, searchReqCode);
                            break;
                        case "book":
                            Intent findBookAllTypeActivity = new Intent(HistorySearchActivity.this, FindBookAllTypeActivity.class);
                            findBookAllTypeActivity.putExtra("title", historyAdapter.getData().get(position).getTitle());
                            findBookAllTypeActivity.putExtra("keyword", historyAdapter.getData().get(position).getTitle());
                            startActivityForResult(findBookAllTypeActivity, searchReqCode);
                            break;
                        case "all":
                            Intent searchCompanyActivity = new Intent(HistorySearchActivity.this, SearchCompanyActivity.class);
                            searchCompanyActivity.putExtra("title", historyAdapter.getData().get(position).getTitle());
                            startActivityForResult(searchCompanyActivity, searchReqCode);
                            break;
                    }
                }
            }
        });
        searchKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Trimmed empty input shows a toast
                // and launches nothing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(searchKeyWord.getText().toString().trim())) {
                        switch (getIntent().getStringExtra("from")) {
                            case "all":
                                Intent searchCompanyActivity1 = new Intent(HistorySearchActivity.this, SearchCompanyActivity.class);
                                searchCompanyActivity1.putExtra("title", searchKeyWord.getText().toString().trim());
                                startActivityForResult(searchCompanyActivity1, searchReqCode);
                                break;
                            case "circle":
                                Intent searchBookCompanyActivity = new Intent(HistorySearchActivity.this, SearchBookCompanyActivity.class);
                                searchBookCompanyActivity.putExtra("keyword", searchKeyWord.getText().toString().trim());
                                startActivityForResult(searchBookCompanyActivity, searchReqCode);
                                break;
                            case "book":
                                Intent findBookAllTypeActivity = new Intent(HistorySearchActivity.this, FindBookAllTypeActivity.class);
                                findBookAllTypeActivity.putExtra("title", searchKeyWord.getText().toString().trim());
                                findBookAllTypeActivity.putExtra("keyword", searchKeyWord.getText().toString().trim());
                                startActivityForResult(findBookAllTypeActivity, searchReqCode);
                                break;
                        }

                        if (!TextUtils.isEmpty(searchKeyWord.getText().toString().trim())) {
                            // The keyword is saved after the result screen is started. The new row
                            // appears in this list only when onActivityResult reloads the history
                            // on return.
                            String searchKey = MyApplication.getInstance().getBaseSharePreference().getSearchHistory();
                            SearchHistoryUtils.saveSingleHistory(searchKey, searchKeyWord.getText().toString().trim(), "");
                        }
                    } else {
                        showToast("请输入搜索内容");
                    }
                }
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // still runs after the launch.
                return false;
            }
        });
    }

    @Override
    public void initData() {
        loadHotSearch();
    }

    @Override
    public void addListener() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Taps on the search bar container are received but do nothing.
            case R.id.ll_search:
                break;
            case R.id.tv_cancal:
                // Cancel works in two steps. With text present it only clears the field, and with
                // an empty field it closes the screen.
                if (TextUtils.isEmpty(searchKeyWord.getText().toString().trim())) {
                    finish();
                } else {
                    searchKeyWord.setText("");
                }
                break;
            case R.id.iv_delSearch:
                // Clears the store, then the adapter's list, then loads whatever the store now
                // returns. The empty label is shown without checking that result.
                searchHistoryUtils.clearSearchHistory();
                historyAdapter.getData().clear();
                historyAdapter.setNewData(searchHistoryUtils.getSearchHistory());
                tv_noData.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == searchReqCode) {
            // Any result other than OK (such as backing out of the result screen) reloads history
            // so keywords saved during that search appear. The empty label is only hidden here and
            // is never re-shown on this path.
            if (resultCode != RESULT_OK) {
                historyAdapter.getData().clear();
                if (searchHistoryUtils != null && searchHistoryUtils.getSearchHistory() != null) {
                    historyAdapter.setNewData(searchHistoryUtils.getSearchHistory());
                    if (historyAdapter.getData().size() > 0) {
                        tv_noData.setVisibility(View.GONE);
                    }
                }

            } else {
                // An OK result means the search finished elsewhere, so this screen closes as well.
                finish();
            }
        }
    }

    /**
     * 获取搜索标签
     */
    private void loadHotSearch() {
        String url = "https://shop.example/api.php?m=get.hotwords";
        // A new map built from the shared empty parameters, so adding entries here cannot alter
        // that source map.
        HashMap<String, String> params = new HashMap<>(Z_RequestParams.getEmptyParams());

        RequestUtils.sendPostRequest(this, url, params, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("搜索数据", ":::" + result);
                JSONObject object;
                try {
                    object = new JSONObject(result);
                    // "errno" of "0" marks success, and "rst" then holds the tag array parsed into
                    // SearchTagBean items.
                    if ("0".equals(object.getString("errno"))) {
                        List<SearchTagBean> searchTagList = FastJsonUtils.getObjectsList(object.getString("rst"), SearchTagBean.class);
                        // A null or empty tag list leaves the current tags in place rather than
                        // blanking the section.
                        if (searchTagList != null && searchTagList.size() > 0) {
                            hotAdapter.setNewData(searchTagList);
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing key only prints the stack trace, and the tag
                    // list stays unchanged.
                    e.printStackTrace();
                }
            }

            // Network failures and a missing connection are ignored, so the hot tag area stays as
            // it was with no message to the user.
            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onNetWorkNo() {

            }
        });
    }


}
