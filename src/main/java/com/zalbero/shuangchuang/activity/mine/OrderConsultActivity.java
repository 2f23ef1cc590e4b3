/*
 * Builds the consult-order screen for a company as three tabs (all, unfinished, finished) over
 * three OrderConsultFragment pages in a ViewPager. Each fragment gets its status filter and the
 * optional dataid through its arguments, and tab and page selection follow each other in both
 * directions. getData posts the stored user and team ids plus the current page to the
 * consult-order endpoint. checkConsultData splits a returned list by status, hands each non-empty
 * part to the matching fragment, and steps the page counter back when the selected tab's part is
 * empty.
 */
package com.zalbero.shuangchuang.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.adapter.MyViewPagerAdapter;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.bean.mine.OrderConsult;
import com.zalbero.shuangchuang.fragment.mine.OrderConsultFragment;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我是企业，这是企业中心的咨询订单
 */
public class OrderConsultActivity extends BaseActivity {
    private ViewPager viewPager;
    private TabLayout mTabLayout;
    private FragmentManager fm;
    private Fragment mLastFragment = new OrderConsultFragment();
    /**
     * Index i holds the fragment for tab i. initTabFragment replaces this array, and the adapter
     * receives it afterwards.
     */
    private Fragment[] mFragments = new Fragment[3];
    private List<String> tabTitle;
    private MyViewPagerAdapter myViewPagerAdapter;
    private String dataid;
    private PullToRefreshScrollView mPullScrollView;
    /**
     * Page number sent with each request, starting at 1. It is stepped back when a page returns
     * nothing, so the same page is requested again, and it is never left below 1.
     */
    private int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the layout is in place before the base class's setup runs.
        setContentView(R.layout.activity_order_consult);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        EaseTitleBar mTitleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        mTitleBar.leftBack(this);
        mTitleBar.setTitle("咨询订单");
        //先创建一个tab 添加进去，后续tab都addtab就会加到后面去
        mTabLayout = (TabLayout) findViewById(R.id.tab_order_consult);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        fm = getSupportFragmentManager();

