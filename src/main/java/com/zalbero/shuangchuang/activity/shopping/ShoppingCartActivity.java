/*
 * Shows a shopping cart list with per-item check boxes and quantity buttons, a select-all box, a
 * count of checked items, and an edit toggle that swaps the pay controls for a delete button. All
 * state lives in the data list, which ShopingCartAdapter renders. Every change to data is followed
 * by notifyDataSetChanged, and every change to selection is followed by rewriting the count text
 * as "(n)". initList fills data with five items.
 */
package com.zalbero.shuangchuang.activity.shopping;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.adapter.shopping.ShopingCartAdapter;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.bean.shopping.ShoppingCartBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 */
public class ShoppingCartActivity extends BaseActivity {
    private LinearLayout shoppingCartPrice;
    private TextView shoppingCartedit;
    private LinearLayout shoppingCartPay;
    /**
     * false shows price and pay, and true shows the delete button; onClick flips it and passes it
     * to the adapter.
     */
    private boolean isEdit = false;
    private TextView shoppingOrderDel;
    private TextView shoppingCheckNum;
    private ShopingCartAdapter adapter;
    /**
     * Shared with the adapter, which was given this same list, so edits here show after a notify.
     */
    private List<ShoppingCartBean> data ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_shopping_crat);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        shoppingCartedit = (TextView) findViewById(R.id.shopping_cart_edit);
        shoppingCheckNum = (TextView) findViewById(R.id.order_check_num);
        shoppingOrderDel = (TextView) findViewById(R.id.order_submit_del);
        shoppingCartPay = (LinearLayout) findViewById(R.id.order_submit_pay);
        shoppingCartPrice = (LinearLayout) findViewById(R.id.order_price_num);
        shoppingCartedit.setOnClickListener(this);
        shoppingOrderDel.setOnClickListener(this);
        findViewById(R.id.order_submit_pay).setOnClickListener(this);
        final CheckBox orderAllCheck = (CheckBox) findViewById(R.id.order_all_check);
        orderAllCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Checking or unchecking select-all sets every item to the same state, then
                // recounts.
                if (isChecked) {
                    setCheckList(true);
                } else {
                    setCheckList(false);
                }
                shoppingCheckNum.setText("("+orderBalance()+")");
            }
        });

        RecyclerView orderList = (RecyclerView) findViewById(R.id.shopping_order_list);
        orderList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        data = new ArrayList<>();
        // The adapter starts with the empty list and isEdit false; after initList fills data,
        // setNewData hands the same list to it again.
        adapter = new ShopingCartAdapter(isEdit,data);
        orderList.setAdapter(adapter);

        initList();
        adapter.setNewData(data);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_order_check:
                        // Flips one item's check and recounts; the select-all box is not updated
                        // here.
                        if(data.get(position).isChecked()){
                            data.get(position).setChecked(false);
                        }else {
                            data.get(position).setChecked(true);
                        }
                        shoppingCheckNum.setText("("+orderBalance()+")");
                        adapter.notifyDataSetChanged();
                        break;
                    case R.id.order_num_add:
                        int orderNum = data.get(position).getOrderNum();
                        // Quantity grows with no upper bound.
                        data.get(position).setOrderNum(orderNum+1);
                        adapter.notifyDataSetChanged();
                        break;
                    case R.id.order_num_reduce:
                        int orderNum1 = data.get(position).getOrderNum();
                        // Reduce stops at 1, so 3 becomes 2 and 1 stays 1; an item already at 0
                        // also stays 0.
                        if(orderNum1>1){
                            data.get(position).setOrderNum(orderNum1-1);
                            adapter.notifyDataSetChanged();
                        }
                        break;

                }
            }
        });
    }

    /**
     * Adds five unchecked items with quantities 0 to 4.
     */
    public void initList() {
        for (int i = 0; i < 5; i++) {
            ShoppingCartBean shoppingCartBean = new ShoppingCartBean();
            shoppingCartBean.setChecked(false);
            shoppingCartBean.setOrderNum(i);
            data.add(shoppingCartBean);
        }
    }
    /**
     * Counts checked items, not quantities: two checked items with quantities 3 and 4 give 2.
     */
    public  int orderBalance(){
        int n = 0;
        for (ShoppingCartBean c : data){
            if (c.isChecked()){
                n++;
            }
        }
        return n;
    }
    public void orderDel(){
        // Indices of checked items are stored as strings, then parsed back to int so remove(int)
        // removes by position rather than by object. With items 1 and 3 checked, index 3 is
        // removed first, then 1.
        List<String> strRemove = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isChecked()) {
                strRemove.add(""+i);
            }
        }
        // 从后往前删除，避免前面的删除改变后面的下标
        for (int j = strRemove.size() - 1; j >= 0; j--) {
            String i = strRemove.get(j);
            if (!TextUtils.isEmpty(i)) {
                data.remove(Integer.parseInt(i));
                adapter.notifyDataSetChanged();
            }
        }
    }
    public void setCheckList(boolean isChecked){
        for (ShoppingCartBean c:data) {
            c.setChecked(isChecked);
        }
        adapter.notifyDataSetChanged();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shopping_cart_edit:
                // Leaving edit mode restores price and pay. Entering it hides price with
                // INVISIBLE, which keeps its space, and hides pay with GONE, which frees it.
                if (isEdit) {
                    isEdit = false;
                    shoppingCartedit.setText("编辑");
                    adapter.setEdit(isEdit);
                    shoppingOrderDel.setVisibility(View.GONE);
                    shoppingCartPrice.setVisibility(View.VISIBLE);
                    shoppingCartPay.setVisibility(View.VISIBLE);
                } else {
                    isEdit = true;
                    shoppingCartedit.setText("完成");
                    adapter.setEdit(isEdit);
                    shoppingOrderDel.setVisibility(View.VISIBLE);
                    shoppingCartPrice.setVisibility(View.INVISIBLE);
                    shoppingCartPay.setVisibility(View.GONE);
                }
                break;
            case R.id.order_submit_del:
                // Deleting removes every checked item, so the recount shows (0).
                orderDel();
                shoppingCheckNum.setText("("+orderBalance()+")");
                break;
            case R.id.order_submit_pay:
                // Opens the order confirmation screen.
                startActivity(ShoppingOrderConfirmActivity.class);
                break;
        }
    }

    @Override
    public void addListener() {

    }

    @Override
    public void initData() {

    }
}
