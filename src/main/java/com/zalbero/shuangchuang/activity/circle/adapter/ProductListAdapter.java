/*
 * Shows each ProductBean as a row with its title, description and a thumbnail, which Glide loads
 * from a fixed media base address joined to the bean's thumb path.
 */
package com.zalbero.shuangchuang.activity.circle.adapter;

import android.widget.ImageView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.ProductBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ProductListAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {

    public ProductListAdapter() {
        super(R.layout.item_product_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductBean item) {
        helper.setText(R.id.item_product_management_tv_title, item.getTitle())
                .setText(R.id.item_product_management_tv_content, item.getDescription());
        // The thumb path is appended directly to the base address. The logo is shown until loading
        // finishes, and the image is center-cropped with no fade.
        Glide.with(mContext).load("https://media.example/static" + item.getThumb()).apply(
                new RequestOptions().centerCrop().placeholder(R.drawable.logo).dontAnimate()
        ).into((ImageView) helper.getView(R.id.item_product_management_iv));
    }
}
