/*
 * Shows the page given by the url extra in a WebView and lets the user submit the request
 * parameters prepared by CreateAcivitiesActivity, or close the screen. The page's title replaces
 * the title-bar text, and its load progress drives the progress bar. Submitting posts to a publish
 * endpoint when no activityid extra was given, and to an edit endpoint otherwise. When the server
 * answers errno 0, the share data it returns opens ActivityShareActivity and this screen closes.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.ShareBean;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.utils.AsyncHttpUtil;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.SystemBarTintManager;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPreviewActivity extends BaseActivity {


    @Bind(R.id.web_view)
    WebView webView;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.progressBar1)
    ProgressBar progressBar1;
    @Bind(R.id.advanced_setup)
    Button advancedSetup;
    @Bind(R.id.release_right_now)
    Button releaseRightNow;
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String shareUrlPoster;
    private String shareImgUrl;
    /**
     * A null value selects the publish endpoint in doIt; any value, even an empty one, selects the
     * edit endpoint.
     */
    private String activityid;
    private String url;
    /**
     * initView replaces this empty instance with the static CreateAcivitiesActivity.myParams. doIt
     * then posts that shared object with whatever entries it holds when the button is pressed.
     */
    RequestParams params = new RequestParams();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_preview_activity);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        // From KitKat the status bar is made translucent and tinted with the transparent colour,
        // so the layout draws behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.transparent);//通知栏所需颜色
        }
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        titleBar.leftBack(this);
        // Both buttons use this activity as their listener, so taps reach the onClick override
        // below.
        releaseRightNow.setOnClickListener(this);
        advancedSetup.setOnClickListener(this);
        Intent intent = getIntent();
        activityid = intent.getStringExtra("activityid");
        url = intent.getStringExtra("url");
        shareTitle = intent.getStringExtra("shareTitle");
        shareContent = intent.getStringExtra("shareContent");
        shareUrl = intent.getStringExtra("shareUrl");
        shareImgUrl = intent.getStringExtra("shareImgUrl");
        shareUrlPoster = intent.getStringExtra("shareUrlPoster");
        params = CreateAcivitiesActivity.myParams;
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21 the preview blocks http sub-resources on https pages.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(false);
        // The page starts loading before the clients are set. The plain WebViewClient keeps link
        // navigation inside this WebView instead of handing it to a browser.
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // The page's own title replaces the title-bar text each time one arrives.
                titleBar.setTitle(s);

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 100 means the load is done and hides the bar; any lower value, e.g. 40, shows
                // the bar at 40.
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
    public void addListener() {
    }

    @Override
    public void onClick(View v) {

        // Publishing is the only network action here; the other button just closes this screen.
        switch (v.getId()) {
            case R.id.release_right_now:
                doIt();
                break;
            case R.id.advanced_setup:
                finish();
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page history. Only when no history is left does the activity close,
        // and super still handles the key after that.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();//返回上个页面
                return true;
            } else {
                finish();
            }
        }

        return super.onKeyDown(keyCode, event);
    }
    private void doIt() {
        // The dialog is hidden again in onSuccess, onFailure and onFinish. Each of them checks
        // dialogIshowing first, so later calls skip the hide once the dialog is gone.
        CustomProgress.show(this, "发布中...", true, null);
        // Both branches handle the reply the same way; they differ only in the endpoint, the
        // logging and the failure toast text.
        if (activityid==null) {
            AsyncHttpUtil.post("https://portal.example/api.php?m=activity.publish", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int code, String info) {
                    super.onSuccess(code, info);
                    LogUtils.e("-----s---", info);
                    if (CustomProgress.dialogIshowing()) {
                        CustomProgress.hideProgress();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(info);
                        String errno = jsonObject.getString("errno");
                        // On errno "0" the rst object is parsed into a ShareBean, whose fields
                        // become the share screen's extras. The screen closes even when parsing
                        // yields null. The server's errmsg is shown on success and failure alike.
                        if (errno.equals("0")) {

                            ShareBean shareBean = FastJsonUtils.parseObject(jsonObject.getString("rst"), ShareBean.class);
                            if (shareBean != null) {
                                Intent intent = new Intent(ActivityPreviewActivity.this, ActivityShareActivity.class);
                                intent.putExtra("shareTitle", shareBean.getShareTit());
                                intent.putExtra("shareContent", shareBean.getShareDesc());
                                intent.putExtra("shareUrl", shareBean.getShareUrl());
                                intent.putExtra("shareImgUrl", shareBean.getShareImg());
                                intent.putExtra("shareUrlPoster", shareBean.getShortUrl());
                                startActivity(intent);
                            }
                            finish();
                        }
                        showToast(jsonObject.getString("errmsg"));
                    } catch (JSONException e) {
                        // A body that is not JSON, or that lacks errno, rst or errmsg, ends here
                        // with the publish failure toast.
                        e.printStackTrace();
                        showToast("发布失败");
                    }

                }


                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    // Every transport failure gets the same timeout toast, whatever its cause.
                    showToast("网络请求超时");
                    if (CustomProgress.dialogIshowing()) {
                        CustomProgress.hideProgress();
                    }
                }

                @Override
                public void onFinish() {
                    // onFinish runs after the success or failure callback and gives one last
                    // chance to hide the dialog.
                    super.onFinish();
                    LogUtils.e("-----onFinish---", "onFinish");
                    if (CustomProgress.dialogIshowing()) {
                        CustomProgress.hideProgress();
                    }
                }
            });
        }else {
            AsyncHttpUtil.post("https://portal.example/api.php?m=activity.editInfo&v=1.2", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int code, String info) {
                    super.onSuccess(code, info);

                    if (CustomProgress.dialogIshowing()) {
                        CustomProgress.hideProgress();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(info);
                        String errno = jsonObject.getString("errno");
                        if (errno.equals("0")) {
                            ShareBean shareBean = FastJsonUtils.parseObject(jsonObject.getString("rst"), ShareBean.class);
                            if (shareBean != null) {
                                Intent intent = new Intent(ActivityPreviewActivity.this, ActivityShareActivity.class);
                                intent.putExtra("shareTitle", shareBean.getShareTit());
                                intent.putExtra("shareContent", shareBean.getShareDesc());
                                intent.putExtra("shareUrl", shareBean.getShareUrl());
                                intent.putExtra("shareImgUrl", shareBean.getShareImg());
                                intent.putExtra("shareUrlPoster", shareBean.getShortUrl());
                                startActivity(intent);
                            }
                            finish();
                        }
                        showToast(jsonObject.getString("errmsg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure on an edit uses its own toast text instead of the
                        // publish one.
                        showToast("修改失败");
                    }

                }


                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    if (CustomProgress.dialogIshowing()) {
                        CustomProgress.hideProgress();
                    }
                    showToast("网络请求超时");
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (CustomProgress.dialogIshowing()) {
                        CustomProgress.hideProgress();
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WebView is resumed and paused along with the activity, so its page work stops while
        // the screen is hidden.
        webView.onResume();
    }

    @Override
    protected void onPause() {
        // The WebView is paused before super, the reverse of onResume, which resumes it after
        // super.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // destroy releases the WebView's native resources, so the view must not be used after
        // this.
        webView.destroy();
        super.onDestroy();
    }
}
