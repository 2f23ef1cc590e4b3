/*
 * Shows a vertical list of shipping addresses and a button that opens ShoppingAddressAddActivity.
 * initView fills the list with three ShoppingUserAddressBean items built with no arguments.
 */
package com.zalbero.shuangchuang.activity.shopping;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.adapter.shopping.ShoppingUserAddressAdapter;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.bean.shopping.ShoppingUserAddressBean;
import com.zalbero.shuangchuang.view.EaseTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择收货地址
 */
public class ShoppingAddressChoiceActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate so the views exist for findViewById.
        setContentView(R.layout.activity_shopping_address_choice);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("选择收货地址");
        titleBar.leftBack(this);

        findViewById(R.id.shopping_add_address).setOnClickListener(this);


        RecyclerView addressList = (RecyclerView) findViewById(R.id.shopping_address_list);
        addressList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Three beans built with no arguments fill the adapter; the adapter gets this list once,
        // and nothing here changes it later.
        List<ShoppingUserAddressBean> data = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            data.add(new ShoppingUserAddressBean());
        }
        ShoppingUserAddressAdapter adapter = new ShoppingUserAddressAdapter(data);
        addressList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shopping_add_address:
                // Opens the add-address screen through BaseActivity's class-based startActivity;
                // this screen stays on the back stack.
                startActivity(ShoppingAddressAddActivity.class);
                break;
        }
    }

    @Override
    public void addListener() {

    }

    @Override
    public void initData() {

    }
}
