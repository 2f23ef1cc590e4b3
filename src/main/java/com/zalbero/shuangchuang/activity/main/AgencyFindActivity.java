/*
 * Shows a scrollable page inside a pull-to-refresh scroll view. The top bar fades in as the
 * content scrolls, and a sort strip pins under the bar. initView looks up the views, sizes the
 * info header to the full screen width and 279dp tall, and sends every scroll offset to
 * refreshHover. refreshHover checks the offset against two pixel thresholds. The first sets the
 * title bar's opacity and icon state; the second moves ll_child between ll_parent1 and ll_parent2
 * and shows or hides ll_sort.
 */
package com.zalbero.shuangchuang.activity.main;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.utils.UIUtils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class AgencyFindActivity extends BaseActivity {

    private PullToRefreshScrollView myPullToRefreshScrollView;
    /**
     * Scroll distance in pixels over which the title bar fades from transparent to opaque: 108dp
     * less the status bar height, set in initView.
     */
    private int imageWidth;
    private RelativeLayout rl_title;
    private TextView tv_title;
    private ImageView iv_left;
    private ImageView iv_search;
    private ImageView iv_share;
    private ImageView iv_more;
    private LinearLayout ll_child;
    private FrameLayout fl_works;
    private LinearLayout ll_sort;
    private int[] dynamicHight;
    private LinearLayout ll_parent1;
    private LinearLayout ll_parent2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_find_agency);

        super.onCreate(savedInstanceState);
    }

    /**
     * Ends the refreshing state of the pull-to-refresh view, so its loading header or footer is
     * hidden again.
     */
    public void onScrollFinish() {
        myPullToRefreshScrollView.onRefreshComplete();
    }

    @Override
    public void initView() {
        myPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.activity_circle_pulltorefreshScrollView);
        rl_title = (RelativeLayout) findViewById(R.id.activity_circle_relativeLayout_title);
        tv_title = (TextView) findViewById(R.id.activity_circle_tv_title);
        iv_left = (ImageView) findViewById(R.id.circle_details_iv_left);
        iv_search = (ImageView) findViewById(R.id.circle_details_iv_search);
        iv_share = (ImageView) findViewById(R.id.circle_details_iv_share);
        iv_more = (ImageView) findViewById(R.id.circle_details_iv_more);
        ll_child = (LinearLayout) findViewById(R.id.activity_circle_linearLayout_child);
        ll_parent1 = (LinearLayout) findViewById(R.id.activity_circle_linearLayout_parent1);
        ll_parent2 = (LinearLayout) findViewById(R.id.activity_circle_linearLayout_parent2);
        ll_sort = (LinearLayout) findViewById(R.id.activity_circle_ll_sort);
        fl_works = (FrameLayout) findViewById(R.id.activity_circle_frameLayout_works);
        LinearLayout rl_info = (LinearLayout) findViewById(R.id.activity_circle_relativeLayout_info);
        // Screen width in pixels; the info header is stretched to it so it spans the whole
        // display.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams layoutParams_info = (LinearLayout.LayoutParams) rl_info.getLayoutParams();
        layoutParams_info.width = width;
        layoutParams_info.height = UIUtils.dp2px(279);
        rl_info.setLayoutParams(layoutParams_info);
        // For example, at 3x density with a 72px status bar this gives 324 - 72 = 252px of
        // scrolling before the bar is fully opaque.
        imageWidth = UIUtils.dp2px(108) - UIUtils.getStatusBarHeight();


        // BOTH allows pulling from the top and from the bottom, so either callback of the
        // OnRefreshListener2 below can fire.
        myPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        myPullToRefreshScrollView.setOnScrollListener(new PullToRefreshScrollView.OnPullScrollListener() {

            @Override
            public void onScroll(int scrollValue) {
                // Every scroll offset goes to refreshHover, which restyles the title bar and pins
                // or unpins the sort strip.
                refreshHover(scrollValue);
            }
        });

        myPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });

    }

    @Override
    public void initRefresh(PullToRefreshBase pullToRefreshBase) {
        // (true, false) selects only the start (pull-down) loading layout; the (false, true) proxy
        // below selects only the end (pull-up) one.
        ILoadingLayout startLabels = pullToRefreshBase.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在载入...");// 刷新时
        startLabels.setReleaseLabel("放开刷新...");// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabels = pullToRefreshBase.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉刷新...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在载入...");// 刷新时
        endLabels.setReleaseLabel("放开刷新...");// 上拉达到一定距离时，显示的提示
    }

    /**
     * Restyles the title bar from the scroll offset in pixels. At 0 or less the bar is fully
     * transparent and the icons are unselected. From imageWidth up it is opaque white with dark
     * title text and selected icons. In between, alpha grows linearly and the icons keep whatever
     * selected state they last had. For example, value 126 with imageWidth 252 gives scale 0.5 and
     * alpha (int) 127.5 = 127.
     */
    public void refreshHover(int value) {
        if (value <= 0) {
            iv_left.setSelected(false);
            iv_search.setSelected(false);
            iv_share.setSelected(false);
            iv_more.setSelected(false);
            // Alpha 0 hides both the white background and the dark title text, whatever their RGB
            // values.
            rl_title.setBackgroundColor(Color.argb(0, 255, 255, 255));
            tv_title.setTextColor(Color.argb(0, 12, 12, 12));
        } else if (value > 0 && value < imageWidth) {
            // The cast to float avoids integer division, which would give 0 for every value below
            // imageWidth.
            float scale = (float) value / imageWidth;
            float alpha = (255 * scale);
            rl_title.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
            tv_title.setTextColor(Color.argb((int) alpha, 12, 12, 12));
        } else {
            iv_left.setSelected(true);
            iv_search.setSelected(true);
            iv_share.setSelected(true);
            iv_more.setSelected(true);
            rl_title.setBackgroundColor(Color.argb(255, 255, 255, 255));
            tv_title.setTextColor(Color.argb(255, 12, 12, 12));
        }

        // The pinning threshold is 247dp less the status bar, e.g. 741 - 72 = 669px at 3x density.
        // A view can have only one parent, so it is removed from ll_parent1 before being added to
        // ll_parent2. The parent check skips the move when it is already there. Only while
        // fl_works is VISIBLE does ll_child stay pinned in ll_parent2 with ll_sort shown;
        // otherwise it goes back to ll_parent1.
        if (value >= UIUtils.dp2px(247) - UIUtils.getStatusBarHeight() && fl_works.getVisibility() == View.VISIBLE) {
            if (ll_child.getParent() != ll_parent2) {
                ll_parent1.removeView(ll_child);
                ll_parent2.addView(ll_child);
            }
            if (ll_sort.getVisibility() == View.GONE) {
                ll_sort.setVisibility(View.VISIBLE);
            }
        } else {
            if (ll_child.getParent() != ll_parent1) {
                ll_parent2.removeView(ll_child);
                ll_parent1.addView(ll_child);
            }
            if (ll_sort.getVisibility() == View.VISIBLE) {
                ll_sort.setVisibility(View.GONE);
            }
        }
    }

    public void onClick(View v) {

    }

    public void addListener() {

    }

    public void initData() {

    }
}
