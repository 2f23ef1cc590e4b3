package com.zalbero.shuangchuang.adapter.main;

import android.text.TextUtils;
import android.widget.ImageView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.bean.RecommendCircleBean;
import com.zalbero.shuangchuang.utils.GlideUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Shares the item_find_book_hot layout with the hot list, but binds RecommendCircleBean logo and
 * circle name.
 */
public class FindBookRecommendListAdapter extends BaseQuickAdapter<RecommendCircleBean, BaseViewHolder> {
    public FindBookRecommendListAdapter(List<RecommendCircleBean> list) {
        super(R.layout.item_find_book_hot,list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RecommendCircleBean circle) {

        // Every adapter position is bound with its logo and name.
        String logoUrl = circle.getLogoUrl();
        // With no logo URL, the placeholder is shown instead of an image load.
        if (!TextUtils.isEmpty(logoUrl)) {
            Glide.with(mContext)
                    .load(BaseContent.getCompleteImageUrl(logoUrl))
                    .apply(GlideUtils.defOptions()
                            .placeholder(R.drawable.logo_discover)
                            .dontAnimate())
                    .into((ImageView) baseViewHolder.getView(R.id.img_thumb));
        } else {
            Glide.with(mContext).clear((ImageView) baseViewHolder.getView(R.id.img_thumb));
            baseViewHolder.setImageResource(R.id.img_thumb, R.drawable.logo_discover);
        }
        baseViewHolder.setText(R.id.tv_company, circle.getCircleName());
    }
}
