/*
 * Shows one section's products as tabs. initView reads the section from the launching intent,
 * registers for UpdateSortEvent, shows the one-time notice banner and dialog, and fetches the
 * section's product categories. A successful fetch refills the shared list, and getBind then
 * builds a pager adapter with one ProductManagementFragment per category and links the TabLayout
 * to the ViewPager. The edit button opens EditSortActivity only for team role "1" or the section's
 * creator, and the add button opens AddDataNameActivity for the selected tab's category. An
 * UpdateSortEvent fetches the categories again without the loading view, and onDestroy undoes the
 * EventBus registration.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.SortBean;
import com.zalbero.shuangchuang.activity.circle.fragment.ProductManagementFragment;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.event.UpdateSortEvent;
import com.zalbero.shuangchuang.utils.AsyncHttpUtil;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.dialog.DialogUtil;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.VaryViewHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品管理
 */

public class ProductManagementActivity extends BaseActivity {

    /**
     * Section id from the intent; it goes with the category request and on to the edit screen, the
     * add screen and every page fragment.
     */
    private String sectionid;

    /**
     * Switches ll_parent between loading, data, empty and error views; it is created in initView,
     * so getSortList must not run before that.
     */
    private VaryViewHelper helper;

    /**
     * Categories of the current section; the adapter keeps this same list object as its titles,
     * and the add button reads the selected tab's classid from it.
     */
    private List<SortBean> list = new ArrayList<>();

    private MyFragmentAdapter mViewPagerAdapter;

    private Intent intent;

    /**
     * uuid is compared with the stored user id to allow editing; editType comes from the "addData"
     * extra and is passed unchanged to every page fragment.
     */
    private String sectionName, uuid, syssectionid, editType;

    @Bind(R.id.activity_product_management_ll_notice)
    LinearLayout ll_notice;

    @Bind(R.id.activity_product_management_ll)
    LinearLayout ll_parent;

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;

    @Bind(R.id.activity_product_management_vp)
    ViewPager mViewPager;

    @Bind(R.id.activity_product_management_tl)
    TabLayout mTabLayout;

    @Override
    public void addListener() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so whatever the base class runs during its own
        // onCreate already finds these views.
        setContentView(R.layout.activity_product_management);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        sectionid = getIntent().getStringExtra("sectionid");
        sectionName = getIntent().getStringExtra("sectionName");
        uuid = getIntent().getStringExtra("uuid");
        syssectionid = getIntent().getStringExtra("syssectionid");
        editType = getIntent().getStringExtra("addData");
        titleBar.setTitle(sectionName);
        titleBar.leftBack(ProductManagementActivity.this);

        // Registered here and unregistered in onDestroy; while registered, onEventMainThread
        // receives posted UpdateSortEvent objects.
        EventBus.getDefault().register(this);

        helper = new VaryViewHelper(ll_parent);

        // The banner shows while the stored flag is "0"; closing it saves "1", so later launches
        // keep it hidden.
        ll_notice.setVisibility(TextUtils.equals(MyApplication.getInstance().getBaseSharePreference().readShowProductManagementNotice(), "0") ? View.VISIBLE : View.GONE);

