/*
 * Holds a record of three Strings and a list of ImgsBean entries, each entry with its own sort and
 * url; both classes are Serializable.
 */
package com.zalbero.shuangchuang.activity.circle.bean;

import java.io.Serializable;
import java.util.List;

public class WapContentBean implements Serializable {
    private String type;
    private String text;
    private String sort;
    /**
     * Entries stay in whatever order the list holds. Sort values are Strings and nothing here
     * orders them, so "10" would come before "2" if compared as text.
     */
    private List<ImgsBean> imgs;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public List<ImgsBean> getImgs() {
        return imgs;
    }

    public void setImgs(List<ImgsBean> imgs) {
        this.imgs = imgs;
    }

    /**
     * Static, so it needs no outer instance.
     */
    public static class ImgsBean implements Serializable {
        private String sort;
        private String url;

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
