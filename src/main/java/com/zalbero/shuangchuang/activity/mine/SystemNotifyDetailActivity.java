/*
 * Shows a detail screen with a titled bar and a back action. It reads no intent data and sets up
 * no listeners or click handling.
 */
package com.zalbero.shuangchuang.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.view.EaseTitleBar;

public class SystemNotifyDetailActivity extends BaseActivity{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        setContentView(R.layout.activity_system_notify_detail);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Only the title bar is wired up; the rest of activity_system_notify_detail is shown just
        // as laid out.
        EaseTitleBar title_bar = ((EaseTitleBar) findViewById(R.id.title_bar));
        title_bar.setTitle("详情");
        title_bar.leftBack(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void addListener() {

    }

    @Override
    public void onClick(View v) {

    }
}
