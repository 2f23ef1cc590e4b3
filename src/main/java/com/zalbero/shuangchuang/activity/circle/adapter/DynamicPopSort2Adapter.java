/*
 * List adapter over a replaceable list of second-level categories; each row is a recycled text row
 * that shows the class name. The rows set no click handling themselves, so the host list reacts to
 * taps by position.
 */
package com.zalbero.shuangchuang.activity.circle.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.TitleListBean;

import java.util.List;

/**
 * Second-level category rows of the publish popup. The blank entry that CircleActivity appends
 * for the edit button (no classid) is shown as an empty row.
 */
public class DynamicPopSort2Adapter extends BaseAdapter {

    /**
     * Null before setData is called, and getCount then returns zero.
     */
    private List<TitleListBean.ChildBean> list;

    public void setData(List<TitleListBean.ChildBean> list) {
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
        // The position doubles as the id, so ids do not stay the same for an item across setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflated root is cast straight to TextView, so item_text_row must keep a TextView as
        // its root.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_row, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).getClassName());
        // A blank entry with a null class name leaves the row's text empty.
        return convertView;
    }
}
