/*
 * Shows policy-list rows in a RecyclerView. setList replaces the row list and redraws everything,
 * and getItemCount reads its size. Each row inflates item_policy_list and keeps its thumbnail,
 * title, time and company views in a holder.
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
 * 政策列表
 */
public class PolicyListAdapter extends RecyclerView.Adapter<PolicyListAdapter.HotActViewHolder> {
    private Context context;
    /**
     * Untyped row list, empty at construction; setList can replace it with any list, including
     * null.
     */
    private List list;

    public PolicyListAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Keeps the given reference, so edits the caller makes afterwards show only after another
     * notify.
     */
    public void setList(List list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HotActViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating without a parent drops the root view's layout_ params.
        View inflate = View.inflate(viewGroup.getContext(), R.layout.item_policy_list, null);
        return new HotActViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull HotActViewHolder viewHolder, int i) {

    }


    @Override
    public int getItemCount() {
        // Null guard: setList(null) yields zero rows rather than an exception.
        return list == null ? 0 : list.size();
    }

    class HotActViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView title;
        private TextView time;
        private TextView company;

        /**
         * Finds the four row views once, when the holder is created.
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
