/*
 * Shows a book's product detail page from the shop's H5 site in a WebView, keyed by the "bookid"
 * fragment argument. onCreateView builds and configures the WebView and installs a client, but the
 * page is only requested when lazyLoad runs, which rebuilds the URL and calls loadUrl. While each
 * page loads, the client switches the VaryViewHelper from its loading view to its data view.
 */
package com.zalbero.shuangchuang.fragment.mainfragment;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseFragment;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.view.VaryViewHelper;

/**
 * 图书产品详情
 */
public class FindBookProductDetailFragment extends BaseFragment {

    private WebView mCommonWebview;
    private VaryViewHelper helper;
    private String url;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_book_product_detail,null,false);
        initView(view);
        return view;
    }

    private void initView(View view) {

        mCommonWebview = (WebView) view.findViewById(R.id.web_view);
        helper = new VaryViewHelper(mCommonWebview);
        // The check is strictly greater than LOLLIPOP, so mixed content is blocked only from API
        // 22 up; on API 21 the WebView keeps its default mixed-content mode.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP
                ) {
            WebSettings settings = mCommonWebview.getSettings();
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mCommonWebview.getSettings().setJavaScriptEnabled(true);
        mCommonWebview.getSettings().setUseWideViewPort(false);
        // If the "bookid" argument is missing, getString returns null and string concatenation
        // puts the text "null" at the end of the URL.
        url = "https://shop.example/h5.php?m=default.book_details&bookid=" + getArguments().getString("bookid");

        mCommonWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.e("=========++++", url);
                // Every navigation is loaded in this same WebView, and returning true tells the
                // WebView the URL has been handled here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                helper.showLoadingView();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                helper.showDataView();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops loading on any certificate error rather than
                // proceeding.
                handler.cancel();
            }

        });
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        if (mCommonWebview != null) {
            mCommonWebview.onResume();
        }
        super.onResume();
    }

    @Override
    public void OnViewClick(View v) {

    }

    @Override
    protected void lazyLoad() {
        // Needs initView to have run first, since it uses mCommonWebview directly.
        url = "https://shop.example/h5.php?m=default.book_details&bookid=" + getArguments().getString("bookid");
        LogUtils.e(this.getClass().getName(), "lazyLoad:" + url);
        mCommonWebview.loadUrl(url);
    }
}
