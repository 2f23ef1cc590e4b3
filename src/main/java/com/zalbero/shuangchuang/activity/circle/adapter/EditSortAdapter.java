/*
 * Connects the shared editable name row to SortBean by mapping each hook of EditNameDragAdapter
 * onto a SortBean field: the category name, the delete flag string and the focus flag. All
 * editing, dragging and suggestion logic is in the base class; this class only reads and writes
 * those fields.
 */
package com.zalbero.shuangchuang.activity.circle.adapter;

import com.zalbero.shuangchuang.activity.circle.bean.SortBean;

import java.util.List;

/**
 * Editable, draggable list of product categories (PublishServiceActivity). recommendList holds suggested category names.
 */
public class EditSortAdapter extends EditNameDragAdapter<SortBean> {

    /**
     * The base class replaces a null list with an empty one, in which case no suggestions appear.
     */
    public EditSortAdapter(List<String> recommendList) {
        super(recommendList);
    }

    @Override
    String getName(SortBean item) {
        return item.getClassName();
    }

    @Override
    void setName(SortBean item, String name) {
        // Called by the row's text watcher on each edit and when a suggestion is tapped, so the
        // bean keeps the typed name.
        item.setClassName(name);
    }

    @Override
    String getIsDelClcked(SortBean item) {
        return item.getIsDelClcked();
    }

    @Override
    void setIsDelClcked(SortBean item, String value) {
        item.setIsDelClcked(value);
    }

    @Override
    boolean isClicked(SortBean item) {
        return item.isClicked();
    }

    @Override
    void setClicked(SortBean item, boolean clicked) {
        item.setClicked(clicked);
    }
}
