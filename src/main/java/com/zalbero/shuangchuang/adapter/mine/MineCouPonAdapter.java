/*
 * Supplies rows inflated from item_mine_coupon for a list of MineCouPonBean; convert binds
 * nothing, so every row shows the layout as inflated.
 */
package com.zalbero.shuangchuang.adapter.mine;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.bean.mine.MineCouPonBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 我的折扣卷
 */

public class MineCouPonAdapter extends BaseQuickAdapter<MineCouPonBean,BaseViewHolder> {
    public MineCouPonAdapter(List<MineCouPonBean> data) {
        super(R.layout.item_mine_coupon, data);
    }



    @Override
    protected void convert(BaseViewHolder helper, MineCouPonBean item) {

    }
}