        Intent intent = getIntent();
        dataid = intent.getStringExtra("dataid");
        // A missing dataid becomes an empty string, so each fragment always receives a non-null
        // dataid argument.
        if (TextUtils.isEmpty(dataid)) {
            dataid = "";
        }
        initTab();

    }

    private void initTab() {
        // tabTitle is filled in the same order as the tabs and the fragments: index 0 all, 1
        // unfinished, 2 finished.
        tabTitle = new ArrayList<>();
        TabLayout.Tab tab1 = mTabLayout.newTab();
        tab1.select();
        tab1.setText("全部");
        tabTitle.add("全部");
        mTabLayout.addTab(tab1);

        TabLayout.Tab tab2 = mTabLayout.newTab();
        tab2.setText("未完成");
        tabTitle.add("未完成");
        mTabLayout.addTab(tab2);

        TabLayout.Tab tab3 = mTabLayout.newTab();
        tab3.setText("已完成");
        tabTitle.add("已完成");
        mTabLayout.addTab(tab3);

        // Fragments are built before the adapter, so the adapter is handed the filled array rather
        // than the one from the field initializer.
        initTabFragment();
        mTabLayout.setScrollPosition(0, 0, false);
        //ViewPager与TabLayout绑定在一起
        myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), tabTitle, mFragments);
        viewPager.setAdapter(myViewPagerAdapter);
        // Page swipes select the matching tab and tab taps move the pager, keeping both on the
        // same index.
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

        // setupWithViewPager rebuilds the tab strip from the adapter's page titles and links the
        // two, so tabTitle must stay aligned with mFragments.
        mTabLayout.setupWithViewPager(viewPager);
    }

    private void initTabFragment() {
        fm.beginTransaction();
        // A fresh array replaces the field's initial one. Fragments are only configured here, and
        // the ViewPager adapter attaches them.
        mFragments = new Fragment[3];
        Bundle bundle;
        for (int i = 0; i < 3; i++) {
            OrderConsultFragment orderConsultFragment = new OrderConsultFragment();
            mFragments[i] = orderConsultFragment;
            bundle = new Bundle();
            switch (i) {

                case 0:
                    // An empty status means no filter. "0" and "1" below select unfinished and
                    // finished, the same split checkConsultData makes, where "1" is finished and
                    // anything else unfinished.
                    bundle.putString("status", "");
                    bundle.putString("dataid", dataid);

                    break;

                case 1:
                    bundle.putString("status", "0");
                    bundle.putString("dataid", dataid);

                    break;
                case 2:
                    bundle.putString("status", "1");
                    bundle.putString("dataid", dataid);
                    break;


            }
            mFragments[i].setArguments(bundle);

        }

    }

    /**
     * Shows the fragment at position and hides the others in one transaction.
     */
    public void changeFragment(int position) {
        FragmentTransaction beginTransaction = fm.beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i == position) {
                beginTransaction.show(mFragments[i]);
            } else {
                beginTransaction.hide(mFragments[i]);
            }
        }
        beginTransaction.commit();
    }


    @Override
    public void initData() {


    }

    @Override
    public void addListener() {

    }

    @Override
    public void onClick(View v) {

    }

    private void getData() {
        CustomProgress.show(this, "加载中...", true, null);

        Map<String, String> params = new LinkedHashMap<>();
        // The request identifies the user, the user-team link and the circle from stored
        // preferences, plus the current page.
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        params.put("utid", MyApplication.getInstance().getBaseSharePreference().readUtid());
        params.put("circleid", MyApplication.getInstance().getBaseSharePreference().readTeamid());
        params.put("page", "" + page);
        LogUtils.e("@@@@@@@@@@@", params.toString());
        OkHttpUtils.post()
                .url("https://app.example/api.php?m=book.consult_order")
                .tag(this)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            final JSONObject jsonObject = new JSONObject(response);
                            // The dialog closes once the body parses as JSON, before errno is
                            // checked, so both success and error replies dismiss it.
                            if (CustomProgress.dialogIshowing()) {
                                CustomProgress.hideProgress();
                            }
                            LogUtils.e("================", response);
                            final String errno = jsonObject.getString("errno");
                            if ("0".equals(errno)) {
                                String rst = jsonObject.getString("rst");
                                // rst is read as a list of OrderConsult items; a null or empty
                                // list goes to the page step-back below.
                                List<OrderConsult> orderConsults = FastJsonUtils.getObjectsList(rst, OrderConsult.class);
                                if (orderConsults != null && orderConsults.size() > 0) {
                                    checkConsultData(orderConsults);
                                } else {
                                    // Example: if page 2 returns nothing, page becomes 1 and the
                                    // no-more-data toast shows. If page 1 returns nothing, page
                                    // drops to 0, is reset to 1, and no toast shows.
                                    page--;
                                    if (page == 0) {
                                        page = 1;
                                    } else {
                                        showToast("没有更多数据了！");
                                    }
                                }
                            } else {
                                showToast(jsonObject.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                });

    }

    public void checkConsultData(List<OrderConsult> consultInfoArrayList) {
        // Items with status "1" go to finished and every other value to unfinished; tab 0 receives
        // the full list unchanged.
        List<OrderConsult> finishedList = new ArrayList<>();
        List<OrderConsult> unfinishedList = new ArrayList<>();
        for (OrderConsult consultInfo : consultInfoArrayList) {
            if (consultInfo.getStatus().equals("1")) {
                finishedList.add(consultInfo);
            } else {
                unfinishedList.add(consultInfo);
            }
        }
        // Each tab's list is delivered only when non-empty, and when the selected tab's list is
        // empty, page steps back as in getData's empty case. Example: page 3 holds only finished
        // items and tab 1 is selected, so the unfinished list is empty, page becomes 2 and the
        // toast shows, while tabs 0 and 2 still receive data.
        if (consultInfoArrayList.size() > 0) {
            ((OrderConsultFragment) mFragments[0]).fmGetData(consultInfoArrayList);
        } else {
            if (mTabLayout.getSelectedTabPosition() == 0) {
                page--;
                if (page == 0) {
                    page = 1;
                } else {
                    showToast("没有更多数据了！");
                }
            }
        }
        if (unfinishedList.size() > 0) {
            ((OrderConsultFragment) mFragments[1]).fmGetData(unfinishedList);
        } else {
            if (mTabLayout.getSelectedTabPosition() == 1) {
                page--;
                if (page == 0) {
                    page = 1;
                } else {
                    showToast("没有更多数据了！");
                }
            }
        }
        // Only the selected tab's branch can step page back, so at most one of these three
        // branches changes it per call.
        if (finishedList.size() > 0) {
            ((OrderConsultFragment) mFragments[2]).fmGetData(finishedList);
        } else {
            if (mTabLayout.getSelectedTabPosition() == 2) {
                page--;
                if (page == 0) {
                    page = 1;
                } else {
                    showToast("没有更多数据了！");
                }
            }
        }
    }
}
