/*
 * Binds each ImageBucket to an item_album_bucket row through BaseQuickAdapter's convert. The row
 * click is registered as a child click, so the host receives it through the adapter's child-click
 * listener, not its item-click listener.
 */
package com.zalbero.shuangchuang.activity.circle.adapter;

import android.widget.ImageView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.photo.ImageBucket;
import com.zalbero.shuangchuang.utils.GlideUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Phone albums: first picture as cover, album name and picture count. A tap on the row is a
 * child click of item_album_bucket_ll.
 */
public class ImageBucketAdapter extends BaseQuickAdapter<ImageBucket, BaseViewHolder> {

    public ImageBucketAdapter(List<ImageBucket> data) {
        super(R.layout.item_album_bucket, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageBucket item) {
        // An album with no picture list, or an empty one, gives a null cover. With no error or
        // fallback drawable set, Glide shows the placeholder for it.
        String cover = item.imageList == null || item.imageList.isEmpty() ? null : item.imageList.get(0).imagePath;
        Glide.with(mContext).load(cover)
                .apply(GlideUtils.defOptions().placeholder(R.drawable.default_pic).centerCrop().dontAnimate())
                .into((ImageView) helper.getView(R.id.item_album_bucket_cover));
        // The count shown is the bucket's own count field, not the size of imageList.
        helper.setText(R.id.item_album_bucket_name, item.bucketName)
                .setText(R.id.item_album_bucket_count, String.valueOf(item.count))
                .addOnClickListener(R.id.item_album_bucket_ll);
    }
}
