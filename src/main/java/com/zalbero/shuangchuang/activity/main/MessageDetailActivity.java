/*
 * Shows a message detail screen: initView binds the title bar and three text views from
 * activity_message_detail, and initData sets the title to "消息详情" and calls leftBack with this
 * activity.
 */
package com.zalbero.shuangchuang.activity.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.view.EaseTitleBar;

public class MessageDetailActivity extends BaseActivity {

    private EaseTitleBar mTitleBar;
    private TextView mTvMessageDetailTitle;
    private TextView mTvMessageDetailTime;
    private TextView mTvMessageDetailDetail;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate runs.
        setContentView(R.layout.activity_message_detail);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        mTitleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        mTvMessageDetailTitle = (TextView) findViewById(R.id.tv_message_detail_title);
        mTvMessageDetailTime = (TextView) findViewById(R.id.tv_message_detail_time);
        mTvMessageDetailDetail = (TextView) findViewById(R.id.tv_message_detail_detail);


    }

    @Override
    public void initData() {
        // mTitleBar is only assigned in initView, so initView must run before this.
        mTitleBar.setTitle("消息详情");
        mTitleBar.leftBack(this);
    }

    @Override
    public void addListener() {

    }

    @Override
    public void onClick(View view) {

    }
}
