/*
 * Plain form screen. initView looks up the title bar and three text fields and routes the title
 * bar's right text to this activity's onClick. onClick requires a non-blank address, returns all
 * three trimmed values to the caller and closes. initData and addListener do nothing.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.view.EaseTitleBar;

/**
 * The place of an event, typed in (no map service): returns result 272 with "Address" and the
 * optional "latitude" / "longitude" (empty when not given).
 */
public class CreateLoactioanActivity extends BaseActivity {

    private EditText etAddress, etLat, etLng;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_location_input);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void addListener() {

    }

    @Override
    public void initView() {
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("活动地点");
        titleBar.leftBack(this);
        titleBar.setRightText("确定");
        // The activity itself is the right text's listener, so the confirm tap lands in onClick
        // below.
        titleBar.setRightTextClickListener(this);
        etAddress = (EditText) findViewById(R.id.location_input_et_address);
        etLat = (EditText) findViewById(R.id.location_input_et_lat);
        etLng = (EditText) findViewById(R.id.location_input_et_lng);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // The address is trimmed first, so an address made only of spaces is rejected with a toast
        // and the screen stays open.
        String address = etAddress.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            showToast("请输入活动地点");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("Address", address);
        // Latitude and longitude are passed on as typed text with no number check, and as empty
        // strings when left blank.
        intent.putExtra("latitude", etLat.getText().toString().trim());
        intent.putExtra("longitude", etLng.getText().toString().trim());
        setResult(272, intent);
        finish();
    }
}
