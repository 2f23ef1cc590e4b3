/*
 * RecyclerView adapter over a replaceable list of circles: setList swaps the list and redraws
 * everything. Each bind loads the logo through Glide, sets the name and button text, and installs
 * two click listeners. Clicks go to an optional callback that is set separately, and a tap made
 * while no callback is set does nothing.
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
import com.zalbero.shuangchuang.activity.circle.bean.CircleListBean;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.utils.GlideUtils;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Grid of popular circles: logo, name and a join button that reads "进入" once joined (isJoin
 * "1"). Taps on the cell and on the button go to OnClickCallBack.
 */
public class HotCircleAdapter extends RecyclerView.Adapter<HotCircleAdapter.HotCircleViewHolder> {

    private final Context context;
    /**
     * Null until setList is called; getItemCount then returns zero.
     */
    private List<CircleListBean> list;
    private OnClickCallBack callBack;

    public HotCircleAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<CircleListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnClickCallBack(OnClickCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public HotCircleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the constructor's context rather than the parent's, without attaching to
        // the parent.
        return new HotCircleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hot_circle_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(final HotCircleViewHolder holder, int position) {
        CircleListBean item = list.get(position);
        // logo_discover shows until the logo loads, and dontAnimate removes the fade-in.
        Glide.with(context).load(BaseContent.getCompleteImageUrl(item.getLogoUrl()))
                .apply(GlideUtils.defOptions().placeholder(R.drawable.logo_discover).dontAnimate())
                .into(holder.logo);
        holder.name.setText(item.getCircleName());
        // Only the exact string "1" reads as joined; for example isJoin "1" shows "进入", while "0"
        // or null shows "加入".
        holder.add.setText(TextUtils.equals("1", item.getIsJoin()) ? "进入" : "加入");
        // The listeners read getAdapterPosition when the click happens rather than the bound
        // position, so a row that has moved since binding reports where it is now. The value can
        // be RecyclerView.NO_POSITION if the holder is no longer bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        // The button has its own listener, which consumes its clicks, so tapping the button calls
        // onAddClick and not onItemClick.
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onAddClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public interface OnClickCallBack {
        void onItemClick(int position);

        void onAddClick(int position);
    }

    /**
     * Looks up the three views once per holder, so binds do not repeat findViewById.
     */
    class HotCircleViewHolder extends RecyclerView.ViewHolder {
        ImageView logo;
        TextView name;
        TextView add;

        HotCircleViewHolder(View view) {
            super(view);
            logo = (ImageView) view.findViewById(R.id.item_hot_circle_logo);
            name = (TextView) view.findViewById(R.id.item_hot_circle_name);
            add = (TextView) view.findViewById(R.id.item_hot_circle_add);
        }
    }
}
