/*
 * Connects the shared editable name row to GroupingBean: the hooks of EditNameDragAdapter read and
 * write the group name, the delete flag string and the focus flag. Binding, focus, dragging and
 * suggestions are handled by the base class.
 */
package com.zalbero.shuangchuang.activity.circle.adapter;

import com.zalbero.shuangchuang.activity.circle.bean.GroupingBean;

import java.util.List;

/**
 * Editable, draggable list of a circle's member groups (GroupingActivity). recommendList holds suggested group names.
 */
public class GroupingAdapter extends EditNameDragAdapter<GroupingBean> {

    /**
     * A null list becomes an empty one in the base class, so no suggestions are offered.
     */
    public GroupingAdapter(List<String> recommendList) {
        super(recommendList);
    }

    @Override
    String getName(GroupingBean item) {
        return item.getGroupName();
    }

    @Override
    void setName(GroupingBean item, String name) {
        // Written on every text change and when a suggestion is tapped, so reading the beans gives
        // the names as currently typed.
        item.setGroupName(name);
    }

    @Override
    String getIsDelClcked(GroupingBean item) {
        return item.getIsDelClcked();
    }

    @Override
    void setIsDelClcked(GroupingBean item, String value) {
        item.setIsDelClcked(value);
    }

    @Override
    boolean isClicked(GroupingBean item) {
        return item.isClicked();
    }

    @Override
    void setClicked(GroupingBean item, boolean clicked) {
        item.setClicked(clicked);
    }
}
