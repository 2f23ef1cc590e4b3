package com.zalbero.shuangchuang.activity.circle.adapter;

/**
 * Picture grid inside an answer row; videos carry the play mark.
 */
public class QuizCommentImageAdapter extends DynamicPicAdapter {

    public QuizCommentImageAdapter() {
        super(true);
    }
}