        // The dialog shows only once, because the flag becomes "1" right after it is shown.
        if (TextUtils.equals(MyApplication.getInstance().getBaseSharePreference().readShowProductManagementDialogNotice(), "0")) {
            showNoticeDialog();
            MyApplication.getInstance().getBaseSharePreference().saveShowProductManagementDialogNotice("1");
        }
        // Tag -1 marks a first load, which shows the loading view.
        getSortList(-1);
    }

    @Override
    public void initData() {

    }

    private void getBind() {
        // Each call builds a new adapter over the current list, so the tab count matches the
        // categories from the latest successful fetch.
        mViewPagerAdapter = new MyFragmentAdapter(getSupportFragmentManager(), list);
        mViewPager.setAdapter(mViewPagerAdapter);
        // With 4 categories the limit is 4, more than the 3 other pages, so every page stays
        // created and switching tabs never rebuilds a fragment.
        mViewPager.setOffscreenPageLimit(list.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //给TabLayout设置适配器
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Tab titles come from the adapter's getPageTitle, that is each SortBean's class name.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    @OnClick({R.id.activity_product_management_iv_close, R.id.activity_product_management_rl_edit, R.id.activity_product_management_iv_add})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.activity_product_management_iv_close:
                ll_notice.setVisibility(View.GONE);
                // Saving "1" is what makes initView hide the banner on later launches.
                MyApplication.getInstance().getBaseSharePreference().saveShowProductManagementNotice("1");
                break;

            case R.id.activity_product_management_rl_edit:
                // Editing is allowed when the stored team role is "1" or the stored user id equals
                // the uuid from the intent; anyone else gets an information dialog whose buttons
                // do nothing.
                if (TextUtils.equals(MyApplication.getInstance().getBaseSharePreference().readTeamrole(), "1")
                        || TextUtils.equals(MyApplication.getInstance().getBaseSharePreference().readUuId(), uuid)) {
                    intent = new Intent(ProductManagementActivity.this, EditSortActivity.class);
                    intent.putExtra("syssectionid", syssectionid);
                    intent.putExtra("sectionid", sectionid);
                    startActivity(intent);
                } else {
                    DialogUtil.showTitleCustomDialog(ProductManagementActivity.this, "编辑失败", "只有管理员和资料创建者才能编辑", "确定", null, new DialogUtil.MyCustomDialogListener() {
                        @Override
                        public void no() {

                        }

                        @Override
                        public void ok() {

                        }
                    });
                }
                break;

            case R.id.activity_product_management_iv_add:
                // With no categories there is no tab, and list.get on the current item would throw
                // IndexOutOfBoundsException.
                if (list.isEmpty()) {
                    break;
                }
                intent = new Intent(ProductManagementActivity.this, AddDataNameActivity.class);
                intent.putExtra("sectionid", sectionid);
                // Pager index equals list index, because the adapter has one page per list entry
                // in order; the third tab sends list.get(2)'s classid.
                intent.putExtra("classid", list.get(mViewPager.getCurrentItem()).getClassid());
                intent.putExtra("syssectionid", syssectionid);
                startActivity(intent);
                break;
        }
    }

    /**
     * Pager adapter for the category tabs; its page count is fixed by the size of the title list
     * at construction.
     */
    class MyFragmentAdapter extends FragmentStatePagerAdapter {

        private List<SortBean> mTitles;

        private List<Fragment> mFragments;

        public MyFragmentAdapter(FragmentManager fragmentManager, List<SortBean> mTitles) {
            super(fragmentManager);
            this.mTitles = new ArrayList<SortBean>();
            this.mFragments = new ArrayList<Fragment>();
            this.mTitles.clear();
            mFragments.clear();
            // The adapter keeps the caller's list object itself, so getPageTitle reads that list,
            // while the fragment count stays as built below.
            this.mTitles = mTitles;
            // One fragment is created per category up front; getItem only attaches arguments to it
            // and returns it.
            for (int i = 0; i < mTitles.size(); i++) {
                mFragments.add(new ProductManagementFragment());
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position).getClassName();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its own category's classid plus the section values that all pages
            // share.
            Bundle bundle = new Bundle();
            bundle.putString("classid", mTitles.get(position).getClassid());
            bundle.putString("sectionid", sectionid);
            bundle.putString("syssectionid", syssectionid);
            bundle.putString("addData", editType);
            mFragments.get(position).setArguments(bundle);
            return mFragments.get(position);
        }

        public Fragment getFragment(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            // Counts the fragments built in the constructor, one per title.
            return mFragments.size();
        }
    }

    /**
     * 获取分类
     */
    private void getSortList(final int tag) {
        // The same retry serves every error path of this request.
        final View.OnClickListener retry = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A retry always restarts as a first load, so the loading view shows again.
                getSortList(-1);
            }
        };
        // Tag -1 (first load or retry) shows the loading view; the event refresh passes -2 and
        // keeps the current view until the response arrives.
        if (-1 == tag) {
            helper.showLoadingView();
        }
        RequestParams params = new RequestParams();
        // Team and user ids come from stored preferences, and the section comes from the intent.
        params.put("teamid", MyApplication.getInstance().getBaseSharePreference().readTeamid());
        params.put("utid", MyApplication.getInstance().getBaseSharePreference().readUtid());
        params.put("sectionid", sectionid);
        LogUtils.e("=========请求参数", params.toString());
        AsyncHttpUtil.post("https://api.example/api.php?m=marketingInfo.getSectionClass", params, new AsyncHttpResponseHandler() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("============aaa", "" + content);
                try {
                    JSONObject jsObject = new JSONObject(content);
                    // getString throws JSONException when errno or rst is missing; the catch below
                    // then shows the error view with retry.
                    String errno = jsObject.getString("errno");
                    // Only errno "0" loads data, and rst is then parsed as a list of
                    // SortBean.
                    if (TextUtils.equals("0", errno)) {
                        List<SortBean> temp = FastJsonUtils.getObjectsList(jsObject.getString("rst"), SortBean.class);
                        // A null or empty result shows the empty view and leaves the old list and
                        // adapter as they were.
                        if (null != temp && temp.size() > 0) {
                            helper.showDataView();
                            // Clearing first replaces the old categories instead of appending to
                            // them, and getBind then rebuilds the tabs from the new list.
                            list.clear();
                            list.addAll(temp);
                            getBind();
                        } else {
                            helper.showEmptyView("暂无产品，快去添加吧~");
                        }
                    } else {
                        // Any errno other than "0" shows the error view with retry.
                        helper.showErrorView(retry);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    helper.showErrorView(retry);
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // A network or HTTP failure shows the same error view with retry.
                helper.showErrorView(retry);
            }
        });
    }

    private void showNoticeDialog() {
        // Screen size in pixels, used so the notice content fills the whole display.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        final Dialog dialog = new Dialog(ProductManagementActivity.this, R.style.Translucent_NoTitle);
        View localView = LayoutInflater.from(ProductManagementActivity.this).inflate(R.layout.dialog_notice, null);
        // A tap anywhere on the notice content closes the dialog, as do a tap outside it and the
        // back key.
        localView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // Window features must be requested before content is added on the next lines.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().addContentView(localView, new LinearLayout.LayoutParams(dm.widthPixels, dm.heightPixels));
        dialog.show();
    }

    @Subscribe
    public void onEventMainThread(UpdateSortEvent event) {
        // Reloads the tabs when categories change elsewhere; -2 skips the loading view, so the
        // current pages stay visible during the request.
        getSortList(-2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the bus stops delivering events to this
        // finished activity.
        EventBus.getDefault().unregister(this);
    }
}
