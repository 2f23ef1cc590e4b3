/*
 * Payment success screen built on BaseActivity; its view, listener, data and click hooks all have
 * empty bodies.
 */
package com.zalbero.shuangchuang.activity.shopping;

import android.view.View;

import com.zalbero.shuangchuang.base.BaseActivity;

/**
 * 支付成功页面
 */

public class ShoppingPaySuccessActivity extends BaseActivity {
    @Override
    public void initView() {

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
