/*
 * Shows a screen with a title bar that has a back action and a vertical list fed by
 * BuyBookDetailListAdapter. initData sets up the bar, fills the list and attaches the adapter to
 * the RecyclerView that initView looked up.
 */
package com.zalbero.shuangchuang.activity.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.adapter.main.BuyBookDetailListAdapter;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.NoScrollRecyclerView2;

import java.util.ArrayList;
import java.util.List;

public class BuyBookDetailActivity extends BaseActivity {

    private NoScrollRecyclerView2 recyclerView;
    private BuyBookDetailListAdapter mAdapter;

    private List<String> mList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is inflated before super.onCreate, so the views exist before the base class's
        // setup runs.
        setContentView(R.layout.activity_buy_book_detail);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recycler_buy_book_list);
    }

    @Override
    public void initData() {
        EaseTitleBar easeTitleBar = findViewById(R.id.title_bar);
        easeTitleBar.setTitle("图书采购");
        easeTitleBar.leftBack(BuyBookDetailActivity.this);

        // Four empty strings give the adapter four rows, none carrying text of its own.
        mList = new ArrayList<>();
        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("");

        mAdapter = new BuyBookDetailListAdapter(mList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void addListener() {

    }
}
