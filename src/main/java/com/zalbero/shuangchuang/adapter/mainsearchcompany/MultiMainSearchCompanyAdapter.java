/*
 * Feeds a RecyclerView of DynamicDetailsBean rows whose numeric type string picks one of eight
 * registered layouts, and any number outside the list falls back to the dynamic layout. Only
 * dynamic rows are filled in convert: avatar, name, date, expandable content with an optional
 * pinned icon, like state, praise summary and a nested comment list. Child view clicks are
 * registered with the base adapter's child-click handling. Text taps and like toggles go to the
 * onDynamicClickListener, so setOnDynamicClickListener must be called before rows can be tapped.
 * role_status and the stored user id decide whether the more button shows.
 */
package com.zalbero.shuangchuang.adapter.mainsearchcompany;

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

public class MultiMainSearchCompanyAdapter extends BaseQuickAdapter<DynamicDetailsBean, BaseViewHolder> {
    /**
     * Item type codes; each equals the number parsed from DynamicDetailsBean.getType(), so a row
     * of type "3" uses SERVICE.
     */
    private final int DYNAMIC = 1;
    private final int GOODS = 2;
    private final int SERVICE = 3;
    private final int ACTIVITY = 4;
    private final int NEWS = 5;
    private final int QUIZ = 6;
    private final int ORDER = 7;
    private final int BOOK_LIST = 8;

    /**
     * Compared with "1" during binding; when it matches, the more button shows on every dynamic
     * row whoever wrote it.
     */
    public String role_status;
    /**
     * Replaced on each dynamic bind, so it always refers to the comment adapter of the row bound
     * most recently.
     */
    private DynamicCommentAdapter commentAdapter;

    private onDynamicClickListener listener;

    /**
     * Shared across binds and rebuilt for each dynamic row, so it holds the content of the last
     * row bound.
     */
    SpannableString span;

    public MultiMainSearchCompanyAdapter() {
        // No single layout and no initial data are given; layouts come from the type delegate
        // registered below.
        super(null);
        setMultiTypeDelegate(new MultiTypeDelegate<DynamicDetailsBean>() {
            @Override
            protected int getItemType(DynamicDetailsBean entity) {

                // parseInt of a null or non-numeric type throws NumberFormatException; listed
                // codes return themselves, while values such as "0" or "9" fall through to
                // DYNAMIC.
                switch (Integer.parseInt(entity.getType())) {
                    case DYNAMIC:
                    case GOODS:
                    case SERVICE:
                    case ACTIVITY:
                    case NEWS:
                    case QUIZ:
                    case ORDER:
                    case BOOK_LIST:
                        return Integer.parseInt(entity.getType());
                }
                return DYNAMIC;
            }
        });

        //绑定 layout 对应的 type。
        getMultiTypeDelegate()
                .registerItemType(DYNAMIC, R.layout.item_my_dynamic2)
                .registerItemType(GOODS, R.layout.item_goods_list_adapter)
                .registerItemType(SERVICE, R.layout.item_product_list)
                .registerItemType(ACTIVITY, R.layout.item_activity_list_adaper)
                .registerItemType(NEWS, R.layout.item_news_list_adaper)
                .registerItemType(QUIZ, R.layout.item_quiz)
                .registerItemType(ORDER, R.layout.item_news_list_adaper)
                .registerItemType(BOOK_LIST,R.layout.item_book_detail_list);
    }


