/*
 * Binds each search tag's name into a text label, using the same item layout as the chips in the
 * category picker but with no selection styling.
 */
package com.zalbero.shuangchuang.adapter.search;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.bean.SearchTagBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SearchTagAdapter extends BaseQuickAdapter<SearchTagBean,BaseViewHolder> {

    public SearchTagAdapter( ) {
        super(R.layout.item_tagsearch);
    }
    @Override
    protected void convert(BaseViewHolder helper, SearchTagBean item) {
        helper.setText(R.id.tv_itemContent, item.getName());
    }

}
