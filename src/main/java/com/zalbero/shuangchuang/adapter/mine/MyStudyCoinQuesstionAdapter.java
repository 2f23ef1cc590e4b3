/*
 * Holds the given list of MessageDetailInfoBean and inflates item_message_detail_info for each
 * one. convert sets no views, so each row shows only what the layout itself contains.
 */
package com.zalbero.shuangchuang.adapter.mine;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.bean.mine.MessageDetailInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyStudyCoinQuesstionAdapter extends BaseQuickAdapter<MessageDetailInfoBean, BaseViewHolder> {

    public MyStudyCoinQuesstionAdapter(List<MessageDetailInfoBean> list) {
        super(R.layout.item_message_detail_info,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageDetailInfoBean item) {

    }
}
