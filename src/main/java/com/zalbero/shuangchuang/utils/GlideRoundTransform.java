/*
 * A Glide bitmap transformation that center-crops to the target size and then rounds the corners.
 * The radius is given in dp and converted to px once, in the constructor. equals, hashCode and
 * updateDiskCacheKey all depend on the ID string plus the px radius, so instances with the same
 * radius share memory and disk cache entries.
 */
package com.zalbero.shuangchuang.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆角：先居中裁剪，再切 dp 大小的圆角
 */
public class GlideRoundTransform extends BitmapTransformation {

    /**
     * Feeds the cache key; changing it makes previously cached transformed images miss.
     */
    private static final String ID = "com.zalbero.shuangchuang.utils.GlideRoundTransform";

    private final int radius;

    public GlideRoundTransform(Context context, int dp) {
        this.radius = UIUtils.dip2px(context, dp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping comes first so the corners are cut on the final visible size.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        // The radius is written as 4 big-endian bytes, so a radius of 24 px adds 00 00 00 18 to
        // the key.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
