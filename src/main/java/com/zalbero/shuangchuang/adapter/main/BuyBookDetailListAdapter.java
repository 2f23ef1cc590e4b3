/*
 * Supplies item_buy_book_detail rows, one per string in the list handed to BaseQuickAdapter, which
 * owns that list and the view recycling.
 */
package com.zalbero.shuangchuang.adapter.main;

import com.zalbero.shuangchuang.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BuyBookDetailListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public BuyBookDetailListAdapter(List<String> list) {
        super(R.layout.item_buy_book_detail,list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {

    }
}
