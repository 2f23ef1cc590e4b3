/*
 * Payment confirmation screen: it sets its layout before calling the base onCreate, then initView
 * titles the bar and wires its back action; the listener, data and click hooks have empty bodies.
 */
package com.zalbero.shuangchuang.activity.shopping;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.view.EaseTitleBar;

/**
 * 支付
 */

public class ShoppingPayActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_shopping_pay);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        EaseTitleBar TitleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        TitleBar.setTitle("确认付款");
        TitleBar.leftBack(this);
    }

    @Override
    public void addListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }
}
