/*
 * Shows a web page whose source and title come from Intent extras read in initView. initData picks
 * how to show it: when the url extra is the empty string and contents is present, that HTML is
 * rendered inline; otherwise JavaScript is enabled, the url is loaded, and a WebViewClient sends
 * phone links to the dialer and some links to other screens, loads all other links in place, and
 * switches a VaryViewHelper between its loading view and the page. Back presses step back through
 * WebView history first, and the lifecycle methods pass resume, pause and destroy on to the
 * WebView.
 */
package com.zalbero.shuangchuang.activity.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.mine.CompanyApproveActivity;
import com.zalbero.shuangchuang.activity.mine.CompanyVipPayActivity;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.VaryViewHelper;

public class DisclaimerActivity extends BaseActivity {

    private WebView mCommonWebview;
    private String url;
    private String content;
    private String imgurl;
    private String description;
    private String title;
    private String params;
    private String shareTitle;
    private String shareDescription;
    private String shareImg;
    private EaseTitleBar titleBar;
    /**
     * Created in initData around the WebView; the page-start and page-finish callbacks below
     * switch it between a loading view and the page itself.
     */
    private VaryViewHelper helper;

    /**
     * 设置页面布局
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate so that, if the base class runs initView and
        // initData from its onCreate, findViewById already has views to return.
        setContentView(R.layout.activity_disclaimer);
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化布局控件
     */
    @Override
    public void initView() {
        //tab bar控件
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        mCommonWebview = (WebView) findViewById(R.id.common_webview);
        url = getIntent().getStringExtra("url");
        content = getIntent().getStringExtra("contents");
        imgurl = getIntent().getStringExtra("imgurl");
        description = getIntent().getStringExtra("description");
        title = getIntent().getStringExtra("title");
        params = getIntent().getStringExtra("params");
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareDescription = getIntent().getStringExtra("shareDescription");
        shareImg = getIntent().getStringExtra("shareImg");
        // A missing title extra becomes an empty string, so the title bar is never given null.
        titleBar.setTitle(title == null ? "" : title);
        titleBar.leftBack(this);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        helper = new VaryViewHelper(mCommonWebview);
        // Inline HTML is used only when url is exactly "" and contents is non-null; every other
        // url value goes through loadUrl.
        if ("".equals(url) && content != null) {
            // This branch sets no WebViewClient, so the helper's loading view and the link routing
            // below do not apply to inline content.
            mCommonWebview.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        } else {
            mCommonWebview.getSettings().setJavaScriptEnabled(true);//支持javascript
            mCommonWebview.getSettings().setUseWideViewPort(false);
            mCommonWebview.loadUrl(url);
            mCommonWebview.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    LogUtils.e("===========", url);
                    // A link whose first three characters are "tel", such as "tel:4001234567",
                    // opens the dialer with the number filled in; it does not place the call.
                    if ("tel".equals(url.substring(0, 3))) {
                        //跳转电话页面
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else if (url.contains("userAgreement")) {
                        //隐私政策跳转
                        Intent intent = new Intent(DisclaimerActivity.this, CommonWebActivity.class);
                        // The branches are tested in order, so a link containing both "qiye" and
                        // "vip" opens company approval, and "userAgreement" wins over both.
                        intent.putExtra("title", "服务协议及隐私条款");
                        // The url given here is a relative path, unlike the page URL this activity
                        // loads.
                        intent.putExtra("url", "api.php?m=h5&f=" + "userAgreement");
                        startActivity(intent);

                    } else if (url.contains("qiye")) {//不能用equals
                        //跳转企业认证页面
                        startActivity(CompanyApproveActivity.class);
                    } else if (url.contains("vip")) {//不能用equals
                        //跳转VIP支付页面
                        startActivity(CompanyVipPayActivity.class);
                    } else {
                        // Any other link is loaded in this same WebView, so it stays in its
                        // history for the back key.
                        view.loadUrl(url);
                    }


                    // Returning true stops the WebView from loading the link by itself, which is
                    // why the last branch calls loadUrl explicitly.
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    helper.showLoadingView();
                }

                @Override
                public void onPageFinished(WebView view, final String url) {
                    super.onPageFinished(view, url);
                    helper.showDataView();
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    //证书无效时停止加载
                    handler.cancel();
                }

            });
        }
    }

    @Override
    public void addListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first pops WebView history; only when there is none does the activity handle the
        // key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mCommonWebview.canGoBack()) {
            mCommonWebview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        if (mCommonWebview != null) {
            mCommonWebview.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mCommonWebview != null) {
            mCommonWebview.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mCommonWebview != null) {
            mCommonWebview.destroy();
            // Clearing the field after destroy makes the null checks in onResume and onPause skip
            // the WebView once it is gone.
            mCommonWebview = null;
        }

        super.onDestroy();
    }

}
