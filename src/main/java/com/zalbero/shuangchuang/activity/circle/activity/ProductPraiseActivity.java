package com.zalbero.shuangchuang.activity.circle.activity;

/**
 * Empty class with no members; it does not extend BaseActivity.
 */
public class ProductPraiseActivity {
}
