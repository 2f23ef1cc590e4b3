/*
 * Connects ProductDetailActivity's view fields to its inflated layout and detaches them again.
 * bind looks up each required id in source through the ButterKnife Finder, casts it to the field's
 * type and stores it on the target. For nine ids it also installs a DebouncingOnClickListener that
 * forwards the tap to target.onClick, which tells them apart by v.getId(). unbind nulls the same
 * fields, so it is meant to run after bind, and the activity must not touch those fields
 * afterwards.
 */
package com.zalbero.shuangchuang.activity.main;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.view.CircleImageView;
import com.zalbero.shuangchuang.view.CircleTextImageView;
import com.zalbero.shuangchuang.view.NoScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.like.LikeButton;

/**
 * T is bounded by ProductDetailActivity, and the binder writes the target's package-visible fields
 * directly, so those fields cannot be made private.
 */
public class ProductDetailActivity$$ViewBinder<T extends ProductDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string passed with each lookup names the field and method;
        // findRequiredView puts it in its exception message when the id is absent, so a layout
        // missing any of these ids fails here at bind time instead of leaving a null field.
        view = (View) finder.findRequiredView(source, R.id.activity_quiz_details_iv_more, "field 'iv_more' and method 'onClick'");
        // The same View is kept in view so one lookup serves both the field assignment and the
        // click listener below.
        target.iv_more = (ImageView) finder.castView(view, R.id.activity_quiz_details_iv_more, "field 'iv_more'");
        // DebouncingOnClickListener shares one enabled flag across all its instances and
        // re-enables it on the next main-thread post, so a second tap landing in the same frame on
        // any debounced view is ignored, e.g. a double tap cannot open two popups.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Fields without a click handler are looked up and cast in one expression; castView throws
        // if the view's class does not match the field, e.g. if scroll_view became a plain
        // ScrollView in the layout.
        target.scrollView = (PullToRefreshScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'"), R.id.scroll_view, "field 'scrollView'");
        target.ll_helper = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.activity_product_detail_ll_helper, "field 'll_helper'"), R.id.activity_product_detail_ll_helper, "field 'll_helper'");
        target.topLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'"), R.id.top_layout, "field 'topLayout'");
        target.civHead = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.civ_head, "field 'civHead'"), R.id.civ_head, "field 'civHead'");
        target.dynamicName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.dynamic_name, "field 'dynamicName'"), R.id.dynamic_name, "field 'dynamicName'");
        target.dynamicTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.dynamic_time, "field 'dynamicTime'"), R.id.dynamic_time, "field 'dynamicTime'");
        view = (View) finder.findRequiredView(source, R.id.care_button, "field 'careButton' and method 'onClick'");
        target.careButton = (TextView) finder.castView(view, R.id.care_button, "field 'careButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.pg1 = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progressBar1, "field 'pg1'"), R.id.progressBar1, "field 'pg1'");
        // The activity's onDestroy destroys and nulls mCommonWebview itself before it calls
        // unbind, so both paths leave this field null.
        target.mCommonWebview = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.activity_product_detail_web, "field 'mCommonWebview'"), R.id.activity_product_detail_web, "field 'mCommonWebview'");
        target.roundIcon3 = (CircleTextImageView) finder.castView((View) finder.findRequiredView(source, R.id.round_icon3, "field 'roundIcon3'"), R.id.round_icon3, "field 'roundIcon3'");
        target.roundIcon2 = (CircleTextImageView) finder.castView((View) finder.findRequiredView(source, R.id.round_icon2, "field 'roundIcon2'"), R.id.round_icon2, "field 'roundIcon2'");
        target.roundIcon1 = (CircleTextImageView) finder.castView((View) finder.findRequiredView(source, R.id.round_icon1, "field 'roundIcon1'"), R.id.round_icon1, "field 'roundIcon1'");
        view = (View) finder.findRequiredView(source, R.id.praise_number, "field 'praiseNumber' and method 'onClick'");
        target.praiseNumber = (TextView) finder.castView(view, R.id.praise_number, "field 'praiseNumber'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.lookNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.look_number, "field 'lookNumber'"), R.id.look_number, "field 'lookNumber'");
        target.dynamicFrom = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.dynamic_from, "field 'dynamicFrom'"), R.id.dynamic_from, "field 'dynamicFrom'");
        target.dynamicFromMessage = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.dynamic_from_message, "field 'dynamicFromMessage'"), R.id.dynamic_from_message, "field 'dynamicFromMessage'");
        target.commentNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.comment_num, "field 'commentNum'"), R.id.comment_num, "field 'commentNum'");
        target.noScrollListView = (NoScrollListView) finder.castView((View) finder.findRequiredView(source, R.id.no_scroll_listView, "field 'noScrollListView'"), R.id.no_scroll_listView, "field 'noScrollListView'");
        target.emptyLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'"), R.id.empty_layout, "field 'emptyLayout'");
        target.bottomLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'"), R.id.bottom_layout, "field 'bottomLayout'");
        // Only the field is set for praiseIcon; the activity attaches its OnLikeListener in
        // initView, since like and unlike are not plain clicks.
        target.praiseIcon = (LikeButton) finder.castView((View) finder.findRequiredView(source, R.id.praise_icon, "field 'praiseIcon'"), R.id.praise_icon, "field 'praiseIcon'");
        target.praiseIconText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.praise_icon_text, "field 'praiseIconText'"), R.id.praise_icon_text, "field 'praiseIconText'");
        target.likeIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.like_icon, "field 'likeIcon'"), R.id.like_icon, "field 'likeIcon'");
        target.likeIconText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.like_icon_text, "field 'likeIconText'"), R.id.like_icon_text, "field 'likeIconText'");
        ((View) finder.findRequiredView(source, R.id.activity_quiz_details_rl_back, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.activity_quiz_details_iv_share, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.goto_back_layout, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.comment_layout, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.store_layout, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.circle_layout, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Clears every field bind assigned, in the same order, so the activity stops holding the view
     * tree; the click listeners stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.iv_more = null;
        target.scrollView = null;
        target.ll_helper = null;
        target.topLayout = null;
        target.civHead = null;
        target.dynamicName = null;
        target.dynamicTime = null;
        target.careButton = null;
        target.pg1 = null;
        target.mCommonWebview = null;
        target.roundIcon3 = null;
        target.roundIcon2 = null;
        target.roundIcon1 = null;
        target.praiseNumber = null;
        target.lookNumber = null;
        target.dynamicFrom = null;
        target.dynamicFromMessage = null;
        target.commentNum = null;
        target.noScrollListView = null;
        target.emptyLayout = null;
        target.bottomLayout = null;
        target.praiseIcon = null;
        target.praiseIconText = null;
        target.likeIcon = null;
        target.likeIconText = null;
    }
}
