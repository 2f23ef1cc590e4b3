/*
 * initView sets this screen's layout before the parent's setup, then collects the input fields.
 * initData chooses between a new bean and filling the form from the given one. Clicks on save go
 * to save() and every other click goes to the parent, which handles the region picker. save
 * validates in a fixed order, writes the fields into the same bean and returns it.
 */
package com.zalbero.shuangchuang.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.shopping.ShoppingAddressAddActivity;
import com.zalbero.shuangchuang.bean.AddressBean;
import com.zalbero.shuangchuang.view.EaseTitleBar;

/**
 * Fills in a delivery address: ShoppingAddressAddActivity's region picker plus name, mobile,
 * street and default. Extras "type" (true = new) and "bean" (AddressBean to edit). Returns
 * RESULT_OK with "bean"; AddressManageActivity saves it through m=api.users_address_add.
 */
public class EditAddressActivity extends ShoppingAddressAddActivity {

    private EditText etName, etMobile, etDetail;
    private TextView tvRegion;
    private CheckBox cbDefault;
    private AddressBean bean;

    @Override
    public void initView() {
        // The layout is set before super.initView, so the parent's view lookups run against this
        // layout.
        setContentView(R.layout.activity_edit_address);
        super.initView();
        etName = (EditText) findViewById(R.id.edit_address_et_name);
        etMobile = (EditText) findViewById(R.id.edit_address_et_mobile);
        etDetail = (EditText) findViewById(R.id.edit_address_et_detail);
        tvRegion = (TextView) findViewById(R.id.activity_editaddress_tv_address);
        cbDefault = (CheckBox) findViewById(R.id.edit_address_cb_default);
        findViewById(R.id.edit_address_btn_save).setOnClickListener(this);
    }

    @Override
    public void initData() {
        bean = (AddressBean) getIntent().getSerializableExtra("bean");
        // "type" defaults to true, so a missing extra means a new address. An edit needs type
        // false and a non-null bean; otherwise any given bean is replaced.
        if (getIntent().getBooleanExtra("type", true) || bean == null) {
            bean = new AddressBean();
            return;
        }
        ((EaseTitleBar) findViewById(R.id.title_bar)).setTitle("编辑收货地址");
        etName.setText(bean.getName());
        etMobile.setText(bean.getMobile());
        etDetail.setText(bean.getAddress());
        // Joined with single spaces to match the split in save().
        tvRegion.setText(bean.getProvince() + " " + bean.getCity() + " " + bean.getArea());
        // Only "1" checks the default box; any other value leaves it unchecked.
        cbDefault.setChecked("1".equals(bean.getIsdefault()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.edit_address_btn_save) {
            save();
        } else {
            super.onClick(v);
        }
    }

    private void save() {
        String name = etName.getText().toString().trim();
        String mobile = etMobile.getText().toString().trim();
        String detail = etDetail.getText().toString().trim();
        // The picker writes "province city area" (area may be empty) into the region line.
        String[] region = tvRegion.getText().toString().trim().split(" ");
        // The checks run in order name, mobile, region, detail; the first failure shows its toast
        // and nothing is saved.
        if (TextUtils.isEmpty(name)) {
            showToast("请输入收货人");
            return;
        }
        // Only the length is checked here: any 11 characters pass.
        if (mobile.length() != 11) {
            showToast("请输入正确的手机号码");
            return;
        }
        // Fewer than two parts means no province and city have been picked.
        if (region.length < 2) {
            showToast("请选择所在地区");
            return;
        }
        if (TextUtils.isEmpty(detail)) {
            showToast("请输入详细地址");
            return;
        }
        bean.setName(name);
        bean.setMobile(mobile);
        bean.setProvince(region[0]);
        bean.setCity(region[1]);
        bean.setArea(region.length > 2 ? region[2] : "");
        bean.setAddress(detail);
        bean.setIsdefault(cbDefault.isChecked() ? "1" : "0");
        // Fields are written into the same bean that was passed in, so in an edit its other fields
        // travel back unchanged.
        setResult(RESULT_OK, new Intent().putExtra("bean", bean));
        finish();
    }
}
