/*
 * Shows service groups. Each row holds a title, an icon from a drawable resource id and a
 * non-scrolling grid filled by its own GridViewAllItemAdapter. Before the bind hands a group's
 * string list to that grid, it pads the list with empty strings so that partial rows reach four
 * columns. A tap on a grid cell reports the group's current adapter position and the cell index to
 * the optional callback.
 */
package com.zalbero.shuangchuang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.bean.ServiceGetSupportBean;
import com.zalbero.shuangchuang.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页的服务列表
 */

public class GridViewAllAdapter extends RecyclerView.Adapter<GridViewAllAdapter.HotActViewHolder> {

    private List<ServiceGetSupportBean> mList;
    private Context context;

    public GridViewAllAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    public void setList(List<ServiceGetSupportBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the list the adapter holds right now, or null if setList was given null.
     */
    public List getData(){
        return mList;
    }


    @Override
    public HotActViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_service_grid_view, null);
        return new HotActViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HotActViewHolder holder, int position) {

        holder.title.setText(mList.get(position).getName());
        // getImgUrl yields a drawable resource id here, since setImageResource takes an int.
        holder.img.setImageResource(mList.get(position).getImgUrl());
        // A new item adapter is made on every bind, so a recycled row does not show the previous
        // group's cells.
        GridViewAllItemAdapter gAdapter = new GridViewAllItemAdapter();
        holder.gridView.setAdapter(gAdapter);
        List<String> list = mList.get(position).getBean();
        // Counts 1 to 3 grow to 4, 5 to 7 grow to 8, and 9 to 11 grow to 12; counts of 0, 4, 8 and
        // 12 or more stay as they are. The strings go into the bean's own list, so once a count of
        // 6 has become 8, a later bind of the same row adds nothing.
        int count = mList.get(position).getBean().size();

        // 补齐空项，使每行填满4个
        if (0 < count && count < 4) {
            for (int i = 0; i < 4 - count; i++) {
                list.add("");
            }
        }
        if (4 < count && count < 8) {
            for (int i = 0; i < 8 - count; i++) {
                list.add("");
            }
        }

        if (8 < count && count < 12) {
            for (int i = 0; i < 12 - count; i++) {
                list.add("");
            }
        }
        gAdapter.setData(list);
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // The callback is read at click time, so it may be null or set later. It gets the
                // group row and the item's place in that group's grid.
                if (callBack != null) {
                    // getAdapterPosition is read at click time, so it follows the row's current
                    // place and is RecyclerView.NO_POSITION (-1) if the row has been removed.
                    callBack.onHotActItemClick(holder.getAdapterPosition(), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class HotActViewHolder extends RecyclerView.ViewHolder {

        private ImageView img;
        private TextView title;
        private NoScrollGridView gridView;

        public HotActViewHolder(View itemView) {
            super(itemView);

            img = (ImageView) itemView.findViewById(R.id.img_service_all);
            title = (TextView) itemView.findViewById(R.id.tv_service_grid_view_title);
            gridView = (NoScrollGridView) itemView.findViewById(R.id.item_service_gv);
        }
    }

    private OnClickCallBack callBack;

    public void setOnClickCallBack(OnClickCallBack callBack) {
        this.callBack = callBack;
    }

    public interface OnClickCallBack {
        void onHotActItemClick(int group, int pos);
    }
}
