/*
 * Supplies rows inflated from item_message_system_notify for a list of MessageSystemNotifyBean;
 * convert sets no views, so every row shows the layout as inflated regardless of the item's
 * fields.
 */
package com.zalbero.shuangchuang.adapter.mine;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.bean.mine.MessageSystemNotifyBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 系统通知
 */

public class MessageSystemNotifyAdapter extends BaseQuickAdapter<MessageSystemNotifyBean, BaseViewHolder> {

    public MessageSystemNotifyAdapter(List<MessageSystemNotifyBean> data) {
        super(R.layout.item_message_system_notify, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageSystemNotifyBean item) {

    }
}
