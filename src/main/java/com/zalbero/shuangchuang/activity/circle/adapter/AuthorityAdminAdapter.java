/*
 * Shows one permission row per member group, with the header arrow, body visibility and two switch
 * icons all derived from the bean's "1"/other string flags. The listener is required at
 * construction, and every tap only reports a position to it; nothing in the beans is changed here.
 * The host must change a bean and call setList or a refresh for the row to redraw.
 */
package com.zalbero.shuangchuang.activity.circle.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.AuthorityAdminBean;

import java.util.List;

/**
 * Permission rows per member group. Tapping the header opens or closes the row (isOpen "1" is
 * open); the two switches show isComment and isPublishDynamic ("1" allowed). All taps are handed
 * to the host, which changes the beans and refreshes.
 */
public class AuthorityAdminAdapter extends BaseAdapter {

    private List<AuthorityAdminBean> list;
    /**
     * Called directly from the click handlers, so it must not be null.
     */
    private onMyclickListener listener;

    public AuthorityAdminAdapter(onMyclickListener listener) {
        this.listener = listener;
    }

    /**
     * The list is kept by reference; the host edits these beans and calls this again to redraw.
     */
    public void setList(List<AuthorityAdminBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_permission, parent, false);
        }
        AuthorityAdminBean item = list.get(position);
        // Only exactly "1" counts as open; null or any other value keeps the body collapsed.
        boolean open = "1".equals(item.getIsOpen());
        ((TextView) convertView.findViewById(R.id.item_permission_name)).setText(item.getGroupName());
        ((ImageView) convertView.findViewById(R.id.item_permission_arrow)).setImageResource(open ? R.drawable.up_icon : R.drawable.down_icon);
        // The arrow and body visibility come from the same flag, so they can't disagree.
        convertView.findViewById(R.id.item_permission_body).setVisibility(open ? View.VISIBLE : View.GONE);
        ((ImageView) convertView.findViewById(R.id.item_permission_comment_iv)).setImageResource(
                "1".equals(item.getIsComment()) ? R.drawable.class_check_true : R.drawable.class_check_false);
        ((ImageView) convertView.findViewById(R.id.item_permission_dynamic_iv)).setImageResource(
                "1".equals(item.getIsPublishDynamic()) ? R.drawable.class_check_true : R.drawable.class_check_false);
        // Set on every bind so a recycled view reports the position it now shows.
        convertView.findViewById(R.id.item_permission_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.topClick(position);
            }
        });
        convertView.findViewById(R.id.item_permission_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.switchTopClick(position);
            }
        });
        convertView.findViewById(R.id.item_permission_dynamic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.switchBottomClick(position);
            }
        });
        return convertView;
    }

    public interface onMyclickListener {
        /**
         * Header tap, used to open or close the row.
         */
        void topClick(int position);

        /** The comment permission switch. */
        void switchTopClick(int position);

        /** The publish permission switch. */
        void switchBottomClick(int position);
    }
}
