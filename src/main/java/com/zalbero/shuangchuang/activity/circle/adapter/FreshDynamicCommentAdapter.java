package com.zalbero.shuangchuang.activity.circle.adapter;

/**
 * Comment lines under a row of the circle tab's fresh feed; same lines as DynamicCommentAdapter.
 */
public class FreshDynamicCommentAdapter extends DynamicCommentAdapter {
}
