package com.zalbero.shuangchuang.activity.circle.adapter;

import com.zalbero.shuangchuang.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Rows of link texts for the link editor dialog (which only declares it).
 */
public class EditLinkAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public EditLinkAdapter() {
        super(R.layout.item_text_row);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.item_text_row_tv, item);
    }
}
