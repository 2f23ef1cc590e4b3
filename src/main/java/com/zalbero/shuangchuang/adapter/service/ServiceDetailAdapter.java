/*
 * Renders a mixed feed of ServiceDataBean rows, each drawn with one of nine layouts chosen from
 * the bean's type string. The constructor installs a delegate that maps that string to a view-type
 * constant, and registers a layout for each constant. convert then branches on the holder's view
 * type and fills that layout's views, mostly from the bean's extData. Images load through Glide
 * with per-row placeholders. On dynamic rows, views registered with addOnClickListener report taps
 * through the base adapter's child-click callback, while content-text and grid-picture taps go to
 * the listener set through setOnDynamicClickListener, so that listener must be set before such
 * taps happen.
 */
package com.zalbero.shuangchuang.adapter.service;

import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.adapter.DynamicCommentAdapter;
import com.zalbero.shuangchuang.activity.circle.adapter.DynamicPicAdapter;
import com.zalbero.shuangchuang.activity.circle.bean.CommentUsersBean;
import com.zalbero.shuangchuang.activity.circle.bean.ResourceBean;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.base.BaseMethod;
import com.zalbero.shuangchuang.bean.service.ServiceDataBean;
import com.zalbero.shuangchuang.utils.GlideUtils;
import com.zalbero.shuangchuang.utils.UIUtils;
import com.zalbero.shuangchuang.view.ExpandableTextView;
import com.zalbero.shuangchuang.view.NoScrollGridView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

