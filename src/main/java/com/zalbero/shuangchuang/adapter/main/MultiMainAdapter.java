/*
 * Drives a mixed feed of DynamicDetailsBean items through BaseQuickAdapter. A MultiTypeDelegate
 * maps each item's numeric type string to one of seven view types, each registered with a layout,
 * and convert fills the row according to its view type. Dynamic posts get an avatar, a date, a
 * pinned marker, a like state, a praise summary and a nested comment list. Taps on their child
 * views go to the library's child-click listener, while text taps and like toggles go to an
 * onDynamicClickListener. The listener and role_status are read during binding, so they should be
 * set before rows bind.
 */
package com.zalbero.shuangchuang.adapter.main;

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
import com.zalbero.shuangchuang.activity.circle.adapter.DynamicCommentAdapter;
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
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.like.LikeButton;
import com.like.OnLikeListener;

public class MultiMainAdapter extends BaseQuickAdapter<DynamicDetailsBean, BaseViewHolder> {

    /**
     * View-type ids; each equals the numeric value of DynamicDetailsBean.getType() that selects
     * it.
     */
    private final int DYNAMIC = 1;
    private final int GOODS = 2;
    private final int SERVICE = 3;
    private final int ACTIVITY = 4;
    private final int NEWS = 5;
    private final int QUIZ = 6;
    private final int ORDER = 7;
    /**
     * A new adapter is created on every dynamic bind, so this field refers only to the most
     * recently bound row's comments.
     */
    private DynamicCommentAdapter commentAdapter;
    /**
     * Compared with "1" on each dynamic bind; that value shows the more button on every post.
     */
    public String role_status;
    /**
     * Scratch span, rebuilt from the item on every dynamic bind.
     */
    SpannableString span;
    private onDynamicClickListener listener;

    public MultiMainAdapter() {
        // Starts with no data list; items arrive later through the library's data methods.
        super(null);
        setMultiTypeDelegate(new MultiTypeDelegate<DynamicDetailsBean>() {
            // Known type values map to themselves and anything else falls back to DYNAMIC; for
            // example "9" renders with item_my_dynamic2. A non-numeric type makes Integer.parseInt
            // throw.
            @Override
            protected int getItemType(DynamicDetailsBean dynamicDetailsBean) {
                //根据你的实体类来判断布局类型
                switch (Integer.parseInt(dynamicDetailsBean.getType())) {
                    case DYNAMIC:
                    case GOODS:
                    case SERVICE:
                    case ACTIVITY:
                    case NEWS:
                    case QUIZ:
                    case ORDER:
                        return Integer.parseInt(dynamicDetailsBean.getType());
                }
                return DYNAMIC;
            }
        });
        // ORDER registers the news layout, so order rows and news rows inflate the same view.
        getMultiTypeDelegate().registerItemType(DYNAMIC, R.layout.item_my_dynamic2)
                .registerItemType(GOODS, R.layout.item_goods_list_adapter)
                .registerItemType(SERVICE, R.layout.item_product_list)
                .registerItemType(ACTIVITY, R.layout.item_activity_list_adaper)
                .registerItemType(NEWS, R.layout.item_news_list_adaper)
                .registerItemType(QUIZ, R.layout.item_quiz)
                .registerItemType(ORDER, R.layout.item_news_list_adaper);
    }

