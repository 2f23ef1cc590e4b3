/*
 * Feeds an ExpandableListView with TradingCommonBean groups. Each header shows a group name and
 * employee count, and each child shows a person's name and a round avatar. setList swaps the group
 * list and triggers a redraw, and every getter indexes straight into it, so the list and each
 * group's child list must be non-null. Group and child views are tagged with their positions, so
 * code holding a view can tell which row it is. Children without an avatar get a text badge built
 * from their name on one of five fill colours.
 */
package com.zalbero.shuangchuang.activity.circle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.TradingCommonBean;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.view.CircleTextImageView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class MyExpandableListViewAdapter extends BaseExpandableListAdapter {

    /**
     * Starts empty so the group count is zero before setList is called.
     */
    private List<TradingCommonBean> list = new ArrayList<>();
    private Context context;

    public MyExpandableListViewAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<TradingCommonBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return childPosition;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return list.get(groupPosition).getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.expand_parent, null);
        }
        // The layout ids serve as tag keys. A group header stores -1 as its child position, which
        // sets it apart from child rows.
        convertView.setTag(R.layout.expand_parent, groupPosition);
        convertView.setTag(R.layout.expand_children, -1);

        final ImageView leftChange = (ImageView) convertView.findViewById(R.id.left_change);
        final TextView parentLeft = (TextView) convertView.findViewById(R.id.parent_left);
        final TextView parentRight = (TextView) convertView.findViewById(R.id.parent_right);
        // The arrow icon is set from the expanded state on every call, since convertView may come
        // from another group.
        if (isExpanded) {
            leftChange.setImageResource(R.drawable.expandable_bottom);
        } else {
            leftChange.setImageResource(R.drawable.expandable_right);
        }
        parentLeft.setText(list.get(groupPosition).getGroupName());
        parentRight.setText(list.get(groupPosition).getEmployeeNum());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.expand_children, null);
        }
        convertView.setTag(R.layout.expand_parent, groupPosition);
        convertView.setTag(R.layout.expand_children, childPosition);

        final TextView tradingName = (TextView) convertView.findViewById(R.id.trading_name);
        final CircleTextImageView roundIcon = (CircleTextImageView) convertView.findViewById(R.id.round_icon);


        // The full name is preferred, and the nickname is used only when the full name is empty.
        if (TextUtils.isEmpty(list.get(groupPosition).getList().get(childPosition).getFullName())) {
            tradingName.setText(list.get(groupPosition).getList().get(childPosition).getNickname());
        } else {
            tradingName.setText(list.get(groupPosition).getList().get(childPosition).getFullName());
        }


        if (!TextUtils.isEmpty(list.get(groupPosition).getList().get(childPosition).getAvatar())) {
            roundIcon.setText("");
            Glide.with(parent.getContext()).load(BaseContent.getCompleteImageUrl(list.get(groupPosition)
                    .getList().get(childPosition).getAvatar()))
                    .into(roundIcon);
        } else {
            // Loading an empty string replaces any image left on a recycled view before the text
            // badge is drawn.
            Glide.with(parent.getContext()).load("").into(roundIcon);
            roundIcon.setText("");
            //空头像处理
            if (!TextUtils.isEmpty(list.get(groupPosition).getList().get(childPosition).getFullName())) {
                String contactName = list.get(groupPosition).getList().get(childPosition).getFullName();

                // The badge keeps the last two characters, so a name "ABCD" shows "CD". A
                // one-character name is shown whole.
                if (contactName.length() > 1) {
                    roundIcon.setText(contactName.substring(contactName.length() - 2));
                } else {
                    roundIcon.setText(contactName);
                }
            } else {

                String contactNickName = list.get(groupPosition).getList().get(childPosition).getNickname();
                // When both names are empty, the badge text stays empty.
                if (!TextUtils.isEmpty(contactNickName)) {
                    if (contactNickName.length() > 1) {

                        roundIcon.setText(contactNickName.substring(contactNickName.length() - 2));
                    } else {

                        roundIcon.setText(contactNickName);
                    }
                }
            }
            roundIcon.setTextColor(Color.WHITE);
            // The fill colour cycles with the child position modulo 5, so children 2 and 7 both
            // get the third colour.
            switch (childPosition % 5) {
                case 0:
                    roundIcon.setFillColor(Color.parseColor("#16c294"));
                    break;
                case 1:
                    roundIcon.setFillColor(Color.parseColor("#4ea9ea"));
                    break;
                case 2:
                    roundIcon.setFillColor(Color.parseColor("#f9d73a"));
                    break;
                case 3:
                    roundIcon.setFillColor(Color.parseColor("#d188e2"));
                    break;
                case 4:
                    roundIcon.setFillColor(Color.parseColor("#f7b45d"));
                    break;
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so child taps reach the list's child click listener.
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
}
