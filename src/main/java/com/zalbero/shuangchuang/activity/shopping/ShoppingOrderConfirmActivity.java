/*
 * Shows the order confirmation screen. initView titles the bar, wires the back action and sends
 * taps on the address row and the pay button to onClick. It also builds a vertical list backed by
 * the data field, fills it with three new BookOrderBean objects and hands it to a
 * BookOrderAdapter. onClick opens the address-choice screen or the pay screen, chosen by view id.
 */
package com.zalbero.shuangchuang.activity.shopping;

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
 * 订单确定
 */

public class ShoppingOrderConfirmActivity extends BaseActivity {

    /**
     * Created in initView and shared with the adapter; initList adds to it, so initList needs
     * initView to have run first.
     */
    private List<BookOrderBean> data;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so it already exists when the base
        // class's creation code runs.
        setContentView(R.layout.activity_shopping_order_confirm);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        EaseTitleBar TitleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        TitleBar.setTitle("确定订单");
        TitleBar.leftBack(this);

        findViewById(R.id.order_confirm_address).setOnClickListener(this);
        findViewById(R.id.shopping_goto_pay).setOnClickListener(this);

        RecyclerView order_confirm_list = (RecyclerView) findViewById(R.id.order_confirm_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        order_confirm_list.setLayoutManager(linearLayoutManager);
        data = new ArrayList<>();
        BookOrderAdapter adapter = new BookOrderAdapter(data);
        order_confirm_list.setAdapter(adapter);
        // The adapter already holds this same list, so the rows added here reach the screen
        // through the setNewData call below.
        initList();
        adapter.setNewData(data);
    }

    public void initList() {
        // Runs for i = 2, 3 and 4, adding three default BookOrderBean rows.
        for (int i = 2; i < 5; i++) {
            BookOrderBean bookOrderBean = new BookOrderBean();
            data.add(bookOrderBean);
        }
    }

    @Override
    public void addListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Any other clicked view falls through both branches and nothing happens.
        if (vId==R.id.order_confirm_address) {
            startActivity(ShoppingAddressChoiceActivity.class);
        }else if (vId==R.id.shopping_goto_pay) {
            startActivity(ShoppingPayActivity.class);
        }
    }
}