public class ServiceDetailAdapter extends BaseQuickAdapter<ServiceDataBean,BaseViewHolder>{
    /**
     * View-type ids returned by the delegate in the constructor and matched in convert. Each id is
     * paired with a layout below, and the ORDER and NEWS ids share one layout.
     */
    private final   int DYNAMIC = 1;
    private final   int GOODS = 2;
    private final  int   SERVICE = 3;
    private final  int   ACTIVITY = 4;
    private final  int   NEWS = 5;
    private final  int   QUIZ = 6;
    private final  int   ORDER = 7;
    private final  int   BUSINESS = 8;
    private final  int   BOOK = 9;
    private DynamicCommentAdapter commentAdapter;
    /**
     * Receives content-text and grid-picture taps from dynamic rows. It is held until it is
     * replaced through setOnDynamicClickListener.
     */
    private onDynamicClickListener listener;
    /**
     * Rebuilt on each dynamic-row bind and set into that row's content view, so its value only
     * matters within one convert call.
     */
    SpannableString span;
    public String role_status;
    /**
     * No list and no single layout are passed, because every row's layout comes from the delegate
     * registered here.
     */
    public ServiceDetailAdapter() {
        super(null);
        setMultiTypeDelegate(new MultiTypeDelegate<ServiceDataBean>() {
            @Override
            protected int getItemType(ServiceDataBean bean) {
                // Examples: "answer" gives QUIZ, both "agent" and "niche" give BUSINESS, and a
                // type outside the listed strings, say "video", falls back to DYNAMIC and is drawn
                // as a dynamic post.
                switch (bean.getType()) {
                    case "dynamic":
                        return DYNAMIC;
                    case "goods":
                        return GOODS;
                    case "service":
                        return SERVICE;
                    case "activity":
                        return ACTIVITY;
                    case "news":
                        return NEWS;
                    case "answer":
                        return QUIZ;
                    case "order":
                        return ORDER;
                    case "agent":
                    case "niche":
                        return BUSINESS;
                    case "book":
                        return BOOK;

                    default:
                        return DYNAMIC;
                }
            }
        });
        // Each id that getItemType can return is paired with a layout here. An ORDER row is
        // inflated from the news layout, so the ORDER branch of convert sets ids found in that
        // layout.
        getMultiTypeDelegate()
                .registerItemType(DYNAMIC, R.layout.item_my_dynamic2)
                .registerItemType(GOODS, R.layout.item_goods_list_adapter)
                .registerItemType(SERVICE, R.layout.item_product_list)
                .registerItemType(ACTIVITY, R.layout.item_activity_list_adaper)
                .registerItemType(NEWS, R.layout.item_news_list_adaper)
                .registerItemType(QUIZ, R.layout.item_quiz)
                .registerItemType(ORDER,R.layout.item_news_list_adaper)
                .registerItemType(BUSINESS,R.layout.item_daili_info)
                .registerItemType(BOOK, R.layout.item_book_detail_list);
    }
    //设置点击监听
    public void setOnDynamicClickListener(ServiceDetailAdapter.onDynamicClickListener listener) {
        // Replaces any earlier listener, so only one is held at a time.
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ServiceDataBean item) {
       // The view type was fixed by the delegate when the holder was created, so it picks the
       // branch that matches the bean's type string.
       final int type = helper.getItemViewType();

        switch (type){
            case DYNAMIC:
                // Poster avatar, which shows logo_discover while loading and logo_error if the
                // load fails.
                Glide.with(mContext)
                        .load(BaseContent.getCompleteImageUrl(item.getAvatar()))
                        .apply(GlideUtils.defOptions()
                                .placeholder(R.drawable.logo_discover)
                                .error(R.drawable.logo_error)
                                .centerCrop()
                                .dontAnimate())
                        .into(((ImageView) helper.getView(R.id.item_dynamic_cv_portrait))
                        );
                // An empty inputtime shows a single space; otherwise "000" is appended to it
                // before formatting. Like and comment counts get their unit text appended, so 12
                // becomes "12赞". The registered child views report taps through the base adapter's
                // child-click callback, not through listener.
                helper.setText(R.id.item_dynamic_tv_name, item.getNickname())
                        .setText(R.id.item_dynamic_tv_date, TextUtils.isEmpty(item.getInputtime())? " ":BaseMethod.getStandardDate2(item.getInputtime()+"000"))
                        .setText(R.id.tv_new_like_num, item.getFavourNum() + "赞")
                        .setText(R.id.tv_new_comment_num, item.getCommentNum() + "条评论")
                        .setText(R.id.tv_new_circlename, item.getCircleName())
                        .addOnClickListener(R.id.item_dynamic_iv_comment)
                        .addOnClickListener(R.id.item_dynamic_iv_more)
                        .addOnClickListener(R.id.item_dynamic_ll_activitylink)
                        .addOnClickListener(R.id.item_dynamic_ll_praise)
                        .addOnClickListener(R.id.item_dynamic_imageView_pic)
                        .addOnClickListener(R.id.item_dynamic_cv_portrait)
                        .addOnClickListener(R.id.item_dynamic_iv_share);

                // The position is read when the text is tapped, not when the row is bound, so it
                // stays right after rows above it are inserted or removed.
                ExpandableTextView tv_content = helper.getView(R.id.item_dynamic_tv_content);
                tv_content.setOnTextClick(new ExpandableTextView.onTextClick() {
                    @Override
                    public void onTextClick() {
                        listener.onTextClick(helper.getAdapterPosition());
                    }
                });



                // The liked-by strip shows only when at least one favouring user is present.
                helper.setVisible(R.id.item_dynamic_ll_view, item.getFavsUsers() != null && item.getFavsUsers().size() > 0);
                    // The single-picture view shows only if the first resource exists and has a
                    // type value. The same check guards the sizing and loading below.
                    helper.setVisible(R.id.item_dynamic_imageView_pic,item.getExtData()!=null  && item.getExtData().getResource() !=null && item.getExtData().getResource().size() > 0 && item.getExtData().getResource().get(0) !=null && item.getExtData().getResource().get(0).getT() !=null);
                // The activity-link block is always hidden in these rows, though its tap is still
                // registered above.
                helper.setVisible(R.id.item_dynamic_ll_activitylink,false);
                final ImageView imageView = helper.getView(R.id.item_dynamic_imageView_pic);

                // A pinned post (istop "1") gets one leading placeholder character and a space,
                // and the pin icon replaces that character below. Unpinned posts use the content,
                // or "" when it is empty.
                if(TextUtils.equals(item.getIstop(),"1")){
                    span = new SpannableString("空 " + item.getExtData().getContent());
                }else {
                    span = new SpannableString(TextUtils.isEmpty(item.getExtData().getContent())?"":item.getExtData().getContent());

                }

                // The ImageSpan covers only index 0, the placeholder character, and draws
                // circle_stick_icon at 30 x 17 dp in its place.
                if(TextUtils.equals(item.getIstop(),"1")){
                    Drawable drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.circle_stick_icon, null);
                    drawable.setBounds(0, 0, UIUtils.dip2px(mContext,30), UIUtils.dip2px(mContext,17));
                    span.setSpan(new ImageSpan(drawable), 0,1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                ExpandableTextView content = helper.getView(R.id.item_dynamic_tv_content);
                content.setText(span);//设置文字
                // Visibility follows the raw content, so a pinned post with empty content hides
                // the view even though its span holds the icon.
                if(!TextUtils.isEmpty(item.getExtData().getContent())){
                    content.setVisibility(View.VISIBLE);
                }else {
                    content.setVisibility(View.GONE);
                }


                // More than one resource uses the picture grid, exactly one uses the
                // single-picture block, and a null or empty list hides both.
                if(item.getExtData().getResource() != null && item.getExtData().getResource().size() > 1){
                    helper.setVisible(R.id.item_dynamic_girdview_project, true);
                    helper.setVisible(R.id.item_dynamic_rl_pic,false);
                    // A new grid adapter is made on every bind. Its item-click listener reports
                    // the row position and the tapped cell's index, so the third cell of row 4
                    // gives onPictureClick(4, 2).
                    DynamicPicAdapter dynamicPicAdapter = new DynamicPicAdapter(true );
                    helper.setAdapter(R.id.item_dynamic_girdview_project, dynamicPicAdapter);
                    ((NoScrollGridView)helper.getView(R.id.item_dynamic_girdview_project)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            listener.onPictureClick(helper.getAdapterPosition(),position);
                        }
                    });
                    dynamicPicAdapter.setData(item.getExtData().getResource());
                }else if(item.getExtData().getResource() != null && item.getExtData().getResource().size() == 1){
                    helper.setVisible(R.id.item_dynamic_girdview_project, false);
                    helper.setVisible(R.id.item_dynamic_rl_pic,true);
                    if(item.getExtData().getResource().get(0) !=null && item.getExtData().getResource().get(0).getT() != null) {
                        // The play overlay shows only for a resource whose type is "2".
                        helper.setVisible(R.id.item_dynamic_iv_vediopic, TextUtils.equals(item.getExtData().getResource().get(0).getT(), "2"));
                        //按图片名中的“宽x高”调整单张图片的显示尺寸
                        if(item.getExtData().getResource().get(0).getImg().lastIndexOf("x") != -1) {
                            try {
                            // Width is the text between the last "_" and the last "x", and height
                            // is the text between that "x" and the last ".". For "pic_300x600.jpg"
                            // this gives "300" and "600". A name without "." makes substring
                            // throw, and the catch below absorbs that.
                            String width = item.getExtData().getResource().get(0).getImg().substring(item.getExtData().getResource().get(0).getImg().lastIndexOf("_")+1, item.getExtData().getResource().get(0).getImg().lastIndexOf("x"));
                            String height = item.getExtData().getResource().get(0).getImg().substring(item.getExtData().getResource().get(0).getImg().lastIndexOf("x")+1, item.getExtData().getResource().get(0).getImg().lastIndexOf("."));
                            // Portrait or square images get a fixed height of 173 dp and a width
                            // scaled by width/height. For 300 x 600 the width is 173 dp * 300 /
                            // 600, half the height. Integer math truncates the result.
                            if (Integer.parseInt(width)<= Integer.parseInt(height)){
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                                layoutParams.height = UIUtils.dp2px(173);
                                // A zero height would divide by zero, so in that case the width is
                                // left as it was.
                                if (Integer.parseInt(height)==0){

                                }else {
                                    layoutParams.width = UIUtils.dp2px(173)*(Integer.parseInt(width))/(Integer.parseInt(height));
                                }
                                imageView.setLayoutParams(layoutParams);
                            }else if(Float.parseFloat(width)<=Float.parseFloat(height)){
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                                layoutParams.height = UIUtils.dp2px(173);
                                if (Float.parseFloat(height)==0){

                                }else {
                                    layoutParams.width = (int) (UIUtils.dp2px(173)*Float.parseFloat(width)/Float.parseFloat(height));
                                }
                                imageView.setLayoutParams(layoutParams);
                            }else {
                                // Landscape images get a fixed width of 173 dp and a scaled
                                // height, so 800 x 400 gives a height of 173 dp * 400 / 800. A
                                // zero width leaves the height unchanged.
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                                layoutParams.width = UIUtils.dp2px(173);
                                if (Integer.parseInt(width) == 0){

                                }else {
                                    layoutParams.height = UIUtils.dp2px(173) * (Integer.parseInt(height)) / (Integer.parseInt(width));
                                }
                                imageView.setLayoutParams(layoutParams);
                            }
                            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                                // Names without the width-x-height pattern keep the current size.
                            }



                        }


                        // The image loads after any size change, so Glide fits it into the resized
                        // view. default_pic stands in while loading and on error.
                        Glide.with(mContext)
                                .load(BaseContent.getCompleteImageUrl(item.getExtData().getResource().get(0).getImg()))
                                .apply(GlideUtils.defOptions()
                                        .placeholder(R.drawable.default_pic)
                                        .error(R.drawable.default_pic)
                                        .dontAnimate())
                                .into(imageView);
                    }
                }else{
                    // With no resources both picture blocks are hidden, so a recycled holder does
                    // not keep a previous row's pictures.
                    helper.setVisible(R.id.item_dynamic_girdview_project, false);
                    helper.setVisible(R.id.item_dynamic_rl_pic,false);

                }
                break;
            // The price text is the description with a yuan sign in front. The thumbnail is
            // center-cropped with the logo as placeholder.
            case GOODS:
                helper.setText(R.id.item_product_management_tv_title,item.getExtData().getTitle() )
                        .setText(R.id.item_product_management_tv_content, "¥" + item.getExtData().getDescription());
                Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item.getExtData().getThumb())).apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.logo)
                        .dontAnimate()).into(((ImageView) helper.getView(R.id.item_product_management_iv)));
                break;
            case SERVICE:
                    // Uses the same views as GOODS, but the description shows without the currency
                    // prefix.
                    helper.setText(R.id.item_product_management_tv_title, item.getExtData().getTitle())
                            .setText(R.id.item_product_management_tv_content, item.getExtData().getDescription());
                    Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item.getExtData().getThumb())).apply(new RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.logo)
                            .dontAnimate()).into(((ImageView) helper.getView(R.id.item_product_management_iv)));
                break;
            case ORDER:
                // Order rows read title, time and nickname from the bean itself rather than from
                // extData. The time is formatted as a yyyy-MM-dd date.
                helper.setText(R.id.item_product_management_tv_title, item.getTitle())
                      .setText(R.id.tv_time, BaseMethod.getDateTime(item.getInputtime()+"","yyyy-MM-dd"))
                         .setText(R.id.tv_company, item.getNickname());
                break;
            case BOOK:
                // Book fields come from extData when it is present, and otherwise from the
                // same-named fields on the bean itself. The circle name always comes from the
                // bean.
                if(item.getExtData()!=null){
                    Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item.getExtData().getThumb())).apply(new RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.logo)
                            .dontAnimate()).into(((ImageView) helper.getView(R.id.iv_thumb)));
                    helper.setText(R.id.book_detail_name, item.getExtData().getName())//书名
                            .setText(R.id.book_detail_publishing, item.getExtData().getPublishing())//出版社
                            .setText(R.id.book_publish_time, item.getExtData().getPublish_time())//出版时间
                            .setText(R.id.book_circle_name, item.getCircleName())//圈子名称
                            .setText(R.id.book_discount_price, item.getExtData().getPricing())
                            .setText(R.id.book_discount_info,TextUtils.isEmpty(item.getExtData().getDiscount())?"":item.getExtData().getDiscount()+"折");
                    // The discount label shows only for a non-empty value that does not parse to
                    // 0. For example, "8.5" shows "8.5折", while "" or "0" hides the label.
                    if (TextUtils.isEmpty(item.getExtData().getDiscount()) || Float.parseFloat(item.getExtData().getDiscount())== 0) {
                        helper.setVisible(R.id.book_discount_info,false);
                    }else {
                        helper.setVisible(R.id.book_discount_info,true);
                    }
                }else {
                    Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item.getThumb())).apply(new RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.logo)
                            .dontAnimate()).into(((ImageView) helper.getView(R.id.iv_thumb)));
                    helper.setText(R.id.book_detail_name, item.getName())//书名
                            .setText(R.id.book_detail_publishing, item.getPublishing())//出版社
                            .setText(R.id.book_publish_time, item.getPublish_time())//出版时间
                            .setText(R.id.book_circle_name, item.getCircleName())//圈子名称
                            .setText(R.id.book_discount_price, item.getPricing())
                            .setText(R.id.book_discount_info,TextUtils.isEmpty(item.getDiscount())?"":item.getDiscount()+"折");
                    // Applies the same discount rule as above, here to the bean's own discount
                    // field.
                    if (TextUtils.isEmpty(item.getDiscount()) || Float.parseFloat(item.getDiscount())== 0) {
                        helper.setVisible(R.id.book_discount_info,false);
                    }else {
                        helper.setVisible(R.id.book_discount_info,true);
                    }
                }
                break;
            case ACTIVITY:
                // Activity rows read their title, text views and thumbnail from extData.
                helper.setText(R.id.item_product_management_tv_title,item.getExtData().getTitle())
                        .setText(R.id.tv_activity_address,item.getExtData().getDescription())
                        .setText(R.id.tv_activity_start_time,"¥"+item.getExtData().getDescription());
                Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item.getExtData().getThumb())).apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.logo)
                        .dontAnimate()).into(((ImageView) helper.getView(R.id.item_product_management_iv)));
                break;
            case BUSINESS:
                // The text fields fall back to "" when extData is null, and the thumbnail then
                // shows its placeholder.
                helper.setText(R.id.business_title,item.getExtData()==null?"":item.getExtData().getTitle())
                        .setText(R.id.business_nickname,item.getNickname())
                        .setText(R.id.business_content,item.getExtData()==null?"":item.getExtData().getDescription())
                        .setText(R.id.business_company,item.getExtData()!=null?item.getExtData().getCompanyName():"");
                Glide.with(mContext).load(item.getExtData()==null?null:BaseContent.getCompleteImageUrl(item.getExtData().getThumb())).apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.logo)
                        .dontAnimate()).into(((ImageView) helper.getView(R.id.iv_thumb)));
                // The poster avatar loads from the bean itself, so it shows even when extData is
                // null.
                Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item.getAvatar())).apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.logo)
                        .dontAnimate()).into(((ImageView) helper.getView(R.id.circle_thumb_head)));
                break;
            case NEWS:
                // The title falls back to "" when there is no extData. Time formatting matches
                // dynamic rows, with "000" appended to inputtime.
                helper.setText(R.id.item_product_management_tv_title,item.getExtData()==null?"":item.getExtData().getTitle())
                        .setText(R.id.tv_company,item.getCircleName())
                        .setText(R.id.tv_time,!TextUtils.isEmpty(item.getInputtime())?BaseMethod.getStandardDate2(item.getInputtime()+"000"):"");
                // Three or more images fill the three-image strip with the first three. Exactly
                // one uses the single-thumbnail block. Two fill the first two slots of the strip.
                // Both image blocks are hidden first, and each branch shows the block it fills.
                helper.setGone(R.id.ll_news_adapter,false);
                helper.setGone(R.id.rl_news_adapter,false);
                // Without extData, or with no images, both image blocks stay hidden and the row
                // shows text only.
                if(item.getExtData()!=null && item.getExtData().getNewsImgs().size()>0){
                    if(item.getExtData().getNewsImgs().size()>=3){
                        helper.setVisible(R.id.ll_news_adapter,true);
                        Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item.getExtData().getNewsImgs().get(0))).apply(new RequestOptions()
                                .centerCrop()
                                .placeholder(R.drawable.logo)
                                .dontAnimate()).into(((ImageView) helper.getView(R.id.news_item_img1)));

                        Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item.getExtData().getNewsImgs().get(1))).apply(new RequestOptions()
                                .centerCrop()
                                .placeholder(R.drawable.logo)
                                .dontAnimate()).into(((ImageView) helper.getView(R.id.news_item_img2)));
                        Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item.getExtData().getNewsImgs().get(2))).apply(new RequestOptions()
                                .centerCrop()
                                .placeholder(R.drawable.logo)
                                .dontAnimate()).into(((ImageView) helper.getView(R.id.news_item_img3)));
                    }else if(item.getExtData().getNewsImgs().size()==1){
                        helper.setVisible(R.id.rl_news_adapter,true);
                        Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item.getExtData().getNewsImgs().get(0))).apply(new RequestOptions()
                                .centerCrop()
                                .placeholder(R.drawable.logo)
                                .dontAnimate()).into(((ImageView) helper.getView(R.id.iv_news_thumb)));
                    }else if(item.getExtData().getNewsImgs().size()==2){
                        helper.setVisible(R.id.ll_news_adapter,true);
                        Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item.getExtData().getNewsImgs().get(0))).apply(new RequestOptions()
                                .centerCrop()
                                .placeholder(R.drawable.logo)
                                .dontAnimate()).into(((ImageView) helper.getView(R.id.news_item_img1)));

                        Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item.getExtData().getNewsImgs().get(1))).apply(new RequestOptions()
                                .centerCrop()
                                .placeholder(R.drawable.logo)
                                .dontAnimate()).into(((ImageView) helper.getView(R.id.news_item_img2)));
                        // Only two images load here, so the third slot is cleared. Otherwise a
                        // recycled holder would still show a previous row's third image.
                        Glide.with(mContext).clear(((ImageView) helper.getView(R.id.news_item_img3)));
                    }
                }
                break;
            case QUIZ:
                // The answer view first gets the extData description, and the code below
                // overwrites it with the first comment when one exists.
                helper.setText(R.id.item_quiz_tv_question, item.getExtData()==null?"":item.getExtData().getContent())
                        .setText(R.id.item_quiz_tv_name, item.getNickname())
                        .setText(R.id.item_quiz_tv_answer, item.getExtData()!=null?item.getExtData().getDescription():"")
                        .setText(R.id.item_quiz_tv_num,"回答" + item.getCommentNum());
                // With at least one commenter, the answer block shows "答：" plus that first
                // comment's content; otherwise the no-answer block shows instead.
                if(item.getCommentUsers().size()>0){
                    helper.setVisible(R.id.item_quiz_ll_answer,true);
                    helper.setVisible(R.id.item_quiz_ll_noanswer,false);
                    helper.setText(R.id.item_quiz_tv_answer,"答：" + item.getCommentUsers().get(0).getContent());
                }else {
                    helper.setVisible(R.id.item_quiz_ll_answer,false);
                    helper.setVisible(R.id.item_quiz_ll_noanswer,true);
                }
                // The asker's avatar, center-cropped with the logo as placeholder.
                Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item.getAvatar())).apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.logo)
                        .dontAnimate()).into(((ImageView) helper.getView(R.id.item_quiz_civ)));
                break;
            default:
                break;
        }
    }

    /**
     * Callback for dynamic-row taps that the base adapter's child-click path does not cover.
     * Positions are adapter positions read at tap time.
     */
    public interface onDynamicClickListener {

        void onTextClick(int position);

        //图片点击监听
        void onPictureClick(int position, int pictype);

        void onPriseClick(int position, boolean praise, BaseViewHolder helper);
    }

}
