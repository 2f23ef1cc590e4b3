/*
 * Shows the coupon face-value screen titled "面值", calling the title bar's leftBack; beyond setting
 * its layout it adds no listeners, and its other overrides are empty.
 */
package com.zalbero.shuangchuang.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.view.EaseTitleBar;

public class MyCouPonPriceActivity extends BaseActivity {
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		setContentView(R.layout.activity_mine_coupon_price);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
		titleBar.setTitle("面值");
		titleBar.leftBack(this);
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
