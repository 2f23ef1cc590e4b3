/*
 * Binds the title bar, web view and progress bar of a CircleInviteWebActivity from its layout, and
 * unbind nulls them; the webView field comes from the view with ID webView_layout.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.view.EaseTitleBar;

public class CircleInviteWebActivity$$ViewBinder<T extends CircleInviteWebActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing view or a wrong type fails here, with the quoted field name in the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.titleBar = (EaseTitleBar) finder.castView((View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'"), R.id.title_bar, "field 'titleBar'");
    target.webView = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.webView_layout, "field 'webView'"), R.id.webView_layout, "field 'webView'");
    target.progressBar1 = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progressBar1, "field 'progressBar1'"), R.id.progressBar1, "field 'progressBar1'");
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.webView = null;
    target.progressBar1 = null;
  }
}
