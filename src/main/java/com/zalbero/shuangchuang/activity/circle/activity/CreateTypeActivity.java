/*
 * Subclass of BaseActivity whose four overrides (addListener, initView, initData, onClick) all
 * have empty bodies, so it adds no behavior of its own.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.view.View;

import com.zalbero.shuangchuang.base.BaseActivity;

public class CreateTypeActivity extends BaseActivity {
    @Override
    public void addListener() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {


    }

    @Override
    public void onClick(View v) {

    }
}
