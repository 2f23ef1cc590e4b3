package com.zalbero.shuangchuang.activity.circle.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Replies to a product comment: DynamicCommentDetailsActivity with the product's "infoid" as the
 * dynamic the replies belong to. Same extras otherwise, same result 888.
 */
public class ProductCommentDetailsActivity extends DynamicCommentDetailsActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getIntent().putExtra("dynamicid", getIntent().getStringExtra("infoid"));
        super.onCreate(savedInstanceState);
    }
}
