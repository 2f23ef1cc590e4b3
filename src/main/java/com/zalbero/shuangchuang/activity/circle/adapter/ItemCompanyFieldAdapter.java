package com.zalbero.shuangchuang.activity.circle.adapter;

import com.zalbero.shuangchuang.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Suggestion chips for a name field. An entry is "name@value"; only the name is shown.
 */
public class ItemCompanyFieldAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ItemCompanyFieldAdapter() {
        super(R.layout.item_text_row);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.item_text_row_tv, item == null ? "" : item.split("@")[0]);
    }
}
