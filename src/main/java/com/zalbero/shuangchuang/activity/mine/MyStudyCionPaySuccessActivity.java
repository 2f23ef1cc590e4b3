/*
 * Shows the result screen after a wallet top-up, titled "充值结果" (recharge result). Its back control
 * and the coin_pay_success_back button both just finish the activity.
 */
package com.zalbero.shuangchuang.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.view.EaseTitleBar;

public class MyStudyCionPaySuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_study_coin_pay_success);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        EaseTitleBar title_bar = (EaseTitleBar) findViewById(R.id.title_bar);
        title_bar.setTitle("充值结果");
        title_bar.leftBack(this);

        // The activity itself is the click listener, so the tap is handled in onClick below.
        findViewById(R.id.coin_pay_success_back).setOnClickListener(this);
    }

    @Override
    public void addListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.coin_pay_success_back) {
            finish();
        }
    }
}
