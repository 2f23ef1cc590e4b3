/*
 * Shows a paged list of books from the server that match a search keyword, and opens a book's
 * detail screen when an item is tapped. onCreateView wires the views and adapter, then loads the
 * first page using the keyword from the fragment arguments. After that, searchData starts a new
 * search, pull-down reloads from page 1, and pull-up asks for the next page, all through
 * getBookData. The fields page and listGeneration are shared by these paths: each clear raises
 * listGeneration so that replies to older requests are ignored, and each accepted page is appended
 * to the adapter. initView must run before initData, because initData uses the views it finds.
 */
package com.zalbero.shuangchuang.fragment.mainfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.main.BookProductActivity;
import com.zalbero.shuangchuang.adapter.search.FindBookTypeListAdapter;
import com.zalbero.shuangchuang.base.BaseFragment;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.bean.main.BookDataBean;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.VaryViewHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchCompanyBookFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private PullToRefreshScrollView mPolicyRefreshScroll;
    /**
     * Backs the adapter only when it is first created; each successful reply reassigns this
     * reference to that reply's page, so the whole list lives in the adapter's data.
     */
    private List<BookDataBean> bookList = new ArrayList<>();
    private FindBookTypeListAdapter mListAdapter;
    /**
     * Page number sent to the server, starting at 1. It is reset to 1 for a new search or
     * pull-down, raised by pull-up, and lowered again when a page comes back empty or fails.
     */
    private int page=1;
    // Raised whenever the list is cleared, so page responses from before the clear are dropped.
    private int listGeneration = 0;
    private VaryViewHelper helper;
    /**
     * Search term sent with each request; when null or empty, requests carry no keyword. Once set,
     * a later onCreateView skips its initial load.
     */
    private String keyword;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_main_search_book,container,false);
        initView(view);
        initData();
        // Only the first view creation loads data; when the view is recreated, keyword is already
        // set and the adapter built in initData keeps the earlier items. If the argument is absent
        // or empty, page 1 is still requested, just without a keyword.
        if (TextUtils.isEmpty(keyword)){
             keyword=getArguments().getString("keyword");
            getBookData();
        }
        return view;
    }

    /**
     * Starts a new search. It raises listGeneration so any reply still in flight for the old
     * keyword is dropped, and empties the adapter first so new results are not appended after old
     * ones. It uses mListAdapter, so it must only be called after onCreateView has run.
     */
    public void searchData(String key){
         keyword=key;
         page=1;
         listGeneration++;
         mListAdapter.setNewData(null);
        getBookData();
    }
    private void initView(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_circle_fragment);
        mPolicyRefreshScroll = (PullToRefreshScrollView) rootView.findViewById(R.id.pull_scrollView_circle);
    }

    private void initData() {
        // A recreated view keeps every page loaded so far, as bookList holds only the last one.
        mListAdapter = new FindBookTypeListAdapter(mListAdapter == null ? bookList : mListAdapter.getData());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mListAdapter);
        // A tap passes the tapped item's ids, categories and contact to BookProductActivity; the
        // item's memberid goes under both circleid and push_memberid.
        mListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), BookProductActivity.class);
                //bookid
                intent.putExtra("bookid", mListAdapter.getItem(position).getBookid());
                //memberid
                intent.putExtra("circleid", mListAdapter.getItem(position).getMemberid());
                //uuid
                intent.putExtra("push_uuid", mListAdapter.getItem(position).getUuid());
                //memberid
                intent.putExtra("push_memberid", mListAdapter.getItem(position).getMemberid());
                //书籍的ID
                intent.putExtra("bookid", mListAdapter.getItem(position).getBookid());
                //图书类别
                intent.putExtra("bookclass", mListAdapter.getItem(position).getBookclass());
                intent.putExtra("bookclass2", mListAdapter.getItem(position).getBookclass2());
                intent.putExtra("contact", mListAdapter.getItem(position).getContact());
                startActivity(intent);
            }
        });
        // getBookData uses this helper to show either the list or an empty view with a retry
        // action inside the refresh scroll view.
        helper = new VaryViewHelper(mPolicyRefreshScroll);
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
        // page.
        mPolicyRefreshScroll.setMode(PullToRefreshBase.Mode.BOTH);
        mPolicyRefreshScroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page = 1;
                listGeneration++;
                mListAdapter.setNewData(null);
                getBookData();
                // The refresh indicator is closed right after the request is sent, not when its
                // reply arrives.
                if (mPolicyRefreshScroll.isRefreshing()) {
                    mPolicyRefreshScroll.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page is advanced before the request. If that page comes back empty or fails,
                // getBookData lowers it again, so the next pull-up asks for the same page.
                page++;
                getBookData();
                if (mPolicyRefreshScroll.isRefreshing()) {
                    mPolicyRefreshScroll.onRefreshComplete();
                }
            }
        });
    }

    //获取书籍数据
    public void getBookData() {
        // Snapshot of listGeneration at send time. Both callbacks compare it with the current
        // value and drop the reply if the list was cleared in between, for example by a pull-down
        // while a page 3 request is still out.
        final int generation = listGeneration;
        Map<String, String> map = new LinkedHashMap<>();
        map.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        map.put("page", "" + page);
        if (!TextUtils.isEmpty(keyword)){
            map.put("keyword", keyword);
        }


        LogUtils.e("+++++++++++++", map.toString());
        OkHttpUtils.post()
                .url("https://app.example/api.php?m=book.getList").tag(this)
                .params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (generation != listGeneration || getActivity() == null) {
                    return;
                }
                CustomProgress.hideProgress();
                // Undoes a pull-up's advance so the next pull-up retries the same page; page 1 is
                // never lowered here.
                if (page > 1) page--;
                showToast("网络错误，请重试");
            }

            @Override
            public void onResponse(final String response, int id) {
                if (generation != listGeneration || getActivity() == null) {
                    return;
                }
                LogUtils.e("==========数据", response);
                hideKeyboard();
                // Parsing and all list and view updates run on the UI thread through the activity.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideKeyboard();
                        try {
                            JSONObject object = new JSONObject(response);
                            String errno = object.getString("errno");
                            // errno "0" means success. Any other value only shows the server's
                            // errmsg and leaves the list and page unchanged.
                            if (TextUtils.equals(errno, "0")) {
                                String rst = object.getString("rst");
                                bookList = FastJsonUtils.getObjectsList(rst, BookDataBean.class);

                                if (bookList.size() > 0) {
                                    helper.showDataView();
                                    mListAdapter.addData(bookList);
                                } else {
                                    // An empty page undoes the advance. After a pull-up from page
                                    // 3 to 4 that returns no items, page goes back to 3 and "no
                                    // more data" is shown. If page 1 itself is empty, page drops
                                    // to 0 and the empty view is shown.
                                    page--;
                                    if (page == 0) {
                                        String s1 = getResources().getString(R.string.empty_tips1);
                                        String s2 = getResources().getString(R.string.empty_tips2);
                                        helper.showEmptyView1(s1, s2, "book", getActivity(), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Retry puts page back to 1 before reloading; it
                                                // does not raise listGeneration.
                                                page = 1;
                                                getBookData();
                                            }
                                        });
                                        showToast("没有数据！");
                                    } else {
                                        showToast("没有更多数据了！");
                                    }

                                }
                            } else {
                                showToast(object.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            // A malformed reply is only logged; page and list stay as they were.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
    /**
     * BaseFragment hooks that have no work to do in this fragment.
     */
    @Override
    public void OnActCreate(Bundle savedInstanceState) {

    }

    @Override
    public void OnViewClick(View v) {

    }

    @Override
    protected void lazyLoad() {

    }
}
