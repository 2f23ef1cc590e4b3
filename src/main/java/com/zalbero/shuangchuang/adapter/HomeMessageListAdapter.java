/*
 * Drives a message list from an untyped List whose size alone sets the row count. Binding only
 * attaches a click listener to each row's root layout, and that listener passes the bound position
 * to the optional OnClickCallBack. The holder's image and text views are looked up once per
 * created row and are left as the layout inflates them.
 */
package com.zalbero.shuangchuang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */

public class HomeMessageListAdapter extends RecyclerView.Adapter<HomeMessageListAdapter.MessageListViewHolder> {
    /**
     * Untyped, so any element type is accepted; only its size is read. A null from setList gives
     * zero rows.
     */
    private List list;
    private Context context;

    public HomeMessageListAdapter(Context context) {
        this.context = context;
        list = new ArrayList();
    }

    public void setList(List list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MessageListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root's layout_ attributes from the item layout are
        // ignored.
        View view = View.inflate(parent.getContext(), R.layout.item_home_message_list, null);
        return new MessageListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MessageListViewHolder holder, final int position) {

        // Each bind replaces any earlier listener with a fresh one that captures the position this
        // row was bound with.
        holder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Read at click time, so the callback may be set after the rows are bound.
                if (callBack != null) {
                    callBack.onHotActItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class MessageListViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llRoot;
        private ImageView imageView;
        private TextView title;
        private TextView content;
        private TextView time;
        private TextView num;

        public MessageListViewHolder(View itemView) {
            super(itemView);
            llRoot = (LinearLayout) itemView.findViewById(R.id.ll_root_message_list);
            imageView = (ImageView) itemView.findViewById(R.id.img_thumb);
            title = (TextView) itemView.findViewById(R.id.tv_message_list_title);
            content = (TextView) itemView.findViewById(R.id.tv_message_list_content);
            time = (TextView) itemView.findViewById(R.id.tv_message_list_time);
            num = (TextView) itemView.findViewById(R.id.tv_message_list_num);
        }
    }

    private OnClickCallBack callBack;

    public void setOnClickCallBack(OnClickCallBack callBack) {
        this.callBack = callBack;
    }

    public interface OnClickCallBack {
        void onHotActItemClick(int pos);
    }
}
