/*
 * Runs a keyword search across four tabbed result fragments that share one container. initData
 * reads an optional starting keyword from the launching intent, builds the fragments, then builds
 * the tabs. Tab position and fragment index are always the same number, so a switch on the
 * selected position picks the fragment to query. The keyboard's search action queries the visible
 * fragment and saves the keyword to search history, while changing tabs shows the chosen fragment
 * and queries it again with the current text. The clear and cancel controls empty the field, and
 * cancel closes the screen once the field is already empty.
 */
package com.zalbero.shuangchuang.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.fragment.mainfragment.SearchCompanyBookFragment;
import com.zalbero.shuangchuang.fragment.mainfragment.SearchCompanyComFragment;
import com.zalbero.shuangchuang.fragment.mainfragment.SearchCompanyDynamicFragment;
import com.zalbero.shuangchuang.utils.SearchHistoryUtils;

/**
 * 书企搜索
 */
public class SearchCompanyActivity extends BaseActivity {
    private EditText mEtSearchKeyword;
    private ImageView mIvSearchClear;
    private LinearLayout mLlSearch;
    private TextView mTvCancal;
    private TabLayout mTabTitle;
    private FrameLayout mFlContent;
    private SearchHistoryUtils searchHistoryUtils;
    private String keyword;
    private FragmentManager fragmentManager;
    /**
     * Indexed exactly like the tabs: 0 is a SearchCompanyBookFragment, 1 and 2 are
     * SearchCompanyComFragment with classid1 "7" and "8", and 3 is a SearchCompanyDynamicFragment;
     * every cast in this class relies on that layout.
     */
    private Fragment[] mFragments;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set first so that any view lookups made during super.onCreate find their
        // views.
        setContentView(R.layout.activity_search_company);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        mEtSearchKeyword = (EditText) findViewById(R.id.et_searchKeyword);
        mIvSearchClear = (ImageView) findViewById(R.id.iv_searchClear);
        mLlSearch = (LinearLayout) findViewById(R.id.ll_search);
        mTvCancal = (TextView) findViewById(R.id.tv_cancal);
        mTabTitle = (TabLayout) findViewById(R.id.tab_title);
        mFlContent = (FrameLayout) findViewById(R.id.fl_content);
    }


    @Override
    public void initData() {
        searchHistoryUtils = new SearchHistoryUtils();
        // May be null. It is also handed to fragment 0 as its "keyword" argument, so that fragment
        // starts with it even though no tab-select event fires at startup.
        keyword = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(keyword)) {
            mEtSearchKeyword.setText(keyword);
            // Putting the cursor at the end and dropping focus leaves the prefilled keyword ready
            // to extend.
            mEtSearchKeyword.setSelection(keyword.length());
            mEtSearchKeyword.clearFocus();
        }
        // The fragments must exist before initTab attaches its listener, because that callback
        // calls changeFragment, which uses mFragments and fragmentManager.
        initTabFragment();
        initTab();
    }

    @Override
    public void addListener() {
        mIvSearchClear.setOnClickListener(this);
        mTvCancal.setOnClickListener(this);

        mEtSearchKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is handled here; other editor actions pass through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(mEtSearchKeyword.getText().toString().trim())) {
                        // The selected tab position picks the fragment; the casts hold only while
                        // the tab order and the mFragments order match.
                        switch (mTabTitle.getSelectedTabPosition()) {
                            case 0:
                                ((SearchCompanyBookFragment) mFragments[0]).searchData(mEtSearchKeyword.getText().toString().trim());
                                break;
                            case 1:
                                ((SearchCompanyComFragment) mFragments[1]).searchData(mEtSearchKeyword.getText().toString().trim());
                                break;
                            case 2:
                                ((SearchCompanyComFragment) mFragments[2]).searchData(mEtSearchKeyword.getText().toString().trim());
                                break;
                            case 3:
                                ((SearchCompanyDynamicFragment) mFragments[3]).searchData(mEtSearchKeyword.getText().toString().trim());
                                break;
                        }
                    } else {
                        showToast("请输入搜索内容");
                    }
                    // History is written only for non-blank text, and only after the fragment has
                    // been queried.
                    if (!TextUtils.isEmpty(mEtSearchKeyword.getText().toString().trim())) {
                        SearchHistoryUtils.saveSingleHistory(MyApplication.getInstance().getBaseSharePreference().getSearchHistory(), mEtSearchKeyword.getText().toString().trim(), "");
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * Tabs are added in the same order as mFragments. Adding the first tab selects tab 0, but the
     * listener is attached only after all four tabs exist, so that first selection starts no
     * search.
     */
    private void initTab() {
        TabLayout.Tab tab = mTabTitle.newTab();
        tab.setText("图书");
        mTabTitle.addTab(tab);


        TabLayout.Tab tab1 = mTabTitle.newTab();
        tab1.setText("书企");
        mTabTitle.addTab(tab1);

        TabLayout.Tab tab2 = mTabTitle.newTab();
        tab2.setText("服务商");
        mTabTitle.addTab(tab2);
        TabLayout.Tab tab3 = mTabTitle.newTab();
        tab3.setText("动态");
        mTabTitle.addTab(tab3);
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
    }

    private void initTabFragment() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        mFragments = new Fragment[4];
        // Fragments restored with the activity are reused instead of added again.
        if (fragmentManager.findFragmentByTag("0") != null) {
            for (int i = 0; i < 4; i++) {
                mFragments[i] = fragmentManager.findFragmentByTag(String.valueOf(i));
                if (i > 0) {
                    transaction.hide(mFragments[i]);
                } else {
                    transaction.show(mFragments[i]);
                }
            }
            transaction.commit();
            return;
        }
        SearchCompanyBookFragment searchCompanyBookFragment = new SearchCompanyBookFragment();
        mFragments[0] = searchCompanyBookFragment;
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        searchCompanyBookFragment.setArguments(bundle);
        // Each fragment's tag is its index as a string, which is exactly what the restore branch
        // above looks up.
        transaction.add(R.id.fl_content, mFragments[0], String.valueOf(0));
        SearchCompanyComFragment searchCompanyComFragment = new SearchCompanyComFragment();
        Bundle bundle1 = new Bundle();
        // Positions 1 and 2 use the same class; only classid1 ("7" versus "8") tells them apart.
        bundle1.putString("classid1", "7");
        searchCompanyComFragment.setArguments(bundle1);
        mFragments[1] = searchCompanyComFragment;
        transaction.add(R.id.fl_content, mFragments[1], String.valueOf(1)).hide(mFragments[1]);


        SearchCompanyComFragment searchCompanyComFragment1 = new SearchCompanyComFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("classid1", "8");
        searchCompanyComFragment1.setArguments(bundle2);
        mFragments[2] = searchCompanyComFragment1;
        transaction.add(R.id.fl_content, mFragments[2], String.valueOf(2)).hide(mFragments[2]);


        SearchCompanyDynamicFragment searchCompanyDynamicFragment = new SearchCompanyDynamicFragment();
        mFragments[3] = searchCompanyDynamicFragment;
        transaction.add(R.id.fl_content, mFragments[3], String.valueOf(3)).hide(mFragments[3]);
        transaction.commit();
    }


    /**
     * 切换Fragment
     *
     * @param position fragment的下标
     */
    public void changeFragment(int position) {
        // One transaction shows the fragment at position and hides all the others, so exactly one
        // stays visible. Unlike the search action, this queries even when the trimmed text is
        // empty, and it writes no history.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i == position) {
                fragmentTransaction.show(mFragments[position]);
                switch (i) {
                    case 0:
                        ((SearchCompanyBookFragment) mFragments[0]).searchData(mEtSearchKeyword.getText().toString().trim());
                        break;
                    case 1:
                        ((SearchCompanyComFragment) mFragments[1]).searchData(mEtSearchKeyword.getText().toString().trim());
                        break;
                    case 2:
                        ((SearchCompanyComFragment) mFragments[2]).searchData(mEtSearchKeyword.getText().toString().trim());
                        break;
                    case 3:
                        ((SearchCompanyDynamicFragment) mFragments[3]).searchData(mEtSearchKeyword.getText().toString().trim());
                        break;
                }
            } else {
                fragmentTransaction.hide(mFragments[i]);
            }
        }
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_searchClear:
                hideKeyboard();
                mEtSearchKeyword.setText("");
                break;
            case R.id.tv_cancal:
                // Cancel works in two steps. With text present it only clears the field. With the
                // field empty it hides the keyboard, returns RESULT_OK with an empty intent and
                // finishes. The text is not trimmed here, so spaces count as text.
                if (TextUtils.isEmpty(mEtSearchKeyword.getText().toString())) {
                    hideKeyboard(true);
                    setResult(RESULT_OK, new Intent());
                    finish();
                } else {
                    mEtSearchKeyword.setText("");
                }
                break;
        }
    }

}
