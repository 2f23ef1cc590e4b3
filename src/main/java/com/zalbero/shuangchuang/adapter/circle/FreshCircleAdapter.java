/*
 * Binds one post per row of a social feed: author avatar, name and time, text with an optional
 * pinned marker, a like button, a likes summary, and either a picture grid or one sized picture
 * with a comment list. convert runs once per bound row and reads only the given FreshDataBean. It
 * reports taps on text, likes and grid pictures to a single onDynamicClickListener, and taps on
 * other child views through the base adapter's child-click mechanism. The span field and
 * commentAdapter field are overwritten on each bind, so they hold whatever the last bound row left
 * there.
 */
package com.zalbero.shuangchuang.adapter.circle;

import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.adapter.DynamicPicAdapter;
import com.zalbero.shuangchuang.activity.circle.adapter.FreshDynamicCommentAdapter;
import com.zalbero.shuangchuang.activity.circle.bean.ResourceBean;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.base.BaseMethod;
import com.zalbero.shuangchuang.fragment.bean.FreshDataBean;
import com.zalbero.shuangchuang.utils.GlideUtils;
import com.zalbero.shuangchuang.utils.UIUtils;
import com.zalbero.shuangchuang.view.ExpandableTextView;
import com.zalbero.shuangchuang.view.NoScrollGridView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.like.LikeButton;
import com.like.OnLikeListener;

public class FreshCircleAdapter extends BaseQuickAdapter<FreshDataBean, BaseViewHolder> {


    /**
     * Rebuilt from the post content on each bind where content is non-empty; when content is empty
     * it keeps the previous row's value, but convert then shows "" instead.
     */
    private SpannableString span;
    public String role_status;

    /**
     * Every callback receives the row's adapter position taken at tap time, not at bind time.
     */
    public interface onDynamicClickListener {
        void onTextClick(int position);

        /**
         * The holder is passed along so the receiver can update this row's views after handling
         * the like.
         */
        void onPriseClick(int position, boolean isPrise, BaseViewHolder holder);

        /**
         * The second argument is the index of the tapped cell within the picture grid.
         */
        void onPictureClick(int position, int postion2);
    }

    private onDynamicClickListener listener;

    /**
     * Must be called before any row is tapped, because the click handlers in convert call the
     * listener without a null check.
     */
    public void setOnDynamicClickListener(onDynamicClickListener listener) {
        this.listener = listener;
    }


