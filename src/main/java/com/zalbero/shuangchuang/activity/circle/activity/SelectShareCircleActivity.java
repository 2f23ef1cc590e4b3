/*
 * Lets the user pick one circle they have joined as the share target and returns it to the caller.
 * initData reads the launch extras and calls getMyListData. That method posts the user id and
 * uuid, parses the "rst" array into mList, drops circles with id "1" or "2", and switches the
 * VaryViewHelper between the loading, data, empty and error views. Tapping an adapter row leaves
 * exactly that bean checked. The title bar's right text then returns the checked bean's circleid,
 * utid and name with RESULT_OK.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.CircleListBean;
import com.zalbero.shuangchuang.adapter.SelectCircleAdapter;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.VaryViewHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectShareCircleActivity extends BaseActivity {

    private VaryViewHelper helper;
    private RecyclerView recyclerView;
    private SelectCircleAdapter mAdapter;
    private List<CircleListBean> mList;

    /**
     * These default to "0", but initData overwrites them with the launch extras, and
     * getStringExtra gives null for any extra the caller did not pass.
     */
    private String mCircleId = "0";
    private String mUtid = "0";
    private String mClassId = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate runs, so findViewById calls made during that
        // call can find views from it.
        setContentView(R.layout.activity_select_circle);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {

        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("选择分享圈子");
        titleBar.leftBack(this);
        titleBar.setRightText("确定");

        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a checked bean produces a result. If no bean is checked, no result is set
                // and the screen stays open.
                for (CircleListBean bean : mList) {
                    if (bean.isChecked()) {
                        Intent intent = new Intent();
                        intent.putExtra("circleid",bean.getCircleid());
                        intent.putExtra("utid",bean.getUtid());
                        intent.putExtra("name",bean.getCircleName());
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                }
            }
        });

        mList = new ArrayList<>();
        mAdapter = new SelectCircleAdapter(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_select_circle);
        // The helper wraps the RecyclerView so that it can be swapped for loading, empty or error
        // views.
        helper = new VaryViewHelper(recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        mCircleId = getIntent().getStringExtra("circleid");
        mUtid = getIntent().getStringExtra("utid");
        mClassId = getIntent().getStringExtra("classid");
        getMyListData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A request with code 0 that comes back is passed straight on as this screen's result.
        // Besides circleid, utid and name it also carries class1, class2 and names.
        if (requestCode == 0) {
            Intent intent = new Intent();
            intent.putExtra("circleid",data.getStringExtra("circleid"));
            intent.putExtra("utid",data.getStringExtra("utid"));
            intent.putExtra("name",data.getStringExtra("name"));
            intent.putExtra("class1",data.getStringExtra("class1"));
            intent.putExtra("class2",data.getStringExtra("class2"));
            intent.putExtra("names",data.getStringExtra("names"));
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    public void addListener() {
        mAdapter.setOnClickCallBack(new SelectCircleAdapter.OnClickCallBack() {
            @Override
            public void onItemClick(int position) {

                // Single selection: the tapped position is checked and every other bean is
                // unchecked. The whole list is then handed back to the adapter to redraw. For
                // example, tapping position 2 in a four-row list leaves only index 2 checked.
                for (int j = 0; j < mList.size(); j++) {
                    if (j == position) {
                        mList.get(j).setChecked(true);
                    } else {
                        mList.get(j).setChecked(false);
                    }
                }

                mAdapter.setList(mList);
            }
        });
    }

    /**
     * Both error views call this again on retry. Each call shows the loading view first, and a
     * successful response replaces mList with a new list.
     */
    private void getMyListData() {
        helper.showLoadingView();
        // 创建参数
        Map<String, String> params = new LinkedHashMap<>();
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());

        PostFormBuilder post = OkHttpUtils.post();
        post.url("https://api.example/api.php?m=circle.getMyJoin").params(params).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.log("团队列表："+e.toString());
                helper.showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getMyListData();
                    }
                });
            }

            @Override
            public void onResponse(String response, int id) {

                LogUtils.log("团队列表：" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // mList is reassigned here, so the row-click callback and the confirm button
                    // both work on the new list from this point on.
                    mList = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), CircleListBean
                            .class);
                    // The iterator's remove deletes circles whose id is "1" or "2" while the list
                    // is being walked. For example, ids 1, 5, 2, 9 leave 5 and 9.
                    Iterator iterator = mList.iterator();
                    while (iterator.hasNext()) {
                        CircleListBean bean = (CircleListBean) iterator.next();
                        bean.getRole();
                        String circleid = bean.getCircleid();
                        bean.getClassid1();
                        if ("1".equals(circleid) || "2".equals(circleid)) {
                            iterator.remove();
                        }
                    }

                    // A list left empty after filtering shows the empty view. A JSONException,
                    // including a missing "rst" key, is printed and shows the error view with
                    // retry.
                    if (mList != null && mList.size() > 0) {
                        helper.showDataView();
                        mAdapter.setList(mList);
                    }else {
                        helper.showEmptyView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    helper.showErrorView(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getMyListData();
                        }
                    });
                }
            }
        });


    }

    @Override
    public void onClick(View v) {

    }
}
