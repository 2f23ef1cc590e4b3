/*
 * Binds a CircleActivity2, or a subclass, to its layout through ButterKnife. bind finds each view
 * by id in source, casts it to the target field's type and assigns it, and for eight ids adds a
 * click listener that forwards to target.onClick. Unlike the binder for CircleActivity, this one
 * also requires activity_circle_ll_sort for ll_sort and does not bind ll_circle_info. If a
 * required id is absent from the layout, or a view's class does not fit its field, bind throws
 * with the quoted description. unbind nulls each field bind assigned.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalbero.shuangchuang.R;

/**
 * T only needs to be a CircleActivity2, referenced by its simple name because it sits in the same
 * package. Every field and onClick used below must exist on it.
 */
public class CircleActivity2$$ViewBinder<T extends CircleActivity2> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in order and each can throw. On failure, fields after the failing id are left
   * unset while earlier ones keep their views.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds the current view only for ids that get both a field and a listener; each such block
    // assigns it before use.
    View view;
    // 我的下拉刷新
    target.myPullToRefreshScrollView = finder.castView((View) finder.findRequiredView(source, R.id.activity_circle_pulltorefreshScrollView, "field 'myPullToRefreshScrollView'"), R.id.activity_circle_pulltorefreshScrollView, "field 'myPullToRefreshScrollView'");

    // 标题栏布局
    target.rl_title = finder.castView((View) finder.findRequiredView(source, R.id.activity_circle_relativeLayout_title, "field 'rl_title'"), R.id.activity_circle_relativeLayout_title, "field 'rl_title'");

    // 标题
    target.tv_title = finder.castView((View) finder.findRequiredView(source, R.id.activity_circle_tv_title, "field 'tv_title'"), R.id.activity_circle_tv_title, "field 'tv_title'");

    // 返回
    target.iv_left = finder.castView((View) finder.findRequiredView(source, R.id.circle_details_iv_left, "field 'iv_left'"), R.id.circle_details_iv_left, "field 'iv_left'");

    // 搜索
    view = (View) finder.findRequiredView(source, R.id.circle_details_iv_search, "field 'iv_search' and method 'onClick'");
    // Casting the already-found view keeps the field and the listener on one instance and avoids a
    // second search.
    target.iv_search = finder.castView(view, R.id.circle_details_iv_search, "field 'iv_search'");
    // ButterKnife debounces across all its DebouncingOnClickListener instances with one shared
    // flag that a post to the view re-enables. A quick second tap, even on another of these views,
    // is ignored until that post runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // Every listener calls target.onClick, so that method can only tell the clicked views
        // apart through p0; here p0 is the circle_details_iv_search view.
        target.onClick(p0);
      }
    });

    // 分享
    view = (View) finder.findRequiredView(source, R.id.circle_details_iv_share, "field 'iv_share' and method 'onClick'");
    // iv_share is both kept in a field and wired to onClick through this single lookup.
    target.iv_share = finder.castView(view, R.id.circle_details_iv_share, "field 'iv_share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });

    // 更多
    view = (View) finder.findRequiredView(source, R.id.circle_details_iv_more, "field 'iv_more' and method 'onClick'");
    // Same single-lookup pattern for iv_more.
    target.iv_more = finder.castView(view, R.id.circle_details_iv_more, "field 'iv_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });

    // 信息布局
    target.rl_info = finder.castView((View) finder.findRequiredView(source, R.id.activity_circle_relativeLayout_info, "field 'rl_info'"), R.id.activity_circle_relativeLayout_info, "field 'rl_info'");

    // 圈子布局
    view = (View) finder.findRequiredView(source, R.id.activity_circle_details_ll_info, "field 'rl_circle_layout' and method 'onClick'");
    // The field is rl_circle_layout while the id is activity_circle_details_ll_info. castView
    // fails unless the view fits the type rl_circle_layout declares.
    target.rl_circle_layout = finder.castView(view, R.id.activity_circle_details_ll_info, "field 'rl_circle_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });

    // 主题图片
    target.iv_surface = finder.castView((View) finder.findRequiredView(source, R.id.activity_circle_details_iv_surface, "field 'iv_surface'"), R.id.activity_circle_details_iv_surface, "field 'iv_surface'");

    // 企业img头像
    target.iv_teamlogo = finder.castView((View) finder.findRequiredView(source, R.id.activity_circle_iv_teamlogo, "field 'iv_teamlogo'"), R.id.activity_circle_iv_teamlogo, "field 'iv_teamlogo'");

    // 企业名
    target.tv_teamname = finder.castView((View) finder.findRequiredView(source, R.id.activity_circle_details_tv_teamname, "field 'tv_teamname'"), R.id.activity_circle_details_tv_teamname, "field 'tv_teamname'");

    // 企业人数
    target.tv_count = finder.castView((View) finder.findRequiredView(source, R.id.activity_circle_details_tv_count, "field 'tv_count'"), R.id.activity_circle_details_tv_count, "field 'tv_count'");

    // 企业人名
    target.tv_nickname = finder.castView((View) finder.findRequiredView(source, R.id.activity_circle_details_tv_nickname, "field 'tv_nickname'"), R.id.activity_circle_details_tv_nickname, "field 'tv_nickname'");

    // 企业职位
    target.tv_role = finder.castView((View) finder.findRequiredView(source, R.id.activity_circle_details_tv_role, "field 'tv_role'"), R.id.activity_circle_details_tv_role, "field 'tv_role'");

    // 企业介绍
    view = (View) finder.findRequiredView(source, R.id.circle_details_tv_intro, "field 'tv_intro' and method 'onClick'");
    // tv_intro is clickable as well as stored, so onClick must also handle this view.
    target.tv_intro = finder.castView(view, R.id.circle_details_tv_intro, "field 'tv_intro'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });

    // 头像圆
    target.civ_head = finder.castView((View) finder.findRequiredView(source, R.id.circle_details_civ, "field 'civ_head'"), R.id.circle_details_civ, "field 'civ_head'");

    // 头像
    target.gridview_avatar = finder.castView((View) finder.findRequiredView(source, R.id.circle_details_gridview_avatar, "field 'gridview_avatar'"), R.id.circle_details_gridview_avatar, "field 'gridview_avatar'");

    // 空层布局
    target.rl_space = finder.castView((View) finder.findRequiredView(source, R.id.activity_circle_relativeLayout_space, "field 'rl_space'"), R.id.activity_circle_relativeLayout_space, "field 'rl_space'");

    // ll_child, ll_parent1 and ll_parent2 are stored with no listener attached here.
    target.ll_child = finder.castView((View) finder.findRequiredView(source, R.id.activity_circle_linearLayout_child, "field 'll_child'"), R.id.activity_circle_linearLayout_child, "field 'll_child'");

    target.ll_parent1 = finder.castView((View) finder.findRequiredView(source, R.id.activity_circle_linearLayout_parent1, "field 'll_parent1'"), R.id.activity_circle_linearLayout_parent1, "field 'll_parent1'");

    // ll_sort follows, and this binder requires that id; a layout lacking activity_circle_ll_sort
    // makes bind throw at that step.
    target.ll_parent2 = finder.castView((View) finder.findRequiredView(source, R.id.activity_circle_linearLayout_parent2, "field 'll_parent2'"), R.id.activity_circle_linearLayout_parent2, "field 'll_parent2'");

    // 分类
    target.ll_sort = finder.castView((View) finder.findRequiredView(source, R.id.activity_circle_ll_sort, "field 'll_sort'"), R.id.activity_circle_ll_sort, "field 'll_sort'");

    // 分类滚动
    target.sortScrollView = finder.castView((View) finder.findRequiredView(source, R.id.activity_circle_hsv, "field 'sortScrollView'"), R.id.activity_circle_hsv, "field 'sortScrollView'");

    // 分类recyclerview
    target.sortRecyclerview = finder.castView((View) finder.findRequiredView(source, R.id.activity_circle_rv_sort, "field 'sortRecyclerview'"), R.id.activity_circle_rv_sort, "field 'sortRecyclerview'");

    // tab
    target.mTabLayout = finder.castView((View) finder.findRequiredView(source, R.id.activity_circle_tl, "field 'mTabLayout'"), R.id.activity_circle_tl, "field 'mTabLayout'");

    // 作品展示
    target.fl_works = finder.castView((View) finder.findRequiredView(source, R.id.activity_circle_frameLayout_works, "field 'fl_works'"), R.id.activity_circle_frameLayout_works, "field 'fl_works'");

    // 底部
    target.rl_bottom = finder.castView((View) finder.findRequiredView(source, R.id.activity_circle_rl_bottom, "field 'rl_bottom'"), R.id.activity_circle_rl_bottom, "field 'rl_bottom'");

    // 添加
    target.rl_add = finder.castView((View) finder.findRequiredView(source, R.id.snack_add_rl_add, "field 'rl_add'"), R.id.snack_add_rl_add, "field 'rl_add'");

    // 参加企业
    target.rl_join = finder.castView((View) finder.findRequiredView(source, R.id.snack_add_rl_join, "field 'rl_join'"), R.id.snack_add_rl_join, "field 'rl_join'");

    // 返回布局监听
    view = (View) finder.findRequiredView(source, R.id.circle_details_rl_left, "method 'onClick'");
    // circle_details_rl_left is wired to onClick without a field, separate from iv_left, which is
    // stored but not clickable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });

    // 加入企业
    view = (View) finder.findRequiredView(source, R.id.snack_add_btn_join, "method 'onClick'");
    // The join button has a listener only; the rl_join container above is stored without one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });

    // 添加
    view = (View) finder.findRequiredView(source, R.id.snack_add_iv, "method 'onClick'");
    // snack_add_iv is the eighth and last view routed to onClick, and it has no field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Call after bind. It releases the 30 view references bind stored on the target, ll_sort
   * included, while the listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    // Clearing follows the order of assignment in bind, so the two lists can be checked against
    // each other line by line.
    target.myPullToRefreshScrollView = null;
    target.rl_title = null;
    target.tv_title = null;
    target.iv_left = null;
    target.iv_search = null;
    target.iv_share = null;
    target.iv_more = null;
    target.rl_info = null;
    target.rl_circle_layout = null;
    target.iv_surface = null;
    target.iv_teamlogo = null;
    target.tv_teamname = null;
    target.tv_count = null;
    target.tv_nickname = null;
    target.tv_role = null;
    target.tv_intro = null;
    target.civ_head = null;
    target.gridview_avatar = null;
    target.rl_space = null;
    target.ll_child = null;
    target.ll_parent1 = null;
    target.ll_parent2 = null;
    // ll_sort is cleared here because this binder assigned it; the CircleActivity binder has no
    // such line.
    target.ll_sort = null;
    target.sortScrollView = null;
    target.sortRecyclerview = null;
    target.mTabLayout = null;
    target.fl_works = null;
    target.rl_bottom = null;
    target.rl_add = null;
    // rl_join is the last field bind assigns. Any field added to bind also needs a line in this
    // method, or the target keeps that view after unbind.
    target.rl_join = null;
  }
}