    //初始化点击监听
    public void setOnDynamicClickListener(onDynamicClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicDetailsBean item) {

        // Only DYNAMIC rows have their views filled in here.
        switch (helper.getItemViewType()) {
            case DYNAMIC:
                // The company logo drawable is shown both while the avatar loads and if it fails,
                // cropped to fill the view with no fade.
                Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item.getAvatar())).apply(GlideUtils.defOptions().
                        placeholder(R.drawable.icon_default_company_logo)
                        .error(R.drawable.icon_default_company_logo)
                        .centerCrop()
                        .dontAnimate()).into((ImageView) helper.getView(R.id.item_dynamic_cv_portrait));
                // Input time is taken as seconds: appending "000" turns "1500000000" into the
                // millisecond string "1500000000000"; an empty time shows a single space. The
                // registered ids fire the base adapter's child click callback.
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
                        // Position is read at tap time, so it matches the row's current place even
                        // if items moved after binding.
                        listener.onTextClick(helper.getAdapterPosition());
                    }
                });
                LikeButton likeButton = helper.getView(R.id.item_dynamic_iv_praise);
                // Shown as liked only when isFav is exactly "1".
                likeButton.setLiked(TextUtils.equals(item.getIsFav(), "1"));
                likeButton.setOnLikeListener(new OnLikeListener() {
                    @Override
                    public void liked(LikeButton likeButton) {
                        // Passes true with this row's holder; unLiked below passes false.
                        listener.onPriseClick(helper.getAdapterPosition(), true, helper);
                    }

                    @Override
                    public void unLiked(LikeButton likeButton) {
                        listener.onPriseClick(helper.getAdapterPosition(), false, helper);
                    }
                });
                // Example: favourNum "3" with at least one fav user shows the first user's
                // nickname followed by " 等 3个人觉得"; "0" or no users hides the block. An empty
                // favourNum leaves the block's visibility as it was.
                if (!TextUtils.isEmpty(item.getFavourNum())) {
                    if (Integer.parseInt(item.getFavourNum()) > 0 && item.getFavsUsers().size() > 0) {
                        helper.setVisible(R.id.item_dynamic_ll_praise, true);
                        helper.setText(R.id.item_dynamic_tv_praisename, item.getFavsUsers().get(0).getNickname())
                                .setText(R.id.item_dynamic_tv_praise, " 等 " + item.getFavourNum() + "个人觉得");
                    } else {
                        helper.setVisible(R.id.item_dynamic_ll_praise, false);
                    }
                }
                // ll_view needs a non-null, non-empty fav user list; the more button shows for
                // role_status "1" or when the row's memberid equals the user id stored in shared
                // preferences; the activity link is always hidden.
                helper.setVisible(R.id.item_dynamic_ll_view, item.getFavsUsers() != null && item.getFavsUsers().size() > 0)
                        .setVisible(R.id.item_dynamic_iv_more, TextUtils.equals(role_status, "1") || TextUtils.equals(item.getMemberid(), MyApplication.getInstance().getBaseSharePreference().readUserId()))
                        .setVisible(R.id.item_dynamic_ll_activitylink, false);
                ImageView picImage = helper.getView(R.id.item_dynamic_imageView_pic);

                // A missing extData or content becomes an empty string, so the span is never built
                // from null.
                String content = item.getExtData() == null || item.getExtData().getContent() == null ? "" : item.getExtData().getContent();
                // Pinned rows (istop "1") get a leading placeholder character and a space; the
                // ImageSpan below covers only index 0 to 1, so the icon replaces that character
                // and the space separates it from the text.
                span = new SpannableString(TextUtils.equals(item.getIstop(), "1") ? "空 " + content : content);
                if (TextUtils.equals(item.getIstop(), "1")) {
                    Drawable image = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.circle_stick_icon, null);
                    // ImageSpan draws only within set bounds; 30 by 17 dp is converted to pixels
                    // for the screen density.
                    image.setBounds(0, 0, UIUtils.dip2px(mContext, 30), UIUtils.dip2px(mContext, 17));
                    ImageSpan imageSpan = new ImageSpan(image);
                    span.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                ((ExpandableTextView) helper.getView(R.id.item_dynamic_tv_content)).setText(span);
                RecyclerView mRvComment = helper.getView(R.id.item_dynamic_recycler);
                // A new layout manager and comment adapter are made on every bind, so a recycled
                // row shows only its own comments.
                mRvComment.setLayoutManager(new LinearLayoutManager(mContext));
                commentAdapter = new DynamicCommentAdapter();
                mRvComment.setAdapter(commentAdapter);
                commentAdapter.setNewData(item.getCommentUsers());
                // The more-comments label needs at least two comments: one comment hides it, two
                // show it.
                helper.setVisible(R.id.item_dynamic_tv_more, item.getCommentUsers() == null || item.getCommentUsers().size() < 2 ? false : true);
                // The nested list is gone when comments are null or empty.
                if (item.getCommentUsers() != null && item.getCommentUsers().size() > 0) {
                    mRvComment.setVisibility(View.VISIBLE);
                } else mRvComment.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Row callbacks keyed by adapter position; onPriseClick also carries the new like state and
     * the row's holder.
     */
    public interface onDynamicClickListener {
        void onPictureClick(int positon, int picPosition);

        void onTextClick(int positon);

        void onPriseClick(int postion, boolean liked, BaseViewHolder helper);
    }
}
