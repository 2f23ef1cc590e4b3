/*
 * Second picker column; it shares the first column's row builder, so highlighting behaves the
 * same, and it reports each tap together with the tapped row view.
 */
package com.zalbero.shuangchuang.activity.circle.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalbero.shuangchuang.activity.circle.bean.HangYeBean;

import java.util.List;

/**
 * Second column of the industry picker; the tap reports the row view as well.
 */
public class HangYeAdapter2 extends BaseAdapter {

    private List<HangYeBean.DataBean.ChildBean> list;
    /**
     * Called with no null check on tap, so it must be supplied non-null.
     */
    private final itemOnCliclkListener_no2 listener;

    public HangYeAdapter2(itemOnCliclkListener_no2 listener) {
        this.listener = listener;
    }

    public void setList(List<HangYeBean.DataBean.ChildBean> list) {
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
        // Reuses the first column's row builder: "1" in isSelect gives red on white, anything else
        // grey on grey.
        convertView = HangYeAdapter1.row(convertView, parent, list.get(position).getName(), list.get(position).getIsSelect());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // v is the row view that received the click, which is the view returned for this
                // position.
                listener.itemOnClick2(position, v);
            }
        });
        return convertView;
    }

    public interface itemOnCliclkListener_no2 {
        void itemOnClick2(int position, View v);
    }
}
