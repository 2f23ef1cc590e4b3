/*
 * Lets the user pick which kind of circle to create. Tapping the industry row opens
 * CreateCircleActivity and tapping the friend row opens CreateFriendCircleActivity, each given a
 * matching page title through the "title" extra. Both handlers finish this chooser after starting
 * the next screen, so pressing back from there does not return here.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.view.EaseTitleBar;

public class CreateCircleTypeActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_create_circle_type);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        EaseTitleBar title = (EaseTitleBar) findViewById(R.id.title_bar);
        title.leftBack(this);
        title.setTitle("创建圈子");
        LinearLayout llCreateIndustryCircle = (LinearLayout) findViewById(R.id.ll_create_industry_circle);
        llCreateIndustryCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateCircleTypeActivity.this,CreateCircleActivity.class);
                intent.putExtra("title","创建企业圈子");
                startActivity(intent);
                // Finishing removes the chooser from the back stack once a type has been chosen.
                finish();
            }
        });
        LinearLayout llCreateFriendCircle = (LinearLayout) findViewById(R.id.ll_create_friend_circle);
        llCreateFriendCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateCircleTypeActivity.this,CreateFriendCircleActivity.class);
                intent.putExtra("title","创建兴趣圈子");
                startActivity(intent);
                // Same as the industry row: the chooser closes once the friend-circle screen is
                // started.
                finish();
            }
        });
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
