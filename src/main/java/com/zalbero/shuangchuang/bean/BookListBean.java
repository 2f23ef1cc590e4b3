/*
 * A two-level category list in which each parent class holds child classes, and each level carries
 * its own checked flag next to its id and name.
 */
package com.zalbero.shuangchuang.bean;

import java.util.List;

public class BookListBean {
    /**
     * Defaults to false. Nothing here keeps it in step with the children's flags, so callers must
     * update both levels themselves.
     */
    private boolean checked;
    private String classid;
    private String classname;
    /**
     * Null until set; a parent with no children may have a null list rather than an empty one.
     */
    private List<ChildBean> child;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public List<ChildBean> getChild() {
        return child;
    }

    public void setChild(List<ChildBean> child) {
        this.child = child;
    }

    public static class ChildBean {
        private String classid;
        /**
         * Independent of the parent flag; setting one leaves the other unchanged.
         */
        private boolean checked;
        private String classname;

        public String getClassid() {
            return classid;
        }

        public void setClassid(String classid) {
            this.classid = classid;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getClassname() {
            return classname;
        }

        public void setClassname(String classname) {
            this.classname = classname;
        }
    }
}
