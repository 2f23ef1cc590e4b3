/*
 * Lists the fixed string choices of a picker popup, one text row per array element. The adapter
 * holds the array given at construction and never changes it. The item at a position is the string
 * itself, so a click handler can read the chosen value straight from getItem.
 */
package com.zalbero.shuangchuang.adapter.publish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;

/**
 * Choices of the book attribute popup (print run, format, binding, colour), one per row.
 */
public class PublishBookSelectAdapter extends BaseAdapter {

    /**
     * A null array shows as an empty list. The array is not copied, so edits to it appear only
     * after the list view redraws.
     */
    private final String[] items;
    private final Context context;

    public PublishBookSelectAdapter(String[] items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, since plain strings carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflated layout's root is cast straight to TextView below, so item_text_row must
        // have a TextView as its root, or a ClassCastException is thrown.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_text_row, parent, false);
        }
        ((TextView) convertView).setText(items[position]);
        // Rows are reused, and the text is overwritten on every call, so no old choice remains.
        return convertView;
    }
}
