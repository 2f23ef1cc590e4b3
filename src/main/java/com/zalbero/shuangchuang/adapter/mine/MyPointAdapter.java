/*
 * Shows one points record per item_mypoint row: its title, the integral value as text, and
 * inputtime formatted by BaseMethod.getStandardDate.
 */
package com.zalbero.shuangchuang.adapter.mine;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseMethod;
import com.zalbero.shuangchuang.bean.mine.PointBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MyPointAdapter extends BaseQuickAdapter<PointBean, BaseViewHolder> {

    public MyPointAdapter() {
        super(R.layout.item_mypoint);
    }

    @Override
    protected void convert(BaseViewHolder helper, PointBean item) {
        helper.setText(R.id.tv_title, item.getTitle())
        .setText(R.id.tv_integral, item.getIntegral())
        .setText(R.id.tv_time, BaseMethod.getStandardDate(item.getInputtime()));
    }
}
