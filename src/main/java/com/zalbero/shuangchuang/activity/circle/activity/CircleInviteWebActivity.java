/*
 * Shows an invitation web page and hands off to the native invite screen when the page follows an
 * invitation link. initView reads the page URL and the circle's IDs, role, logo, name and
 * invitation text from the Intent, then loads the URL with JavaScript enabled. It keeps the other
 * extras only to forward them unchanged to CircleInviteActivity. A WebChromeClient mirrors load
 * progress in progressBar1.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.view.EaseTitleBar;

/**
 * 邀请好友到小商圈的页面，点击本页面中的邀请链接时跳转到邀请
 */

public class CircleInviteWebActivity extends BaseActivity{

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.webView_layout)
    WebView webView;

    @Bind(R.id.progressBar1)
    ProgressBar progressBar1;

    private String teamid;
    private String utid;
    private String role;                // 身份
    private String url;                 // 地址
    private String logourl;
    private String invitation;
    private String circleName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_circleinviteweb);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("url");
        teamid = getIntent().getStringExtra("teamid");
        utid = getIntent().getStringExtra("utid");
        role = getIntent().getStringExtra("role");

        logourl = getIntent().getStringExtra("logourl");
        circleName = getIntent().getStringExtra("circleName");
        invitation = getIntent().getStringExtra("invitation");

        titleBar.setTitle("邀请好友");
        titleBar.leftBack(this);
        // On API 21 and up, HTTP content is blocked inside an HTTPS page; older versions skip the
        // call, since setMixedContentMode does not exist there.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.getSettings().setJavaScriptEnabled(true);  // 设置支持JS
        webView.getSettings().setUseWideViewPort(false);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.log("点击拦截："+ url);

                // Any URL containing "invitation" anywhere opens CircleInviteActivity with the
                // same six extras and returns true, so the WebView does not load it. Other URLs
                // fall to the default handling, which returns false, so they load in this WebView.
                if(url.contains("invitation")){
                    Intent intent = new Intent(CircleInviteWebActivity.this, CircleInviteActivity.class);
                    intent.putExtra("teamid", teamid);
                    intent.putExtra("utid", utid);
                    intent.putExtra("role", role);
                    intent.putExtra("logourl", logourl);
                    intent.putExtra("circleName", circleName);
                    intent.putExtra("invitation", invitation);
                    startActivity(intent);
                    return true;
                }else{
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Example: a progress of 40 shows the bar filled to 40. At 100 the bar is hidden,
                // and a later load shows it again from its next progress value.
                if (newProgress == 100) {
                    progressBar1.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    progressBar1.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    progressBar1.setProgress(newProgress);//设置进度值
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
