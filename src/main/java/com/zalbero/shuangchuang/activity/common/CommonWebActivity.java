/*
 * Shows either a web page or a raw HTML string, both passed in as intent extras, under a title
 * bar. An empty url with non-null contents loads the contents as HTML and returns before any
 * WebViewClient is set. Otherwise the url is loaded with JavaScript on. shouldOverrideUrlLoading
 * then routes each tapped link to the dialer, a native screen, or this same WebView. Back steps
 * through the page history before leaving, and the WebView is paused, resumed and destroyed along
 * with the activity.
 */
package com.zalbero.shuangchuang.activity.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.CircleActivity;
import com.zalbero.shuangchuang.activity.mine.CompanyApproveActivity;
import com.zalbero.shuangchuang.activity.mine.CompanyVipPayActivity;
import com.zalbero.shuangchuang.activity.publish.PublishBusinessChangeActivity;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.VaryViewHelper;

public class CommonWebActivity extends BaseActivity {

    private EaseTitleBar titleBar;
    private WebView mCommonWebview;
    private String url,title,content,params,description,imgurl;
    private String shareTitle,shareDescription,shareImg;
    private VaryViewHelper helper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_common_web);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        titleBar = (EaseTitleBar) this.findViewById(R.id.title_bar);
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

        titleBar.setTitle(title == null ? "" : title);
        titleBar.leftBack(this);
    }

    /**
     * Read from shared preferences in initData, and read again when a company link is tapped.
     */
    private String uuid;

    @Override
    public void initData() {
        uuid = MyApplication.getInstance().getBaseSharePreference().readUuId();
        helper = new VaryViewHelper(mCommonWebview);
        // The HTML branch needs both an empty url and non-null contents. In every other case the
        // code falls through to loadUrl.
        if ("".equals(url)) {
            if (content!= null) {
                mCommonWebview.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                return;
            }
        }
        mCommonWebview.getSettings().setJavaScriptEnabled(true);
        mCommonWebview.getSettings().setUseWideViewPort(false);
        mCommonWebview.loadUrl(url);
        mCommonWebview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.e("===========",url);
                // The first three characters decide the dialer case, so any link starting with tel
                // opens the dialer with the full URL.
                if ("tel".equals(url.substring(0,3))){
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));    //跳转到拨号页面
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }else if (url.contains("userAgreement")){
                    Intent intent = new Intent(CommonWebActivity.this,CommonWebActivity.class);
                    intent.putExtra("title","服务协议及隐私条款");
                    intent.putExtra("url","api.php?m=h5&f=userAgreement");
                    startActivity(intent);
                }else if (url.contains("qiye")){
                    // The uuid read at tap time decides whether this link goes to login or to
                    // company approval.
                    uuid = MyApplication.getInstance().getBaseSharePreference().readUuId();
                    if (TextUtils.isEmpty(uuid)) {
                        startActivity(LoginActivity.class);
                    }else {
                        startActivity(CompanyApproveActivity.class);
                    }
                }else if (url.contains("vip")){
                    startActivity(CompanyVipPayActivity.class);
                }else if (url.contains("circleinfo")){
                    // Takes the text from index 24 up to the last slash and splits it on &. The
                    // first part becomes teamid and the second utid, so that segment must hold at
                    // least two &-separated parts.
                    String substring = url.substring(24, url.lastIndexOf("/"));
                    String[] split = substring.split("&");
                    Intent intent = new Intent(CommonWebActivity.this,CircleActivity.class);
                    intent.putExtra("teamid",split[0]);
                    intent.putExtra("utid",split[1]);
                    startActivity(intent);
                } else if (url.contains("iwantbuy")){
                    Intent intent = new Intent(CommonWebActivity.this, PublishBusinessChangeActivity.class);
                    intent.putExtra("title","求购");
                    startActivity(intent);
                }else{
                    // Links that match no keyword load in this same WebView instead of leaving the
                    // app.
                    view.loadUrl(url);
                }
                // Returning true tells the WebView that the app has handled every link itself.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The VaryViewHelper loading view shows from the start of each page until
                // onPageFinished switches to the data view.
                helper.showLoadingView();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                helper.showDataView();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history. Only when there is no history does the activity
        // handle the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && mCommonWebview.canGoBack()) {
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
            // destroy releases the WebView's resources, and the field is nulled so the null checks
            // in the other lifecycle methods treat it as gone.
            mCommonWebview.destroy();
            mCommonWebview = null;
        }
        super.onDestroy();
    }


}
