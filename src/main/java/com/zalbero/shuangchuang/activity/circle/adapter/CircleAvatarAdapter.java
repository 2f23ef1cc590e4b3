/*
 * Shows the first few members of a circle as round avatars in a grid, capping the count so that a
 * longer list still fills only a fixed number of cells. The data is kept by reference and redrawn
 * by setData.
 */
package com.zalbero.shuangchuang.activity.circle.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.TradingCommonBean;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.utils.GlideUtils;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Round avatars of a circle's members on the circle page; at most three are shown.
 */
public class CircleAvatarAdapter extends BaseAdapter {

    /**
     * Largest number of cells shown, however many members there are.
     */
    private static final int MAX_SHOWN = 3;
    private List<TradingCommonBean> employee;

    public void setData(List<TradingCommonBean> employee) {
        this.employee = employee;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: 5 members give 3 cells, 2 give 2, and a null list gives 0.
        return employee == null ? 0 : Math.min(employee.size(), MAX_SHOWN);
    }

    @Override
    public Object getItem(int position) {
        return employee.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_avatar_cell, parent, false);
        }
        // The inflated cell is itself the ImageView, so the layout root has to stay an ImageView
        // for this cast to hold.
        Glide.with(parent.getContext()).load(BaseContent.getCompleteImageUrl(employee.get(position).getAvatar()))
                .apply(GlideUtils.defOptions().placeholder(R.drawable.icon_single).circleCrop().dontAnimate())
                .into((ImageView) convertView);
        return convertView;
    }
}
