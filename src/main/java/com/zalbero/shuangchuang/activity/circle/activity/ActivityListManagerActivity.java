/*
 * Shows a paged list of the people enrolled in one activity, with three filter tabs: all, waiting
 * for payment and pending review. initView reads the intent extras. When the ispush extra is
 * non-empty, it first fetches the activity details to learn ispayment and enrollfield, then loads
 * page 1; otherwise it loads page 1 at once. Tab clicks and pull gestures change the shared fields
 * page, payStatus, isuse and flag and then call getData, which posts them and merges the returned
 * rows into the list handed to the adapter. Tapping a row opens the detail screen for that
 * enrollment.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.adapter.ActivityListManagerAdapter;
import com.zalbero.shuangchuang.activity.circle.bean.ActivityEnrollListBean;
import com.zalbero.shuangchuang.activity.circle.bean.ActivityManagerBean;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.Z_RequestParams;
import com.zalbero.shuangchuang.utils.AsyncHttpUtil;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.http.ExceptionType;
import com.zalbero.shuangchuang.utils.http.IUpdateUI;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.NoScrollListView;
import com.zalbero.shuangchuang.view.VaryViewHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityListManagerActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.activity_type)
    NoScrollListView activityType;
    @Bind(R.id.the_scrollView)
    PullToRefreshScrollView theScrollView;
    @Bind(R.id.layout_all)
    RelativeLayout layoutAll;
    @Bind(R.id.layout_wait)
    RelativeLayout layoutWait;
    @Bind(R.id.layout_check)
    RelativeLayout layoutCheck;
    /**
     * The page number is 1-based. It goes up on pull-up and is stepped back when a later page
     * comes back empty.
     */
    private int page = 1;
    private String ispayment; //是否需要支付 0->无需支付 1->需要支付
    private ActivityListManagerAdapter adapter;
    private List<ActivityEnrollListBean> list = new ArrayList<>();
    /**
     * True only for first loads and retries. It makes getData show the loading view and makes a
     * failure show the error view; pull and tab loads set it false so the current list stays on
     * screen.
     */
    private boolean flag;
    private String enrollfield;
    private String activityid;
    private String payStatus = null; //状态0->未支付 1->已支付
    private String isuse = null; //是否审核状态 0->待审核
    /**
     * Wraps the scroll view and switches it between the loading, data, empty and error views.
     */
    private VaryViewHelper helper;
    /**
     * A non-empty value means the screen was opened from a push, so ispayment and enrollfield come
     * from the server instead of the extras.
     */
    private String ispush;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_list_manager);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void addListener() {
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Binding must come first, because every bound field used below is null until it runs.
        ButterKnife.bind(this);
        titleBar.leftBack(this);
        titleBar.setTitle("名单管理");
        Intent intent = getIntent();
        ispayment = intent.getStringExtra("ispayment");
        activityid = intent.getStringExtra("activityid");
        enrollfield = intent.getStringExtra("enrollfield");
        ispush = intent.getStringExtra("ispush");
        //判断是否是推送过来的
        if (TextUtils.isEmpty(ispush)) {
            // Only an ispayment of "1" shows the waiting-for-payment tab; null or any other value
            // hides it.
            if ("1".equals(ispayment)) {
                layoutWait.setVisibility(View.VISIBLE);
            } else {
                layoutWait.setVisibility(View.GONE);
            }
        } else {
            // In the push case, both the wait tab's visibility and the first list load wait for
            // the details response.
            getactdetialsData();
        }

        // The All tab starts selected, which matches payStatus and isuse both starting as null.
        layoutAll.setSelected(true);
        layoutWait.setSelected(false);
        layoutCheck.setSelected(false);
        layoutAll.setOnClickListener(this);
        layoutWait.setOnClickListener(this);
        layoutCheck.setOnClickListener(this);
        helper = new VaryViewHelper(theScrollView);
        adapter = new ActivityListManagerAdapter();
        activityType.setAdapter(adapter);
        // BOTH enables pull-down to reload and pull-up to fetch the next page.
        theScrollView.setMode(PullToRefreshBase.Mode.BOTH);

        initRefresh(theScrollView);
        theScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down starts again from an empty list at page 1, with flag false so no
                // loading overlay covers the list.
                list.clear();
                page = 1;
                flag = false;
                getData();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // If the next page comes back empty, onSuccess steps page back, so the following
                // pull-up asks for the same page again.
                page++;
                flag = false;
                getData();
            }
        });
        //判断是否是推送过来的页面
        if (TextUtils.isEmpty(ispush)) {
            // A direct opening starts the first load with flag true, so the loading view is shown.
            list.clear();
            page = 1;
            flag = true;
            getData();
        }


        activityType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's joinid, payStatus and isuse are read from list at the tapped position,
                // together with the activity-level extras.
                Intent intent = new Intent(ActivityListManagerActivity.this, ActivityListManagerDetailActivity.class);
                intent.putExtra("joinid", list.get(position).getJoinid());
                intent.putExtra("enrollfield", enrollfield);
                intent.putExtra("activityid", activityid);
                intent.putExtra("ispayment", ispayment);
                intent.putExtra("payStatus", list.get(position).getPayStatus());
                intent.putExtra("isuse", list.get(position).getIsuse());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each tab resets to page 1 with an emptied list, sets its own filter values, marks only
        // itself as selected and reloads.
        switch (v.getId()) {
            case R.id.layout_all:
                flag = false;
                payStatus = null;
                isuse = null;
                page = 1;
                list.clear();
                layoutAll.setSelected(true);
                layoutWait.setSelected(false);
                layoutCheck.setSelected(false);
                getData();
                break;
            case R.id.layout_wait:
                flag = false;
                // "0" asks for unpaid entries, following the payStatus field comment.
                payStatus = "0";
                isuse = null;
                page = 1;
                list.clear();
                layoutAll.setSelected(false);
                layoutWait.setSelected(true);
                layoutCheck.setSelected(false);
                getData();
                break;
            case R.id.layout_check:
                // For a paid activity the review tab asks for paid entries awaiting review
                // (payStatus "1", isuse "0"); otherwise only isuse "0" is sent.
                if ("1".equals(ispayment)) {
                    payStatus = "1";
                } else {
                    payStatus = null;
                }
                flag = false;
                isuse = "0";
                page = 1;
                list.clear();
                layoutAll.setSelected(false);
                layoutWait.setSelected(false);
                layoutCheck.setSelected(true);
                getData();
                break;
        }
    }

    /**
     * Posts the current activityid, payStatus, isuse and page and handles the reply in the
     * anonymous handler; page and the filters are read when the request is built.
     */
    protected void getData() {
        if (flag) {
            helper.showLoadingView();
        }
        AsyncHttpUtil.post("https://app.example/api.php?m=activity.getJoinList&v=1.2", Z_RequestParams.getEnrollList(activityid, payStatus, isuse, null, String.valueOf(page)), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // The data view is shown before parsing, so the loading overlay is gone even when
                // the empty view follows.
                helper.showDataView();
                try {
                    JSONObject object = new JSONObject(content);
                    // The "rst" field is parsed as a list of enrollment beans; a reply without
                    // "rst" throws JSONException, which is only printed, and the list stays as it
                    // was.
                    List<ActivityEnrollListBean> temp_list = FastJsonUtils.getObjectsList(object.getString("rst"), ActivityEnrollListBean.class);
                    // An empty or null result shows the empty view on the first page and steps the
                    // page back on later pages; the current list and adapter stay as they were.
                    if (temp_list != null && temp_list.size() > 0) {
                        // A first page replaces the list contents; later pages are appended before
                        // the adapter is refreshed.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(temp_list);
                        adapter.setList(list, ispayment);

                    } else if (page > 1) {
                        // For example, if pull-up asks for page 3 and gets no rows, page goes back
                        // to 2, so the next pull-up asks for 3 again.
                        page--;
                    } else {
                        helper.showEmptyView();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Failed pull or tab loads leave the screen as it is; only flagged loads replace
                // it with an error view that has a retry.
                if (flag) {
                    helper.showErrorView(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A retry reuses the current page and filters and sets flag so that
                            // the loading view is shown again.
                            flag = true;
                            getData();
                        }
                    });
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and failure, so the pull indicator always
                // stops.
                theScrollView.onRefreshComplete();
            }
        });
    }

    //判断是否收费，(0->无需支付 1->需要支付)
    private void getactdetialsData() {
        // Fetches the activity's management details; on success it adopts their ispayment and
        // enrollfield and starts the first list load.
        AsyncHttpUtil<String> asyncHttpUtil = new AsyncHttpUtil<>(ActivityListManagerActivity.this, String.class, new IUpdateUI<String>() {
            @Override
            public void updata(String o) {
                try {
                    JSONObject object = new JSONObject(o);
                    // With any errno other than "0" or a null bean, nothing further happens: no
                    // list load starts and no error view is shown.
                    if (object.getString("errno").equals("0")) {
                        String rst = object.getString("rst");
                        ActivityManagerBean bean = FastJsonUtils.parseObject(rst, ActivityManagerBean.class);
                        if (bean != null) {
                            ispayment = bean.getIspayment();
                            if (ispayment.equals("1")) {
                                layoutWait.setVisibility(View.VISIBLE);
                            } else {
                                layoutWait.setVisibility(View.GONE);
                            }
                            enrollfield = bean.getEnrollfield();
                            list.clear();
                            page = 1;
                            // flag is set so that this first load shows the loading view.
                            flag = true;
                            getData();


                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void sendFail(ExceptionType type) {
                // Retrying here repeats the whole details request, which then triggers the list
                // load again.
                helper.showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getactdetialsData();
                    }
                });
            }

            @Override
            public void finish() {

            }
        });
        asyncHttpUtil.post("https://app.example/api.php?m=activity.manage&v=1.2", Z_RequestParams.getActivityManager(activityid), false);
    }

    /**
     * Resuming does not reload, so changes made on the detail screen show only after a pull or a
     * tab change.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
