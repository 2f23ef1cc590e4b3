package com.zalbero.shuangchuang.activity.publish;

import com.zalbero.shuangchuang.activity.circle.activity.ReleaseDynamicActivity;

/**
 * Asks a question (a dynamic of type "answer") in a circle, or edits one given as "bean".
 */
public class PublishQuesstionActivity extends ReleaseDynamicActivity {

    @Override
    protected String screenTitle(boolean edit) {
        return edit ? "编辑问题" : "提问";
    }

    @Override
    protected String contentHint() {
        return "请描述你的问题...";
    }

    @Override
    protected String publishType() {
        return "answer";
    }

    @Override
    protected boolean hasAudience() {
        return false;
    }
}
