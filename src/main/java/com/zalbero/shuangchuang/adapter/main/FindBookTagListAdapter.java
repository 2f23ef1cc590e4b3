/*
 * Shows FindBookChild sub-category names as tags, one item_search_tag row per child, with
 * getClassname written into tv_itemContent.
 */
package com.zalbero.shuangchuang.adapter.main;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.bean.mine.FindBookType;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FindBookTagListAdapter extends BaseQuickAdapter<FindBookType.FindBookChild, BaseViewHolder> {
    public FindBookTagListAdapter(List<FindBookType.FindBookChild> list) {
        // BaseQuickAdapter keeps the given list as its data and inflates this layout for every
        // position.
        super(R.layout.item_search_tag,list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FindBookType.FindBookChild child) {
        baseViewHolder.setText(R.id.tv_itemContent,child.getClassname());
    }
}
