package com.zalbero.shuangchuang.activity.circle.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.BaiduImageBean;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.utils.GlideUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Grid of web image search results for a cover. In multi-pick mode a selected image carries a
 * tick.
 */
public class BaiduImageAdapter extends BaseQuickAdapter<BaiduImageBean, BaseViewHolder> {

    private boolean isSingle;

    public BaiduImageAdapter(Context context) {
        super(R.layout.item_cover_pick_image);
        mContext = context;
    }

    public void setIsSingle(boolean isSingle) {
        this.isSingle = isSingle;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaiduImageBean item) {
        Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item.getMiddleURL()))
                .apply(GlideUtils.defOptions().placeholder(R.drawable.default_pic).centerCrop().dontAnimate())
                .into((ImageView) helper.getView(R.id.item_cover_pick_iv));
        helper.setGone(R.id.item_cover_pick_check, !isSingle && item.isSelected());
    }

    /** The image fragments ask for stable ids: a row's position, as rows are only appended. */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
