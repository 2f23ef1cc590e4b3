/*
 * Connects the web card screen's layout views to its fields. bind looks up each of four required
 * views by id in the source, casts it to the field's type and assigns it; unbind sets the same
 * four fields back to null.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.view.EaseTitleBar;

public class LookCardFromWebActivity$$ViewBinder<T extends LookCardFromWebActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout without one of these ids makes the whole bind fail
   * instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (EaseTitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = (View) finder.findRequiredView(source, R.id.progressBar1, "field 'progressBar1'");
    target.progressBar1 = (ProgressBar) finder.castView(view, R.id.progressBar1, "field 'progressBar1'");
    view = (View) finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = (WebView) finder.castView(view, R.id.web_view, "field 'webView'");
    view = (View) finder.findRequiredView(source, R.id.ll_share, "field 'll_share'");
    target.ll_share = (LinearLayout) finder.castView(view, R.id.ll_share, "field 'll_share'");
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.progressBar1 = null;
    target.webView = null;
    target.ll_share = null;
  }
}
