/*
 * Third picker column, built the same way as the other two: a replaceable list, rows from the
 * first column's shared builder, and taps passed on by position only.
 */
package com.zalbero.shuangchuang.activity.circle.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalbero.shuangchuang.activity.circle.bean.HangYeBean;

import java.util.List;

/**
 * Third column of the industry picker.
 */
public class HangYeAdapter3 extends BaseAdapter {

    private List<HangYeBean.DataBean.ChildBean.ChildrenBean> list;
    /**
     * Called with no null check on tap, so it needs a non-null listener.
     */
    private final itemOnCliclkListener_no3 listener;

    public HangYeAdapter3(itemOnCliclkListener_no3 listener) {
        this.listener = listener;
    }

    public void setList(List<HangYeBean.DataBean.ChildBean.ChildrenBean> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The shared builder sets both colours on every bind, so a recycled row never keeps a
        // previous highlight.
        convertView = HangYeAdapter1.row(convertView, parent, list.get(position).getName(), list.get(position).getIsSelect());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position indexes this column's current list as it was when the row was
                // bound.
                listener.itemOnClick3(position);
            }
        });
        return convertView;
    }

    public interface itemOnCliclkListener_no3 {
        void itemOnClick3(int position);
    }
}
