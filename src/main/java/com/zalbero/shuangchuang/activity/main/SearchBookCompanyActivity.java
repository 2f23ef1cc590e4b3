/*
 * Searches publisher circles by keyword and lists the results. A search runs either from the
 * keyboard's search action or at once from a "keyword" extra passed in at start. Each search posts
 * the stored user id, uuid, a fixed type "1" and the keyword, then replaces the adapter data with
 * the parsed "rst" list. Tapping a row opens CircleActivity for that row's circle, and cancel
 * finishes with RESULT_OK and an empty intent.
 */
package com.zalbero.shuangchuang.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.CircleActivity;
import com.zalbero.shuangchuang.adapter.mainsearchcompany.SearchCompanyListAdapter;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.bean.RecommendCircleBean;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.SearchHistoryUtils;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function:搜索出版社页面
 */
public class SearchBookCompanyActivity extends BaseActivity {

    private EditText searchKeyWord;
    private RecyclerView recyclerList;
    /**
     * Still null when the adapter is created; each successful response assigns a fresh list and
     * passes it to the adapter.
     */
    private List<RecommendCircleBean> bookCompanyList;
    private SearchCompanyListAdapter mListAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // As in the other screens, the layout is set before super.onCreate so the base setup finds
        // the views.
        setContentView(R.layout.activity_search_book_company);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {

        searchKeyWord = (EditText) findViewById(R.id.ed_searchKeyWord);
        findViewById(R.id.tv_cancal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result intent carries no extras, so the caller only learns that the screen
                // was closed.
                Intent intent = new Intent();
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        searchKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action triggers a search. The text is trimmed, so "  abc "
                // searches for "abc", and blank input shows a toast without sending a request or
                // saving history.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(searchKeyWord.getText().toString().trim())) {
                        getBookCompany(searchKeyWord.getText().toString().trim());

                    } else {
                        showToast("请输入搜索内容");
                    }
                    // History is saved right after the request is sent, without waiting for it, so
                    // a keyword is kept even if that search later fails.
                    if(!TextUtils.isEmpty(searchKeyWord.getText().toString().trim())){
                        SearchHistoryUtils.saveSingleHistory(MyApplication.getInstance().getBaseSharePreference().getSearchHistory(),searchKeyWord.getText().toString().trim(),"");
                    }
                }

                // Returning false marks the action as not consumed, so the editor's default
                // handling still runs.
                return false;
            }
        });
        recyclerList = (RecyclerView) findViewById(R.id.search_book_list);
        // Rows only appear after setNewData is called from a response.
        mListAdapter = new SearchCompanyListAdapter(bookCompanyList);
        recyclerList.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);

        recyclerList.setLayoutManager(layoutManager);
        recyclerList.setAdapter(mListAdapter);
        recyclerList.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        mListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(SearchBookCompanyActivity.this, CircleActivity.class);
                // Reads from the adapter's current data, so the ids match the row displayed at
                // that position.
                intent.putExtra("teamid",mListAdapter.getData().get(position).getCircleid());
                intent.putExtra("utid",mListAdapter.getData().get(position).getUtid());
                startActivity(intent);
            }
        });
        //从搜索之前显示当前的列表提交数据进行搜索
        String keyword = getIntent().getStringExtra("keyword");
        // A keyword passed in is shown in the box and searched at once; this path does not add it
        // to the search history.
        if (!TextUtils.isEmpty(keyword)){
            searchKeyWord.setText(keyword);
            getBookCompany(keyword);
        }

    }

    @Override
    public void addListener() {

    }
    /**
     * The type parameter is always "1" here, and memberid and uuid come from the shared
     * preferences.
     */
    public void getBookCompany(String keyWord){
        CustomProgress.show(SearchBookCompanyActivity.this, "请等待...", true, null);
        OkHttpUtils.post()
                .url("https://app.example/api.php?m=circle.getlist")
                .tag(this)
                .addParams("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId())
                .addParams("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId())
                .addParams("type", "1")
                .addParams("keyword", keyWord)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the progress dialog is closed, a retry toast is shown and the
                        // keyboard is hidden; the previous results stay listed.
                        CustomProgress.hideProgress();
                        e.printStackTrace();
                        showToast("搜索失败，请稍后重试");
                        hideKeyboard();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("==========数据",response);
                        CustomProgress.hideProgress();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The keyboard is hidden on every response, whether it succeeds or
                                // fails.
                                hideKeyboard();
                                try {
                                    JSONObject object = new JSONObject(response);
                                    if (TextUtils.equals(object.getString("errno"), "0")) {
                                        // Each successful search replaces the whole list rather
                                        // than adding to it.
                                        bookCompanyList = FastJsonUtils.getObjectsList(object.getString("rst"), RecommendCircleBean.class);
                                        mListAdapter.setNewData(bookCompanyList);

                                    } else {
                                        // When errno is not "0" the server message is shown and
                                        // the earlier results remain.
                                        showToast(object.getString("errmsg"));
                                    }
                                } catch (JSONException e) {
                                    // An unparsable response is only logged, so the list keeps its
                                    // previous contents.
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });

    }
}
