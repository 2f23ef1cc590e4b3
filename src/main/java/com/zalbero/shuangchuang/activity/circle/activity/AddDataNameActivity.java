package com.zalbero.shuangchuang.activity.circle.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zalbero.shuangchuang.base.MyApplication;

/**
 * Adds a product to a category of the user's own circle: ProductEditActivity opened on that
 * circle with the "classid" given (extras "sectionid", "classid", "syssectionid").
 */
public class AddDataNameActivity extends ProductEditActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        String name = MyApplication.getInstance().getBaseSharePreference().readCircleName();
        // ProductEditActivity takes the circle from the intent only together with its name.
        getIntent().putExtra("classname", TextUtils.isEmpty(name) ? "我的圈子" : name);
        getIntent().putExtra("teamid", MyApplication.getInstance().getBaseSharePreference().readTeamid());
        getIntent().putExtra("utid", MyApplication.getInstance().getBaseSharePreference().readUtid());
        super.onCreate(savedInstanceState);
    }
}
