/*
 * A plain ListView adapter that draws one item_order_detail row per book in an order, showing
 * name, ISBN, author, price, publisher and quantity. setList swaps in a new list and redraws every
 * row. getItem and getItemId carry no data, so callers must read beans from their own list.
 */
package com.zalbero.shuangchuang.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.bean.mine.OrderDetailBean;

import java.util.List;

public class OrderDetailAdapter extends BaseAdapter {
    private List<OrderDetailBean.GoodsListBean> list;
    private Context mContext;

    public OrderDetailAdapter(Context context, List<OrderDetailBean.GoodsListBean> mList) {
        mContext = context;
        list = mList;
    }

    @Override
    public int getCount() {
        // The count equals the list size. The list must not be null.
        return list.size() > 0 ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Keeps the caller's list reference as given, then notifies so every visible row is redrawn.
     */
    public void setList(List<OrderDetailBean.GoodsListBean> mList) {
        list = mList;
        notifyDataSetChanged();
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused as is. A new one is inflated against the parent without
        // attaching, so the parent's layout params apply.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_order_detail, viewGroup, false);
        }
        // The views are looked up on every call because no holder is cached on the row.
        TextView book_detail_name = (TextView) view.findViewById(R.id.book_detail_name);
        TextView book_detail_num = (TextView) view.findViewById(R.id.book_detail_num);
        TextView book_detail_author = (TextView) view.findViewById(R.id.book_detail_author);
        TextView book_detail_price = (TextView) view.findViewById(R.id.book_detail_price);
        TextView book_detail_publish = (TextView) view.findViewById(R.id.book_detail_publish);
        TextView book_detail_sum = (TextView) view.findViewById(R.id.book_detail_sum);

        book_detail_name.setText(list.get(i).getName());
        book_detail_num.setText("书号：" + list.get(i).getISBN());
        book_detail_author.setText("作者： " + list.get(i).getAuthor());
        // For example, price 25 gives "￥25", and num 3 below gives "x3".
        book_detail_price.setText("￥" + list.get(i).getPrice());
        book_detail_publish.setText("出版社: " + list.get(i).getPublishing());
        book_detail_sum.setText("x" + list.get(i).getNum());

        return view;
    }
}
