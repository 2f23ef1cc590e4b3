/*
 * Supplies a base RequestOptions that caches both source and transformed images on disk; callers
 * chain further options onto it.
 */
package com.zalbero.shuangchuang.utils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 默认选项
 */
public class GlideUtils {

    /**
     * 缓存原图和处理后的图，调用方再加 placeholder / error 等
     */
    public static RequestOptions defOptions() {
        return new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    }
}
