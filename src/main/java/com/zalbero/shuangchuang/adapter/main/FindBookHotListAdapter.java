package com.zalbero.shuangchuang.adapter.main;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.bean.main.BookDataBean;
import com.zalbero.shuangchuang.utils.GlideUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FindBookHotListAdapter  extends BaseQuickAdapter<BookDataBean, BaseViewHolder> {
    public FindBookHotListAdapter(List<BookDataBean> list) {
        super(R.layout.item_find_book_hot,list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BookDataBean book) {

        // Every adapter position is bound with its thumbnail and name.
        bindRow(mContext, baseViewHolder, book.getThumb(), book.getName());
    }

    /**
     * Binds an item_find_book_hot row, which FindBookRecommendListAdapter shares: the image at
     * thumbUrl and the name.
     */
    static void bindRow(Context context, BaseViewHolder baseViewHolder, String thumbUrl, String name) {
        // A null or empty thumb skips the image load and shows the placeholder.
        if (!TextUtils.isEmpty(thumbUrl)) {
            // The stored path is completed by BaseContent before loading. The placeholder
            // shows until the image arrives.
            Glide.with(context)
                    .load(BaseContent.getCompleteImageUrl(thumbUrl))
                    .apply(GlideUtils.defOptions()
                            .placeholder(R.drawable.logo_discover)
                            .dontAnimate())
                    .into((ImageView) baseViewHolder.getView(R.id.img_thumb));
        } else {
            Glide.with(context).clear((ImageView) baseViewHolder.getView(R.id.img_thumb));
            baseViewHolder.setImageResource(R.id.img_thumb, R.drawable.logo_discover);
        }
        baseViewHolder.setText(R.id.tv_company, name);
    }
}
