/*
 * Supplies CircleListBean rows to a RecyclerView, inflating each from the item_book_company_list
 * layout; the list passed to the constructor is handed straight to BaseQuickAdapter as its data.
 */
package com.zalbero.shuangchuang.adapter.mainsearchcompany;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.CircleListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchBookCompanyListAdapter extends BaseQuickAdapter<CircleListBean, BaseViewHolder> {
    public SearchBookCompanyListAdapter(List<CircleListBean> data) {
        super(R.layout.item_book_company_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleListBean item) {

    }
}
