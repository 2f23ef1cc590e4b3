/*
 * Shows demand-list rows in a RecyclerView. setList swaps in the backing list and redraws every
 * row, and getItemCount sizes the list from it. Each row inflates item_demand_list_ and keeps its
 * thumbnail, title, time and company views in a holder.
 */
package com.zalbero.shuangchuang.adapter.governmentjob;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 需求列表
 */
public class DemandListAdapter extends RecyclerView.Adapter<DemandListAdapter.HotActViewHolder> {

    /**
     * Untyped row list; it starts empty, so the count stays zero until setList runs, and it may
     * later be set to null.
     */
    private List list;
    private Context context;

    public DemandListAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Stores the caller's list reference rather than a copy, so later edits to that list appear
     * only after another notify.
     */
    public void setList(List list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DemandListAdapter.HotActViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // With a null parent the inflated root's layout_ params are dropped.
        View inflate = View.inflate(viewGroup.getContext(), R.layout.item_demand_list_, null);
        return new DemandListAdapter.HotActViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull DemandListAdapter.HotActViewHolder viewHolder, int i) {

    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    class HotActViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView title;
        private TextView time;
        private TextView company;

        /**
         * Looks up the four child views once per holder, so later binds need no view search.
         */
        public HotActViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_thumb);
            title = itemView.findViewById(R.id.tv_title);
            time = itemView.findViewById(R.id.tv_time);
            company = itemView.findViewById(R.id.tv_company);
        }
    }
}
