/*
 * Binds each LinageBean in the list given at construction to one item_select_service row, showing
 * only its name; taps are left to the base adapter.
 */
package com.zalbero.shuangchuang.adapter.service;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.bean.LinageBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChoiceServiceTypeAdapter extends BaseQuickAdapter<LinageBean,BaseViewHolder>{


    public ChoiceServiceTypeAdapter(List<LinageBean> data) {
        super(R.layout.item_select_service, data);
    }

    @Override
    protected void  convert(BaseViewHolder helper, LinageBean item) {
        helper.setText(R.id.tv_select_service,item.getName());
    }
}
