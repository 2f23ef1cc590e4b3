/*
 * Binds order rows, each holding a nested vertical list drawn by BookOrderAdapter.
 */
package com.zalbero.shuangchuang.adapter.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.adapter.shopping.BookOrderAdapter;
import com.zalbero.shuangchuang.bean.mine.MineOrderBean;
import com.zalbero.shuangchuang.bean.shopping.BookOrderBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的书单
 */

public class MineOrderAdapter extends BaseQuickAdapter<MineOrderBean, BaseViewHolder> {

    public MineOrderAdapter(List<MineOrderBean> data) {
        super(R.layout.item_mine_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineOrderBean item) {
        // The nested list is built fresh on each bind from two default-constructed BookOrderBean,
        // independent of item.
        List<BookOrderBean> list = new ArrayList<>();
        list.add(new BookOrderBean());
        list.add(new BookOrderBean());

        BookOrderAdapter adapter = new BookOrderAdapter(list);

        RecyclerView recycler = helper.getView(R.id.mine_book_order_list);
        // A new layout manager and adapter replace whatever the recycled row's RecyclerView held,
        // so every row gets the same two-entry data on each bind.
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(adapter);


    }
}
