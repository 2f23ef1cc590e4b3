/*
 * Fills each item_service_norecommend row from one LinageBean, writing only its name into
 * service_text_norecommend; this adapter sets no images and registers no click targets.
 */
package com.zalbero.shuangchuang.adapter.service;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.bean.LinageBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 找服务的适配器
 */
public class ServiceNoRecommendAdapter extends BaseQuickAdapter<LinageBean, BaseViewHolder> {
    public ServiceNoRecommendAdapter(List<LinageBean> data) {
        super(R.layout.item_service_norecommend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LinageBean item) {
          helper.setText(R.id.service_text_norecommend,item.getName());

    }
}
