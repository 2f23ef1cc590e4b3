/*
 * Builds a screen whose collapsing app bar drives the look of four title-bar icons, under a
 * scrollable row of fixed category tabs and a publish button. initView finds the views, builds the
 * tabs and then calls initListener, which registers an offset listener on the AppBarLayout. Each
 * offset change becomes a collapse fraction that is handed to groupChange, which sets the icons'
 * alpha and swaps their images based on a three-valued state kept in lastState between calls.
 */
package com.zalbero.shuangchuang.activity.main;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.publish.PublishSelectActivity;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.utils.behavior.AppBarLayoutOverScrollViewBehavior;

public class BusinessChangeActivity extends BaseActivity {

    private ImageView titleBack;
    private ImageView titleSearch;
    private ImageView titleShare;
    private ImageView titleMost;
    private TabLayout mTabTitle;
    private RecyclerView findDaiLiRv;
    private AppBarLayout mAppBarLayout;
    /**
     * Collapse state from the last groupChange call: 1 fully expanded, 2 fully collapsed, 0 in
     * between; it starts at 1 because the bar begins expanded.
     */
    private int lastState =1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // On API 21 and up, where setStatusBarColor exists, content is laid out behind a
        // transparent status bar: translucent mode is cleared, the layout flags let the view
        // extend under the bar, and the window draws the bar background itself so the transparent
        // color takes effect.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_business_change);
        // The layout is inflated before super.onCreate, so the views exist before the base class's
        // setup runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        findViewById(R.id.find_daili_publish).setOnClickListener(this);
        titleBack = (ImageView) findViewById(R.id.find_daili_left);
        titleSearch = (ImageView) findViewById(R.id.find_daili_search);
        titleShare = (ImageView) findViewById(R.id.find_daili_share);
        titleMost = (ImageView) findViewById(R.id.find_daili_more);
        mTabTitle = (TabLayout)findViewById(R.id.find_daili_tl);
        // Scrollable mode lets the seven tabs keep their natural width and scroll sideways;
        // mTabTitle must be assigned before initTab, which adds the tabs through it.
        mTabTitle.setTabMode(TabLayout.MODE_SCROLLABLE);
        initTab();
        findDaiLiRv = (RecyclerView)findViewById(R.id.find_daili_rv);

        mAppBarLayout = (AppBarLayout)findViewById(R.id.appbar_layout);
        // initListener comes last because the offset callback calls groupChange, which uses all
        // four title icons found above.
        initListener();
    }

    private void initListener() {
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when fully expanded and minus the scroll range when fully
                // collapsed, so this gives the collapse fraction: a range of 300 and an offset of
                // -150 give 0.5, which calls groupChange(0.5f, 0).
                float currentPercentage = Float.valueOf(Math.abs(verticalOffset)) / Float.valueOf(appBarLayout.getTotalScrollRange());
                if (currentPercentage == 0f) {
                    groupChange(1f,1);
                } else if (currentPercentage == 1f ) {
                    groupChange(1f,2);
                } else {
                    groupChange(currentPercentage,0);
                }
            }
        });
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        // The AppBarLayout's behavior in the layout must be an AppBarLayoutOverScrollViewBehavior,
        // or this cast throws ClassCastException.
        AppBarLayoutOverScrollViewBehavior behavior = (AppBarLayoutOverScrollViewBehavior) params.getBehavior();
        behavior.setOnProgressChangeListener(new AppBarLayoutOverScrollViewBehavior.onProgressChangeListener() {
            @Override
            public void onProgressChange(float currentPercent, boolean finger) {

            }
        });

    }
    /**
     * Alpha is applied to all four icons on every call. While scrolling it equals the collapse
     * fraction, so the icons fade in as the bar collapses and jump to alpha 1 at either end. State
     * 1 uses the selector drawables, while states 0 and 2 use the black ones.
     */
    public void groupChange(float alpha,int lastState){
        int previousState = this.lastState;
        this.lastState=lastState;
        titleBack.setAlpha(alpha);
        titleSearch.setAlpha(alpha);
        titleShare.setAlpha(alpha);
        titleMost.setAlpha(alpha);
        switch (lastState){
            // Repeated mid-scroll calls skip the image swap once state 0 is set, so the drawables
            // load only when scrolling first leaves an end.
            case 0:
                if(previousState ==0){
                    return;
                }
                titleBack.setImageResource(R.drawable.circle_left_black);
                titleSearch.setImageResource(R.drawable.circle_search_black);
                titleShare.setImageResource(R.drawable.circle_share_black);
                titleMost.setImageResource(R.drawable.circle_more_black);
                break;
            case 1:
                titleBack.setImageResource(R.drawable.selector_circle_left);
                titleSearch.setImageResource(R.drawable.selector_circle_search);
                titleShare.setImageResource(R.drawable.selector_circle_share);
                titleMost.setImageResource(R.drawable.selector_circle_more);
                break;
            case 2:
                titleBack.setImageResource(R.drawable.circle_left_black);
                titleSearch.setImageResource(R.drawable.circle_search_black);
                titleShare.setImageResource(R.drawable.circle_share_black);
                titleMost.setImageResource(R.drawable.circle_more_black);
                break;
        }
    }


    /**
     * 获取状态栏的高度
     */
    private int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    private void initTab(){
        TabLayout.Tab addTab1 = mTabTitle.newTab();
        addTab1.select();
        addTab1.setText("商机");
        mTabTitle.addTab(addTab1);

        TabLayout.Tab addTab2 = mTabTitle.newTab();
        addTab2.setText("招代理");
        mTabTitle.addTab(addTab2);

        TabLayout.Tab addTab3 = mTabTitle.newTab();
        addTab3.setText("行业问答");
        mTabTitle.addTab(addTab3);

        TabLayout.Tab addTab4 = mTabTitle.newTab();
        addTab4.setText("求购");
        mTabTitle.addTab(addTab4);

        TabLayout.Tab addTab5 = mTabTitle.newTab();
        addTab5.setText("供应");
        mTabTitle.addTab(addTab5);

        TabLayout.Tab addTab6 = mTabTitle.newTab();
        addTab6.setText("需求");
        mTabTitle.addTab(addTab6);

        TabLayout.Tab addTab7 = mTabTitle.newTab();
        addTab7.setText("供应");
        mTabTitle.addTab(addTab7);

        mTabTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }
    @Override
    public void addListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // In this class, only the publish view is registered with this listener.
            case R.id.find_daili_publish:
                startActivity(PublishSelectActivity.class);
                break;
        }
    }

    @Override
    public void initData() {

    }
}
