/*
 * BaseQuickAdapter that fills each item_message_system_notify row from a MessageBean with its
 * formatted time, content and title.
 */
package com.zalbero.shuangchuang.adapter;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseMethod;
import com.zalbero.shuangchuang.bean.mine.MessageBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MessageSystemNotifyAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {
    public MessageSystemNotifyAdapter(List<MessageBean> data) {
        super(R.layout.item_message_system_notify, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        // Appending "000" to addtime scales it by 1000 as text before getStandardDate2 formats it,
        // for example 1500000000 becomes 1500000000000.
        helper.setText(R.id.message_system_time, BaseMethod.getStandardDate2(item.getAddtime() + "000")).setText(R.id.tv_content, item.getContent()).setText(R.id.tv_title,item.getTitle());


    }
}
