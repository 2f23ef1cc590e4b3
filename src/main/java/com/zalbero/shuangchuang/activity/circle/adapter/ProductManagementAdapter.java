/*
 * Binds ProductBean rows for product management: title, description, owner name, thumbnail and
 * circular avatar. Each row also has share, edit, delete and expand controls whose taps are
 * reported through the base adapter's child-click callbacks. A single RequestOptions, set up in
 * the constructor, is reused for both image loads in every row.
 */
package com.zalbero.shuangchuang.activity.circle.adapter;

import android.widget.ImageView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.ProductBean;
import com.zalbero.shuangchuang.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ProductManagementAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {
    /**
     * Shared load options: center-crop, the logo as placeholder, and no animation.
     */
    RequestOptions options = new RequestOptions();

    public ProductManagementAdapter() {
        super(R.layout.item_product_management);
        options.centerCrop().placeholder(R.drawable.logo).dontAnimate();
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductBean item) {
        helper.setText(R.id.item_product_management_tv_title, item.getTitle())
                .setText(R.id.item_product_management_tv_content, item.getDescription())
                .setText(R.id.item_product_management_tv_name, item.getFullName())
                .setVisible(R.id.item_product_management_ll_procedure, item.isMoreProcedure())
                .setImageResource(R.id.item_product_management_iv_procedure,
                        item.isMoreProcedure() ? R.drawable.up_icon : R.drawable.down_icon)
                .addOnClickListener(R.id.item_product_management_ll_share)
                .addOnClickListener(R.id.item_product_management_ll_edit)
                .addOnClickListener(R.id.item_product_management_ll_delete)
                .addOnClickListener(R.id.item_product_management_iv_procedure);
        // The thumb and avatar paths are both appended to the same base address.
        Glide.with(mContext).load("https://media.example/static" + item.getThumb()).apply(options).into(
                (ImageView) helper.getView(R.id.item_product_management_iv));
        Glide.with(mContext).load("https://media.example/static" + item.getAvatar()).apply(options).into(
                (CircleImageView) helper.getView(R.id.item_product_management_civ));
    }
}
