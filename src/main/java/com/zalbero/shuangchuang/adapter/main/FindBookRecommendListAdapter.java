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
    protected void convert(BaseViewHolder baseViewHolder, RecommendCircleBean homeBean) {

        // Binds only positions 0 to 8. Rows at 9 and beyond are not filled here.
        if(baseViewHolder.getAdapterPosition() < 9){
            String logoUrl = homeBean.getLogoUrl();
            // With no logo URL, no image load is started for this row.
            if (!TextUtils.isEmpty(logoUrl)) {
                Glide.with(mContext)
                        .load(BaseContent.getCompleteImageUrl(logoUrl))
                        .apply(GlideUtils.defOptions()
                                .placeholder(R.drawable.logo_discover)
                                .dontAnimate())
                        .into((ImageView) baseViewHolder.getView(R.id.img_thumb));
            }
            baseViewHolder.setText(R.id.tv_company, homeBean.getCircleName());
        }
    }
}
