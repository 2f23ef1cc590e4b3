/*
 * A banner page holder: createView builds one center-cropped ImageView and keeps it in a field,
 * and UpdateUI later loads the given string into that same view with Glide, using the shared
 * default options and a placeholder image. UpdateUI therefore needs createView to have run first
 * on the same instance.
 */
package com.zalbero.shuangchuang.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.utils.GlideUtils;

/**
 * A banner page showing one picture, given as a full URL or a local file path.
 */
public class NetworkImageHolderView implements Holder<String> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        Glide.with(context).load(data).apply(GlideUtils.defOptions().placeholder(R.drawable.default_pic)).into(imageView);
    }
}
