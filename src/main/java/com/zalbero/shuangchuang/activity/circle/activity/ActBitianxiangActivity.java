/*
 * Loads the bean's field list into a working list and builds one checkbox row per field. The row
 * listeners write each change straight into that field object. Custom fields returned by the form
 * screen are added both to the list and as a new row. Only the finish button sets a result, after
 * putting the working list back onto the bean. addRow inflates into rows, so it needs rows, which
 * initView sets.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.ActivityDetailsBean;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.view.EaseTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the sign-up fields of an event: each field can be asked for and made required; custom
 * fields come from BaomingFormActivity. Extra "bean" (ActivityDetailsBean whose enrollList holds
 * the fields); returns result 18 with the same bean and the edited list.
 */
public class ActBitianxiangActivity extends BaseActivity {

    private static final int FORM_CODE = 0x521;
    private ActivityDetailsBean bean;
    /**
     * Holds the same field objects as the incoming bean's list, not copies, so checkbox edits
     * change those objects too.
     */
    private List<ActivityDetailsBean> fields = new ArrayList<>();
    private LinearLayout rows;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_enroll_fields);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("报名填写项");
        titleBar.leftBack(this);
        titleBar.setRightText("完成");
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the bean's list with the working list, which now includes any custom
                // fields added here.
                bean.setEnrollList(fields);
                setResult(18, new Intent().putExtra("bean", bean));
                finish();
            }
        });
        rows = (LinearLayout) findViewById(R.id.enroll_fields_ll_rows);
    }

    @Override
    public void initData() {
        bean = (ActivityDetailsBean) getIntent().getSerializableExtra("bean");
        if (bean == null) {
            bean = new ActivityDetailsBean();
        }
        // A bean with no field list starts with zero rows; only the add button can fill it.
        if (bean.getEnrollList() != null) {
            fields.addAll(bean.getEnrollList());
        }
        for (ActivityDetailsBean field : fields) {
            addRow(field);
        }
    }

    @Override
    public void addListener() {
        findViewById(R.id.enroll_fields_btn_add).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.enroll_fields_btn_add) {
            startActivityForResult(new Intent(this, BaomingFormActivity.class), FORM_CODE);
        }
    }

    private void addRow(final ActivityDetailsBean field) {
        View row = LayoutInflater.from(this).inflate(R.layout.item_enroll_field_row, rows, false);
        CheckBox selected = (CheckBox) row.findViewById(R.id.item_enroll_field_cb_selected);
        final CheckBox must = (CheckBox) row.findViewById(R.id.item_enroll_field_cb_must);
        selected.setText(field.getFieldName());
        // Only the exact string "1" counts as checked, so null or any other value shows the box
        // unchecked.
        selected.setChecked("1".equals(field.getIsselected()));
        must.setChecked("1".equals(field.getIsmust()));
        selected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                field.setIsselected(isChecked ? "1" : "0");
                // A field not asked for cannot be required.
                if (!isChecked) {
                    // Unchecking this box also fires the must listener, which writes "0" to the
                    // field's ismust. Deselecting a field therefore clears both flags in one step.
                    must.setChecked(false);
                }
            }
        });
        must.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                field.setIsmust(isChecked ? "1" : "0");
            }
        });
        rows.addView(row);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 with data adds a field, so a form closed without saving adds nothing.
        if (requestCode == FORM_CODE && resultCode == 2 && data != null) {
            ActivityDetailsBean field = new ActivityDetailsBean();
            // A new custom field has an empty id, is selected at once and has issys "0". Its
            // required flag is whatever string the form returned; a null value shows the box
            // unchecked.
            field.setFieldid("");
            field.setFieldName(data.getStringExtra("FieldName"));
            field.setIsmust(data.getStringExtra("Ismust"));
            field.setIsselected("1");
            field.setIssys("0");
            field.setSysField("");
            fields.add(field);
            addRow(field);
        }
    }
}
