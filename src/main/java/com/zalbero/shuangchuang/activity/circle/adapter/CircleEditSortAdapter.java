/*
 * Connects the first-level category bean to EditNameDragAdapter by mapping its name, delete-state
 * and clicked accessors onto the matching fields of TitleListBean. Everything else comes from the
 * parent.
 */
package com.zalbero.shuangchuang.activity.circle.adapter;

import com.zalbero.shuangchuang.activity.circle.bean.TitleListBean;

/**
 * Editable, draggable list of a circle's first-level categories (EditClassActivity).
 */
public class CircleEditSortAdapter extends EditNameDragAdapter<TitleListBean> {

    public CircleEditSortAdapter() {
        // No initial data is passed; the list is set later.
        super(null);
    }

    @Override
    String getName(TitleListBean item) {
        return item.getClassName();
    }

    @Override
    void setName(TitleListBean item, String name) {
        item.setClassName(name);
    }

    @Override
    String getIsDelClcked(TitleListBean item) {
        return item.getIsDelClcked();
    }

    @Override
    void setIsDelClcked(TitleListBean item, String value) {
        item.setIsDelClcked(value);
    }

    @Override
    boolean isClicked(TitleListBean item) {
        return item.isClicked();
    }

    @Override
    void setClicked(TitleListBean item, boolean clicked) {
        item.setClicked(clicked);
    }
}
