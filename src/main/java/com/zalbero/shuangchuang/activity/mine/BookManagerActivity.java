/*
 * Shows a book-management screen with four tabs over a ViewPager, each page a BookManagerFragment
 * built with its tab index and a "status" argument. initView sets up the title bar and the add
 * button, then initTab builds the tabs, the fragments and the adapter. It keeps tab selection and
 * pager position in step through two listeners before binding both with setupWithViewPager.
 * Tapping the add icon opens PublishBookManagerActivity.
 */
package com.zalbero.shuangchuang.activity.mine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.adapter.MyViewPagerAdapter;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.fragment.mine.BookManagerFragment;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class BookManagerActivity extends BaseActivity {

	/**
	 * initTabFragment replaces this array with one of four fragments, one per tab, before the
	 * adapter is built from it.
	 */
	private Fragment[] mFragments =  new Fragment[3];
	private FragmentManager fm;
	private int page=1;
	private ImageView bookManagerAdd;
	private ViewPager viewPager;
	private MyViewPagerAdapter myViewPagerAdapter;
	private PullToRefreshScrollView mPullScrollView;
	private TabLayout mTabLayout;
	private List<String> tabTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_book_manager);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		EaseTitleBar titileBar = (EaseTitleBar) findViewById(R.id.title_bar);
		titileBar.leftBack(this);
		titileBar.setTitle("图书管理");
		mTabLayout = (TabLayout) findViewById(R.id.tab_book_manager);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		fm = this.getSupportFragmentManager();
		initTab();

		bookManagerAdd = (ImageView) findViewById(R.id.iv_book_manager_add);
		// This activity is the click listener; onClick routes by view id.
		bookManagerAdd.setOnClickListener(this);
	}

	@Override
	public void addListener() {
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_book_manager_add:
				startActivity(PublishBookManagerActivity.class);
				break;
		}
	}

	private void initTab() {
		tabTitle=new ArrayList<>();
		TabLayout.Tab tabWaitCheck = mTabLayout.newTab();
		tabWaitCheck.select();
		tabWaitCheck.setText("待审核");
		tabTitle.add("待审核");
		mTabLayout.addTab(tabWaitCheck);

		TabLayout.Tab tabRefuse = mTabLayout.newTab();
		tabRefuse.setText("已拒绝");
		tabTitle.add("已拒绝");
		mTabLayout.addTab(tabRefuse);

		TabLayout.Tab tabOn = mTabLayout.newTab();
		tabOn.setText("上架");
		tabTitle.add("上架");
		mTabLayout.addTab(tabOn);

		TabLayout.Tab tabOff = mTabLayout.newTab();
		tabOff.setText("下架");
		tabTitle.add("下架");
		mTabLayout.addTab(tabOff);

		// Must run before the adapter below is created, since the adapter receives the mFragments
		// reference at that point.
		initTabFragment();
		mTabLayout.setScrollPosition(0,0f,false);
		myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), tabTitle, mFragments);
		viewPager.setAdapter(myViewPagerAdapter);
		// Swiping to a page selects the tab at the same index; getTabAt relies on there being as
		// many tabs as pages.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				mTabLayout.getTabAt(position).select();
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// Tapping a tab moves the pager to that index, the reverse of the page listener above.
		mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				viewPager.setCurrentItem(tab.getPosition());
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
		// In the support library this links the TabLayout to the pager's adapter and repopulates
		// the tabs from the adapter's page titles.
		mTabLayout.setupWithViewPager(viewPager);
	}

	/**
	 * Tab index maps to status as 0 to "1", 1 to "4", 2 to "3" and 3 to "2", so reordering the
	 * tabs also means changing this switch.
	 */
	private void initTabFragment(){
		fm.beginTransaction();
		mFragments = new Fragment[4];
		for (int i=0;i<4;i++){
			mFragments[i]=new BookManagerFragment(i);
			Bundle bundle = new Bundle();
			switch (i){
				case 0:
					bundle.putString("status","1");
					break;
				case 1:
					bundle.putString("status","4");
					break;
				case 2:
					bundle.putString("status","3");
					break;
				case 3:
					bundle.putString("status","2");
					break;
			}
			mFragments[i].setArguments(bundle);
		}
	}

	/**
	 * One transaction shows the fragment at index and hides all others; for example, index 2 shows
	 * the third fragment and hides 0, 1 and 3, while an index outside 0 to 3 hides every fragment.
	 */
	public void changeFragment(int index) {
		FragmentTransaction transaction = fm.beginTransaction();
		for (int i=0;i<mFragments.length;i++) {
			if( i == index ) {
				transaction.show(mFragments[i]);
			} else {
				transaction.hide(mFragments[i]);
			}
		}
		transaction.commit();
	}
}
