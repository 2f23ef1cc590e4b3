/*
 * Lists recommended circles in the item_find_book_hot layout. Each circle's logo URL and name go
 * through FindBookHotListAdapter.bindRow, so these rows render the same way as hot-book rows.
 */
package com.zalbero.shuangchuang.adapter.main;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.bean.RecommendCircleBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FindBookRecommendListAdapter extends BaseQuickAdapter<RecommendCircleBean, BaseViewHolder> {
    public FindBookRecommendListAdapter(List<RecommendCircleBean> list) {
        // Must stay the hot-book layout, because bindRow looks up img_thumb and tv_company in it.
        super(R.layout.item_find_book_hot,list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RecommendCircleBean circle) {

        // Every adapter position is bound with its logo and name.
        FindBookHotListAdapter.bindRow(mContext, baseViewHolder, circle.getLogoUrl(), circle.getCircleName());
    }
}