    public void setOnDynamicClickListener(onDynamicClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicDetailsBean item) {
        switch (helper.getItemViewType()) {
            case DYNAMIC:
                // A missing or failing avatar falls back to the default company logo.
                Glide.with(mContext)
                        .load(BaseContent.getCompleteImageUrl(item.getAvatar()))
                        .apply(GlideUtils.defOptions()
                                .placeholder(R.drawable.icon_default_company_logo)
                                .error(R.drawable.icon_default_company_logo)
                                .centerCrop()
                                .dontAnimate())
                        .into((ImageView) helper.getView(R.id.item_dynamic_cv_portrait));
                // Appending "000" scales the time string by a thousand before formatting, so
                // "1500000000" becomes "1500000000000". An empty time shows a single space. Each
                // id registered here reports taps through the adapter's child-click listener.
                helper.setText(R.id.item_dynamic_tv_name, item.getNickname())
                        .setText(R.id.item_dynamic_tv_date, TextUtils.isEmpty(item.getInputtime()) ? " " : BaseMethod.getStandardDate2(item.getInputtime() + "000"))
                        .addOnClickListener(R.id.item_dynamic_iv_comment)
                        .addOnClickListener(R.id.item_dynamic_iv_more)
                        .addOnClickListener(R.id.item_dynamic_ll_activitylink)
                        .addOnClickListener(R.id.item_dynamic_ll_praise)
                        .addOnClickListener(R.id.item_dynamic_imageView_pic)
                        .addOnClickListener(R.id.item_dynamic_iv_share);
                ((ExpandableTextView) helper.getView(R.id.item_dynamic_tv_content)).setOnTextClick(new ExpandableTextView.onTextClick() {
                    @Override
                    public void onTextClick() {
                        // Reads getAdapterPosition at tap time, so the index follows the row even
                        // if items moved without a rebind.
                        listener.onTextClick(helper.getAdapterPosition());
                    }
                });
                LikeButton likeButton = helper.getView(R.id.item_dynamic_iv_praise);
                // Only an isFav of "1" starts the button liked.
                likeButton.setLiked(TextUtils.equals(item.getIsFav(), "1"));
                likeButton.setOnLikeListener(new OnLikeListener() {
                    @Override
                    public void liked(LikeButton likeButton) {
                        // Passes the holder along with the new state, true for liked and false for
                        // unliked.
                        listener.onPriseClick(helper.getAdapterPosition(), true, helper);
                    }

                    @Override
                    public void unLiked(LikeButton likeButton) {
                        listener.onPriseClick(helper.getAdapterPosition(), false, helper);
                    }
                });
                // The praise row shows only when the count parses above zero and at least one
                // praising user exists. For a count of 5 it reads the first nickname followed by "
                // 等 5个人觉得".
                if (!TextUtils.isEmpty(item.getFavourNum())) {
                    if (Integer.parseInt(item.getFavourNum()) > 0 && item.getFavsUsers().size() > 0) {
                        helper.setVisible(R.id.item_dynamic_ll_praise, true);
                        helper.setText(R.id.item_dynamic_tv_praisename, item.getFavsUsers().get(0).getNickname()).
                                setText(R.id.item_dynamic_tv_praise, " 等 " + item.getFavourNum() + "个人觉得");
                    } else {
                        helper.setVisible(R.id.item_dynamic_ll_praise, false);
                    }
                }
                // The praise area hides when there are no praising users. The more button shows
                // for role_status "1" or when the post's member id equals the stored user id. The
                // activity link is always hidden.
                helper.setVisible(R.id.item_dynamic_ll_view, item.getFavsUsers() == null || item.getFavsUsers().size() <= 0 ? false : true).
                        setVisible(R.id.item_dynamic_iv_more, TextUtils.equals(role_status, "1") || TextUtils.equals(item.getMemberid(), MyApplication.getInstance().getBaseSharePreference().readUserId()) ? true : false).
                        setVisible(R.id.item_dynamic_ll_activitylink, false);
                ImageView picView = helper.getView(R.id.item_dynamic_imageView_pic);
                // Missing ext data or missing content yields empty text rather than null.
                String content = item.getExtData() == null || item.getExtData().getContent() == null ? "" : item.getExtData().getContent();
                // Pinned posts get a two-character prefix whose first character is replaced by the
                // stick icon. For example, content "hi" becomes "空 hi", and "空" is drawn as a
                // 30×17 dp image.
                span = new SpannableString(TextUtils.equals(item.getIstop(), "1") ? "空 " + content : content);
                if (TextUtils.equals(item.getIstop(), "1")) {
                    Drawable drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.circle_stick_icon, null);
                    // ImageSpan draws the drawable at its bounds, so they are set explicitly here.
                    drawable.setBounds(0, 0, UIUtils.dip2px(mContext, 30), UIUtils.dip2px(mContext, 17));
                    span.setSpan(new ImageSpan(drawable), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                ((ExpandableTextView) helper.getView(R.id.item_dynamic_tv_content)).setText(span);
                RecyclerView recyclerView = helper.getView(R.id.item_dynamic_recycler);
                // Each bind installs a fresh layout manager and comment adapter on the nested
                // list.
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                commentAdapter = new DynamicCommentAdapter();
                recyclerView.setAdapter(commentAdapter);
                commentAdapter.setNewData(item.getCommentUsers());
                // The more link appears only with two or more comments, while the nested list
                // shows with at least one.
                helper.setVisible(R.id.item_dynamic_tv_more, item.getCommentUsers() == null || item.getCommentUsers().size() < 2 ? false : true);
                if (item.getCommentUsers() != null && item.getCommentUsers().size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                }
                break;
            // Quiz rows get a fixed answer line whose first character, 答, is replaced by the
            // answer icon aligned to the text baseline.
            case QUIZ:
                SpannableString spannableString = new SpannableString("答 我很开心");
                spannableString.setSpan(new ImageSpan(mContext, R.drawable.icon_answer, ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.item_quiz_tv_answer, spannableString);
                break;
        }
    }

    /**
     * Text and like events from DYNAMIC rows carry the adapter position read when the event fires.
     */
    public interface onDynamicClickListener {
        void onTextClick(int pos);

        void onPictureClick(int pos, int picnum);

        void onPriseClick(int pos, boolean isAdd, BaseViewHolder helper);
    }
}