    public FreshCircleAdapter() {
        super(R.layout.item_my_dynamic2);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FreshDataBean item) {

        Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item.getAvatar())).apply(GlideUtils.defOptions().placeholder(R.drawable.logo_discover).error(R.drawable.logo_error).centerCrop().dontAnimate()).into((ImageView) helper.getView(R.id.item_dynamic_cv_portrait));
        // Appending "000" to the input time turns seconds into milliseconds as text, e.g. "12"
        // becomes "12000", before it is formatted.
        helper.setText(R.id.item_dynamic_tv_name, item.getNickname()).setText(R.id.item_dynamic_tv_date, BaseMethod.getStandardDate2(item.getInputtime() + "000"))
                .addOnClickListener(R.id.item_dynamic_iv_comment)
                .addOnClickListener(R.id.item_dynamic_iv_share)
                .addOnClickListener(R.id.item_dynamic_iv_more)
                .addOnClickListener(R.id.item_dynamic_ll_activitylink)
                .addOnClickListener(R.id.item_dynamic_ll_praise)
                .addOnClickListener(R.id.item_dynamic_imageView_pic)
                .addOnClickListener(R.id.item_dynamic_iv_share);

        final ExpandableTextView contentView = helper.getView(R.id.item_dynamic_tv_content);
        contentView.setOnTextClick(new ExpandableTextView.onTextClick() {
            @Override
            public void onTextClick() {
                // The position is read when the text is tapped, so it stays correct if rows moved
                // after binding.
                listener.onTextClick(helper.getAdapterPosition());
            }
        });

        final LikeButton likeButton = helper.getView(R.id.item_dynamic_iv_praise);
        // The like state comes only from isFav being exactly "1"; any other value, including null,
        // shows the button as not liked.
        likeButton.setLiked(TextUtils.equals(item.getIsFav(), "1"));
        likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                listener.onPriseClick(helper.getAdapterPosition(), true,helper);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                listener.onPriseClick(helper.getAdapterPosition(), false,helper);
            }
        });


        if (!TextUtils.isEmpty(item.getFavourNum())) {
            // Both a positive count and at least one liking user are required; a non-numeric
            // favourNum throws here. For favourNum "5" the row shows the first user's nickname
            // followed by " 等 5个人觉得".
            if (Integer.parseInt(item.getFavourNum()) > 0 && item.getFavsUsers().size() > 0) {
                helper.setVisible(R.id.item_dynamic_ll_praise, true);
                helper.setText(R.id.item_dynamic_tv_praisename, TextUtils.isEmpty(item.getFavsUsers().get(0).getNickname()) ? "" : item.getFavsUsers().get(0).getNickname())
                        .setText(R.id.item_dynamic_tv_praise, " 等 " + item.getFavourNum() + "个人觉得");
            } else {
                helper.setVisible(R.id.item_dynamic_ll_praise, false);
            }
        }
        // getFavsUsers must return a non-null list, since its size is read whatever favourNum
        // holds.
        helper.setVisible(R.id.item_dynamic_ll_view, item.getFavsUsers().size() > 0);
        helper.setVisible(R.id.item_dynamic_iv_more,  false);

        helper.setVisible(R.id.item_dynamic_ll_activitylink,  false);


        final ImageView pictureView = helper.getView(R.id.item_dynamic_imageView_pic);

        if (TextUtils.equals(item.getIstop(), "1") && !TextUtils.isEmpty(item.getContent())) {
            // For a pinned post, the first character is a placeholder that the image span below
            // covers, so the text proper starts after it.
            span = new SpannableString("空 " + item.getContent());
        } else if (!TextUtils.isEmpty(item.getContent())) {
            span = new SpannableString(item.getContent());
        }

        if (TextUtils.equals(item.getIstop(), "1") && !TextUtils.isEmpty(item.getContent())) {
            Drawable drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.circle_stick_icon, null);
            // The icon is drawn at 30 by 17 dp, converted to pixels for this device.
            drawable.setBounds(0, 0, UIUtils.dip2px(mContext, 30), UIUtils.dip2px(mContext, 17));
            ImageSpan span3 = new ImageSpan(drawable);
            // Range 0 to 1 covers exactly the placeholder character added above.
            span.setSpan(span3, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (!TextUtils.equals(item.getIstop(), "1") && !TextUtils.isEmpty(item.getContent())) {
            // Non-pinned posts get a plain span with no image, replacing any span left by an
            // earlier pinned row.
            span = new SpannableString(item.getContent());
        }

        // For empty content the literal "" is used, so a span left over from another row is never
        // shown.
        contentView.setText(TextUtils.isEmpty(item.getContent()) ? "" : span);

        if (!TextUtils.isEmpty(item.getContent())) {
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }

        // More than one resource uses the grid, and exactly one uses the single picture. For a
        // null or empty list, both are hidden, and the comment list is bound only in the
        // single-resource branch.
        if (item.getResource() != null && item.getResource().size() > 1) {

            helper.setVisible(R.id.item_dynamic_girdview_project, true);
            helper.setVisible(R.id.item_dynamic_rl_pic, false);
            // A new grid adapter is created on each bind, so a recycled row never keeps the
            // previous post's pictures.
            final DynamicPicAdapter picAdapter = new DynamicPicAdapter(true);
            helper.setAdapter(R.id.item_dynamic_girdview_project, picAdapter);
            ((NoScrollGridView) helper.getView(R.id.item_dynamic_girdview_project)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The grid cell index is passed as the second argument, so the receiver can
                    // open the matching picture.
                    listener.onPictureClick(helper.getAdapterPosition(), position);
                }
            });
            picAdapter.setData(item.getResource());
            // In the grid case the comment list and the "more" label are hidden, so no comments
            // are shown for posts with several pictures.
            helper.getView(R.id.item_dynamic_recycler).setVisibility(View.GONE);
            helper.setVisible(R.id.item_dynamic_tv_more, false);
        } else {
            if (item.getResource() != null && item.getResource().size() == 1) {
                helper.setVisible(R.id.item_dynamic_girdview_project, false);
                helper.setVisible(R.id.item_dynamic_rl_pic, true);
                // The extra icon is shown only when the resource's t value equals "2".
                helper.setVisible(R.id.item_dynamic_iv_vediopic, TextUtils.equals(item.getResource().get(0).getT(), "2"));
                // The size is taken between the last "_", the last "x" and the last "." of the
                // name, so only a name ending in that layout is read. For example,
                // "/a/b_600x800.jpg" gives width 600 and height 800.
                if (item.getResource().get(0).getImg().matches(".*_\\d+x\\d+\\.[^._x]*")) {
                    // image names carry their size as "_<width>x<height>.<ext>"
                    String width = item.getResource().get(0).getImg().substring(item.getResource().get(0).getImg().lastIndexOf("_") + 1, item.getResource().get(0).getImg().lastIndexOf("x"));

                    String height = item.getResource().get(0).getImg().substring(item.getResource().get(0).getImg().lastIndexOf("x") + 1, item.getResource().get(0).getImg().lastIndexOf("."));

                    LinearLayout.LayoutParams params;
                    // Portrait or square: the height is fixed at 173 dp and the width keeps the
                    // aspect ratio. With 600x800 and 173 dp as 519 px, the width is 519 * 600 /
                    // 800 = 389 px. Multiplying before dividing keeps integer precision.
                    if (Integer.parseInt(width) <= Integer.parseInt(height)) {
                        params = (LinearLayout.LayoutParams) pictureView.getLayoutParams();
                        params.height = UIUtils.dp2px(173);
                        if (Integer.parseInt(height) != 0) {
                            params.width = (UIUtils.dp2px(173)) * Integer.parseInt(width) / Integer.parseInt(height);
                        }
                        pictureView.setLayoutParams(params);
                    } else if (Float.parseFloat(width) <= Float.parseFloat(height)) {
                        params = (LinearLayout.LayoutParams) pictureView.getLayoutParams();
                        params.height = UIUtils.dp2px(173);
                        if (Float.parseFloat(height) != 0) {
                            params.width = (int) (UIUtils.dp2px(173) * Float.parseFloat(width) / Float.parseFloat(height));
                        }
                        pictureView.setLayoutParams(params);
                    } else {
                        // Landscape: the width is fixed at 173 dp and the height is scaled. With
                        // 800x600 and 519 px, the height is 519 * 600 / 800 = 389 px.
                        params = (LinearLayout.LayoutParams) pictureView.getLayoutParams();
                        params.width = UIUtils.dp2px(173);
                        if (Integer.parseInt(width) != 0) {
                            params.height = (UIUtils.dp2px(173)) * Integer.parseInt(height) / Integer.parseInt(width);
                        }
                        pictureView.setLayoutParams(params);
                    }

                    // The image path is appended directly to a fixed base address. The same
                    // default picture is used while loading and on error.
                    Glide.with(mContext).load("https://cdn.example/static" + item.getResource().get(0).getImg())
                            .apply(GlideUtils.defOptions().placeholder(R.drawable.default_pic).error(R.drawable.default_pic).dontAnimate())
                            .into(pictureView);
                } else {
                    // A single resource whose name lacks the size suffix shows no picture at all,
                    // though the comment list below is still bound.
                    helper.setVisible(R.id.item_dynamic_girdview_project, false);
                    helper.setVisible(R.id.item_dynamic_rl_pic, false);
                }

                RecyclerView recyclerview = helper.getView(R.id.item_dynamic_recycler);
                // A new layout manager and comment adapter are installed on every bind of a
                // single-picture row, replacing those of any recycled row.
                recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
                commentAdapter = new FreshDynamicCommentAdapter();
                recyclerview.setAdapter(commentAdapter);
                // Comment users are handed to the comment adapter as the list the bean returns,
                // which may be null.
                commentAdapter.setNewData(item.getCommentUsers());

                // The "more" label appears only with two or more comments, e.g. visible for 2 or 3
                // comments and hidden for 0 or 1.
                helper.setVisible(R.id.item_dynamic_tv_more, item.getCommentUsers() != null && item.getCommentUsers().size() >= 2);

                if (item.getCommentUsers() != null && item.getCommentUsers().size() > 0) {
                    recyclerview.setVisibility(View.VISIBLE);
                } else {
                    recyclerview.setVisibility(View.GONE);
                }
            } else {
                // With no resource list, or an empty one, every picture view and the comment list
                // are hidden.
                helper.setVisible(R.id.item_dynamic_girdview_project, false);
                helper.setVisible(R.id.item_dynamic_rl_pic, false);
                helper.getView(R.id.item_dynamic_recycler).setVisibility(View.GONE);
                helper.setVisible(R.id.item_dynamic_tv_more, false);
            }
        }
    }

    /**
     * Holds the comment adapter of the most recently bound single-picture row and is only written
     * inside convert.
     */
    private FreshDynamicCommentAdapter commentAdapter;
}
