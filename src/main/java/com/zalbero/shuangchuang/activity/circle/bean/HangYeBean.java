/*
 * Holds a three-level tree of named entries, DataBean, then ChildBean, then ChildrenBean, with an
 * int mtime beside the top-level list. Each node carries a name, a linkageid, a parentid and an
 * isSelect String; the nesting is held only by the child lists, and no method follows parentid or
 * checks it against the enclosing node. Accessors store and return values unchanged, so any list
 * may be null when unset.
 */
package com.zalbero.shuangchuang.activity.circle.bean;

import java.util.List;

public class HangYeBean {
    /**
     * mtime is a primitive int, so it reads 0 when never set.
     */
    private int mtime;
    private List<DataBean> data;

    public int getMtime() {
        return mtime;
    }

    public void setMtime(int mtime) {
        this.mtime = mtime;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Top-level node; its child list holds the second level.
     */
    public static class DataBean {
        /**
         * isSelect is a String at every level, so a selection state is compared as text and is
         * null when unset, not false.
         */
        private String isSelect;
        private String name;
        private String linkageid;
        private String parentid;
        /**
         * Setting a node's isSelect does not change its children or parent; selection at each
         * level is stored separately.
         */
        private List<ChildBean> child;

        public String getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(String isSelect) {
            this.isSelect = isSelect;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLinkageid() {
            return linkageid;
        }

        public void setLinkageid(String linkageid) {
            this.linkageid = linkageid;
        }

        public String getParentid() {
            return parentid;
        }

        public void setParentid(String parentid) {
            this.parentid = parentid;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public void setChild(List<ChildBean> child) {
            this.child = child;
        }

        /**
         * Second-level node; although its list field is also named child, it holds ChildrenBean
         * items, not more ChildBean items.
         */
        public static class ChildBean {
            private String isSelect;
            private String name;
            private String linkageid;
            /**
             * Code walking the tree must null-check each child list before iterating, since an
             * unset list is null.
             */
            private List<ChildrenBean> child;
            private String parentid;

            public String getIsSelect() {
                return isSelect;
            }

            public void setIsSelect(String isSelect) {
                this.isSelect = isSelect;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLinkageid() {
                return linkageid;
            }

            public void setLinkageid(String linkageid) {
                this.linkageid = linkageid;
            }

            public List<ChildrenBean> getChild() {
                return child;
            }

            public void setChild(List<ChildrenBean> child) {
                this.child = child;
            }

            public String getParentid() {
                return parentid;
            }

            public void setParentid(String parentid) {
                this.parentid = parentid;
            }

            /**
             * Leaf level: it has no child list, so the tree never goes deeper than three levels.
             */
            public static class ChildrenBean {
                private String isSelect;
                private String name;
                private String linkageid;
                private String parentid;

                public String getIsSelect() {
                    return isSelect;
                }

                public void setIsSelect(String isSelect) {
                    this.isSelect = isSelect;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getLinkageid() {
                    return linkageid;
                }

                public void setLinkageid(String linkageid) {
                    this.linkageid = linkageid;
                }

                public String getParentid() {
                    return parentid;
                }

                public void setParentid(String parentid) {
                    this.parentid = parentid;
                }
            }
        }
    }
}
