/*
 * Attaches the item_book_order layout to a list of BookOrderBean for the reservation order list;
 * convert writes no fields, so each row shows the layout as inflated.
 */
package com.zalbero.shuangchuang.adapter.shopping;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.bean.shopping.BookOrderBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Function: 预约订单
 */
public class BookOrderAdapter  extends BaseQuickAdapter<BookOrderBean, BaseViewHolder> {

    public BookOrderAdapter(List<BookOrderBean> data) {
        super(R.layout.item_book_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookOrderBean item) {

    }
}
