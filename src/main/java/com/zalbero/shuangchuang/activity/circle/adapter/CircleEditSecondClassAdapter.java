/*
 * Connects the sub-category bean to EditNameDragAdapter by mapping its abstract name, delete-state
 * and clicked accessors onto ClassName, IsDelClcked and Clicked of TitleListBean.ChildBean.
 * Editing, dragging and drawing all come from the parent.
 */
package com.zalbero.shuangchuang.activity.circle.adapter;

import com.zalbero.shuangchuang.activity.circle.bean.TitleListBean;

/**
 * Editable, draggable list of the sub-categories of one circle category (EditSecondClassActivity).
 */
public class CircleEditSecondClassAdapter extends EditNameDragAdapter<TitleListBean.ChildBean> {

    public CircleEditSecondClassAdapter() {
        // Passes null as the initial data; the list arrives later.
        super(null);
    }

    @Override
    String getName(TitleListBean.ChildBean item) {
        return item.getClassName();
    }

    @Override
    void setName(TitleListBean.ChildBean item, String name) {
        item.setClassName(name);
    }

    @Override
    String getIsDelClcked(TitleListBean.ChildBean item) {
        return item.getIsDelClcked();
    }

    @Override
    void setIsDelClcked(TitleListBean.ChildBean item, String value) {
        item.setIsDelClcked(value);
    }

    @Override
    boolean isClicked(TitleListBean.ChildBean item) {
        return item.isClicked();
    }

    @Override
    void setClicked(TitleListBean.ChildBean item, boolean clicked) {
        item.setClicked(clicked);
    }
}
