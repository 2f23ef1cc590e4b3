/*
 * One button reads the typed code and chooses the request builder and endpoint by whether the code
 * is all digits. It posts through AsyncHttpUtil while a progress dialog shows, and writes the
 * outcome into a text view instead of closing. Nothing is returned to the caller, so the screen
 * stays ready for the next code.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.Z_RequestParams;
import com.zalbero.shuangchuang.utils.AsyncHttpUtil;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.EaseTitleBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks in an event sign-up by its code, typed in (there is no camera scanner): a number is an
 * e-voucher (Z_RequestParams.screenSecondCode), anything else a plain QR text (screenCommonCode).
 */
public class CaptureActivity extends BaseActivity {

    private EditText etCode;
    private TextView tvResult;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_capture_code);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("验票");
        titleBar.leftBack(this);
        etCode = (EditText) findViewById(R.id.capture_et_code);
        tvResult = (TextView) findViewById(R.id.capture_tv_result);
    }

    @Override
    public void initData() {
    }

    @Override
    public void addListener() {
        findViewById(R.id.capture_btn_check).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.capture_btn_check) {
            return;
        }
        // Trimmed first, so a code of only spaces counts as empty and is rejected.
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        // For example, "20481234" takes the voucher path and "abc123" the scan-code path. An empty
        // code never gets here.
        boolean voucher = TextUtils.isDigitsOnly(code);
        RequestParams params = voucher ? Z_RequestParams.screenSecondCode(code) : Z_RequestParams.screenCommonCode(code);
        String url = voucher ? "https://api.example/api.php?m=activity.checkEvoucher&v=1.1"
                : "https://api.example/api.php?m=activity.scanCode&v=1.1";
        // Shown before the post; onFinish hides it after both success and failure.
        CustomProgress.show(this, "验证中...", true, null);
        AsyncHttpUtil.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject object = new JSONObject(content);
                    boolean ok = "0".equals(object.getString("errno"));
                    // The server's errmsg is shown on success and on failure alike, after the
                    // matching prefix.
                    tvResult.setText((ok ? "验证成功：" : "验证失败：") + object.optString("errmsg"));
                } catch (JSONException e) {
                    // A reply body that is not JSON, or lacks errno, is reported as a plain
                    // failure.
                    tvResult.setText("验证失败");
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                tvResult.setText("网络不给力，请稍后再试");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                CustomProgress.hideProgress();
            }
        });
    }
}
