/*
 * Binds the detail screen's views to DynamicDetailsActivity through ButterKnife. bind looks up
 * each view by resource id in the source, casts it to the type of the matching activity field and
 * stores it there. Eight of the views also get a debouncing click listener, and all eight
 * listeners forward to the activity's single onClick. unbind sets the same 42 fields back to null,
 * so the activity must call bind before it reads any field and must not read them after unbind.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalbero.shuangchuang.R;

/**
 * ButterKnife finds this binder by reflection from the activity class name plus the "$$ViewBinder"
 * suffix, so renaming the class or moving its package breaks the lookup. Because T is bounded by
 * DynamicDetailsActivity, a subclass of the activity can reuse this binder.
 */
public class DynamicDetailsActivity$$ViewBinder<T extends DynamicDetailsActivity> implements ButterKnife.ViewBinder<T> {


  /**
   * Every lookup here is a required one, so if the layout lacks any of these ids, findRequiredView
   * throws and names the field or method from the description string. Fields assigned before the
   * failing lookup stay set, and the ones after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds a view only when that view is needed twice, once for the field cast and once for the
    // listener, so the hierarchy is searched only once per view.
    View view;
    view = finder.findRequiredView(source, R.id.activity_quiz_details_iv_more, "field 'iv_more' and method 'onClick'");
    // castView checks the found view against the declared type of iv_more and fails with the field
    // name in its message if the layout's widget type differs.
    target.iv_more = finder.castView(view, R.id.activity_quiz_details_iv_more, "field 'iv_more'");
    // DebouncingOnClickListener drops a click that arrives before the main thread re-enables it,
    // and that shared state covers every debouncing listener. Two of these buttons tapped in the
    // same instant therefore deliver only one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that only need a field use this one-line pattern, with a generic lookup followed by a
    // cast, and get no listener.
    target.tvTitle = finder.castView(finder.<View>findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvDescription = finder.castView(finder.<View>findRequiredView(source, R.id.tv_description, "field 'tvDescription'"), R.id.tv_description, "field 'tvDescription'");
    target.tvCompanyName = finder.castView(finder.<View>findRequiredView(source, R.id.tv_companyName, "field 'tvCompanyName'"), R.id.tv_companyName, "field 'tvCompanyName'");
    target.tvRegion = finder.castView(finder.<View>findRequiredView(source, R.id.tv_region, "field 'tvRegion'"), R.id.tv_region, "field 'tvRegion'");
    target.tvAgentType = finder.castView(finder.<View>findRequiredView(source, R.id.tv_agentType, "field 'tvAgentType'"), R.id.tv_agentType, "field 'tvAgentType'");
    target.tvContact = finder.castView(finder.<View>findRequiredView(source, R.id.tv_contact, "field 'tvContact'"), R.id.tv_contact, "field 'tvContact'");
    // linContact is both a field and a click source, just like iv_more above.
    view = finder.findRequiredView(source, R.id.lin_contact, "field 'linContact' and method 'onClick'");
    target.linContact = finder.castView(view, R.id.lin_contact, "field 'linContact'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each lookup is independent, so the order of these assignments has no effect on the result.
    target.linAgent = finder.castView(finder.<View>findRequiredView(source, R.id.lin_agent, "field 'linAgent'"), R.id.lin_agent, "field 'linAgent'");
    target.helperLayout = finder.castView(finder.<View>findRequiredView(source, R.id.helper_layout, "field 'helperLayout'"), R.id.helper_layout, "field 'helperLayout'");
    target.scrollView = finder.castView(finder.<View>findRequiredView(source, R.id.scroll_view, "field 'scrollView'"), R.id.scroll_view, "field 'scrollView'");
    target.topLayout = finder.castView(finder.<View>findRequiredView(source, R.id.top_layout, "field 'topLayout'"), R.id.top_layout, "field 'topLayout'");
    target.civHead = finder.castView(finder.<View>findRequiredView(source, R.id.civ_head, "field 'civHead'"), R.id.civ_head, "field 'civHead'");
    target.dynamicName = finder.castView(finder.<View>findRequiredView(source, R.id.dynamic_name, "field 'dynamicName'"), R.id.dynamic_name, "field 'dynamicName'");
    target.dynamicTime = finder.castView(finder.<View>findRequiredView(source, R.id.dynamic_time, "field 'dynamicTime'"), R.id.dynamic_time, "field 'dynamicTime'");
    view = finder.findRequiredView(source, R.id.care_button, "field 'careButton' and method 'onClick'");
    target.careButton = finder.castView(view, R.id.care_button, "field 'careButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name and the resource id differ here, so renaming either one means editing both
    // the string and the id in this line.
    target.mCommonWebview = finder.castView(finder.<View>findRequiredView(source, R.id.activity_product_detail_web, "field 'mCommonWebview'"), R.id.activity_product_detail_web, "field 'mCommonWebview'");
    target.introduceText = finder.castView(finder.<View>findRequiredView(source, R.id.introduce_text, "field 'introduceText'"), R.id.introduce_text, "field 'introduceText'");
    target.imageList = finder.castView(finder.<View>findRequiredView(source, R.id.image_list, "field 'imageList'"), R.id.image_list, "field 'imageList'");
    target.circleLayout = finder.castView(finder.<View>findRequiredView(source, R.id.circle_layout, "field 'circleLayout'"), R.id.circle_layout, "field 'circleLayout'");
    // The icons bind in the order 3, 2, 1. Nothing depends on that order because each call looks
    // up a single id.
    target.roundIcon3 = finder.castView(finder.<View>findRequiredView(source, R.id.round_icon3, "field 'roundIcon3'"), R.id.round_icon3, "field 'roundIcon3'");
    target.roundIcon2 = finder.castView(finder.<View>findRequiredView(source, R.id.round_icon2, "field 'roundIcon2'"), R.id.round_icon2, "field 'roundIcon2'");
    target.roundIcon1 = finder.castView(finder.<View>findRequiredView(source, R.id.round_icon1, "field 'roundIcon1'"), R.id.round_icon1, "field 'roundIcon1'");
    target.praiseNumber = finder.castView(finder.<View>findRequiredView(source, R.id.praise_number, "field 'praiseNumber'"), R.id.praise_number, "field 'praiseNumber'");
    target.lookNumber = finder.castView(finder.<View>findRequiredView(source, R.id.look_number, "field 'lookNumber'"), R.id.look_number, "field 'lookNumber'");
    target.gotoBackLayout = finder.castView(finder.<View>findRequiredView(source, R.id.goto_back_layout, "field 'gotoBackLayout'"), R.id.goto_back_layout, "field 'gotoBackLayout'");
    target.dynamicFrom = finder.castView(finder.<View>findRequiredView(source, R.id.dynamic_from, "field 'dynamicFrom'"), R.id.dynamic_from, "field 'dynamicFrom'");
    target.dynamicFromMessage = finder.castView(finder.<View>findRequiredView(source, R.id.dynamic_from_message, "field 'dynamicFromMessage'"), R.id.dynamic_from_message, "field 'dynamicFromMessage'");
    target.commentNum = finder.castView(finder.<View>findRequiredView(source, R.id.comment_num, "field 'commentNum'"), R.id.comment_num, "field 'commentNum'");
    target.noScrollListView = finder.castView(finder.<View>findRequiredView(source, R.id.no_scroll_listView, "field 'noScrollListView'"), R.id.no_scroll_listView, "field 'noScrollListView'");
    // These ids carry a different screen prefix than the fields they fill. The layout inflated by
    // this activity must still contain every one of them, or bind throws.
    target.ll_audio = finder.castView(finder.<View>findRequiredView(source, R.id.activity_answer_ll_audio, "field 'll_audio'"), R.id.activity_answer_ll_audio, "field 'll_audio'");
    target.noScrollGridView = finder.castView(finder.<View>findRequiredView(source, R.id.activity_answer_gv, "field 'noScrollGridView'"), R.id.activity_answer_gv, "field 'noScrollGridView'");
    target.tv_play = finder.castView(finder.<View>findRequiredView(source, R.id.activity_answer_tv_play, "field 'tv_play'"), R.id.activity_answer_tv_play, "field 'tv_play'");
    target.iv_spinner = finder.castView(finder.<View>findRequiredView(source, R.id.activity_answer_iv_spinner, "field 'iv_spinner'"), R.id.activity_answer_iv_spinner, "field 'iv_spinner'");
    target.iv_play1 = finder.castView(finder.<View>findRequiredView(source, R.id.activity_answer_iv_play1, "field 'iv_play1'"), R.id.activity_answer_iv_play1, "field 'iv_play1'");
    target.tv_audioTime = finder.castView(finder.<View>findRequiredView(source, R.id.activity_answer_tv_audioTime, "field 'tv_audioTime'"), R.id.activity_answer_tv_audioTime, "field 'tv_audioTime'");
    target.emptyLayout = finder.castView(finder.<View>findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'"), R.id.empty_layout, "field 'emptyLayout'");
    target.bottomLayout = finder.castView(finder.<View>findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'"), R.id.bottom_layout, "field 'bottomLayout'");
    target.praiseIcon = finder.castView(finder.<View>findRequiredView(source, R.id.praise_icon, "field 'praiseIcon'"), R.id.praise_icon, "field 'praiseIcon'");
    target.praiseIconText = finder.castView(finder.<View>findRequiredView(source, R.id.praise_icon_text, "field 'praiseIconText'"), R.id.praise_icon_text, "field 'praiseIconText'");
    target.likeIcon = finder.castView(finder.<View>findRequiredView(source, R.id.like_icon, "field 'likeIcon'"), R.id.like_icon, "field 'likeIcon'");
    target.likeIconText = finder.castView(finder.<View>findRequiredView(source, R.id.like_icon_text, "field 'likeIconText'"), R.id.like_icon_text, "field 'likeIconText'");
    // From here on the views are click sources only. They get no field, so unbind has nothing of
    // theirs to clear.
    view = finder.findRequiredView(source, R.id.activity_quiz_details_rl_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like the back view, the share view is reached only through the onClick callback.
    view = finder.findRequiredView(source, R.id.activity_quiz_details_iv_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // comment_layout is bound for its click alone. Its count text is held by the separate field
    // commentNum.
    view = finder.findRequiredView(source, R.id.comment_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // store_layout also exists only as a click source. Nothing in the activity keeps a reference
    // to it.
    view = finder.findRequiredView(source, R.id.store_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the eighth view routed to the same onClick. That method receives the clicked view as
    // p0, so it can tell these sources apart only from that view, for example by its id.
    view = finder.findRequiredView(source, R.id.iv_phone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the 42 fields that bind assigned, so the activity no longer holds references to
   * the views afterwards. It does not remove the click listeners, so those stay on the views. Any
   * activity code that reads one of these fields after unbind gets null.
   */
  @Override public void unbind(T target) {
    target.iv_more = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.tvCompanyName = null;
    target.tvRegion = null;
    target.tvAgentType = null;
    target.tvContact = null;
    target.linContact = null;
    target.linAgent = null;
    target.helperLayout = null;
    target.scrollView = null;
    target.topLayout = null;
    target.civHead = null;
    target.dynamicName = null;
    target.dynamicTime = null;
    target.careButton = null;
    target.mCommonWebview = null;
    target.introduceText = null;
    target.imageList = null;
    target.circleLayout = null;
    target.roundIcon3 = null;
    target.roundIcon2 = null;
    target.roundIcon1 = null;
    target.praiseNumber = null;
    target.lookNumber = null;
    target.gotoBackLayout = null;
    target.dynamicFrom = null;
    target.dynamicFromMessage = null;
    target.commentNum = null;
    target.noScrollListView = null;
    target.ll_audio = null;
    target.noScrollGridView = null;
    target.tv_play = null;
    target.iv_spinner = null;
    target.iv_play1 = null;
    target.tv_audioTime = null;
    target.emptyLayout = null;
    target.bottomLayout = null;
    target.praiseIcon = null;
    target.praiseIconText = null;
    target.likeIcon = null;
    // This is the last field bind sets. A new view field added in bind also needs a matching null
    // assignment here, or the activity keeps that reference.
    target.likeIconText = null;
  }
}
