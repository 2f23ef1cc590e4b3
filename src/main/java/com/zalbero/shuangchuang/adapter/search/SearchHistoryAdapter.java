/*
 * Shows each search history entry's title and registers its clear icon for child clicks, so taps
 * on the icon reach the adapter's item-child click listener instead of the row click.
 */
package com.zalbero.shuangchuang.adapter.search;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.bean.SearchHistoryBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SearchHistoryAdapter extends BaseQuickAdapter<SearchHistoryBean,BaseViewHolder> {
    public SearchHistoryAdapter( ) {
        super(R.layout.item_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchHistoryBean item) {
        helper.addOnClickListener(R.id.iv_clearHistory);
        helper.setText(R.id.tv_historyTitle,item.getTitle());
    }
}
