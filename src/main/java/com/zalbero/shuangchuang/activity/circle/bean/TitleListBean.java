/*
 * Holds one top-level entry with Strings, a boolean and a list of nested ChildBean entries.
 * ChildBean carries the same kinds of fields plus a select String but has no list of its own, so
 * nesting stops at two levels. The outer class repeats SortBean's four fields and adds apiurl,
 * dataType and childClass. ChildBean implements Serializable while the outer class does not; the
 * java.io.Serializable import serves ChildBean.
 */
package com.zalbero.shuangchuang.activity.circle.bean;

import java.io.Serializable;
import java.util.List;

public class TitleListBean {
    private String isDelClcked;
    private String classid;
    private String className;
    /**
     * A primitive boolean, so it starts false until setClicked(true) is called.
     */
    private boolean clicked;
    private String apiurl;
    private String dataType;
    /**
     * Null until setChildClass runs; getChildClass returns this same list, so changes to it show
     * up in this entry.
     */
    private List<ChildBean> childClass;

    public String getIsDelClcked() {
        return isDelClcked;
    }

    public void setIsDelClcked(String isDelClcked) {
        this.isDelClcked = isDelClcked;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public String getApiurl() {
        return apiurl;
    }

    public void setApiurl(String apiurl) {
        this.apiurl = apiurl;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public List<ChildBean> getChildClass() {
        return childClass;
    }

    public void setChildClass(List<ChildBean> childClass) {
        this.childClass = childClass;
    }

    /**
     * Static nested class, so instances need no outer TitleListBean and hold no reference to one.
     */
    public static class ChildBean implements Serializable {
        private String isDelClcked;
        private String apiurl;
        private String dataType;
        private String classid;
        /**
         * select is a String kept alongside the boolean clicked; setting one never changes the
         * other.
         */
        private String select;
        private String className;
        private boolean clicked;

        public String getIsDelClcked() {
            return isDelClcked;
        }

        public void setIsDelClcked(String isDelClcked) {
            this.isDelClcked = isDelClcked;
        }

        public String getApiurl() {
            return apiurl;
        }

        public void setApiurl(String apiurl) {
            this.apiurl = apiurl;
        }

        public String getDataType() {
            return dataType;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public String getClassid() {
            return classid;
        }

        public void setClassid(String classid) {
            this.classid = classid;
        }

        public String getSelect() {
            return select;
        }

        public void setSelect(String select) {
            this.select = select;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public boolean isClicked() {
            return clicked;
        }

        public void setClicked(boolean clicked) {
            this.clicked = clicked;
        }
    }
}
