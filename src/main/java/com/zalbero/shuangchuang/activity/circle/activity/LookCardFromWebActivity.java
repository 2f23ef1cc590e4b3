/*
 * Shows a card page from a URL in a WebView, lets the user share it and, for role "1", lets them
 * open an editor for it. initView reads the intent extras, sets up the title bar and loads the
 * page. When no type extra is given, it also requests share info from the server into shareBean.
 * The share button builds a SharePopupWindow from that bean, and onComplete counts a finished
 * share with ShareCountUtils. Returning from the editor reloads the page and fetches the share
 * info again.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.ShareBean;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.utils.AsyncHttpUtil;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.ShareCountUtils;
import com.zalbero.shuangchuang.utils.http.ExceptionType;
import com.zalbero.shuangchuang.utils.http.IUpdateUI;
import com.zalbero.shuangchuang.utils.popup.PopupUtils;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.SharePopupWindow;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LookCardFromWebActivity extends BaseActivity implements PlatformActionListener {

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.progressBar1)
    ProgressBar progressBar1;
    @Bind(R.id.web_view)
    WebView webView;
    private String cardid;
    private String utid;
    private String teamid;
    private String role;
    private String type;
    private String url;
    /**
     * Request code for the edit screen; onActivityResult acts only when this code comes back,
     * whatever the result code is.
     */
    private int homePageCode = 0x110;
    private SharePopupWindow sharePopupWindow;
    @Bind(R.id.ll_share)
    LinearLayout ll_share;
    /**
     * Stays null until a share-info request returns errno "0"; until then the share popup opens
     * without share data.
     */
    private ShareBean shareBean;
    private String imgurl;
    /**
     * Passed as the first argument of every share-count submission in onComplete.
     */
    private String shareType = "2";
    private ShareCountUtils countUtils;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it already exists when the base class's
        // onCreate runs.
        setContentView(R.layout.activity_lookcardfromweb);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Binding has to come first, because every view field used below is null until it runs.
        ButterKnife.bind(this);
        titleBar.leftBack(this);
        titleBar.setTitle("");
        Intent intent = getIntent();
        cardid = intent.getStringExtra("cardid");
        utid = intent.getStringExtra("utid");
        teamid = intent.getStringExtra("teamid");
        url = intent.getStringExtra("url");
        role = intent.getStringExtra("role");
        type = intent.getStringExtra("type");
        // Only role "1" gets the edit button. The editor is started for a result so that
        // onActivityResult can refresh this page.
        if (!TextUtils.isEmpty(role) && "1".equals(role)) {
            titleBar.setRightText("编辑");
            titleBar.setRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(LookCardFromWebActivity.this, HomePageEditActivity.class);
                    intent.putExtra("mUtid", utid);
                    intent.putExtra("teamId", teamid);
                    startActivityForResult(intent, homePageCode);
                }
            });
        }
        ll_share.setOnClickListener(this);
        //没有 type 时才加载并显示分享
        if (TextUtils.isEmpty(type)) {
            getshareData();
            ll_share.setVisibility(View.VISIBLE);
        } else {
            ll_share.setVisibility(View.GONE);
        }
        // setMixedContentMode exists only from API 21. http resources don't load inside https
        // pages.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(false);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL containing "tel:" opens the dialer with whatever follows the last colon,
                // so "tel:12345" gives "12345". Returning true keeps the WebView from loading it,
                // and every other URL gets the default handling.
                if (url.contains("tel:")) {
                    // 格式 tel:号码
                    Uri uri = Uri.parse("tel:" + url.substring(url.lastIndexOf(":") + 1));
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(intent);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's own title replaces the empty title set earlier in initView.
                titleBar.setTitle(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar stays visible while loading and is hidden only at 100; a progress of 40,
                // for example, shows the bar filled to 40.
                if (newProgress == 100) {
                    progressBar1.setVisibility(View.GONE);
                } else {
                    progressBar1.setVisibility(View.VISIBLE);
                    progressBar1.setProgress(newProgress);
                }
            }
        });
        // onComplete calls this without a null check, so it must be set before any share can
        // complete.
        countUtils = new ShareCountUtils();
    }

    @Override
    public void addListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_share:
                // A new popup is made on every tap. If shareBean is still null, no share data is
                // set and the popup is shown as it is.
                sharePopupWindow = new SharePopupWindow(this, this);
                if (shareBean != null) {
                    imgurl = shareBean.getShareImg();
                    // A non-empty image path without "http" is taken as relative and gets the
                    // static host prepended, so "/a.png" becomes the host base followed by
                    // "/a.png". A null or empty path passes through unchanged.
                    if (!TextUtils.isEmpty(imgurl) && !imgurl.contains("http")) {
                        imgurl = "https://static-host.example/static" + imgurl;
                    }
                    // Falls back to the page URL when the bean has no share URL.
                    sharePopupWindow.setShareData(shareBean.getShareUrl() == null ? url : shareBean.getShareUrl(), shareBean.getShareTit(), shareBean.getShareDesc(), imgurl);
                }
                sharePopupWindow.showAtLocation(webView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                PopupUtils.popBackgroundTransparent(this, sharePopupWindow);
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back walks the WebView's history first. Only when there is no page to go back to
            // does the activity finish, and the event then still goes on to super.onKeyDown.
            if (webView.canGoBack()) {
                webView.goBack(); //goBack()表示返回webView的上一页面
                return true;
            }
            finish();//结束当前页面
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    private void getshareData() {
        // Only a response with errno "0" replaces shareBean with the parsed "rst" object. Any
        // other errno, a JSONException or a failed request leaves shareBean as it was.
        AsyncHttpUtil httpUtil = new AsyncHttpUtil<>(this, String.class, new IUpdateUI<String>() {
            @Override
            public void updata(String t) {
                LogUtils.i("获取信息", t);
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    if ("0".equals(jsonObject.getString("errno"))) {
                        String rst = jsonObject.getString("rst");
                        shareBean = FastJsonUtils.parseObject(rst, ShareBean.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void sendFail(ExceptionType exceptionType) {

            }

            @Override
            public void finish() {

            }
        });
        RequestParams params = new RequestParams();
        // The request carries the page's utid and the uuid read from the app's base shared
        // preferences.
        params.put("utid", utid);
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        httpUtil.post("https://api-host.example/api.php?m=homepage.shareInfo", params, true);
    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    //分享成功的回调
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        //分享次数统计
        LogUtils.log("分享功能：" + platform.getName());
        // Each listed platform name is submitted with its own code string; a share on any other
        // platform is not counted.
        switch (platform.getName()) {
            case "Wechat":
                countUtils.submitCount(shareType, utid, "2");
                break;
            case "WechatMoments":
                countUtils.submitCount(shareType, utid, "3");
                break;
            case "SinaWeibo":
                countUtils.submitCount(shareType, utid, "4");
                break;
            case "QQ":
                countUtils.submitCount(shareType, utid, "1");
                break;
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the editor returns, both the page and the share info are refreshed, whatever the
        // resultCode is.
        if (requestCode == homePageCode) {
            if (webView != null) {
                webView.reload();
            }
            getshareData();
        }
    }

}
