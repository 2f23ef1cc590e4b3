/*
 * Lists the groups a member can be moved to, with a tick icon chosen from each group's isSelect
 * string. Selection is not changed here; the host edits the beans and calls setList to redraw the
 * ticks.
 */
package com.zalbero.shuangchuang.activity.circle.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.CircleGroupingBean;

import java.util.List;

/**
 * Groups a member can be moved to; the group whose isSelect is "1" is ticked.
 */
public class CirleGroupingAdapter extends BaseAdapter {

    /**
     * Kept by reference; null shows nothing.
     */
    private List<CircleGroupingBean> list;

    public void setList(List<CircleGroupingBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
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
            // Inflated once per row view and refilled on reuse.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_check_name_row, parent, false);
        }
        // Only exactly "1" ticks the row; null or anything else shows the empty box.
        CircleGroupingBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.item_check_name_tv)).setText(item.getGroupName());
        ((ImageView) convertView.findViewById(R.id.item_check_name_iv)).setImageResource(
                "1".equals(item.getIsSelect()) ? R.drawable.class_check_true : R.drawable.class_check_false);
        return convertView;
    }
}
