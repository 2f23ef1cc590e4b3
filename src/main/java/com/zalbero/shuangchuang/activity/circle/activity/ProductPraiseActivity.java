package com.zalbero.shuangchuang.activity.circle.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * The likers of a product: CirclePraiseActivity for the product's "infoid".
 */
public class ProductPraiseActivity extends CirclePraiseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getIntent().putExtra("dynamicid", getIntent().getStringExtra("infoid"));
        super.onCreate(savedInstanceState);
    }
}
