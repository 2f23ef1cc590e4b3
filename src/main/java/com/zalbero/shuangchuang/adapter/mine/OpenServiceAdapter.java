/*
 * Feeds a ListView-style widget the open-service offers from a list that can be swapped later.
 * Each row shows only the offer's price, prefixed with a yuan sign. setList replaces the list and
 * asks the widget to redraw, which runs getCount and getView again.
 */
package com.zalbero.shuangchuang.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.bean.mine.OpenServiceInfoBean;

import java.util.List;

/**
 * The company VIP offer with its yearly price.
 */
public class OpenServiceAdapter extends BaseAdapter {

    /**
     * May be null; getCount then reports zero rows, so getItem and getView are never asked for
     * one.
     */
    private List<OpenServiceInfoBean> list;
    private final Context context;

    public OpenServiceAdapter(List<OpenServiceInfoBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Replaces the reference rather than copying. Callers should pass a new list or call this
     * after editing, so the widget learns of the change.
     */
    public void setList(List<OpenServiceInfoBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException outside 0..getCount()-1.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setList calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is offered and inflates only the first time. Passing
        // false keeps the parent's layout params without attaching the view, which the adapter
        // view does itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_open_service, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_open_service_price)).setText("¥" + list.get(position).getPrice());
        // The price text is reset on every call, so reused rows never show stale prices.
        return convertView;
    }
}
