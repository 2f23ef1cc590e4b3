/*
 * Models a tree of linked entries: a top list of DataBean, each holding ChildBean nodes. ChildBean
 * points to its own type, so the tree can be any depth below the first level. Every node carries a
 * name and a linkageid string. All fields start as null, so code walking the tree must accept a
 * null child list at any node.
 */
package com.zalbero.shuangchuang.bean;

import java.util.List;

public class AllLinkageBean {
    /**
     * Null until set; iterate it only after a null check.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        /**
         * Null until set, like every list in this tree.
         */
        private List<ChildBean> child;
        private String linkageid;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public void setChild(List<ChildBean> child) {
            this.child = child;
        }

        public String getLinkageid() {
            return linkageid;
        }

        public void setLinkageid(String linkageid) {
            this.linkageid = linkageid;
        }

        public static class ChildBean {
            /**
             * A recursive link: each ChildBean can hold further ChildBeans. A walk must stop at a
             * null or empty list, since nothing here limits the depth.
             */
            private List<ChildBean> child;
            /**
             * Kept as a string, so ids compare with equals, not numerically.
             */
            private String linkageid;
            private String name;

            public List<ChildBean> getChild() {
                return child;
            }

            public void setChild(List<ChildBean> child) {
                this.child = child;
            }

            public String getLinkageid() {
                return linkageid;
            }

            public void setLinkageid(String linkageid) {
                this.linkageid = linkageid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
