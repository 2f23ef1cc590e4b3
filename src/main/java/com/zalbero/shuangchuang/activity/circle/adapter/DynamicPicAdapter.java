/*
 * Feeds a grid from a list that the host replaces through setData, and binds every cell from
 * scratch: it loads the picture through Glide and sets the play mark. showVideoMark is fixed at
 * construction, so a given instance either marks videos or never does.
 */
package com.zalbero.shuangchuang.activity.circle.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.ResourceBean;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.utils.GlideUtils;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Picture grid of a dynamic. Each cell shows the resource's picture (for a video, t "2", its
 * cover) and, when showVideoMark is set, a play mark on videos.
 */
public class DynamicPicAdapter extends BaseAdapter {

    /**
     * Null until setData is called, and getCount then reports zero, so the grid requests no cells.
     */
    private List<ResourceBean> list;
    private final boolean showVideoMark;

    public DynamicPicAdapter(boolean showVideoMark) {
        this.showVideoMark = showVideoMark;
    }

    public void setData(List<ResourceBean> list) {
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
        // Reuses the recycled cell when the grid passes one. Otherwise it inflates the cell
        // without attaching it, because the grid adds the view itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resource_cell, parent, false);
        }
        ResourceBean item = list.get(position);
        // Both the placeholder and the error image are default_pic. centerCrop fills the cell and
        // cuts off what overflows, and dontAnimate stops the fade-in.
        Glide.with(parent.getContext()).load(BaseContent.getCompleteImageUrl(item.getImg()))
                .apply(GlideUtils.defOptions().placeholder(R.drawable.default_pic).error(R.drawable.default_pic).centerCrop().dontAnimate())
                .into((ImageView) convertView.findViewById(R.id.item_resource_iv));
        // The mark's visibility is set on every bind in both directions, so a recycled cell that
        // showed a mark loses it for a non-video. For example, showVideoMark true with t "2" gives
        // VISIBLE, while t "1" or showVideoMark false gives GONE.
        convertView.findViewById(R.id.item_resource_play).setVisibility(
                showVideoMark && TextUtils.equals("2", item.getT()) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
