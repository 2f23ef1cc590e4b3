/*
 * Supplies item_daili_info rows, one per FindDaiLiBean in the list handed to BaseQuickAdapter,
 * which holds that list and recycles the views.
 */
package com.zalbero.shuangchuang.adapter.main;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.bean.main.FindDaiLiBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FindDaiLiAdapter extends BaseQuickAdapter<FindDaiLiBean, BaseViewHolder> {
    public FindDaiLiAdapter(List<FindDaiLiBean> list) {
        super(R.layout.item_daili_info,list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FindDaiLiBean daiLiBean) {

    }


}
