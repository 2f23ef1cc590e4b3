package com.zalbero.shuangchuang.activity.circle.activity;

import android.view.View;

import com.zalbero.shuangchuang.base.BaseActivity;

/**
 * Every BaseActivity callback is empty; this screen sets no layout or listeners.
 */
public class HomePageEditActivity extends BaseActivity {

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void addListener() {

    }

    @Override
    public void initData() {

    }
}
