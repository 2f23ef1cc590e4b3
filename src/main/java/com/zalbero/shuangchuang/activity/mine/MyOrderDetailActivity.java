/*
 * Shows an order-detail screen as a vertical list of BookOrderBean rows. initView connects a
 * RecyclerView to a BookOrderAdapter built on mData, fills mData through initList and then calls
 * setNewData, so the adapter shows the filled list.
 */
package com.zalbero.shuangchuang.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.adapter.shopping.BookOrderAdapter;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.bean.shopping.BookOrderBean;
import com.zalbero.shuangchuang.view.EaseTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class MyOrderDetailActivity extends BaseActivity {

    private List<BookOrderBean> mData;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_mine_order_detail);
        // As in the other screens here, the layout is set before super.onCreate.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        EaseTitleBar mTitleBarOrderDetail = (EaseTitleBar)findViewById(R.id.title_bar);
        mTitleBarOrderDetail.setTitle("订单详情");
        mTitleBarOrderDetail.leftBack(this);
        RecyclerView mOrderDetailRecyclerView = (RecyclerView)findViewById(R.id.order_detail_list);
        LinearLayoutManager manager2 = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        mOrderDetailRecyclerView.setLayoutManager(manager2);
        mData = new ArrayList<BookOrderBean>();
        BookOrderAdapter adapter = new BookOrderAdapter(mData);
        mOrderDetailRecyclerView.setAdapter(adapter);
        // The adapter was created on the still-empty list, so setNewData after filling it makes
        // the adapter redraw with the three rows.
        initList();
        adapter.setNewData(mData);
    }

    /**
     * Appends three default BookOrderBean objects (i runs 2, 3, 4) and never reads the loop index.
     * Calling it again would append three more, because mData is not cleared.
     */
    public void initList() {
        for (int i=2;i<5;i++){
            BookOrderBean bannerBean = new BookOrderBean();
            mData.add(bannerBean);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void addListener() {

    }

    @Override
    public void onClick(View view) {

    }
}
