/*
 * Shows the new-coupon screen titled "新建优惠券" with "预览" as the bar's right text; the only tap it
 * handles is on the ll_coupon_price row, which opens MyCouPonPriceActivity.
 */
package com.zalbero.shuangchuang.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.view.EaseTitleBar;

public class MyCouponBuildActivity extends BaseActivity {



	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		setContentView(R.layout.activity_mine_coupon_build);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
		titleBar.setTitle("新建优惠券");
		titleBar.setRightText("预览");
		titleBar.leftBack(this);
		// The activity itself is the listener, so taps on this row reach onClick below.
		findViewById(R.id.ll_coupon_price).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only ll_coupon_price is handled; the "预览" text gets no listener here.
		switch (v.getId()) {
			case R.id.ll_coupon_price:
				startActivity(MyCouPonPriceActivity.class);
				break;
		}
	}

	@Override
	public void addListener() {

	}

	@Override
	public void initData() {

	}

}
