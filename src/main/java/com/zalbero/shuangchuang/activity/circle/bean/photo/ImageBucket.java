/*
 * Groups images under a bucket name and sorts buckets largest count first: counts 10 and 3 put 10
 * ahead.
 */
package com.zalbero.shuangchuang.activity.circle.bean.photo;

import java.util.List;

public class ImageBucket implements Comparable<ImageBucket> {
    public int count = 0;

      public String bucketName;
    public List<ImageItem> imageList;

    @Override
    public int compareTo(ImageBucket another) {
        return another.count - count;
    }
}
