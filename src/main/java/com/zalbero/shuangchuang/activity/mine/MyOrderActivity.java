/*
 * Shows the user's orders in five tabs, each backed by its own MineOrderFragment that gets a
 * "status" argument from "0" to "4". initTab builds the tabs, registers the selection listener and
 * creates all fragments in one transaction; after that, a tab change only calls changeFragment,
 * which shows the fragment at that index and hides the rest. Fragments are hidden rather than
 * replaced, so each keeps its state.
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
import com.zalbero.shuangchuang.fragment.mine.MineOrderFragment;
import com.zalbero.shuangchuang.view.EaseTitleBar;

public class MyOrderActivity extends BaseActivity {

    private TabLayout mTabTitle;
    private FrameLayout mFrameLayout;
    private Fragment[] mFragments;
    private FragmentManager fm;
    private Fragment mLastFragment =new MineOrderFragment();
    private int page=1;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_mine_order);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The title bar and tab widgets are looked up by id here, which requires the layout set in
        // onCreate.
        EaseTitleBar titleBar= (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.leftBack(this);
        titleBar.setTitle("我的订单");
        mTabTitle = (TabLayout) findViewById(R.id.tab_mine_order);
        mFrameLayout = (FrameLayout) findViewById(R.id.frame_mine_order);
        fm = getSupportFragmentManager();
        initTab();
    }

    /**
     * Tabs are added in the order their index maps to fragments: tab i shows mFragments[i], whose
     * status is i.
     */
    private void initTab(){
        TabLayout.Tab tab = mTabTitle.newTab();
        tab.select();
        tab.setText("全部");
        mTabTitle.addTab(tab);

        tab = mTabTitle.newTab();
        tab.setText("待付款");
        mTabTitle.addTab(tab);

        tab = mTabTitle.newTab();
        tab.setText("待发货");
        mTabTitle.addTab(tab);

        tab = mTabTitle.newTab();
        tab.setText("待评价");
        mTabTitle.addTab(tab);

        tab = mTabTitle.newTab();
        tab.setText("售后");
        mTabTitle.addTab(tab);

        // The listener is registered after the tabs are added, so the automatic selection of the
        // first tab does not call changeFragment before mFragments exists.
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
        // Puts the indicator on the first tab, matching fragment 0 being the only one left
        // visible.
        mTabTitle.setScrollPosition(0, 0, false);

    }

    /**
     * Adds all five fragments at once (reusing any restored with the same tag), tagged "0" to "4",
     * and hides every one but index 0. Each keeps its state while hidden.
     */
    private void initTabFragment() {
        FragmentTransaction transaction = fm.beginTransaction();

        mFragments = new Fragment[5];
        for (int i = 0; i < 5; i++) {
            Bundle bundle = new Bundle();
            // A restored fragment is kept as it is; it gets no new arguments and is not added
            // again.
            Fragment restored = reuseRestoredFragment(fm, transaction, String.valueOf(i), i == 0);
            if (restored != null) {
                mFragments[i] = restored;
                continue;
            }
            final MineOrderFragment fragment = new MineOrderFragment();
            mFragments[i] = fragment;

            // Example: i = 3 puts status "3" into the bundle, the same value as String.valueOf(i)
            // and the fragment's tag.
            switch (i) {
                case 0:
                    bundle.putString("status","0");
                    break;
                case 1:
                    bundle.putString("status","1");
                    break;
                case 2:
                    bundle.putString("status","2");
                    break;
                case 3:
                    bundle.putString("status","3");
                    break;
                case 4:
                    bundle.putString("status","4");
                    break;
                default:
                    break;
            }
            mFragments[i].setArguments(bundle);
            transaction.add(R.id.frame_mine_order,mFragments[i], String.valueOf(i));
            // Index 0 stays visible and the rest start hidden, so the first tab shows its list at
            // startup.
            if (i > 0) {
                transaction.hide(mFragments[i]);
            }
        }
        transaction.commit();

    }
    /**
     * Shows the fragment at position and hides every other one in a single transaction. Example:
     * position 2 shows the fragment tagged "2" and hides 0, 1, 3 and 4. A position outside 0 to 4
     * hides all of them. mFragments must already be filled by initTabFragment.
     */
    public void changeFragment(int position){
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i == position) {
                transaction.show(mFragments[i]);
            } else {
                transaction.hide(mFragments[i]);
            }
        }
            transaction.commit();
    }
    @Override
    public void addListener() {

    }

    @Override
    public void onClick(View v) {

    }
}
