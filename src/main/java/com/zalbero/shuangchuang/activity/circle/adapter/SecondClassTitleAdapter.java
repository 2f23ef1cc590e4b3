/*
 * Binds category children into item_class_tab cells. Each cell shows either the name or an edit
 * button, chosen by DynamicSortAdapter.isEditItem from the role, whether the cell is last, and the
 * item itself. setList and setIs_role both redraw the whole bar, because either can change which
 * cell shows the edit button. list is never null after construction or setList, so getItemCount
 * and onBindViewHolder read it without a check. Clicks report the holder's current position to
 * OnClickCallBack, and are ignored while no callback is set.
 */
package com.zalbero.shuangchuang.activity.circle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.TitleListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The pinned copy of the second-level category bar in CircleActivity2. Same look as
 * DynamicSortAdapter; clicks go to the host through OnClickCallBack.
 */
public class SecondClassTitleAdapter extends RecyclerView.Adapter<SecondClassTitleAdapter.TitleViewHolder> {

    private Context context;
    /**
     * Starts empty so the bar can be laid out before setList runs.
     */
    private List<TitleListBean.ChildBean> list = new ArrayList<>();
    private String is_role;
    private OnClickCallBack callBack;

    public SecondClassTitleAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<TitleListBean.ChildBean> list) {
        // A null list is replaced by a new empty one. Otherwise the caller's list is kept by
        // reference.
        this.list = list == null ? new ArrayList<TitleListBean.ChildBean>() : list;
        notifyDataSetChanged();
    }

    public void setIs_role(String is_role) {
        this.is_role = is_role;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list as a raw type. Changes made through it show only after a notify call.
     */
    public List getData() {
        return list;
    }

    public void setOnClickCallBack(OnClickCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public TitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_class_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(final TitleViewHolder holder, int position) {
        TitleListBean.ChildBean item = list.get(position);
        // The last-cell flag depends on the list size. A full notifyDataSetChanged after a change
        // rebinds the old last cell as well as the new one.
        boolean isEdit = DynamicSortAdapter.isEditItem(is_role, position == list.size() - 1, item);
        holder.edit.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        holder.name.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        holder.name.setText(item.getClassName());
        // A select value of "1" marks the current category in tab_color_true; any other value,
        // including null, uses the gray.
        holder.name.setTextColor(context.getResources().getColor(
                TextUtils.equals("1", item.getSelect()) ? R.color.tab_color_true : R.color.text_gray_three));
        // Listeners are set again on each bind, and the position is read when the tap happens, so
        // it stays correct after cells move.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onSwitchItemClick(holder.getAdapterPosition());
                }
            }
        });
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onEditItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnClickCallBack {
        void onEditItemClick(int position);

        void onSwitchItemClick(int position);
    }

    /**
     * Looks up the name and edit views once per holder, so binds reuse them.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView edit;

        TitleViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.item_dynamic_sort_tv_name);
            edit = (ImageView) view.findViewById(R.id.item_dynamic_sort_btn);
        }
    }
}
