package com.zalbero.shuangchuang.adapter.main;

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
    protected void convert(BaseViewHolder baseViewHolder, BookDataBean homeBean) {

        // Only adapter positions 0 to 8 are bound. Rows from position 9 onward get no thumbnail or
        // name here.
        if(baseViewHolder.getAdapterPosition() < 9){
            String logoUrl = homeBean.getThumb();
            // A null or empty thumb skips the image load and leaves the ImageView as it was.
            if (!TextUtils.isEmpty(logoUrl)) {
                // The stored path is completed by BaseContent before loading. The placeholder
                // shows until the image arrives.
                Glide.with(mContext)
                        .load(BaseContent.getCompleteImageUrl(logoUrl))
                        .apply(GlideUtils.defOptions()
                                .placeholder(R.drawable.logo_discover)
                                .dontAnimate())
                        .into((ImageView) baseViewHolder.getView(R.id.img_thumb));
            }
            baseViewHolder.setText(R.id.tv_company, homeBean.getName());
        }
    }
}
