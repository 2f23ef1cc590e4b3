/*
 * Pairs a support-library Fragment with two Strings through plain getters and setters.
 */
package com.zalbero.shuangchuang.activity.circle.bean;

import android.support.v4.app.Fragment;

public class TabTitleBean {
    /**
     * Holds the Fragment instance itself, so the fragment stays reachable for as long as this bean
     * is referenced.
     */
    private Fragment fragment;
    private String title;
    private String type;

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
