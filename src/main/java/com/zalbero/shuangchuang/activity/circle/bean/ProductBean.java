/*
 * Holds five String fields and one boolean with plain getters and setters; ProductListFragment
 * maps each element of a response's rst array into one of these through FastJsonUtils.
 */
package com.zalbero.shuangchuang.activity.circle.bean;

public class ProductBean {
    private String title;
    private String description;
    private String thumb;
    private String fullName;
    /**
     * A primitive boolean, so it reads false until setMoreProcedure(true) is called; its getter is
     * named isMoreProcedure, not getMoreProcedure.
     */
    private boolean moreProcedure;
    private String avatar;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public boolean isMoreProcedure() {
        return moreProcedure;
    }

    public void setMoreProcedure(boolean moreProcedure) {
        this.moreProcedure = moreProcedure;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
