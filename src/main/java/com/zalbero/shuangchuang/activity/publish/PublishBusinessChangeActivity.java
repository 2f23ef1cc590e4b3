package com.zalbero.shuangchuang.activity.publish;

import com.zalbero.shuangchuang.activity.circle.activity.ReleaseDynamicActivity;

/**
 * Publishes or edits a wanted (求购), supply (供应) or product demand (产品需求) post in the business
 * circle. The "title" extra names the kind; an edit also gives "bean".
 */
public class PublishBusinessChangeActivity extends ReleaseDynamicActivity {

    private String kind() {
        String title = getIntent().getStringExtra("title");
        return title == null ? "求购" : title;
    }

    @Override
    protected String screenTitle(boolean edit) {
        String kind = kind();
        return edit || kind.startsWith("编辑") || kind.startsWith("我要") ? kind : "发布" + kind;
    }

    @Override
    protected String contentHint() {
        return "详细描述";
    }

    @Override
    protected String publishType() {
        String kind = kind();
        return kind.contains("供应") ? "supply" : kind.contains("需求") ? "demand" : "purchase";
    }

    @Override
    protected String contentKey() {
        return "description";
    }

    @Override
    protected boolean hasTitle() {
        return true;
    }

    @Override
    protected boolean hasContact() {
        return true;
    }

    @Override
    protected boolean hasAudience() {
        return false;
    }

    @Override
    protected boolean canPickCircle() {
        return false;
    }

    /** Business posts go to the business circle, as PublishBusinessActivity's do. */
    @Override
    protected String[] defaultCircle() {
        return new String[]{"2", "9e185265491dce7899d15e9ddfa0bbd9"};
    }
}
