/*
 * Backs the first of three picker columns. Each column keeps its own replaceable list, builds rows
 * through the shared static row helper, and passes a row tap by position to a host listener. The
 * highlight comes only from each bean's isSelect, so the picked row moves only when the host
 * changes those flags and calls setList or notifies the adapter.
 */
package com.zalbero.shuangchuang.activity.circle.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.HangYeBean;

import java.util.List;

/**
 * First column of the industry picker. The picked row (isSelect "1") is red on white, the others
 * grey; a tap is reported to the host.
 */
public class HangYeAdapter1 extends BaseAdapter {

    private List<HangYeBean.DataBean> list;
    /**
     * Called with no null check when a row is tapped, so the constructor needs a non-null
     * listener.
     */
    private final itemOnCliclkListener_no1 listener;

    public HangYeAdapter1(itemOnCliclkListener_no1 listener) {
        this.listener = listener;
    }

    public void setList(List<HangYeBean.DataBean> list) {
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
        // The row helper may reuse the recycled view. The click listener is replaced on every
        // bind, so a reused row reports its new position.
        convertView = row(convertView, parent, list.get(position).getName(), list.get(position).getIsSelect());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.itemOnClick1(position);
            }
        });
        return convertView;
    }

    /**
     * One picker row of any of the three columns.
     */
    static View row(View convertView, ViewGroup parent, String name, String isSelect) {
        // Inflates only when the list offers no recycled view to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_row, parent, false);
        }
        // Only the exact string "1" counts as picked; null or any other value gives grey text on
        // the grey background. Both colours are set every time, so a recycled row loses an earlier
        // highlight.
        boolean picked = "1".equals(isSelect);
        TextView tv = (TextView) convertView;
        tv.setText(name);
        tv.setTextColor(parent.getResources().getColor(picked ? R.color.red : R.color.text_gray_three));
        tv.setBackgroundColor(parent.getResources().getColor(picked ? R.color.white : R.color.background_gray));
        return tv;
    }

    /**
     * Receives the tapped row's position within the first column's current list.
     */
    public interface itemOnCliclkListener_no1 {
        void itemOnClick1(int position);
    }
}
