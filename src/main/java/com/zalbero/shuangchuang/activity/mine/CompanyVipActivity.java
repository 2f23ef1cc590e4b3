/*
 * Shows a web page for the company VIP offer and sends some of its links to native screens.
 * initView reads the url, title and other extras. initData either renders supplied HTML directly,
 * or turns on JavaScript and loads the url with a WebViewClient that intercepts navigation. Phone
 * links open the dialer, agreement links open another instance of this activity, and openVip links
 * or the page's vip.openvip() script call open CompanyVipPayActivity. The back key walks the
 * WebView history first, and the WebView follows the activity's resume, pause and destroy.
 */
package com.zalbero.shuangchuang.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URI;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.VaryViewHelper;

public class CompanyVipActivity extends BaseActivity {
    private EaseTitleBar titleBar;
    private WebView mCommonWebview;
    private VaryViewHelper helper;
    /**
     * url and content choose the load path in initData: the HTML in content is rendered only when
     * url is exactly the empty string.
     */
    private String url;
    private String imgurl;
    private String description;
    private String title;
    private String shareTitle;
    private String shareDescription;
    private String content;
    private String params;
    private String shareImg;  //分享图片


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place for whatever the base
        // class does in its onCreate.
        setContentView(R.layout.activity_common_web);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        mCommonWebview = (WebView) findViewById(R.id.common_webview);
        //接收intent值
        url = getIntent().getStringExtra("url");
        content = getIntent().getStringExtra("contents");
        imgurl = getIntent().getStringExtra("imgurl");
        description = getIntent().getStringExtra("description");
        title = getIntent().getStringExtra("title");
        params = getIntent().getStringExtra("params");
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareDescription = getIntent().getStringExtra("shareDescription");
        shareImg = getIntent().getStringExtra("shareImg");
        // A missing title becomes an empty title.
        titleBar.setTitle(title != null ? title : "");
        titleBar.leftBack(this);
        // A tap anywhere on the title bar opens the payment screen.
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CompanyVipActivity.this, CompanyVipPayActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void addListener() {
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {
        // VaryViewHelper wraps the WebView so that page events can switch between its loading view
        // and data view.
        helper = new VaryViewHelper(mCommonWebview);
        // The HTML path sets no WebViewClient, so its links are not routed by the rules below, and
        // JavaScript stays at the WebView default.
        if ("".equals(url) && content != null) {
            mCommonWebview.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        } else {

            mCommonWebview.getSettings().setJavaScriptEnabled(true); // 设置支持Javascript

            mCommonWebview.getSettings().setUseWideViewPort(false);
            mCommonWebview.loadUrl(url);
            mCommonWebview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    LogUtils.e("===========", url);
                    // A url whose first three characters are "tel" opens the dialer on that number
                    // instead of loading. For example, "tel:123" starts ACTION_DIAL in a new task.
                    if ("tel".equals(url.substring(0, 3))) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else if (url.contains("userAgreement")) {
                        Intent intent = new Intent(CompanyVipActivity.this, CompanyVipActivity.class);
                        intent.putExtra("title", "服务协议及隐私条款");
                        // The agreement opens another instance of this screen with a relative path
                        // resolved against the current page as its url.
                        intent.putExtra("url", URI.create(view.getUrl()).resolve("api.php?m=h5&f=userAgreement").toString());
                        startActivity(intent);
                    } else if (url.contains("openVip")) {
                        Intent intent = new Intent(CompanyVipActivity.this, CompanyVipPayActivity.class);
                        startActivity(intent);
                    } else {
                        view.loadUrl(url);
                    }
                    // Every intercepted url returns true, so the WebView never navigates on its
                    // own; ordinary links are loaded through loadUrl above.
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Each page start shows the loading view, and the matching finish shows the
                    // data view again.
                    helper.showLoadingView();
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    helper.showDataView();
                }

                @Override
                public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                    // On any SSL error the load is cancelled and the page is not shown.
                    sslErrorHandler.cancel();
                }
            });
        }
        // Registered on both load paths under the name "vip", so page scripts can call
        // vip.openvip().
        mCommonWebview.addJavascriptInterface(new JsInteration(), "vip");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history, and only leaves the activity when there
        // is no earlier page.
        if (keyCode == KeyEvent.KEYCODE_BACK && mCommonWebview.canGoBack()) {
            mCommonWebview.goBack(); //goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        // onDestroy clears the field, so each lifecycle call checks it for null before forwarding.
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
            // The WebView is destroyed and its field cleared before super.onDestroy.
            mCommonWebview.destroy();
            mCommonWebview = null;
        }
        super.onDestroy();
    }


    public class JsInteration {

        @JavascriptInterface
        public void openvip() {
            Intent intent = new Intent(CompanyVipActivity.this, CompanyVipPayActivity.class);
            startActivity(intent);
        }
    }
}
