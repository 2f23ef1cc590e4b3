/*
 * Looks up each view the profile screen uses in the inflated layout, casts it to the declared
 * widget type and stores it in the matching field of the target activity, and unbind later clears
 * those same fields. bind can only succeed after the layout is inflated, because every id listed
 * here has to be present in it.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.view.CircleImageView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class PersonInfosActivity$$ViewBinder<T extends PersonInfosActivity> implements ButterKnife.ViewBinder<T>{
	/**
	 * Each pair of calls first finds the view by id in source; findRequiredView fails with an
	 * error naming the quoted field if the id is absent. castView then checks the view's class. A
	 * layout whose widget type no longer matches therefore fails here, at bind time, rather than
	 * later when the field is used.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source){
		View view;
		view = finder.findRequiredView(source, R.id.iv_topPics, "field 'ivTopPics'");
		target.ivTopPics = (ImageView) finder.castView(view, R.id.iv_topPics, "field 'ivTopPics'");
		view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
		target.ivAvatar = (CircleImageView) finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
		view = finder.findRequiredView(source, R.id.fl_avatar, "field 'flAvatar'");
		target.flAvatar = (FrameLayout) finder.castView(view, R.id.fl_avatar, "field 'flAvatar'");
		view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
		target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
		view = finder.findRequiredView(source, R.id.tv_circleNums, "field 'tvCircleNums'");
		target.tvCircleNums = (TextView) finder.castView(view, R.id.tv_circleNums, "field 'tvCircleNums'");
		view = finder.findRequiredView(source, R.id.tv_fensNums, "field 'tvFensNums'");
		target.tvFensNums = (TextView) finder.castView(view, R.id.tv_fensNums, "field 'tvFensNums'");
		view = finder.findRequiredView(source, R.id.tv_likesNums, "field 'tvLikesNums'");
		target.tvLikesNums = (TextView) finder.castView(view, R.id.tv_likesNums, "field 'tvLikesNums'");
		view = finder.findRequiredView(source, R.id.person_myCircle_title, "field 'myCircleTitle'");
		target.myCircleTitle = (TextView) finder.castView(view, R.id.person_myCircle_title, "field 'myCircleTitle'");
		view = finder.findRequiredView(source, R.id.person_myCircle_list, "field 'rv_myCircleList'");
		target.rv_myCircleList = (RecyclerView) finder.castView(view, R.id.person_myCircle_list, "field 'rv_myCircleList'");
		view = finder.findRequiredView(source, R.id.person_dynamic_title, "field 'dynamicTitle'");
		target.dynamicTitle = (TextView) finder.castView(view, R.id.person_dynamic_title, "field 'dynamicTitle'");
		view = finder.findRequiredView(source, R.id.person_mydynamic_list, "field 'rv_mydynamicList'");
		target.rv_mydynamicList = (RecyclerView) finder.castView(view, R.id.person_mydynamic_list, "field 'rv_mydynamicList'");
		// The pull-to-refresh scroll view bound here is the one the activity attaches its scroll
		// listener to, so the title bar can fade as the page scrolls.
		view = finder.findRequiredView(source, R.id.person_ScrollView, "field 'pullScrollView'");
		target.pullScrollView = (PullToRefreshScrollView) finder.castView(view, R.id.person_ScrollView, "field 'pullScrollView'");
		view = finder.findRequiredView(source, R.id.person_iv_left, "field 'personIvLeft'");
		target.personIvLeft = (ImageView) finder.castView(view, R.id.person_iv_left, "field 'personIvLeft'");
		view = finder.findRequiredView(source, R.id.person_rl_left, "field 'personRlLeft'");
		target.personRlLeft = (RelativeLayout) finder.castView(view, R.id.person_rl_left, "field 'personRlLeft'");
		view = finder.findRequiredView(source, R.id.person_tv_title, "field 'personTvTitle'");
		target.personTvTitle = (TextView) finder.castView(view, R.id.person_tv_title, "field 'personTvTitle'");
		view = finder.findRequiredView(source, R.id.person_iv_search, "field 'personIvSearch'");
		target.personIvSearch = (ImageView) finder.castView(view, R.id.person_iv_search, "field 'personIvSearch'");
		// This icon is looked up by an id outside the person_ prefix that its neighbours use. The
		// layout must still contain a view with that id, and that view must be an ImageView.
		view = finder.findRequiredView(source, R.id.circle_details_iv_share, "field 'personIvShare'");
		target.personIvShare = (ImageView) finder.castView(view, R.id.circle_details_iv_share, "field 'personIvShare'");
		view = finder.findRequiredView(source, R.id.person_iv_more, "field 'personIvMore'");
		target.personIvMore = (ImageView) finder.castView(view, R.id.person_iv_more, "field 'personIvMore'");
		view = finder.findRequiredView(source, R.id.person_top_title, "field 'personTopTitle'");
		target.personTopTitle = (RelativeLayout) finder.castView(view, R.id.person_top_title, "field 'personTopTitle'");
		view = finder.findRequiredView(source, R.id.person_root_rl, "field 'root_rl'");
		target.root_rl = (RelativeLayout) finder.castView(view, R.id.person_root_rl, "field 'root_rl'");
		view = finder.findRequiredView(source, R.id.person_focus_ll, "field 'focus_ll'");
		target.focus_ll = (LinearLayout) finder.castView(view, R.id.person_focus_ll, "field 'focus_ll'");
		view = finder.findRequiredView(source, R.id.person_focus_tv, "field 'focus_tv'");
		target.focus_tv = (TextView) finder.castView(view, R.id.person_focus_tv, "field 'focus_tv'");
	}
	/**
	 * Sets to null every field that bind assigned, in the same order, so the activity no longer
	 * references its views after unbinding. Any binding added to bind needs a matching line here.
	 */
	@Override
	public void unbind(T target){
		target.ivTopPics = null;
		target.ivAvatar = null;
		target.flAvatar = null;
		target.tvName = null;
		target.tvCircleNums = null;
		target.tvFensNums = null;
		target.tvLikesNums = null;
		target.myCircleTitle = null;
		target.rv_myCircleList = null;
		target.dynamicTitle = null;
		target.rv_mydynamicList = null;
		target.pullScrollView = null;
		target.personIvLeft = null;
		target.personRlLeft = null;
		target.personTvTitle = null;
		target.personIvSearch = null;
		target.personIvShare = null;
		target.personIvMore = null;
		target.personTopTitle = null;
		target.root_rl = null;
		target.focus_ll = null;
		target.focus_tv = null;
	}
}
