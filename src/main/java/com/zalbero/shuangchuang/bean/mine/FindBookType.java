/*
 * Pairs a top-level classid and classname with a check flag and a list of FindBookChild entries,
 * each also a classid and classname pair, giving two levels.
 */
package com.zalbero.shuangchuang.bean.mine;

import java.util.List;

public class FindBookType {
    /**
     * Public and without a getter or setter, unlike the other fields, so code reads and writes
     * child directly; it is null until assigned.
     */
    public List<FindBookChild> child;
    private String classname;
    /**
     * A primitive boolean, so a new instance starts unchecked (false) and the value can never be
     * null.
     */
    private boolean check;
    private String classid;

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public static class FindBookChild {
        private String classid;
        private String classname;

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
    }
}
