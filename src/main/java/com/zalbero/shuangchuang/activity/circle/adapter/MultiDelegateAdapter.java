/*
 * Binds a mixed feed of DynamicDetailsBean records to a RecyclerView, giving each record a layout
 * chosen from its type string. The delegate set up in the constructor turns that string into one
 * of the int view-type constants, and each constant is registered with its layout. convert then
 * switches on the holder's view type to fill the matching views. Text taps and like toggles on
 * dynamic posts go to the onDynamicClickListener with the row's current adapter position. The
 * public role_status field is read on every bind, so it has to be set before rows are bound for
 * the more button to follow it.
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
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.like.LikeButton;
import com.like.OnLikeListener;

public class MultiDelegateAdapter extends BaseQuickAdapter<DynamicDetailsBean, BaseViewHolder> {
    /**
     * Reused by every DYNAMIC bind, so it holds only the content text built for the row bound most
     * recently.
     */
    SpannableString span;
    /**
     * Compared with "1" when binding a dynamic post. That value shows the more button on every
     * post; otherwise it shows only on the current user's own posts.
     */
    public String role_status;
    /**
     * Replaced by a fresh DynamicCommentAdapter on each DYNAMIC bind, so it refers only to the
     * comment list of the row bound last.
     */
    private DynamicCommentAdapter commentAdapter;
    private onDynamicClickListener listener;
    /**
     * View-type keys used both as delegate return values and as registry keys; NEWS and ORDER
     * share one layout but stay distinct types, so convert can treat them apart.
     */
    private final int DYNAMIC = 1;
    private final int GOODS = 2;//商品
    private final int SERVICE = 3;//服务
    private final int ACTIVITY = 4;//活动
    private final int NEWS = 5;
    private final int QUIZ = 6;//问答
    private final int ORDER = 7;
    public MultiDelegateAdapter() {
        // Starts with no rows; data arrives later through the base adapter's data setters.
        super(null);

        setMultiTypeDelegate(new MultiTypeDelegate<DynamicDetailsBean>() {
            @Override
            protected int getItemType(DynamicDetailsBean item) {
                //根据你的实体类来判断布局类型
                int itemType;
                // The type string must be non-null, because a switch on a null String throws
                // NullPointerException. Both "agent" and "niche" use the goods layout, and any
                // unlisted string, e.g. "activity", falls back to DYNAMIC.
                String type = item.getType();
                switch (type) {
                    case "dynamic":
                        itemType = DYNAMIC;
                        break;
                    case "agent":
                    case "niche":
                        itemType = GOODS;
                        break;
                    case "service":
                        itemType = SERVICE;
                        break;
                    case "news":
                        itemType = NEWS;
                        break;
                    case "order":
                        itemType = ORDER;
                        break;
                    case "answer":
                        itemType = QUIZ;
                        break;
                    default:
                        itemType = DYNAMIC;
                        break;
                }
                return itemType;
            }
        });
        // Maps each view-type key to the layout inflated for it; a key returned by the delegate
        // but not registered here would have no layout to inflate.
        getMultiTypeDelegate()
                .registerItemType(DYNAMIC, R.layout.item_my_dynamic2)
                .registerItemType(GOODS, R.layout.item_goods_list_adapter)
                .registerItemType(SERVICE, R.layout.item_product_list)
                .registerItemType(ACTIVITY, R.layout.item_activity_list_adaper)
                .registerItemType(NEWS, R.layout.item_news_list_adaper)
                .registerItemType(QUIZ, R.layout.item_quiz)
                .registerItemType(ORDER, R.layout.item_news_list_adaper)//订单圈子使用新闻的UI
        ;
    }

    public void setOnDynamicClickListener(onDynamicClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, DynamicDetailsBean item) {
        // Switches on the holder's view type rather than re-reading item.getType(), so a row is
        // filled to match the layout it was inflated with.
        switch (helper.getItemViewType()) {
            case GOODS:
                // GOODS, SERVICE and ACTIVITY rows read extData without a null check, so records
                // of those types need extData present.
                helper.setText(R.id.item_product_management_tv_title, item.getExtData().getTitle());
                helper.setText(R.id.item_product_management_tv_content, "¥" + item.getExtData().getPrice());
                // The thumbnail address is the fixed static host joined to the thumb path, unlike
                // the avatar below, which goes through BaseContent.getCompleteImageUrl.
                Glide.with(mContext)
                        .load("https://static.example/static" + item.getExtData().getThumb())
                        .apply(new RequestOptions()
                                .centerCrop()
                                .placeholder(R.drawable.logo)
                                .error(R.drawable.logo_error)
                                .dontAnimate())
                        .into((ImageView) helper.getView(R.id.item_product_management_iv));
                break;
            case DYNAMIC:
                Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item.getAvatar())).
                        apply(GlideUtils.defOptions()
                                .placeholder(R.drawable.logo_discover)
                                .error(R.drawable.logo_error)
                                .centerCrop()
                                .dontAnimate())
                        .into((ImageView) helper.getView(R.id.item_dynamic_cv_portrait));

                helper.setText(R.id.item_dynamic_tv_name, item.getNickname())
                        .setText(R.id.item_dynamic_tv_date, TextUtils.isEmpty(item.getInputtime()) ? " " : BaseMethod.getStandardDate2(item.getInputtime() + "000"))
                        .addOnClickListener(R.id.item_dynamic_iv_comment)
                        .addOnClickListener(R.id.item_dynamic_iv_more)
                        .addOnClickListener(R.id.item_dynamic_ll_activitylink)
                        .addOnClickListener(R.id.item_dynamic_ll_praise)
                        .addOnClickListener(R.id.item_dynamic_imageView_pic)
                        .addOnClickListener(R.id.item_dynamic_iv_share);

                ExpandableTextView expandableTextView = helper.getView(R.id.item_dynamic_tv_content);
                expandableTextView.setOnTextClick(new ExpandableTextView.onTextClick() {
                    @Override
                    public void onTextClick() {
                        // Position is read at tap time, not at bind time, so it follows the row
                        // after insertions or removals; the listener is called without a null
                        // check and has to be set before any tap.
                        listener.onTextClick(helper.getAdapterPosition());
                    }
                });
                LikeButton likeButton = helper.getView(R.id.item_dynamic_iv_praise);
                // Checked state comes from isFav equal to "1", so any other value, null included,
                // starts the button unliked.
                likeButton.setLiked(TextUtils.equals(item.getIsFav(), "1"));
                likeButton.setOnLikeListener(new OnLikeListener() {
                    @Override
                    public void liked(LikeButton likeButton) {
                        // Passes the holder too, so the callee can update this row's praise views
                        // directly.
                        listener.onPriseClick(helper.getAdapterPosition(), true, helper);
                    }

                    @Override
                    public void unLiked(LikeButton likeButton) {
                        listener.onPriseClick(helper.getAdapterPosition(), false, helper);
                    }
                });
                // When favourNum is empty, the praise row is hidden. A non-numeric value makes
                // parseInt throw NumberFormatException.
                // The row shows the first liker's name plus the total count.
                if (!TextUtils.isEmpty(item.getFavourNum())) {
                    // Both a positive count and a non-empty likers list are needed; for example a
                    // count of "3" with an empty favsUsers list still hides the row.
                    if (Integer.parseInt(item.getFavourNum()) > 0 && item.getFavsUsers() != null && item.getFavsUsers().size() > 0) {
                        helper.setVisible(R.id.item_dynamic_ll_praise, true);
                        helper.setText(R.id.item_dynamic_tv_praisename, item.getFavsUsers().get(0).getNickname())
                                .setText(R.id.item_dynamic_tv_praise, " 等 " + item.getFavourNum() + "个人觉得");
                    } else {
                        helper.setVisible(R.id.item_dynamic_ll_praise, false);
                    }
                } else {
                    helper.setVisible(R.id.item_dynamic_ll_praise, false);
                }
                // The like area depends only on favsUsers being non-empty, whatever favourNum
                // says.
                helper.setVisible(R.id.item_dynamic_ll_view, item.getFavsUsers() == null ? false : (item.getFavsUsers().size() > 0 ? true : false))//点赞区域
                        .setVisible(R.id.item_dynamic_iv_more, TextUtils.equals(role_status, "1") || TextUtils.equals(item.getMemberid(), MyApplication.getInstance().getBaseSharePreference().readUserId()))//更多+置顶权限
                        .setVisible(R.id.item_dynamic_ll_activitylink, false);
                ImageView imageView = (ImageView) helper.getView(R.id.item_dynamic_imageView_pic);


                // Missing extData or content yields an empty string, never null, for the span.
                String content = item.getExtData() == null || item.getExtData().getContent() == null ? "" : item.getExtData().getContent();
                // For a pinned post the text gets a two-character prefix whose first character is
                // covered by the pin icon span, leaving a space before the content.
                span = new SpannableString(TextUtils.equals(item.getIstop(), "1") ? "空 " + content : content);
                if (TextUtils.equals(item.getIstop(), "1")) {
                    Drawable drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.circle_stick_icon, null);
                    // Bounds of 30 by 17 dp are converted to pixels; a drawable's bounds start
                    // empty, so without this the ImageSpan would draw at zero size.
                    drawable.setBounds(0, 0, UIUtils.dip2px(mContext,30), UIUtils.dip2px(mContext,17));
                    // The span covers index 0 to 1, that is, the placeholder character only.
                    span.setSpan(new ImageSpan(drawable), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                expandableTextView.setText(span);


                RecyclerView recyclerView = helper.getView(R.id.item_dynamic_recycler);
                // A new layout manager and comment adapter are created on every bind, so a
                // recycled row never keeps the previous post's comments.
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                commentAdapter = new DynamicCommentAdapter();
                recyclerView.setAdapter(commentAdapter);
                commentAdapter.setNewData(item.getCommentUsers());

                // The more-comments view appears from two comments up: one comment hides it and
                // two show it, while the list itself shows from one comment.
                helper.setVisible(R.id.item_dynamic_tv_more, item.getCommentUsers() == null ? false : (item.getCommentUsers().size() >= 2 ? true : false));//显示隐藏
                if (item.getCommentUsers() != null && item.getCommentUsers().size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                }

                break;
            case SERVICE:
                helper.setText(R.id.item_product_management_tv_title, item.getExtData().getTitle());
                helper.setText(R.id.item_product_management_tv_content, item.getExtData().getDescription());
                Glide.with(mContext)
                        .load("https://static.example/static" + item.getExtData().getThumb())
                        .apply(new RequestOptions()
                                .centerCrop()
                                .placeholder(R.drawable.logo)
                                .error(R.drawable.logo_error)
                                .dontAnimate())
                        .into((ImageView) helper.getView(R.id.item_product_management_iv));
                break;
            case ACTIVITY:
                helper.setText(R.id.item_product_management_tv_title, item.getExtData().getTitle());
                helper.setText(R.id.tv_activity_address, item.getExtData().getSponsorName());
                helper.setText(R.id.tv_activity_start_time, "¥" + item.getExtData().getPrice());
                Glide.with(mContext)
                        .load("https://static.example/static" + item.getExtData().getThumb())
                        .apply(new RequestOptions()
                                .centerCrop()
                                .placeholder(R.drawable.logo)
                                .error(R.drawable.logo_error)
                                .dontAnimate())
                        .into((ImageView) helper.getView(R.id.item_product_management_iv));
                break;
            case NEWS:
                // Only NEWS guards a null extData, showing an empty title; the company line comes
                // from stored preferences, not from the item.
                helper.setText(R.id.item_product_management_tv_title, item.getExtData() == null ? "" : item.getExtData().getTitle())
                        .setText(R.id.tv_company, MyApplication.getInstance().getBaseSharePreference().readCompany())
                        .setText(R.id.tv_time, "2018");
                break;
            case QUIZ:
                break;
            case ORDER:
                break;
        }
    }




    public interface onDynamicClickListener {
        /**
         * onPriseClick receives the new liked state, true for liked and false for unliked;
         * onTextClick receives the tapped row's position.
         */
        void onPriseClick(int position, boolean isPraised, BaseViewHolder helper);

        void onTextClick(int position);
        void onPictureClick(int position, int index);
    }
}
