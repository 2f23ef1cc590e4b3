/*
 * Renders a feed of DynamicDetailsBean posts for BaseQuickAdapter, one row per post with avatar,
 * name, time, content text, a praise summary and a nested comment list. convert fills every view
 * on each bind and registers child click ids, which the library routes to its item child click
 * listener. Text taps and like toggles go to the onDynamicClickListener. role_status and the
 * stored user id together decide whether the more button shows. The listener must be set before a
 * user taps text or the like button, because both callbacks call it without a null check.
 */
package com.zalbero.shuangchuang.activity.circle.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.DynamicDetailsBean;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.base.BaseMethod;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.utils.GlideUtils;
import com.zalbero.shuangchuang.utils.UIUtils;
import com.zalbero.shuangchuang.view.ExpandableTextView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.like.LikeButton;
import com.like.OnLikeListener;

public class MyDynamicAdapter extends BaseQuickAdapter<DynamicDetailsBean, BaseViewHolder> {


    private onDynamicClickListener listener;
    /**
     * Overwritten on every bind, so it refers only to the comment adapter of the row bound last.
     */
    private DynamicCommentAdapter commentAdapter;
    /**
     * Also rebuilt on every bind, so it holds the content text of the most recently bound row.
     */
    SpannableString span;

    public void setOnDynamicClickListener(onDynamicClickListener listener) {
        this.listener = listener;
    }

    /**
     * Compared with "1" in convert, so a change only shows on rows bound after it.
     */
    public String role_status;

    public interface onDynamicClickListener {
        void onPriseClick(int position, boolean isFav, BaseViewHolder helper);

        void onPictureClick(int position, int i);

        void onTextClick(int position);
    }

    public MyDynamicAdapter() {
        super(R.layout.item_my_dynamic2);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicDetailsBean item) {
        Glide.with(mContext)
                .load(BaseContent.getCompleteImageUrl(item.getAvatar()))
                .apply(GlideUtils.defOptions().placeholder(R.drawable.icon_default_company_logo).error(R
                        .drawable.icon_default_company_logo)
                        .centerCrop().dontAnimate())
                .into((ImageView) helper.getView(R.id.item_dynamic_cv_portrait));

        // The timestamp text gets three zeros appended before formatting, which scales a numeric
        // value by a thousand: 1500 becomes 1500000.
        helper.setText(R.id.item_dynamic_tv_name, item.getNickname())
                .setText(R.id.item_dynamic_tv_date, BaseMethod.getStandardDate2(item.getInputtime() + "000"))
                .addOnClickListener(R.id.item_dynamic_iv_comment)
                .addOnClickListener(R.id.item_dynamic_iv_more)
                .addOnClickListener(R.id.item_dynamic_ll_activitylink)
                .addOnClickListener(R.id.item_dynamic_ll_praise)
                .addOnClickListener(R.id.item_dynamic_imageView_pic)
                .addOnClickListener(R.id.item_dynamic_iv_share);



        ((ExpandableTextView) helper.getView(R.id.item_dynamic_tv_content)).setOnTextClick(new ExpandableTextView.onTextClick() {
            @Override
            public void onTextClick() {
                // The position is read when the tap happens, not at bind time, so it follows later
                // inserts and removals.
                listener.onTextClick(helper.getAdapterPosition());
            }
        });
        LikeButton likeButton = helper.getView(R.id.item_dynamic_iv_praise);
        likeButton.setLiked(TextUtils.equals(item.getIsFav(), "1"));
        likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                listener.onPriseClick(helper.getAdapterPosition(), true, helper);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                listener.onPriseClick(helper.getAdapterPosition(), false, helper);

            }
        });
        // favourNum is parsed as an int, so non-numeric text throws. When it is empty, the praise
        // row is hidden.
        if (!TextUtils.isEmpty(item.getFavourNum())) {
            // getFavsUsers must not be null here. With favourNum "3", the row shows the first
            // liker's nickname followed by a suffix containing 3.
            if (Integer.parseInt(item.getFavourNum()) > 0 && item.getFavsUsers().size() > 0) {
                helper.setVisible(R.id.item_dynamic_ll_praise, true);
                helper.setText(R.id.item_dynamic_tv_praisename, item.getFavsUsers().get(0).getNickname())
                        .setText(R.id.item_dynamic_tv_praise, " 等 " + item.getFavourNum() + "个人觉得");
            } else {
                helper.setVisible(R.id.item_dynamic_ll_praise, false);
            }
        } else {
            helper.setVisible(R.id.item_dynamic_ll_praise, false);
        }
        // The more button shows when role_status is "1" or when the post's memberid equals the
        // stored user id. The activity link row is always hidden.
        helper.setVisible(R.id.item_dynamic_ll_view, item.getFavsUsers().size() > 0)
                .setVisible(R.id.item_dynamic_iv_more, TextUtils.equals(role_status, "1") || (TextUtils.equals(item.getMemberid(), MyApplication.getInstance().getBaseSharePreference().readUserId())))
                .setVisible(R.id.item_dynamic_ll_activitylink, false);

        ImageView imageView_pic = (ImageView) helper.getView(R.id.item_dynamic_imageView_pic);

        String content = item.getExtData() == null || item.getExtData().getContent() == null ? "" : item.getExtData().getContent();
        // For a pinned post two characters are prepended, and the first is then covered by the pin
        // image span over the range 0 to 1, sized 30 by 17 dp. The space is left as a gap before
        // the text.
        span = new SpannableString(TextUtils.equals(item.getIstop(), "1") ? "空 " + content : content);
        if (TextUtils.equals(item.getIstop(), "1")) {
            Drawable drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.circle_stick_icon, null);
            drawable.setBounds(0, 0, UIUtils.dip2px(mContext, 30), UIUtils.dip2px(mContext, 17));
            span.setSpan(new ImageSpan(drawable), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        ((ExpandableTextView) helper.getView(R.id.item_dynamic_tv_content)).setText(span);


        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.item_dynamic_recycler);
        // A new layout manager and comment adapter are created on every bind, so a recycled row
        // never keeps the previous post's comments.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        commentAdapter = new DynamicCommentAdapter();
        recyclerView.setAdapter(commentAdapter);
        commentAdapter.setNewData(item.getCommentUsers());
        // The more-comments view appears at two or more comments. The comment list itself is
        // hidden when it is null or empty.
        helper.setVisible(R.id.item_dynamic_tv_more, item.getCommentUsers() != null && item.getCommentUsers().size() >= 2);
        if (item.getCommentUsers() != null && item.getCommentUsers().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }


    }
}
