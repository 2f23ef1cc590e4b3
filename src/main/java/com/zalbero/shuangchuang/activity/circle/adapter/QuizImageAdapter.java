package com.zalbero.shuangchuang.activity.circle.adapter;

/**
 * Picture grid of a dynamic's or question's detail page; videos carry the play mark.
 */
public class QuizImageAdapter extends DynamicPicAdapter {

    public QuizImageAdapter() {
        super(true);
    }
}
