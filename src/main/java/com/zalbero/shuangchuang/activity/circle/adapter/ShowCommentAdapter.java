/*
 * Builds the reply lines under an answer in a ListView from IndexDetailBean items. The name part
 * is composed here, and the line's styling comes from DynamicCommentAdapter.commentLine with the
 * mark_chuanbo colour. The listener is fixed at construction, and a null list shows no rows.
 */
package com.zalbero.shuangchuang.activity.circle.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.IndexDetailBean;

import java.util.List;

/**
 * Replies under an answer: "nickname：content", or "nickname 回复 other：content". A tap on a line
 * is reported with its position.
 */
public class ShowCommentAdapter extends BaseAdapter {

    private List<IndexDetailBean> list;
    private final OnClickCommentListener listener;

    public ShowCommentAdapter(OnClickCommentListener listener) {
        this.listener = listener;
    }

    public void setData(List<IndexDetailBean> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The inflated root is cast to TextView further down, so item_feed_comment_line's root
            // view must be a TextView.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_comment_line, parent, false);
        }
        IndexDetailBean item = list.get(position);
        // A null nickname becomes empty text, so the line never reads "null".
        String name = item.getNickname() == null ? "" : item.getNickname();
        // A null or empty reply_nickname gives a plain line. Otherwise the name becomes, e.g., "A
        // 回复 B".
        if (!TextUtils.isEmpty(item.getReply_nickname())) {
            name = name + " 回复 " + item.getReply_nickname();
        }
        ((TextView) convertView).setText(DynamicCommentAdapter.commentLine(name, item.getContent(),
                parent.getResources().getColor(R.color.mark_chuanbo)));
        // The listener is replaced on each getView, so a recycled line reports the position it
        // currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickComment(position);
            }
        });
        return convertView;
    }

    public interface OnClickCommentListener {
        void onClickComment(int position);
    }
}
