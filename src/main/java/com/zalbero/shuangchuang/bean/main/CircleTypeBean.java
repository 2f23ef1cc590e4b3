/*
 * Describes an entry by ids, a class name, list order, input time and api url, plus a list of
 * children of the nested childData type that repeat most of those fields and add an id. Both types
 * are Serializable, so a parent and its children serialize together as one object graph. Each
 * childData belongs to the CircleTypeBean that created it. The checked flags are the only
 * non-string state, and both default to false.
 */
package com.zalbero.shuangchuang.bean.main;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or removing a
 * field changes it and copies serialized earlier then fail to read.
 */
public class CircleTypeBean implements Serializable {
    private String circleid;
    private String utid;
    private String parentid;
    /**
     * ischild and isedit are strings, not booleans, so their values must be compared as text.
     */
    private String ischild;
    private String isedit;
    private String apiurlid;
    private String classid;
    private String classname;
    private String apiurl;
    private String inputtime;
    /**
     * listorder is text as well; sorting on it directly puts "10" before "9", so convert it to a
     * number first.
     */
    private String listorder;
    /**
     * checked is not derived from any other field here; it starts false and changes only through
     * setChecked.
     */
    private boolean checked;
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getInputtime() {
        return inputtime;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }


    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getListorder() {
        return listorder;
    }

    public void setListorder(String listorder) {
        this.listorder = listorder;
    }

    public String getCircleid() {
        return circleid;
    }

    public void setCircleid(String circleid) {
        this.circleid = circleid;
    }

    public String getUtid() {
        return utid;
    }

    public void setUtid(String utid) {
        this.utid = utid;
    }


    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getIschild() {
        return ischild;
    }

    public void setIschild(String ischild) {
        this.ischild = ischild;
    }

    public String getIsedit() {
        return isedit;
    }

    public void setIsedit(String isedit) {
        this.isedit = isedit;

    }

    public String getApiurlid() {
        return apiurlid;
    }

    public void setApiurlid(String apiurlid) {
        this.apiurlid = apiurlid;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    /**
     * Returns the stored list itself, so callers that modify it modify this bean's children; it
     * stays null until setChildClass is called.
     */
    public List<childData> getChildClass() {
        return childClass;
    }

    public void setChildClass(List<childData> childClass) {
        this.childClass = childClass;
    }


    public String getApiurl() {
        return apiurl;
    }

    public void setApiurl(String apiurl) {
        this.apiurl = apiurl;
    }

    /**
     * Each element is a childData, which as an inner class keeps a hidden reference to the
     * CircleTypeBean instance that created it.
     */
    private List<childData> childClass;

    /**
     * A non-static inner class: creating one needs an enclosing instance (outer.new childData()),
     * and serializing one also writes that enclosing CircleTypeBean, which therefore must be
     * Serializable too.
     */
    public class childData implements Serializable {
        private String circleid;
        private String utid;
        private String parentid;
        private String ischild;
        private String isedit;
        private String apiurlid;
        private String classid;
        private String classname;
        private String inputtime;
        private String listorder;
        /**
         * id exists only on children; the parent type has no matching field.
         */
        private String id;
        /**
         * Each child keeps its own checked flag, independent of the parent's flag.
         */
        private boolean checked;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getInputtime() {
            return inputtime;
        }

        public void setInputtime(String inputtime) {
            this.inputtime = inputtime;
        }

        public String getClassname() {
            return classname;
        }

        public void setClassname(String classname) {
            this.classname = classname;
        }

        public String getListorder() {
            return listorder;
        }

        public void setListorder(String listorder) {
            this.listorder = listorder;
        }

        public String getCircleid() {
            return circleid;
        }

        public void setCircleid(String circleid) {
            this.circleid = circleid;
        }

        public String getUtid() {
            return utid;
        }

        public void setUtid(String utid) {
            this.utid = utid;
        }


        public String getParentid() {
            return parentid;
        }

        public void setParentid(String parentid) {
            this.parentid = parentid;
        }

        public String getIschild() {
            return ischild;
        }

        public void setIschild(String ischild) {
            this.ischild = ischild;
        }

        public String getIsedit() {
            return isedit;
        }

        public void setIsedit(String isedit) {
            this.isedit = isedit;

        }

        public String getApiurlid() {
            return apiurlid;
        }

        public void setApiurlid(String apiurlid) {
            this.apiurlid = apiurlid;
        }

        public String getClassid() {
            return classid;
        }

        public void setClassid(String classid) {
            this.classid = classid;
        }


    }


}
