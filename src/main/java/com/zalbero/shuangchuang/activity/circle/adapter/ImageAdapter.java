/*
 * Lays out each resource of the list as one cell whose width is fixed at construction and whose
 * height heightFor works out from the picture's path, then loads the picture with Glide and shows
 * or hides the play mark. setList swaps in a new list and redraws. getCount treats a null list as
 * empty, so getItem and getView are reached only once setList has given a list. The cell and its
 * inner ImageView get the same size, so the centre crop fills the whole cell.
 */
package com.zalbero.shuangchuang.activity.circle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.ResourceBean;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.utils.GlideUtils;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The pictures of a dynamic one under another, each albumWidth pixels wide. A picture named
 * "..._<w>x<h>.<ext>" gets the matching height; others are shown square. Videos (t "2") show
 * their cover with a play mark.
 */
public class ImageAdapter extends BaseAdapter {

    private final Context context;
    private final int albumWidth;
    /**
     * Held by reference as the caller passed it, so later changes to that list show only after
     * another notifyDataSetChanged.
     */
    private List<ResourceBean> list;

    public ImageAdapter(Context context, int albumWidth) {
        this.context = context;
        this.albumWidth = albumWidth;
    }

    public void setList(List<ResourceBean> list) {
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
        // Recycled cells are reused, so every visible property below is set again on each call.
        // Without that, a video's play mark or an old height would carry over to the next row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_resource_cell, parent, false);
        }
        ResourceBean item = list.get(position);
        // Inflating against the parent with attachToRoot false gives the root layout params from
        // the parent, so params is not null here.
        ViewGroup.LayoutParams params = convertView.getLayoutParams();
        params.width = albumWidth;
        params.height = heightFor(item.getImg());
        convertView.setLayoutParams(params);
        ImageView iv = (ImageView) convertView.findViewById(R.id.item_resource_iv);
        // A new params object each time keeps the picture at exactly the cell's size, including
        // when a recycled cell changes height.
        iv.setLayoutParams(new FrameLayout.LayoutParams(albumWidth, params.height));
        // The stored path goes through getCompleteImageUrl before loading. Both the placeholder
        // and a failed load show default_pic.
        Glide.with(context).load(BaseContent.getCompleteImageUrl(item.getImg()))
                .apply(GlideUtils.defOptions().placeholder(R.drawable.default_pic).error(R.drawable.default_pic).centerCrop().dontAnimate())
                .into(iv);
        // TextUtils.equals accepts null, so a resource with no type shows no play mark.
        convertView.findViewById(R.id.item_resource_play).setVisibility(TextUtils.equals("2", item.getT()) ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Example with albumWidth 600 and "a_800x400.jpg": the text between '_' and 'x' gives w = 800,
     * and the text between 'x' and '.' gives h = 400, so the height is 600 * 400 / 800 = 300. The
     * product is done in long so a large albumWidth times h cannot overflow int. Integer division
     * then truncates the result.
     */
    private int heightFor(String img) {
        if (img != null) {
            int us = img.lastIndexOf('_');
            int x = img.lastIndexOf('x');
            int dot = img.lastIndexOf('.');
            // Requires the last '_', the last 'x' and the last '.' to appear in that order.
            // Otherwise the picture falls through to a square cell.
            if (us >= 0 && us < x && x < dot) {
                try {
                    int w = Integer.parseInt(img.substring(us + 1, x));
                    int h = Integer.parseInt(img.substring(x + 1, dot));
                    if (w > 0 && h > 0) {
                        return (int) ((long) albumWidth * h / w);
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        }
        // A square fallback covers a null path, missing or out-of-order markers, text that is not
        // a number, and a zero or negative size.
        return albumWidth;
    }
}
