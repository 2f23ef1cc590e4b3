/*
 * Connects the views of the product detail layout to the fields of ProductDetailActivity and sends
 * their clicks to its onClick. bind looks up each id in source through the finder, casts it to the
 * field's type and stores it on target. For the ids that also take clicks, it attaches a
 * DebouncingOnClickListener that calls target.onClick with the clicked view. unbind sets each
 * field that bind filled back to null, so the activity no longer holds those views.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalbero.shuangchuang.R;

/**
 * The type bound accepts ProductDetailActivity or a subclass. The activity's bound fields have
 * package access, which lets this class in the same package assign them directly.
 */
public class ProductDetailActivity$$ViewBinder<T extends ProductDetailActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Every lookup here is a required one: if an id is missing from source, the finder fails, and
	 * the quoted description names the field or method that needed it.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Views that are both a field and a click target are kept in view, so the same instance is
		// cast into the field and also given the listener.
		view = finder.findRequiredView(source, R.id.activity_quiz_details_iv_more, "field 'iv_more' and method 'onClick'");
		target.iv_more = finder.castView(view, R.id.activity_quiz_details_iv_more, "field 'iv_more'");
		// The debouncing listener lets one click through and ignores further clicks until the next
		// main-thread pass re-enables it, so a quick double tap calls onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// castView checks the view against the field's type and fails with the same kind of
		// description when they differ.
		target.scrollView = finder.castView((View) finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'"), R.id.scroll_view, "field 'scrollView'");
		target.ll_helper  = finder.castView((View) finder.findRequiredView(source, R.id.activity_product_detail_ll_helper, "field 'll_helper'"), R.id.activity_product_detail_ll_helper, "field 'll_helper'");
		target.topLayout  = finder.castView((View) finder.findRequiredView(source,  R.id.top_layout, "field 'topLayout'"),  R.id.top_layout, "field 'topLayout'");
		target.civHead = finder.castView((View) finder.findRequiredView(source, R.id.civ_head, "field 'civHead'"), R.id.civ_head, "field 'civHead'");
		target.dynamicName = finder.castView((View) finder.findRequiredView(source, R.id.dynamic_name, "field 'dynamicName'"), R.id.dynamic_name, "field 'dynamicName'");
		target.dynamicTime = finder.castView((View) finder.findRequiredView(source, R.id.dynamic_time, "field 'dynamicTime'"), R.id.dynamic_time, "field 'dynamicTime'");
		view = finder.findRequiredView(source, R.id.care_button, "field 'careButton' and method 'onClick'");
		target.careButton = finder.castView(view, R.id.care_button, "field 'careButton'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.pg1 = finder.castView((View) finder.findRequiredView(source, R.id.progressBar1, "field 'pg1'"), R.id.progressBar1, "field 'pg1'");
		target.mCommonWebview = finder.castView((View) finder.findRequiredView(source, R.id.activity_product_detail_web, "field 'mCommonWebview'"), R.id.activity_product_detail_web, "field 'mCommonWebview'");
		target.roundIcon3 = finder.castView((View) finder.findRequiredView(source, R.id.round_icon3, "field 'roundIcon3'"), R.id.round_icon3, "field 'roundIcon3'");
		target.roundIcon2 = finder.castView((View) finder.findRequiredView(source, R.id.round_icon2, "field 'roundIcon2'"), R.id.round_icon2, "field 'roundIcon2'");
		target.roundIcon1 = finder.castView((View) finder.findRequiredView(source, R.id.round_icon1, "field 'roundIcon1'"), R.id.round_icon1, "field 'roundIcon1'");
		view = finder.findRequiredView(source, R.id.praise_number, "field 'praiseNumber' and method 'onClick'");
		target.praiseNumber = finder.castView(view, R.id.praise_number, "field 'praiseNumber'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.lookNumber = finder.castView((View) finder.findRequiredView(source, R.id.look_number, "field 'lookNumber'"), R.id.look_number, "field 'lookNumber'");
		target.dynamicFrom = finder.castView((View) finder.findRequiredView(source, R.id.dynamic_from, "field 'dynamicFrom'"), R.id.dynamic_from, "field 'dynamicFrom'");
		target.dynamicFromMessage = finder.castView((View) finder.findRequiredView(source, R.id.dynamic_from_message, "field 'dynamicFromMessage'"), R.id.dynamic_from_message, "field 'dynamicFromMessage'");
		target.commentNum = finder.castView((View) finder.findRequiredView(source, R.id.comment_num, "field 'commentNum'"), R.id.comment_num, "field 'commentNum'");
		target.noScrollListView = finder.castView((View) finder.findRequiredView(source, R.id.no_scroll_listView, "field 'noScrollListView'"), R.id.no_scroll_listView, "field 'noScrollListView'");
		target.emptyLayout = finder.castView((View) finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'"), R.id.empty_layout, "field 'emptyLayout'");
		target.bottomLayout = finder.castView((View) finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'"), R.id.bottom_layout, "field 'bottomLayout'");
		target.praiseIcon = finder.castView((View) finder.findRequiredView(source, R.id.praise_icon, "field 'praiseIcon'"), R.id.praise_icon, "field 'praiseIcon'");
		target.praiseIconText = finder.castView((View) finder.findRequiredView(source, R.id.praise_icon_text, "field 'praiseIconText'"), R.id.praise_icon_text, "field 'praiseIconText'");
		target.likeIcon = finder.castView((View) finder.findRequiredView(source, R.id.like_icon, "field 'likeIcon'"), R.id.like_icon, "field 'likeIcon'");
		target.likeIconText = finder.castView((View) finder.findRequiredView(source, R.id.like_icon_text, "field 'likeIconText'"), R.id.like_icon_text, "field 'likeIconText'");

		//View: R.id.activity_quiz_details_rl_back
		view = finder.findRequiredView(source, R.id.activity_quiz_details_rl_back, "method 'onClick'");
		// These click-only views are not kept in any field; they only get the listener, so unbind
		// has nothing to clear for them.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		//View: R.id.activity_quiz_details_iv_share
		view = finder.findRequiredView(source, R.id.activity_quiz_details_iv_share, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		//View: R.id.goto_back_layout
		view = finder.findRequiredView(source, R.id.goto_back_layout, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		//View: R.id.comment_layout
		view = finder.findRequiredView(source, R.id.comment_layout, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		//View: R.id.store_layout
		view = finder.findRequiredView(source, R.id.store_layout, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		//View: R.id.circle_layout
		view = finder.findRequiredView(source, R.id.circle_layout, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	/**
	 * Only the fields are cleared; the listeners attached in bind stay on the views.
	 */
	@Override
	public void unbind(T target) {
		target.iv_more = null;
		target.scrollView = null;
		target.ll_helper = null;
		target.topLayout  = null;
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
