/*
 * Binds the item_shopping_address layout to a list of ShoppingUserAddressBean for the delivery
 * address list; convert sets no views, so each row appears as the layout defines it.
 */
package com.zalbero.shuangchuang.adapter.shopping;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.bean.shopping.ShoppingUserAddressBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Function: 收货地址
 */
public class ShoppingUserAddressAdapter extends BaseQuickAdapter<ShoppingUserAddressBean, BaseViewHolder> {

    public ShoppingUserAddressAdapter(List<ShoppingUserAddressBean> data) {
        super(R.layout.item_shopping_address, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingUserAddressBean item) {

    }
}
