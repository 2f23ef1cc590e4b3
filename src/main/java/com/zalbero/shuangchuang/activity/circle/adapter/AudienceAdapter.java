/*
 * Binds each member group's name and a tick icon chosen from its selected flag. The icon is
 * recomputed from the bean on every bind, so a changed flag shows after a refresh.
 */
package com.zalbero.shuangchuang.activity.circle.adapter;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.AudienceBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Member groups a dynamic can be shown to; a ticked group is selected.
 */
public class AudienceAdapter extends BaseQuickAdapter<AudienceBean, BaseViewHolder> {

    public AudienceAdapter() {
        // Same row layout as CirleGroupingAdapter.
        super(R.layout.item_check_name_row);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudienceBean item) {
        helper.setText(R.id.item_check_name_tv, item.getGroupName())
                .setImageResource(R.id.item_check_name_iv, item.isSeleted() ? R.drawable.class_check_true : R.drawable.class_check_false);
    }
}
