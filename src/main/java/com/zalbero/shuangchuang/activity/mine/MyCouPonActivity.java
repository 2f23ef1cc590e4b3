/*
 * Shows the member's coupons under three tabs (未开始, 进行中, 已失效), each a MineCouponFragment given a
 * "status" argument of "0", "1" or "2". All three fragments sit in one FrameLayout, and a tab
 * change shows the matching one and hides the others. The title bar's "添加" text opens
 * MyCouponBuildActivity. initTab adds the tabs, then the listener, then the fragments, so
 * changeFragment only runs once mFragments exists.
 */
package com.zalbero.shuangchuang.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.fragment.mine.MineCouponFragment;
import com.zalbero.shuangchuang.view.EaseTitleBar;

public class MyCouPonActivity extends BaseActivity {
	private TabLayout mTabTitle;
	private FrameLayout mFrameLayout;
	/**
	 * Indexed by tab position; changeFragment relies on index i being tab i.
	 */
	private Fragment[] mFragments;
	private int page = 1;
	private FragmentManager fm;
	private Fragment mLastFragment = new MineCouponFragment();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		setContentView(R.layout.activity_mine_coupon);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		EaseTitleBar mTitleBar = (EaseTitleBar) findViewById(R.id.title_bar);
		mTitleBar.leftBack(this);
		mTitleBar.setTitle("优惠券");
		mTitleBar.setRightText("添加");
		mTitleBar.setRightTextClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(MyCouponBuildActivity.class);
			}
		});

		mTabTitle = (TabLayout) findViewById(R.id.tab_mine_coupon);
		mFrameLayout = (FrameLayout) findViewById(R.id.frame_mine_coupon);
		fm = getSupportFragmentManager();
		initTab();

	}


	private void initTab() {
		TabLayout.Tab title1 = mTabTitle.newTab();
		title1.select();
		title1.setText("未开始");
		mTabTitle.addTab(title1);
		TabLayout.Tab title2 = mTabTitle.newTab();
		title2.setText("进行中");
		mTabTitle.addTab(title2);
		TabLayout.Tab title3 = mTabTitle.newTab();
		title3.setText("已失效");
		mTabTitle.addTab(title3);
		// The listener is added after the tabs: adding the first tab to an empty TabLayout selects
		// it, and firing changeFragment then would hit a null mFragments.
		mTabTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				changeFragment(tab.getPosition());
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
		initTabFragment();
		// Moves the indicator to the first tab, which matches the fragment left visible.
		mTabTitle.setScrollPosition(0, 0, false);
	}

	private void initTabFragment() {
		FragmentTransaction ft = fm.beginTransaction();
		mFragments = new Fragment[3];
		for (int i = 0; i < 3; i++) {
			// A fragment returned for tag "0" to "2" is kept as-is, skipping the new arguments and
			// the add.
			Fragment restored = reuseRestoredFragment(fm, ft, String.valueOf(i), i == 0);
			if (restored != null) {
				mFragments[i] = restored;
				continue;
			}
			Bundle bundle = new Bundle();
			MineCouponFragment myFragment = new MineCouponFragment();
			mFragments[i] = myFragment;
			// The status equals the tab index, e.g. tab 1 gets "1".
			switch (i) {
				case 0:
					bundle.putString("status", "0");
					break;
				case 1:
					bundle.putString("status", "1");
					break;
				case 2:
					bundle.putString("status", "2");
					break;
				case 3:
					bundle.putString("status", "3");
					break;
				case 4:
					bundle.putString("status", "4");
					break;
			}
			mFragments[i].setArguments(bundle);
			// The tag is the index as a string, the same tag used for the restore lookup.
			ft.add(R.id.frame_mine_coupon, mFragments[i], String.valueOf(i));
			// Only the first fragment starts visible.
			if (i > 0) {
				ft.hide(mFragments[i]);
			}
		}
		// One commit covers all three adds and hides.
		ft.commit();
	}

	public void changeFragment(int position) {
		FragmentTransaction ft = fm.beginTransaction();
		// Example: position 2 shows mFragments[2] and hides 0 and 1.
		for (int i = 0; i < mFragments.length; i++) {
			if (i == position) {
				ft.show(mFragments[i]);
			} else {
				ft.hide(mFragments[i]);
			}
		}
		ft.commit();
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
