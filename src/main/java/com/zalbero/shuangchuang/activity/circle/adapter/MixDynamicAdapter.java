/*
 * Binds each DynamicDetailsBean to an item_my_dynamic2 row in a fixed sequence: header, text,
 * first picture, likes, then the nested comment list. Taps on comment, more, the praise row and
 * share go out through BaseQuickAdapter's child-click channel. Text, picture and like events go
 * through onDynamicClickListener, which must be set before any of them fire. role_status is read
 * on each bind, so a change to it shows only on rows bound afterwards. Each bind gives the row a
 * new DynamicCommentAdapter.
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
import com.zalbero.shuangchuang.activity.circle.bean.ResourceBean;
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

import java.util.List;

/**
 * Mixed feed of a circle category: author, date, text (a pinned row starts with the pin icon),
 * first picture, like button and liker summary, and the latest comments. The more button shows
 * to an admin (role_status "1") and to the author.
 */
public class MixDynamicAdapter extends BaseQuickAdapter<DynamicDetailsBean, BaseViewHolder> {

    /**
     * Compared with "1" on each bind; null counts as not an admin.
     */
    public String role_status;
    private onDynamicClickListener listener;

    public MixDynamicAdapter() {
        super(R.layout.item_my_dynamic2);
    }

    public void setOnDynamicClickListener(onDynamicClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, DynamicDetailsBean item) {
        Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item.getAvatar()))
                .apply(GlideUtils.defOptions().placeholder(R.drawable.icon_default_company_logo).centerCrop().dontAnimate())
                .into((ImageView) helper.getView(R.id.item_dynamic_cv_portrait));
        // Three zeros are appended so a value in seconds reads as milliseconds, e.g. "1500000000"
        // becomes "1500000000000" before getStandardDate2 formats it.
        helper.setText(R.id.item_dynamic_tv_name, item.getNickname())
                .setText(R.id.item_dynamic_tv_date, BaseMethod.getStandardDate2(item.getInputtime() + "000"))
                .addOnClickListener(R.id.item_dynamic_iv_comment)
                .addOnClickListener(R.id.item_dynamic_iv_more)
                .addOnClickListener(R.id.item_dynamic_ll_praise)
                .addOnClickListener(R.id.item_dynamic_iv_share)
                .setGone(R.id.item_dynamic_ll_activitylink, false)
                .setGone(R.id.item_dynamic_iv_more, TextUtils.equals(role_status, "1")
                        || TextUtils.equals(item.getMemberid(), MyApplication.getInstance().getBaseSharePreference().readUserId()));

        // A missing extData or content yields empty text instead of a null passed to
        // SpannableString.
        String content = item.getExtData() == null || item.getExtData().getContent() == null ? "" : item.getExtData().getContent();
        boolean top = TextUtils.equals(item.getIstop(), "1");
        // A pinned row gets one leading space that the ImageSpan below replaces with the pin icon,
        // so the content itself is not overwritten.
        SpannableString span = new SpannableString(top ? " " + content : content);
        if (top) {
            Drawable drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.circle_stick_icon, null);
            // ImageSpan sizes its drawable from the bounds, so without them the icon would take no
            // space. Here the bounds are 30 by 17 dp converted to pixels.
            drawable.setBounds(0, 0, UIUtils.dip2px(mContext, 30), UIUtils.dip2px(mContext, 17));
            span.setSpan(new ImageSpan(drawable), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        ExpandableTextView text = helper.getView(R.id.item_dynamic_tv_content);
        text.setText(span);
        // getAdapterPosition is read when the click happens, not when the row was bound, so the
        // reported position follows rows that have moved since binding.
        text.setOnTextClick(new ExpandableTextView.onTextClick() {
            @Override
            public void onTextClick() {
                listener.onTextClick(helper.getAdapterPosition());
            }
        });

        List<ResourceBean> resource = item.getExtData() == null ? null : item.getExtData().getResource();
        ImageView pic = helper.getView(R.id.item_dynamic_imageView_pic);
        if (resource != null && !resource.isEmpty()) {
            pic.setVisibility(View.VISIBLE);
            // Only the first resource is shown, so the picture click always reports index 0.
            Glide.with(mContext).load(BaseContent.getCompleteImageUrl(resource.get(0).getImg()))
                    .apply(GlideUtils.defOptions().placeholder(R.drawable.default_pic).dontAnimate())
                    .into(pic);
            pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPictureClick(helper.getAdapterPosition(), 0);
                }
            });
        } else {
            pic.setVisibility(View.GONE);
        }

        LikeButton like = helper.getView(R.id.item_dynamic_iv_praise);
        like.setLiked(TextUtils.equals(item.getIsFav(), "1"));
        like.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // The holder is passed along so the host can update this row's views after the
                // like request.
                listener.onPriseClick(helper.getAdapterPosition(), true, helper);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                listener.onPriseClick(helper.getAdapterPosition(), false, helper);
            }
        });
        // The liker summary needs a non-empty liker list and a count that is neither empty nor
        // "0". The view row at 265 needs only the non-empty list.
        boolean hasLikers = item.getFavsUsers() != null && !item.getFavsUsers().isEmpty()
                && !TextUtils.isEmpty(item.getFavourNum()) && !"0".equals(item.getFavourNum());
        helper.setGone(R.id.item_dynamic_ll_praise, hasLikers)
                .setGone(R.id.item_dynamic_ll_view, item.getFavsUsers() != null && !item.getFavsUsers().isEmpty());
        if (hasLikers) {
            // With favourNum "5", the row shows the first liker's nickname followed by " 等 5个人觉得".
            helper.setText(R.id.item_dynamic_tv_praisename, item.getFavsUsers().get(0).getNickname())
                    .setText(R.id.item_dynamic_tv_praise, " 等 " + item.getFavourNum() + "个人觉得");
        }

        RecyclerView comments = helper.getView(R.id.item_dynamic_recycler);
        // A new layout manager and adapter are set on every bind, so the nested list holds nothing
        // from the row's previous item.
        comments.setLayoutManager(new LinearLayoutManager(mContext));
        DynamicCommentAdapter commentAdapter = new DynamicCommentAdapter();
        comments.setAdapter(commentAdapter);
        // BRVAH's setNewData replaces a null list with an empty one, so a dynamic without comments
        // binds without error.
        commentAdapter.setNewData(item.getCommentUsers());
        boolean hasComments = item.getCommentUsers() != null && !item.getCommentUsers().isEmpty();
        comments.setVisibility(hasComments ? View.VISIBLE : View.GONE);
        // The "more" link appears once there are at least two comments.
        helper.setGone(R.id.item_dynamic_tv_more, hasComments && item.getCommentUsers().size() >= 2);
    }

    /**
     * Positions come from getAdapterPosition at event time. index is a picture index, always 0
     * from this adapter.
     */
    public interface onDynamicClickListener {
        void onPriseClick(int position, boolean isPraised, BaseViewHolder helper);

        void onPictureClick(int position, int index);

        void onTextClick(int position);
    }
}
