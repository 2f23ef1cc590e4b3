/*
 * Copies view references from an inflated comment row into a DynamicDetailAdapter.ViewHolder, and
 * clears them again. bind looks up each id in source through the ButterKnife Finder, casts the
 * view to the field's widget type and stores it on target. unbind sets the same nineteen fields
 * back to null. ButterKnife.bind in the holder's constructor triggers bind, so every field is set
 * before the adapter uses the holder.
 */
package com.zalbero.shuangchuang.activity.circle.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;

/**
 * The type parameter lets this binder serve ViewHolder or any subclass of it, since it writes only
 * fields that ViewHolder declares.
 */
public class DynamicDetailAdapter$ViewHolder$$ViewBinder<T extends DynamicDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids makes binding fail at
   * once rather than leave a null field. The quoted field description is what the failure message
   * names. A view whose class does not match the field type fails in castView the same way.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair of lines finds, casts and assigns one view
    // on its own, so the order of the pairs does not matter.
    View view;
    view = finder.findRequiredView(source, R.id.civ_head, "field 'civHead'");
    target.civHead = (com.zalbero.shuangchuang.view.CircleImageView) finder.castView(view, R.id.civ_head, "field 'civHead'");
    view = finder.findRequiredView(source, R.id.comment_name, "field 'commentName'");
    target.commentName = (android.widget.TextView) finder.castView(view, R.id.comment_name, "field 'commentName'");
    view = finder.findRequiredView(source, R.id.comment_time, "field 'commentTime'");
    target.commentTime = (android.widget.TextView) finder.castView(view, R.id.comment_time, "field 'commentTime'");
    view = finder.findRequiredView(source, R.id.comment_content, "field 'commentContent'");
    target.commentContent = (android.widget.TextView) finder.castView(view, R.id.comment_content, "field 'commentContent'");
    view = finder.findRequiredView(source, R.id.commenter_layout, "field 'commenterLayout'");
    target.commenterLayout = (android.widget.LinearLayout) finder.castView(view, R.id.commenter_layout, "field 'commenterLayout'");
    view = finder.findRequiredView(source, R.id.prise_number, "field 'priseNumber'");
    target.priseNumber = (android.widget.TextView) finder.castView(view, R.id.prise_number, "field 'priseNumber'");
    view = finder.findRequiredView(source, R.id.prise_image, "field 'priseImage'");
    target.priseImage = (android.widget.ImageView) finder.castView(view, R.id.prise_image, "field 'priseImage'");
    view = finder.findRequiredView(source, R.id.animation, "field 'animation'");
    target.animation = (android.widget.TextView) finder.castView(view, R.id.animation, "field 'animation'");
    view = finder.findRequiredView(source, R.id.prise_layout, "field 'priseLayout'");
    target.priseLayout = (android.widget.RelativeLayout) finder.castView(view, R.id.prise_layout, "field 'priseLayout'");
    view = finder.findRequiredView(source, R.id.reply_content1, "field 'replyContent1'");
    target.replyContent1 = (android.widget.TextView) finder.castView(view, R.id.reply_content1, "field 'replyContent1'");
    view = finder.findRequiredView(source, R.id.reply_content2, "field 'replyContent2'");
    target.replyContent2 = (android.widget.TextView) finder.castView(view, R.id.reply_content2, "field 'replyContent2'");
    view = finder.findRequiredView(source, R.id.all_reply, "field 'allReply'");
    target.allReply = (android.widget.TextView) finder.castView(view, R.id.all_reply, "field 'allReply'");
    view = finder.findRequiredView(source, R.id.reply_layout, "field 'replyLayout'");
    target.replyLayout = (android.widget.LinearLayout) finder.castView(view, R.id.reply_layout, "field 'replyLayout'");
    view = finder.findRequiredView(source, R.id.comment_delete, "field 'commentDelete'");
    target.commentDelete = (android.widget.TextView) finder.castView(view, R.id.comment_delete, "field 'commentDelete'");
    // The audio widgets use ids prefixed activity_answer that differ from their field names. The
    // mapping here goes by id, not by field name.
    view = finder.findRequiredView(source, R.id.activity_answer_ll_audio, "field 'll_audio'");
    target.ll_audio = (android.widget.LinearLayout) finder.castView(view, R.id.activity_answer_ll_audio, "field 'll_audio'");
    view = finder.findRequiredView(source, R.id.activity_answer_tv_play, "field 'tv_play'");
    target.tv_play = (android.widget.TextView) finder.castView(view, R.id.activity_answer_tv_play, "field 'tv_play'");
    view = finder.findRequiredView(source, R.id.activity_answer_iv_spinner, "field 'iv_spinner'");
    target.iv_spinner = (android.widget.ImageView) finder.castView(view, R.id.activity_answer_iv_spinner, "field 'iv_spinner'");
    view = finder.findRequiredView(source, R.id.activity_answer_iv_play1, "field 'iv_play1'");
    target.iv_play1 = (android.widget.ImageView) finder.castView(view, R.id.activity_answer_iv_play1, "field 'iv_play1'");
    view = finder.findRequiredView(source, R.id.activity_answer_tv_audioTime, "field 'tv_audioTime'");
    target.tv_audioTime = (android.widget.TextView) finder.castView(view, R.id.activity_answer_tv_audioTime, "field 'tv_audioTime'");
  }

  /**
   * Clears every reference that bind set, so the holder stops holding the row's views. After this,
   * each field reads null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.civHead = null;
    target.commentName = null;
    target.commentTime = null;
    target.commentContent = null;
    target.commenterLayout = null;
    target.priseNumber = null;
    target.priseImage = null;
    target.animation = null;
    target.priseLayout = null;
    target.replyContent1 = null;
    target.replyContent2 = null;
    target.allReply = null;
    target.replyLayout = null;
    target.commentDelete = null;
    target.ll_audio = null;
    target.tv_play = null;
    target.iv_spinner = null;
    target.iv_play1 = null;
    target.tv_audioTime = null;
  }
}
