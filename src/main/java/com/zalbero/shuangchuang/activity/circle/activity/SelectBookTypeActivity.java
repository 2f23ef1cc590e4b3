/*
 * Lets the user pick book categories from a two-level list loaded from the server, then hands the
 * chosen ids and names back to the caller. getData fills objList and the adapter. Tapping a row
 * flips that top-level entry's checked flag. The confirm button runs checkSelect, which rebuilds
 * comma-joined strings from checked parents and their checked children. The activity returns with
 * result code 291 only when both the parent and child id strings are non-empty.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.adapter.SelectBookAdapter;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.bean.BookListBean;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.VaryViewHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择图书分类
 */
public class SelectBookTypeActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private SelectBookAdapter mAdapter;
    private List<BookListBean> mList;
    /**
     * Entries from the last successful response; checkSelect and setCheckedData walk this list,
     * and it is null until data arrives.
     */
    private List<BookListBean> objList;
    private VaryViewHelper helper;

    //分类ID字符串拼接
    private String bookclass = "";
    /**
     * Each of these four strings holds values with a trailing comma after every entry, e.g.
     * "3,7,"; the confirm handler strips the final comma before returning them.
     */
    private String bookclass2 = "";
    private String className1 = "";
    private String className2 = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate so the views looked up in initView already
        // exist.
        setContentView(R.layout.activity_select_book_type);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        EaseTitleBar title_bar = findViewById(R.id.title_bar);
        title_bar.setTitle("选择分类");
        title_bar.leftBack(this);
        title_bar.setRightText("确定");
        title_bar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkSelect runs first so the strings reflect the current checks and not those
                // from an earlier tap.
                checkSelect();
                if(!TextUtils.isEmpty(bookclass) && !TextUtils.isEmpty(bookclass2)){
                    Intent intent = new Intent();
                    // Drops the trailing comma: parents 3 and 7 give "3,7," and are returned as
                    // "3,7"; names "Fiction,History," and "Novel," become "Fiction,History-Novel".
                    intent.putExtra("bookclass",bookclass.substring(0,bookclass.length()-1));
                    intent.putExtra("bookclass2",bookclass2.substring(0,bookclass2.length()-1));
                    intent.putExtra("classname",className1.substring(0,className1.length()-1)+"-"+className2.substring(0,className2.length()-1));
                    // Callers must look for result code 291 to read the bookclass, bookclass2 and
                    // classname extras.
                    setResult(291,intent);
                    finish();
                } else {
                    showToast("请选择完整分类");
                }
            }
        });

        recyclerView = findViewById(R.id.recycler_select_book);
        helper = new VaryViewHelper(recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter starts from objList, which is still unset here; rows arrive later through
        // addData in getData.
        mAdapter = new SelectBookAdapter(objList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(recyclerView);
    }

    //处理选中分类
    public void checkSelect() {
        // Resetting first keeps repeated confirms from appending to earlier results; if objList is
        // still null the strings stay empty and the user sees the incomplete-selection toast.
        bookclass = "";
        bookclass2 = "";
        className1 = "";
        className2 = "";
        if (objList == null) {
            return;
        }
        for (int i = 0; i < objList.size(); i++) {
            if (objList.get(i).isChecked()){
                bookclass += objList.get(i).getClassid() + ",";
                className1 += objList.get(i).getClassname() + ",";
                // Children are scanned only under checked parents, so a checked child under an
                // unchecked parent adds nothing.
                for (int j = 0; j < objList.get(i).getChild().size(); j++) {
                    if (objList.get(i).getChild().get(j).isChecked()){
                        bookclass2 += objList.get(i).getChild().get(j).getClassid()+",";
                        className2 += objList.get(i).getChild().get(j).getClassname()+",";
                    }
                }
            }
        }
    }

    @Override
    public void initData() {
        getData();
    }

    @Override
    public void addListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Flips only the top-level entry at this position, then redraws every row so the
                // adapter shows the new state.
                BookListBean bookListBean = mAdapter.getData().get(position);
                if(bookListBean.isChecked()){
                    bookListBean.setChecked(false);
                }else {
                    bookListBean.setChecked(true);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    private void getData() {
        // Shows the loading view, then GETs the category list; the error and empty views both take
        // a retry callback that calls getData again.
        helper.showLoadingView();
        OkHttpUtils
                .get()
                .url("https://bookhome.example/api.php?m=book.getClass")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        helper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData();
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            LogUtils.e("图书列表", response);
                            // errno "0" means success and "rst" holds the JSON array parsed into
                            // BookListBean items; any other errno only shows the server's errmsg.
                            if (TextUtils.equals("0", jsonObject.getString("errno"))) {
                                objList = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), BookListBean.class);
                                if (objList != null && objList.size() > 0) {
                                    helper.showDataView();
                                    mAdapter.addData(objList);
                                } else {
                                    helper.showEmptyView("暂无数据", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            getData();
                                        }
                                    });
                                }
                            } else {
                                showToast(jsonObject.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            helper.showErrorView(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getData();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Pre-checks parents whose classid is in list1 and, only under those parents, children whose
     * classid is in list2; it reads objList, so it needs loaded data.
     */
    private void setCheckedData(List<String> list1,List<String> list2){
        for (int i = 0; i < objList.size(); i++) {
            BookListBean bookListBean = objList.get(i);
            if(list1.contains(bookListBean.getClassid())){
                bookListBean.setChecked(true);
                List<BookListBean.ChildBean> child = bookListBean.getChild();
                for (int j = 0; j < child.size(); j++) {
                    BookListBean.ChildBean childBean = child.get(j);
                    if(list2.contains(childBean.getClassid())){
                        childBean.setChecked(true);
                    }
                }
            }
        }
    }
}
