/*
 * Shows the discount-code screen. Its layout is set before super.onCreate, and initView gives the
 * title bar its title and a back action. The listener, data and click methods are empty.
 */
package com.zalbero.shuangchuang.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.view.EaseTitleBar;

/*
 * 优惠码
 * */
public class CompanyVipDiscountActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_company_vip_pay_discount);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void addListener() {

    }

    @Override
    public void initView() {
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("优惠码");
        titleBar.leftBack(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }
}
