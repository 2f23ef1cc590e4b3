/*
 * Shows two tabs, published and finished, over a ViewPager of two ApplicationFragment pages, with
 * an indicator line under the tabs. Tab clicks set mIndex and move the pager. Every page change,
 * whether from a click or a swipe, goes through onPageSelected, which marks the matching tab
 * selected and animates the line. initView binds the views with ButterKnife, so it needs the
 * layout to be set first.
 */
package com.zalbero.shuangchuang.activity.service;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.CreateAcivitiesActivity;
import com.zalbero.shuangchuang.activity.circle.fragment.ApplicationFragment;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.utils.UIUtils;
import com.zalbero.shuangchuang.view.EaseTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的活动列表
 */

public class MyActivityListActivity extends BaseActivity {
	@Bind(R.id.the_line)
	View theLine;
	/**
	 * Index of the current tab, 0 for published and 1 for finished; it indexes both tvs and the
	 * pager pages.
	 */
	private int mIndex = 0;
	@Bind(R.id.title_bar)
	EaseTitleBar titleBar;
	// 已发布
	@Bind(R.id.have_published)
	TextView havePublished;
	// 完成
	@Bind(R.id.have_finished)
	TextView haveFinished;
	@Bind(R.id.my_viewPager)
	ViewPager myViewPager;
	//tv数组
	private TextView[] tvs;
	// fragment集合
	private List<ApplicationFragment> fragmentList = new ArrayList<ApplicationFragment>();
	private MyFragmentAdapter adapter;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// The layout is set before super.onCreate so the content view exists before any view
		// binding.
		setContentView(R.layout.activity_myactivitylist);
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void onResume() {
		super.onResume();
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) theLine.getLayoutParams();//取指示线当前的布局参数
		// If getAccurateScreenDpi(this)[0] is 1080, the line gets width 270 and left margin 135,
		// which centres it within 0 to 540.
		layoutParams.width = UIUtils.getAccurateScreenDpi(this)[0]/4;// 宽度设为屏幕宽的四分之一
		layoutParams.setMargins(UIUtils.getAccurateScreenDpi(this)[0]/8, 0, 0, 0);
	}
	@Override
	public void initView() {
		ButterKnife.bind(this);
		titleBar.setTitle("我的活动");
		titleBar.leftBack(this);
		// 创建活动
		titleBar.setRightImageResource(R.drawable.icon_gray_add);
		titleBar.setRightLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent createIntent = new Intent(MyActivityListActivity.this, CreateAcivitiesActivity.class);
				startActivity(createIntent);
			}
		});

		//初始化数组
		tvs = new TextView[]{havePublished,haveFinished};
		havePublished.setOnClickListener(this);
		haveFinished.setOnClickListener(this);

		//设置已发布first选中
		tvs[mIndex].setSelected(true);
		// One fragment per tab, created with its tab index 0 or 1, so page j matches tvs[j].
		for (int j = 0; j < 2; j++) {
			ApplicationFragment fragment = ApplicationFragment.getInstance(j);
			fragmentList.add(fragment);
		}
		adapter = new MyFragmentAdapter(getSupportFragmentManager(), (ArrayList<ApplicationFragment>) fragmentList);
		// The adapter already holds this list, so setFragments first removes these same fragments
		// from the fragment manager, then keeps the list and notifies.
		adapter.setFragments((ArrayList<ApplicationFragment>) fragmentList );
		myViewPager.setAdapter(adapter);
		myViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				moveAnimation(position);
				for (int i = 0; i < tvs.length; i++) {
					if (i == position) {
						tvs[i].setSelected(true);
					} else {
						tvs[i].setSelected(false);
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		myViewPager.setCurrentItem(mIndex);
	}
	//添加动画效果，指示线跟随ViewPager的切换而移动
	private void moveAnimation(int position){

		float x = theLine.getTranslationX();

		// Animates from the current offset to half the screen width times the page. On a 1080-wide
		// screen, page 1 targets 540 and page 0 targets 0. Starting from getTranslationX lets an
		// interrupted slide continue from where it stopped.
		ObjectAnimator animator = ObjectAnimator.ofFloat(theLine,"translationX",x,getResources().getDisplayMetrics().widthPixels/2*position);
		animator.setDuration(300).start();
	}
	/**
	 * Pager adapter over a caller-supplied list. getItem and getCount read that list, and
	 * getItemPosition makes every page be recreated on notifyDataSetChanged.
	 */
	private class MyFragmentAdapter extends FragmentPagerAdapter {
		private ArrayList<ApplicationFragment> fragments;
		private FragmentManager fm;

		public MyFragmentAdapter(FragmentManager fm, ArrayList<ApplicationFragment> fragments) {
			super(fm);
			this.fm = fm;
			this.fragments = fragments;
		}

		public void setFragments(ArrayList<ApplicationFragment> fragments) {
			if (this.fragments != null) {
				// The removal is committed and executed at once so the old fragments are gone
				// before notifyDataSetChanged asks for pages again.
				FragmentTransaction ft = fm.beginTransaction();
				for (Fragment f : this.fragments) {
					ft.remove(f);
				}
				ft.commit();
				fm.executePendingTransactions();
			}

			this.fragments = fragments;
			notifyDataSetChanged();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		/**
		 * 返回POSITION_NONE，使notifyDataSetChanged时重新创建页面
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
	@Override
	public void initData() {

	}

	@Override
	public void addListener() {

	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	public void onClick(View v) {
		// Ids other than the two tabs leave mIndex unchanged, so the pager is simply set to the
		// current page again.
		switch (v.getId()){
			case R.id.have_published:
				mIndex = 0;
				break;
			case R.id.have_finished:
				mIndex = 1;
				break;
		}
		// Changing the page triggers onPageSelected, which updates tab selection and the
		// indicator.
		myViewPager.setCurrentItem(mIndex);
	}
}
