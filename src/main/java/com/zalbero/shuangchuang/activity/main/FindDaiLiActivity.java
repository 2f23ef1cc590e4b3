package com.zalbero.shuangchuang.activity.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.fragment.main.FindDaiLiFragment;
import com.zalbero.shuangchuang.view.EaseTitleBar;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Hosts FindDaiLiFragment (agency / business lists). Extras "title", "url" (the list endpoint)
 * and "childList" (List<CircleTypeBean.childData>, the sub-class tabs; none = one list).
 */
public class FindDaiLiActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_fragment_host);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        String title = getIntent().getStringExtra("title");
        titleBar.setTitle(TextUtils.isEmpty(title) ? "找代理" : title);
        titleBar.leftBack(this);
    }

    @Override
    public void initData() {
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_host_container) != null) {
            return;
        }
        Serializable childList = getIntent().getSerializableExtra("childList");
        Bundle args = new Bundle();
        args.putString("url", getIntent().getStringExtra("url"));
        args.putSerializable("childList", childList != null ? childList : new ArrayList<>());
        FindDaiLiFragment fragment = new FindDaiLiFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_host_container, fragment).commit();
    }

    @Override
    public void addListener() {
    }

    @Override
    public void onClick(View v) {
    }

    /** Called by the fragment after a pull; the fragment ends its own pull state, so there is nothing more to do here. */
    public void onScrollFinish() {
    }
}
