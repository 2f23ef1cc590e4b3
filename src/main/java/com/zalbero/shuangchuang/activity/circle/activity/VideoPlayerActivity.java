package com.zalbero.shuangchuang.activity.circle.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * VideoActivity under the name the lists start: it plays "videoUrl" ("imageUrl", the cover, is
 * not needed by the player).
 */
public class VideoPlayerActivity extends VideoActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getIntent().putExtra("url", getIntent().getStringExtra("videoUrl"));
        super.onCreate(savedInstanceState);
    }
}
