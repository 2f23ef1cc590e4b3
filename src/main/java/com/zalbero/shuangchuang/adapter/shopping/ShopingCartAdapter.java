/*
 * Renders shopping cart rows in one of two modes chosen by isEdit. In editing mode the reduce and
 * add buttons are shown and the quantity sits in a box; in viewing mode the buttons are hidden and
 * the quantity reads as "x" plus the count. setEdit switches the mode and redraws every row.
 * Clicks on the check icon and both buttons go to the adapter's child-click listener, which tells
 * them apart by view id.
 */
package com.zalbero.shuangchuang.adapter.shopping;

import android.annotation.SuppressLint;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.bean.shopping.ShoppingCartBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Function: 购物车适配器
 */
public class ShopingCartAdapter extends BaseQuickAdapter<ShoppingCartBean, BaseViewHolder> {

    /**
     * Shared by all rows and read only in convert, so a change shows only after the rows are bound
     * again.
     */
    private boolean isEdit;//是否可编辑

    /**
     * notifyDataSetChanged rebinds every visible row, because the mode changes all of them at
     * once.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    public ShopingCartAdapter(boolean isEdit, List<ShoppingCartBean> data) {
        super(R.layout.item_shopping_cart, data);
        this.isEdit = isEdit;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(BaseViewHolder helper, ShoppingCartBean item) {
        // The check icon only mirrors item.isChecked(); changing that state is left to the
        // child-click listener registered below.
        if (item.isChecked()){
            helper.setImageResource(R.id.iv_order_check, R.drawable.class_check_true);
        }else{
            helper.setImageResource(R.id.iv_order_check, R.drawable.class_check_false);
        }
        //是否编辑状态
        if (isEdit){
            helper.setVisible(R.id.order_num_reduce,true);//显示编辑按钮
            helper.setVisible(R.id.order_num_add,true);
            //购物数量
            if (item.getOrderNum() > 1){
                helper.setTextColor(R.id.order_num_reduce,mContext.getResources().getColor(R.color.red));
            }else{
                helper.setTextColor(R.id.order_num_reduce,mContext.getResources().getColor(R.color.gray));
            }
            //数量
            helper.setText(R.id.order_num, "" + item.getOrderNum());
            helper.setBackgroundRes(R.id.order_num, R.drawable.bg_shopping_tv);
        }else{
            helper.setVisible(R.id.order_num_reduce,false);//隐藏编辑
            helper.setVisible(R.id.order_num_add,false);
            // In viewing mode a count of 3 reads "x3". Background resource 0 removes the editing
            // box, so a recycled row does not keep it.
            helper.setText(R.id.order_num, "x" + item.getOrderNum());
            helper.setBackgroundRes(R.id.order_num, 0);//去除背景框
        }

        // Registered on every bind, so recycled rows also report clicks on these three views to
        // the child-click listener.
        helper.addOnClickListener(R.id.iv_order_check);
        helper.addOnClickListener(R.id.order_num_reduce);
        helper.addOnClickListener(R.id.order_num_add);
    }
}
