/*
 * Collects one form field entry, a name plus a "0" or "1" flag taken from a switch, and returns it
 * to the calling activity. Tapping the right title text checks the trimmed input: empty text shows
 * a toast and keeps the screen open. Otherwise the result is set with code 2 and the extras Ismust
 * and FieldName, and the activity finishes.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.suke.widget.SwitchButton;

public class BaomingFormActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.switch_button)
    SwitchButton switchButton;

    @Bind(R.id.baoming_title_et)
    EditText baomingTitleEt;
    @Bind(R.id.activity_baomingform)
    LinearLayout activityBaomingform;

    /**
     * Mirrors the switch as "1" when checked and "0" otherwise. It starts at "0" and changes only
     * on checked-change events, so an untouched switch returns "0".
     */
    private String isbitain = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_baomingform);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        titleBar.setTitle("报名表项");
        titleBar.leftBack(this);
        titleBar.setRightText("确定");
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of the trim, input made only of spaces counts as empty.
                String s = baomingTitleEt.getText().toString().trim();
                if (!TextUtils.isEmpty(s)) {
                    Intent intent = new Intent();
                    intent.putExtra("Ismust", isbitain);
                    intent.putExtra("FieldName", s);
                    setResult(2, intent);
                    finish();
                } else {
                    showToast("请填写内容");
                }

            }
        });

        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    isbitain = "1";
                } else {
                    isbitain = "0";
                }
            }
        });
    }

    @Override
    public void addListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }
}
