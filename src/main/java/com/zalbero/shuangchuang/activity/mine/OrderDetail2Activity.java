/*
 * Shows one company order's detail. initView reads the order id and at once posts it to the
 * order-detail endpoint. Only a successful reply fills the company title and purchase date and
 * then builds two tabs (unclaimed, claimed) with their OrderRenLingFragment pages. The fragments
 * share one container and are switched by show and hide in changeFragment, which the tab listener
 * drives. Each fragment gets its claim flag and the order id as arguments, and fragments the
 * manager already holds under the same tag are reused instead of recreated.
 */
package com.zalbero.shuangchuang.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.adapter.MyViewPagerAdapter;
import com.zalbero.shuangchuang.adapter.mine.OrderDetailAdapter;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.bean.main.OrderRenLingBean;
import com.zalbero.shuangchuang.fragment.mainfragment.OrderRenLingFragment;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.TabLayoutUtils;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/*
*
* 我是企业，点击订单列表中的企业，查看这个企业的订单的详情
* */
public class OrderDetail2Activity extends BaseActivity {

    private FragmentManager fm;
    private Fragment[] mFragments;
    private TabLayout tabOrder;
    private List<String> titleList;
    private String id;
    private String title;
    private ViewPager viewPager;
    private MyViewPagerAdapter myViewPagerAdapter;
    private TextView orderDate;
    private TextView orderFromCompany;
    private ScrollView scrollView;
    private String purchaseDate;
    private int page=1;
    private OrderDetailAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_detail2);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        EaseTitleBar title_bar = (EaseTitleBar) findViewById(R.id.title_bar);
        title_bar.setTitle("订单详情");
        title_bar.leftBack(this);
        tabOrder = (TabLayout) findViewById(R.id.tab_order);
        orderDate = (TextView) findViewById(R.id.order_date);
        orderFromCompany = (TextView) findViewById(R.id.order_from_company);
        scrollView = (ScrollView) findViewById(R.id.order_detail_scroll);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        // title and purchaseDate are read here, but the header text shown comes from the response
        // in getData.
        title = intent.getStringExtra("title");
        purchaseDate = intent.getStringExtra("purchaseDate");
        fm = getSupportFragmentManager();
        // Tabs and fragments exist only after this request succeeds; a failed call or a non-zero
        // errno leaves the header and tabs empty.
        getData();

    }

    private void initTab() {
        titleList = new ArrayList<>();
        TabLayout.Tab tab1 = tabOrder.newTab();
        tab1.select();
        tab1.setText("未认领");
        titleList.add("未认领");
        tabOrder.addTab(tab1);
        TabLayout.Tab tab2 = tabOrder.newTab();
        tab2.setText("已认领");
        titleList.add("已认领");
        tabOrder.addTab(tab2);
        // Selecting a tab swaps fragments by position, so tab order must match mFragments order: 0
        // unclaimed, 1 claimed.
        tabOrder.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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
        TabLayoutUtils.setTabWidth(tabOrder, 40);
        tabOrder.setScrollPosition(0, 0, false);
        initTabFragment();
    }

    private void initTabFragment() {
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        mFragments = new Fragment[2];
        Bundle bundle;

        for (int i = 0; i < 2; i++) {
            // The tag is the index, the same tag used when adding below, so a fragment the manager
            // still holds is found and kept with its existing arguments.
            Fragment restored = reuseRestoredFragment(fm, fragmentTransaction, String.valueOf(i), i == 0);
            if (restored != null) {
                mFragments[i] = restored;
                continue;
            }
            bundle = new Bundle();
            OrderRenLingFragment orderFragment = new OrderRenLingFragment();
            mFragments[i] = orderFragment;
            switch (i) {
                case 0:
                    // Claim "0" pairs with the unclaimed tab and "1" with the claimed tab, and
                    // both carry the same order id.
                    bundle.putString("claim", "0");
                    bundle.putString("id", id);
                    break;
                case 1:
                    bundle.putString("claim", "1");
                    bundle.putString("id", id);
                    break;
            }
            mFragments[i].setArguments(bundle);
            fragmentTransaction.add(R.id.frame_order_renling, mFragments[i], String.valueOf(i));
            // Only index 0 stays visible after the commit, matching the tab selected by default.
            if (i > 0) {
                fragmentTransaction.hide(mFragments[i]);
            }
        }
        // This runs from the network callback, which may arrive after the activity saved its
        // state; commitAllowingStateLoss avoids the exception a plain commit throws in that case.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void changeFragment(int index){
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // Only the fragment at index is shown and the rest are hidden; index comes from the tab
        // position, 0 or 1.
        for (int y = 0; y < mFragments.length; y++) {
            Log.i("myTag","getData: ==="+y);
            if (y == index) {
                fragmentTransaction.show(mFragments[y]);
            } else {
                fragmentTransaction.hide(mFragments[y]);
            }
        }
        fragmentTransaction.commit();

    }

    private void getData() {
        Map<String, String> params = new LinkedHashMap<>();
        // The order id from the intent is the only request parameter.
        params.put("id", id);
        OkHttpUtils.post()
                .url("https://app.example/api.php?m=order.order_detail")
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
                            JSONObject jsonObject = new JSONObject(response);
                            if (CustomProgress.dialogIshowing()) {
                                CustomProgress.hideProgress();
                            }
                            LogUtils.e("===订单详情=============", response);
                            final String errorno = jsonObject.getString("errno");
                            if ("0".equals(errorno)) {
                                // rst is parsed as one OrderRenLingBean whose title and
                                // purchase_date fill the header.
                                OrderRenLingBean orderRenLingBean = FastJsonUtils.parseObject(jsonObject.getString("rst"), OrderRenLingBean.class);
                                orderFromCompany.setText(orderRenLingBean.getTitle());
                                orderDate.setText(orderRenLingBean.getPurchase_date());
                                // initTab runs only here, once per successful reply, so the tabs
                                // and fragments are built after the header text is set.
                                initTab();
                                // Returns the scroll view to the top once the header and fragments
                                // are in place.
                                scrollView.scrollTo(0,0);
                            } else {
                                showToast(jsonObject.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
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
}
