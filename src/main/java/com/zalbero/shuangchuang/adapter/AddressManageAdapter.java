/*
 * Binds each AddressBean into an address-management row from one item layout through
 * BaseQuickAdapter. Each bind marks the default address with a checked icon and a primary-colored
 * label, and shows the name, a masked phone number and the joined address. It registers the row
 * and its set-default, edit and delete views as child clicks, which the library reports to the
 * adapter's item-child click listener.
 */
package com.zalbero.shuangchuang.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.bean.AddressBean;
import com.zalbero.shuangchuang.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 我的地址，地址管理
 */

public class AddressManageAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {


    public AddressManageAdapter(List<AddressBean> data) {
        super(R.layout.item_addressmanage_layout, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {

        helper.addOnClickListener(R.id.item_addressmanage_ll_main);

        helper.addOnClickListener(R.id.item_addressmanage_ll_setmoren);
        helper.addOnClickListener(R.id.item_addressmanage_ll_edit);
        helper.addOnClickListener(R.id.item_addressmanage_ll_delete);
        ImageView mImageView = helper.getView(R.id.item_addressmanage_cb);
        // Comparing from the literal keeps a null flag from throwing; null or any value other than
        // "1" is drawn as not default.
        if ("1".equals(item.getIsdefault())) {
            mImageView.setImageResource(R.drawable.agree_02);
            helper.setTextColor(R.id.item_addressmanage_tv_mr, UIUtils.getColor(R.color.colorPrimary));
        } else {
            helper.setTextColor(R.id.item_addressmanage_tv_mr, UIUtils.getColor(R.color.text_gray_858585));
            mImageView.setImageResource(R.drawable.agree_01);
        }
        helper.setText(R.id.item_addressmanage_tv_name, item.getName());
        // 手机号中间四位打码显示
        if (!TextUtils.isEmpty(item.getMobile()) && item.getMobile().length() >= 7) {
            // Keeps the first three characters and everything from index 7 on: "12345678901"
            // becomes "123****8901", and a 7-character number becomes "123****". Shorter or empty
            // numbers show blank.
            helper.setText(R.id.item_addressmanage_tv_phone, item.getMobile().substring(0, 3) + "****" + item.getMobile().substring(7, item.getMobile().length()));
        } else {
            helper.setText(R.id.item_addressmanage_tv_phone, "");
        }
        helper.setText(R.id.item_addressmanage_tv_address, item.getProvince() + item.getCity() + item.getArea() + item.getAddress());
    }
}
