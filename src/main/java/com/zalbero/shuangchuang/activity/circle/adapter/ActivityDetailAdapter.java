/*
 * Renders the blocks of an event description as rows, each showing either a picture grid or a text
 * view depending on the block's type, and hands every tap to an OnClickNodeImgsListener by block
 * position. The host gives the list with setList and must set the listener before rows can be
 * tapped, because each click handler calls it with no null check. remove and insert edit that same
 * list in place and refresh, so positions reported after a redraw follow the new order. Each row
 * view keeps its own nested ReleasePictureAdapter in its ViewHolder, refilled whenever the row is
 * reused.
 */
package com.zalbero.shuangchuang.activity.circle.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.ActivityDetailsBean;

import java.util.List;

/**
 * Editable blocks of an event description, in a drag-sortable list. A type "2" block is a
 * picture grid (up to 8, the cell after the last picture adds more); any other type is a text
 * block that opens the text editor when tapped.
 */
public class ActivityDetailAdapter extends BaseAdapter {

    /**
     * Cap handed to the nested grid; the add cell sits at index equal to the current picture
     * count.
     */
    private static final int MAX_PICTURES = 8;
    private List<ActivityDetailsBean> list;
    /**
     * Receives every tap; rows bound before it is set still call it when tapped.
     */
    private OnClickNodeImgsListener listener;

    public void setOnClickNodeImgsListener(OnClickNodeImgsListener listener) {
        this.listener = listener;
    }

    /**
     * Stored without copying; a null list is allowed and shows nothing.
     */
    public void setList(List<ActivityDetailsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /** Used by the drop listener; both change the list handed to setList. */
    public void remove(int i) {
        list.remove(i);
        notifyDataSetChanged();
    }

    /**
     * Inserts before index i and shifts later blocks down; i equal to the size appends.
     */
    public void insert(ActivityDetailsBean bean, int i) {
        list.add(i, bean);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list means an empty view instead of a crash.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflates a row and its nested grid adapter once; recycled rows reuse both through the
        // tag.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_photo_activity_detail, viewGroup, false);
            holder = new ViewHolder();
            holder.kind = (TextView) view.findViewById(R.id.the_drag_text);
            holder.text = (TextView) view.findViewById(R.id.the_editText);
            holder.photos = view.findViewById(R.id.ll_photo);
            holder.grid = (GridView) view.findViewById(R.id.image_gridView);
            holder.adapter = new ReleasePictureAdapter();
            holder.grid.setAdapter(holder.adapter);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final ActivityDetailsBean item = list.get(i);
        // Listeners are set again on every bind because a recycled row may now stand for another
        // block; the final i is the position being bound.
        view.findViewById(R.id.item_image_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDelButtonClick(i);
            }
        });
        // Comparing from the literal means a null type falls through to the text branch.
        if ("2".equals(item.getType())) {
            holder.kind.setText("图片");
            holder.photos.setVisibility(View.VISIBLE);
            holder.text.setVisibility(View.GONE);
            holder.adapter.setData(viewGroup.getContext(), item.getDrr(), MAX_PICTURES);
            holder.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // A tap at index equal to the picture count is the add cell: with 3 pictures,
                    // taps 0 to 2 open a picture and tap 3 adds. With no picture list, any tap
                    // adds.
                    if (item.getDrr() == null || position == item.getDrr().size()) {
                        listener.onClickAdd(i);
                    } else {
                        listener.onClickPic(i, position);
                    }
                }
            });
        } else {
            holder.kind.setText("文字");
            holder.photos.setVisibility(View.GONE);
            holder.text.setVisibility(View.VISIBLE);
            holder.text.setText(item.getText());
            // The hint shows only while the block's text is empty.
            holder.text.setHint("请添加活动描述");
            holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickText(i);
                }
            });
        }
        return view;
    }

    static class ViewHolder {
        TextView kind;
        TextView text;
        View photos;
        GridView grid;
        ReleasePictureAdapter adapter;
    }

    public interface OnClickNodeImgsListener {
        void onClickText(int position);

        void onClickAdd(int position);

        void onDelButtonClick(int position);

        /** block: the picture block's position; pos: the picture within it. */
        void onClickPic(int block, int pos);
    }
}
