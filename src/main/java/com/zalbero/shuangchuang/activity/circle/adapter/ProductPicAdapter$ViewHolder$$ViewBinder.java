/*
 * Fills and clears the two views of ProductPicAdapter.ViewHolder, the picture ImageView and the
 * divider, by looking them up by id in the given source view.
 */
package com.zalbero.shuangchuang.activity.circle.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;

public class ProductPicAdapter$ViewHolder$$ViewBinder<T extends ProductPicAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // If the id is absent from the layout, the required lookup fails with a message naming the
        // field.
        view = finder.findRequiredView(source, R.id.item_productbrief_pic_img, "field 'imageView'");
        target.imageView = finder.castView(view, R.id.item_productbrief_pic_img, "field 'imageView'");
        view = finder.findRequiredView(source, R.id.item_pic_view, "field 'v_divider'");
        target.v_divider = view;
    }

    @Override
    public void unbind(T target) {
        // Both references are nulled so the holder stops pointing at the row's views.
        target.imageView = null;
        target.v_divider = null;
    }
}
