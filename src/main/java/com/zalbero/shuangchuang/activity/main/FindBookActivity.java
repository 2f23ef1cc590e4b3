/*
 * Shows a book finder: a vertical list of top-level book classes, a two-column grid of the
 * selected class's subclasses, and three-column grids of hot books and recommended circles.
 * getBookData fetches the classes, selects the first, fills the subclass grid and then starts
 * getHotBook and getRecommendBook; tapping another class repeats the subclass, hot-book and
 * recommendation steps for that class. Both follow-up fetches read the shared mClassPosition to
 * choose the class id sent to the server, and a hot-book reply is dropped if that index changed in
 * the meantime. Item taps open BookProductActivity, FindBookAllTypeActivity or CircleActivity with
 * ids taken from the tapped row.
 */
package com.zalbero.shuangchuang.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.CircleActivity;
import com.zalbero.shuangchuang.activity.circle.bean.CircleListBean;
import com.zalbero.shuangchuang.adapter.main.FindBookHotListAdapter;
import com.zalbero.shuangchuang.adapter.main.FindBookListAdapter;
import com.zalbero.shuangchuang.adapter.main.FindBookRecommendListAdapter;
import com.zalbero.shuangchuang.adapter.main.FindBookTagListAdapter;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.bean.RecommendCircleBean;
import com.zalbero.shuangchuang.bean.main.BookDataBean;
import com.zalbero.shuangchuang.bean.mine.FindBookType;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.NoScrollRecyclerView2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FindBookActivity extends BaseActivity {

    private RecyclerView mRecyclerFindBookList;
    private RecyclerView mRecyclerFindBookTag;
    private NoScrollRecyclerView2 mRecyclerFindBookHot;
    private NoScrollRecyclerView2 mRecyclerFindBookRecommend;

    private FindBookListAdapter mTitleListAdapter;
    private FindBookTagListAdapter mTagListAdapter;
    private FindBookHotListAdapter mHotListAdapter;
    private FindBookRecommendListAdapter mRecommendListAdapter;

    private List<FindBookType> mBookTitleList;
    private List<FindBookType.FindBookChild> mBookTagList;
    private List<CircleListBean> mBookRecommendList;
    private List<CircleListBean> mBookHotList;
    /**
     * The hot-book adapter is built on this list. getHotBook later points the field at each parsed
     * reply, while the adapter keeps working on the list it was built with.
     */
    private List<BookDataBean> bookList = new ArrayList<>();
    private List<RecommendCircleBean> recommendCircleList = new ArrayList<>();

    private TextView tv_find_book_type;

    /**
     * Index of the selected top-level class. It is set by the class click handler and read by both
     * follow-up fetches; it starts at 0 to match the first class that getBookData selects.
     */
    private int mClassPosition = 0;
    private ImageView mLeftImage;
    private TextView mEdSearchKeyWord;
    private LinearLayout mLlSearch;
    private LinearLayout llHotBook;
    private LinearLayout llBrand;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_find_book);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        mLeftImage = findViewById(R.id.left_image);
        mLeftImage.setOnClickListener(FindBookActivity.this);
        findViewById(R.id.tv_searchKeyWord).setOnClickListener(FindBookActivity.this);
        mLlSearch = findViewById(R.id.ll_search);

        mRecyclerFindBookList = findViewById(R.id.recycler_find_book_list);
        mRecyclerFindBookTag = findViewById(R.id.recycler_find_book_tag);
        mRecyclerFindBookHot = findViewById(R.id.recycler_find_book_hot);
        mRecyclerFindBookRecommend = findViewById(R.id.recycler_find_book_recommend);

        tv_find_book_type = (TextView) findViewById(R.id.text_find_book_type);

        // The request starts here, but its response fills the adapters created in initData, so
        // initData must have run before the response is handled.
        getBookData();

    }
    public void getBookData(){
        // This progress dialog is hidden by whichever callback of this request fires, and again by
        // the hot-book response.
        CustomProgress.show(FindBookActivity.this,"请等待...",true,null);
        OkHttpUtils.post().url("https://catalog-service.example/api.php?m=book.getClass")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.hideProgress();
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        LogUtils.e("==========数据",response);

                        CustomProgress.hideProgress();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String errno = jsonObject.getString("errno");
                                    // On errno "0", rst is parsed into the class list and the
                                    // first class becomes the selection; index 0 is read several
                                    // times, so this path needs at least one class. addData puts
                                    // these same objects into the adapter, so later setCheck calls
                                    // through mBookTitleList mark the rows the adapter draws.
                                    if (TextUtils.equals(errno, "0")){
                                        //成功
                                        //一级图书type
                                        mBookTitleList = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), FindBookType.class);
                                        mTitleListAdapter.addData(mBookTitleList);
                                        //设置第一个分类选中状态
                                        mTitleListAdapter.getData().get(0).setCheck(true);
                                        mTitleListAdapter.notifyDataSetChanged();
                                        tv_find_book_type.setText(mBookTitleList.get(0).getClassname());
                                        //获取二级分类
                                        mTagListAdapter.addData(mBookTitleList.get(0).child);
                                        mTagListAdapter.notifyDataSetChanged();
                                        // Both follow-up requests run only after the class list is
                                        // in the adapter, because each reads the class id from the
                                        // adapter at mClassPosition.
                                        getHotBook();
                                        getRecommendBook();
                                    }else {
                                        // Any other errno shows the server's errmsg. A body that
                                        // is not JSON or lacks a key only prints the stack trace
                                        // and skips the remaining steps.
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
    public void initData() {
        mBookTitleList = new ArrayList<>();
        mBookTagList = new ArrayList<>();
        mBookRecommendList = new ArrayList<>();
        mBookHotList = new ArrayList<>();

        mTitleListAdapter = new FindBookListAdapter(mBookTitleList);
        mRecyclerFindBookList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerFindBookList.setAdapter(mTitleListAdapter);
        mTitleListAdapter.addData(mBookTitleList);
        mTitleListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // mClassPosition is updated first because getHotBook and getRecommendBook read it
                // to pick the class id, and getHotBook snapshots it to reject late replies.
                mClassPosition = position;
                tv_find_book_type.setText(mBookTitleList.get(position).getClassname());
                //获取二级分类
                mTagListAdapter.setNewData(mBookTitleList.get(position).child);
                mTagListAdapter.notifyDataSetChanged();

                // Exactly one class ends up checked. For example, tapping position 2 of 5 checks
                // index 2 and clears 0, 1, 3 and 4.
                for (int i = 0; i < mBookTitleList.size(); i++) {
                    if (position == i) {
                        mBookTitleList.get(i).setCheck(true);
                    } else {
                        mBookTitleList.get(i).setCheck(false);
                    }
                }
                mTitleListAdapter.notifyDataSetChanged();
                // The hot grid is emptied before the new request because getHotBook appends with
                // addData; otherwise the previous class's books would stay in front of the new
                // ones.
                mHotListAdapter.setNewData(null);
                //获取热门列表
                getHotBook();
                getRecommendBook();

            }
        });

        mTagListAdapter = new FindBookTagListAdapter(mBookTagList);
        mRecyclerFindBookTag.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerFindBookTag.setAdapter(mTagListAdapter);
        mTagListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // A subclass tap opens the full listing for that subclass, passing its name as
                // title and its class id as bookclass2.
                Intent intent = new Intent(FindBookActivity.this, FindBookAllTypeActivity.class);
                intent.putExtra("title", mTagListAdapter.getData().get(position).getClassname());
                intent.putExtra("bookclass2", mTagListAdapter.getData().get(position).getClassid());
                startActivity(intent);
            }
        });



        mHotListAdapter = new FindBookHotListAdapter(bookList);
        mRecyclerFindBookHot.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerFindBookHot.setAdapter(mHotListAdapter);


        mRecommendListAdapter = new FindBookRecommendListAdapter(recommendCircleList);
        mRecyclerFindBookRecommend.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerFindBookRecommend.setAdapter(mRecommendListAdapter);
        mRecommendListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(FindBookActivity.this, CircleActivity.class);
                // The circle screen gets the recommended circle's id under teamid, together with
                // its utid.
                intent.putExtra("teamid", mRecommendListAdapter.getData().get(position).getCircleid());
                intent.putExtra("utid",mRecommendListAdapter.getData().get(position).getUtid());
                startActivity(intent);

            }
        });
        mHotListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BookDataBean item = mHotListAdapter.getItem(position);
                String memberid = item.getMemberid();
                Intent intent = new Intent(FindBookActivity.this, BookProductActivity.class);
                // The tapped book's own fields are forwarded; circleid carries the book's
                // memberid, the same value that is also sent as push_memberid.
                intent.putExtra("push_uuid",mHotListAdapter.getData().get(position).getUuid());
                intent.putExtra("circleid",memberid);
                intent.putExtra("contact",mHotListAdapter.getData().get(position).getContact());
                intent.putExtra("push_memberid",mHotListAdapter.getData().get(position).getMemberid());
                intent.putExtra("bookid",mHotListAdapter.getData().get(position).getBookid());
                intent.putExtra("bookclass",mHotListAdapter.getData().get(position).getBookclass());
                intent.putExtra("bookclass2",mHotListAdapter.getData().get(position).getBookclass2());
                startActivity(intent);
            }
        });

        // These section containers are used only by the fetch callbacks, which show or hide the
        // hot and recommended sections.
        llHotBook = (LinearLayout)findViewById(R.id.ll_hot_book_layout);
        llBrand = (LinearLayout)findViewById(R.id.ll_brand_layout);

    }
    /**
     * Requests recommended circles for the selected class, with type and isrecommend set to "1",
     * and replaces the recommend grid with the result. It reads rst without checking errno, and it
     * hides the progress dialog only if that dialog is still showing.
     */
    private void getRecommendBook(){

        Map<String, String> mapParams = new LinkedHashMap<>();
        mapParams.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        mapParams.put("memberid",MyApplication.getInstance().getBaseSharePreference().readUserId());
        mapParams.put("type","1");
        // The class id comes from the adapter's data at mClassPosition, so getBookData must have
        // filled the class list first.
        mapParams.put("bookclass",mTitleListAdapter.getData().get(mClassPosition).getClassid());
        mapParams.put("isrecommend","1");
        LogUtils.e("+++++++++++++",mapParams.toString());
        OkHttpUtils.post().url("https://catalog-service.example/api.php?m=circle.getlist").params(mapParams)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.log("推荐圈子：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.log("推荐圈子："+response);
                        if (CustomProgress.dialogIshowing()){
                            CustomProgress.hideProgress();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String rst = jsonObject.getString("rst");
                            List<RecommendCircleBean> circleList = FastJsonUtils.getObjectsList(rst, RecommendCircleBean.class);
                            // A null or empty list hides the recommend section and clears the
                            // grid; a non-empty list shows the section and replaces the old
                            // circles.
                            if (circleList != null && circleList.size()>0){
                                        llBrand.setVisibility(View.VISIBLE);
                                        mRecommendListAdapter.setNewData(circleList);
                            }else {
                                llBrand.setVisibility(View.GONE);
                                mRecommendListAdapter.setNewData(null);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    //获取热门图书
    public void getHotBook(){

        // Requests hot books (ishot "1") for the selected class and appends them to the hot grid,
        // showing the section only when the reply contains books.
        Map<String, String> mapParams = new LinkedHashMap<>();
        mapParams.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        mapParams.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        mapParams.put("page", "");
        mapParams.put("ishot", "1");
        // Snapshot of the selection taken when the request is sent, compared with mClassPosition
        // when the reply arrives. For example, tapping class 1 and then class 3 before the first
        // reply arrives leaves classPosition 1 against mClassPosition 3, so that reply is dropped
        // and only the class 3 books are added.
        final int classPosition = mClassPosition;
        mapParams.put("bookclass",mTitleListAdapter.getData().get(mClassPosition).getClassid());
        LogUtils.e("+++++++++++++",mapParams.toString());
        OkHttpUtils.post().url("https://catalog-service.example/api.php?m=book.getList")
                .params(mapParams)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.hideProgress();
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        LogUtils.e("==========数据",response);
                        CustomProgress.hideProgress();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String errno = jsonObject.getString("errno");
                                    if (TextUtils.equals(errno, "0")){
                                        //成功
                                        // A response for a class that is no longer selected is dropped.
                                        if (classPosition != mClassPosition) {
                                            return;
                                        }
                                        // The parsed reply becomes bookList, and addData copies
                                        // its items into the adapter's own data, which the class
                                        // click handler emptied, so the grid shows only this
                                        // reply.
                                        bookList = FastJsonUtils.getObjectsList(jsonObject.getString("rst"),BookDataBean.class);

                                        if (bookList.size()>0){
                                            llHotBook.setVisibility(View.VISIBLE);
                                            mHotListAdapter.addData(bookList);
                                        }else {
                                            llHotBook.setVisibility(View.GONE);
                                        }

                                    }else {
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
    public void onClick(View v) {
        // Only the back image and the search text are registered with this listener in initView;
        // the search opens the history search screen with from set to "book".
        switch (v.getId()) {
            case R.id.left_image:
                finish();
                break;
            case R.id.tv_searchKeyWord:
                Intent intent = new Intent(this, HistorySearchActivity.class);
                intent.putExtra("from","book");
                startActivity(intent);
                break;
        }
    }

}
