/*
 * Shows one editable row per incoming fee entry, always keeping at least one row. Switching
 * between free and paid only hides or shows views and never removes rows, so rows typed in paid
 * mode survive a switch to free. done() reads the mode from the radio group, not from the incoming
 * flag. In free mode it reads only the first row's limit. In paid mode it reads every row and
 * refuses an empty amount.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.ActivityDetailsBean;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.view.EaseTitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Fee settings of an event: free (with an optional head-count limit) or paid, as rows of name,
 * amount and limit. Extras "moneyList" (List<ActivityDetailsBean>) and "ispayment" ("0"/"1");
 * returns result 1 with both, at least one row in "moneyList".
 */
public class ActivityChargeSettingActivity extends BaseActivity {

    private RadioGroup radioGroup;
    private LinearLayout rows;
    private View btnAdd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_charge_setting);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("收费设置");
        titleBar.leftBack(this);
        titleBar.setRightText("完成");
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        radioGroup = (RadioGroup) findViewById(R.id.charge_setting_rg);
        rows = (LinearLayout) findViewById(R.id.charge_setting_ll_rows);
        btnAdd = findViewById(R.id.charge_setting_btn_add);
    }

    @Override
    public void initData() {
        List<ActivityDetailsBean> moneyList = (List<ActivityDetailsBean>) getIntent().getSerializableExtra("moneyList");
        boolean pay = "1".equals(getIntent().getStringExtra("ispayment"));
        if (moneyList != null) {
            for (ActivityDetailsBean bean : moneyList) {
                addRow(bean.getCostName(), bean.getCostMoney(), bean.getCostNum());
            }
        }
        // Guarantees a row 0 exists, which free mode and done() both read without checking.
        if (rows.getChildCount() == 0) {
            addRow("", "", "");
        }
        radioGroup.check(pay ? R.id.charge_setting_rb_pay : R.id.charge_setting_rb_free);
        // Called directly so the visibility is right even if the group's listener is not yet
        // registered when check() runs.
        showMode(pay);
    }

    @Override
    public void addListener() {
        btnAdd.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showMode(checkedId == R.id.charge_setting_rb_pay);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.charge_setting_btn_add) {
            addRow("", "", "");
            // The add button is visible only in paid mode. Applying paid mode again makes the new
            // row's name, amount and delete views match the other rows.
            showMode(true);
        }
    }

    private void addRow(String name, String money, String num) {
        final View row = LayoutInflater.from(this).inflate(R.layout.item_charge_row, rows, false);
        ((EditText) row.findViewById(R.id.item_charge_et_name)).setText(name);
        ((EditText) row.findViewById(R.id.item_charge_et_money)).setText(money);
        ((EditText) row.findViewById(R.id.item_charge_et_num)).setText(num);
        row.findViewById(R.id.item_charge_tv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last remaining row cannot be deleted, so row 0 always exists.
                if (rows.getChildCount() > 1) {
                    rows.removeView(row);
                }
            }
        });
        rows.addView(row);
    }

    /** Free shows only the first row's limit; paid shows every row in full. */
    private void showMode(boolean pay) {
        btnAdd.setVisibility(pay ? View.VISIBLE : View.GONE);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // For example, with three rows in free mode, row 0 stays visible showing only its
            // limit field, and rows 1 and 2 are gone.
            row.setVisibility(pay || i == 0 ? View.VISIBLE : View.GONE);
            row.findViewById(R.id.item_charge_et_name).setVisibility(pay ? View.VISIBLE : View.GONE);
            row.findViewById(R.id.item_charge_et_money).setVisibility(pay ? View.VISIBLE : View.GONE);
            row.findViewById(R.id.item_charge_tv_del).setVisibility(pay ? View.VISIBLE : View.GONE);
        }
    }

    private static String text(View row, int id) {
        // Trims the field's text, so input made only of spaces reads as empty.
        return ((EditText) row.findViewById(id)).getText().toString().trim();
    }

    private void done() {
        boolean pay = radioGroup.getCheckedRadioButtonId() == R.id.charge_setting_rb_pay;
        ArrayList<ActivityDetailsBean> list = new ArrayList<>();
        // The loop bound is 1 in free mode. With three rows, only row 0 is read, and it gets an
        // empty name and amount "0".
        for (int i = 0; i < (pay ? rows.getChildCount() : 1); i++) {
            View row = rows.getChildAt(i);
            ActivityDetailsBean bean = new ActivityDetailsBean();
            bean.setCostName(pay ? text(row, R.id.item_charge_et_name) : "");
            bean.setCostMoney(pay ? text(row, R.id.item_charge_et_money) : "0");
            // The limit is read in both modes and may be empty.
            bean.setCostNum(text(row, R.id.item_charge_et_num));
            // Stops at the first paid row with an empty amount, before setResult. The screen stays
            // open and nothing is returned.
            if (pay && TextUtils.isEmpty(bean.getCostMoney())) {
                showToast("请输入收费金额");
                return;
            }
            list.add(bean);
        }
        Intent intent = new Intent();
        intent.putExtra("ispayment", pay ? "1" : "0");
        intent.putExtra("moneyList", (Serializable) list);
        setResult(1, intent);
        finish();
    }
}
