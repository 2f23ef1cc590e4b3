/*
 * Draws the first `size` goods of an order as item_order_dinggou_detail rows with book name and
 * "x" quantity. The two order adapters build one on each bind, passing min(goods count, 3) as
 * size.
 */
package com.zalbero.shuangchuang.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.bean.mine.OrderDingGouBean;

import java.util.List;

public class OrderDingGouDetailAdapter extends BaseAdapter {
    private List<OrderDingGouBean.GoodsListBean> list;
    private Context mContext;
    /**
     * This is the row count reported to the ListView. It must not exceed the list size, or
     * list.get in getView goes out of range.
     */
    private int size;

    public OrderDingGouDetailAdapter(List<OrderDingGouBean.GoodsListBean> mList, Context context,
                                    int mSize) {
        list = mList;
        mContext = context;
        size = mSize;
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflating with a null root drops the layout root's own layout params.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_order_dinggou_detail, null);
        }
        TextView tv_bookname = (TextView) view.findViewById(R.id.order_dinggou_bookname);
        TextView tv_booknum = (TextView) view.findViewById(R.id.order_dinggou_booknum);

        tv_bookname.setText(list.get(i).getName());
        tv_booknum.setText("x" + list.get(i).getNum());

        return view;
    }
}
