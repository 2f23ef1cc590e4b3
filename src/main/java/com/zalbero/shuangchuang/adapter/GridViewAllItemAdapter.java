/*
 * setData swaps in a new list by reference and redraws the grid. Each cell inflates item_text_row,
 * whose root is used directly as a TextView, and shows one string; a null list shows no cells.
 */
package com.zalbero.shuangchuang.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;

import java.util.List;

/**
 * Service names inside one service group, four to a row; empty strings are blank filler cells.
 */
public class GridViewAllItemAdapter extends BaseAdapter {

    private List<String> list;

    public void setData(List<String> list) {
        // The list is kept by reference, so later changes to it show only after another setData or
        // a notify call.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled cell is reused as is; the layout is inflated only when there is none. The
            // layout's root must be a TextView for the cast below.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_row, parent, false);
        }
        ((TextView) convertView).setText(list.get(position));
        return convertView;
    }
}
