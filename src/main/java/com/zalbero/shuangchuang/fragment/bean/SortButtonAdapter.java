/*
 * Feeds a grid or list with one text cell per element, taking each cell's text from getName of the
 * element at that position.
 */
package com.zalbero.shuangchuang.fragment.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.bean.AllLinkageBean;

import java.util.List;

/**
 * One page of the home entry grid: each cell is an entry name (AllLinkageBean.DataBean).
 */
public class SortButtonAdapter extends BaseAdapter {

    private final Context context;
    private final List<AllLinkageBean.DataBean> list;

    /**
     * The raw List is assigned to the typed field without any check, so an element of the wrong
     * type fails only later, as a ClassCastException inside getView.
     */
    @SuppressWarnings("unchecked")
    public SortButtonAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no cells instead of failing.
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
        // A recycled convertView is reused as it is; the root of the inflated layout must be a
        // TextView, because the next line casts it to one.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_text_row, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).getName());
        return convertView;
    }
}
