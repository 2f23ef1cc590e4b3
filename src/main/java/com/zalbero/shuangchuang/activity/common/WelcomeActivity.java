package com.zalbero.shuangchuang.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.main.MainActivity;
import com.zalbero.shuangchuang.adapter.WelcomeViewPagerAdapter;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * First-run pages, shown once per app version. Finishing them saves the welcome version, so the
 * splash goes straight on next time, and then continues as the splash would.
 */
public class WelcomeActivity extends BaseActivity {

    private static final String[][] PAGES = {
            {"发现圈子", "找到同行企业，加入感兴趣的圈子"},
            {"发布动态", "图书、服务、商机，一键发布到圈子"},
            {"连接合作", "找书、找服务、找代理，合作从这里开始"}};

    private ViewPager viewPager;
    private Button btnStart;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_welcome);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.welcome_vp);
        btnStart = (Button) findViewById(R.id.welcome_btn_start);
    }

    @Override
    public void initData() {
        List<View> views = new ArrayList<>();
        for (String[] page : PAGES) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_welcome_page, null);
            ((TextView) view.findViewById(R.id.welcome_page_title)).setText(page[0]);
            ((TextView) view.findViewById(R.id.welcome_page_desc)).setText(page[1]);
            views.add(view);
        }
        viewPager.setAdapter(new WelcomeViewPagerAdapter(views));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The start button appears on the last page only.
                btnStart.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void addListener() {
        btnStart.setOnClickListener(this);
        findViewById(R.id.welcome_tv_skip).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.welcome_btn_start:
            case R.id.welcome_tv_skip:
                goOn();
                break;
        }
    }

    /**
     * Saves the version SplashActivity compares, then goes on: a guest goes to MainActivity; with
     * a saved uuid the splash runs again, which now skips this screen and does the auto-login.
     */
    private void goOn() {
        MyApplication.getInstance().getBaseSharePreference().saveWelcomeVer(SystemUtil.getVersion(this));
        Intent intent;
        if (TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readUuId())) {
            intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else {
            intent = new Intent(this, SplashActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
