/*
 * Binds the preview screen's five views by id into the target's fields: the web view, the title
 * bar, the progress bar and two action buttons. No click listeners are set here; the activity
 * attaches its own listener to the buttons. findRequiredView throws if the layout lacks any of
 * these ids.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.view.EaseTitleBar;

public class ActivityPreviewActivity$$ViewBinder<T extends ActivityPreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    // castView casts each found view to its field's type and fails with the field description in
    // its message if the type does not match.
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.progressBar1, "field 'progressBar1'");
    target.progressBar1 = finder.castView(view, R.id.progressBar1, "field 'progressBar1'");
    view = finder.findRequiredView(source, R.id.advanced_setup, "field 'advancedSetup'");
    target.advancedSetup = finder.castView(view, R.id.advanced_setup, "field 'advancedSetup'");
    view = finder.findRequiredView(source, R.id.release_right_now, "field 'releaseRightNow'");
    target.releaseRightNow = finder.castView(view, R.id.release_right_now, "field 'releaseRightNow'");
  }

  @Override
  public void unbind(T target) {
    // All five fields are cleared, so the activity must not touch these views after unbinding.
    target.webView = null;
    target.titleBar = null;
    target.progressBar1 = null;
    target.advancedSetup = null;
    target.releaseRightNow = null;
  }
}
