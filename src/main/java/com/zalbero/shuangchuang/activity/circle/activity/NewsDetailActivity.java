/*
 * Shows a news detail layout; initData reads the "ExtBean" serializable extra into bean, and the
 * view, listener and click methods do nothing.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.DynamicBean.ExtDataBean;
import com.zalbero.shuangchuang.base.BaseActivity;

public class NewsDetailActivity extends BaseActivity {
    private ExtDataBean bean;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_news_detail);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {

    }

    @Override
    public void addListener() {

    }

    @Override
    public void initData() {
        // Gives null when the extra is absent; a serializable of any other type makes the cast
        // throw.
        bean= (ExtDataBean) getIntent().getSerializableExtra("ExtBean");
    }

    @Override
    public void onClick(View v) {

    }
}
