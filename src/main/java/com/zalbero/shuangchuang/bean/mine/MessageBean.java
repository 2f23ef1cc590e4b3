/*
 * Holds one message's title, addtime and content as strings, plus a nested ParamsBean that carries
 * a single dataid. params is null until set, so calling getParams().getDataid() on a fresh
 * instance throws NullPointerException.
 */
package com.zalbero.shuangchuang.bean.mine;

public class MessageBean {
    private String title;
    private ParamsBean params;
    private String addtime;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Static nested holder for the dataid string; it can be created on its own and passed to
     * setParams.
     */
    public static class ParamsBean {
        private String dataid;

        public String getDataid() {
            return dataid;
        }

        public void setDataid(String dataid) {
            this.dataid = dataid;
        }
    }
}
