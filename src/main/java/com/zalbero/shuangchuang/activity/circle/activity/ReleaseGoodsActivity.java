package com.zalbero.shuangchuang.activity.circle.activity;

/**
 * Publishes goods in a circle: a dynamic of type "goods" with a title, a description and
 * pictures. Extras as for ReleaseDynamicActivity (teamid, utid, classid, classid2).
 */
public class ReleaseGoodsActivity extends ReleaseDynamicActivity {

    @Override
    protected String screenTitle(boolean edit) {
        return edit ? "编辑商品" : "发布商品";
    }

    @Override
    protected String contentHint() {
        return "商品介绍";
    }

    @Override
    protected String publishType() {
        return "goods";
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
    protected boolean hasAudience() {
        return false;
    }
}
