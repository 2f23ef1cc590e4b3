/*
 * Shows an editable list of picture paths plus an add cell in an adapter view. setData must run
 * before the grid draws, because it supplies the context used for inflating together with the list
 * and the cap, then redraws. getCount, getItem and getView agree that position drr.size() is the
 * add cell whenever the cap is not reached. The path prefix decides whether a picture loads from
 * the server or from the device.
 */
package com.zalbero.shuangchuang.activity.circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.utils.GlideUtils;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Picture grid of an editable picture block. Entries are local paths, or "url:" plus a server
 * path for pictures already uploaded. While fewer than max pictures are there, one more cell,
 * just after the last picture, is the add button.
 */
public class ReleasePictureAdapter extends BaseAdapter {

    private static final String SERVER_PREFIX = "url:";
    private Context context;
    private List<String> drr;
    private int max;

    public void setData(Context context, List<String> drr, int max) {
        this.context = context;
        this.drr = drr;
        this.max = max;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int size = drr == null ? 0 : drr.size();
        // With max 9: three pictures give four cells, and nine pictures give nine cells with no
        // add cell. A null list with max 0 gives no cells at all.
        return size < max ? size + 1 : size;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item, so it returns null.
        return drr != null && position < drr.size() ? drr.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_resource_cell, parent, false);
        }
        ImageView iv = (ImageView) convertView.findViewById(R.id.item_resource_iv);
        if (drr == null || position >= drr.size()) {
            // Cancels any Glide request still bound to this recycled view first, so an earlier
            // picture cannot finish loading over the add icon.
            Glide.with(context).clear(iv);
            iv.setImageResource(R.drawable.add_pic);
        } else {
            String path = drr.get(position);
            // "url:a/b.jpg" loads getCompleteImageUrl("a/b.jpg"). Any other string is handed to
            // Glide as a local path.
            Object source = path.startsWith(SERVER_PREFIX)
                    ? BaseContent.getCompleteImageUrl(path.substring(SERVER_PREFIX.length())) : path;
            Glide.with(context).load(source)
                    .apply(GlideUtils.defOptions().placeholder(R.drawable.default_pic).centerCrop().dontAnimate())
                    .into(iv);
        }
        return convertView;
    }
}
