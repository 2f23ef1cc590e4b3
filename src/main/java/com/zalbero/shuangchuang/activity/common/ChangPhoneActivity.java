/*
 * Lets the logged-in user change their phone number in two steps: request an SMS code for the
 * typed number, then submit the number and the code. The code button hides the keyboard, checks
 * the number against REGEX_MOBILE and posts it. A success reply starts the 60-second MyCount
 * countdown, which keeps the button locked. The submit button is clickable only while both fields
 * hold text. A submit reply with errno "0" saves the new phone locally and closes the screen, and
 * onDestroy cancels any running countdown.
 */
package com.zalbero.shuangchuang.activity.common;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.base.Z_RequestParams;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.StringUtils;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangPhoneActivity extends BaseActivity {
    private EaseTitleBar mTitleBar;
    private Button mActivityLoginButtonLogin;
    private Button btnGetValidate;
    private EditText editTextPhone, editTextCode;
    private InputMethodManager imm;
    /**
     * The latest countdown started by timer(), kept so onDestroy can cancel it.
     */
    private MyCount mc;

    /**
     * Accepts exactly 11 digits: a three-digit prefix from the listed ranges followed by eight
     * digits. For example, 13812345678 matches through 13[0-9]. 12345678901 fails because no
     * branch starts with 12, and 14 is allowed only as 145 or 147.
     */
    public final String REGEX_MOBILE = "^((13[0-9])|(15[0-35-9])|(18[0-9])|(17[0-8])|(14[57]))\\d{8}$";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_phone);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        mTitleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        mActivityLoginButtonLogin = (Button) findViewById(R.id.activity_login_button_login);
        btnGetValidate = (Button) findViewById(R.id.btn_getValidate);
        editTextPhone = (EditText) findViewById(R.id.activity_login_editText_phone);
        editTextCode = (EditText) findViewById(R.id.activity_login_editText_code);

    }

    @Override
    public void initData() {
        mTitleBar.setTitle("修改手机号");
        mTitleBar.leftBack(this);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    public void addListener() {
        btnGetValidate.setOnClickListener(this);
        mActivityLoginButtonLogin.setOnClickListener(this);
        // The submit button starts disabled with the normal background, and the two watchers below
        // enable it only when both fields are non-empty.
        mActivityLoginButtonLogin.setBackgroundResource(R.drawable.button_bg_normal);
        mActivityLoginButtonLogin.setClickable(false);
        // 监听手机号输入
        editTextPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is this field's new text and the code field is read live, so clearing either
                // field disables the button again.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(editTextCode.getText().toString())) {
                    mActivityLoginButtonLogin.setBackgroundResource(R.drawable.button_bg_press);
                    mActivityLoginButtonLogin.setClickable(true);
                } else {
                    mActivityLoginButtonLogin.setBackgroundResource(R.drawable.button_bg_normal);
                    mActivityLoginButtonLogin.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 监听验证码输入
        editTextCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirror of the phone watcher: it checks this field's new text against the phone
                // field's current text.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(editTextPhone.getText().toString())) {
                    mActivityLoginButtonLogin.setBackgroundResource(R.drawable.button_bg_press);
                    mActivityLoginButtonLogin.setClickable(true);
                } else {
                    mActivityLoginButtonLogin.setBackgroundResource(R.drawable.button_bg_normal);
                    mActivityLoginButtonLogin.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_getValidate://获取验证码
                // getCurrentFocus can be null when no view holds focus, so the keyboard is hidden
                // only when a view has focus.
                if (ChangPhoneActivity.this.getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(ChangPhoneActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // The empty check uses the untrimmed text while the format check trims. Input of
                // only spaces therefore passes here, then fails the regex and shows the format
                // toast.
                if ("".equals(editTextPhone.getText().toString())) {
                    showToast("请输入手机号！");
                    return;
                } else {
                    if (isMobile(editTextPhone.getText().toString().trim())) {
                        sendValidate();
                    } else {
                        showToast("手机号格式不正确！");
                        return;
                    }
                }
                break;

            case R.id.activity_login_button_login:
                // Both values are trimmed before validation, so whitespace-only input counts as
                // empty in doChangePhone.
                doChangePhone(editTextPhone.getText().toString().trim(),
                        editTextCode.getText().toString().trim());
                break;
        }
    }

    private void doChangePhone(String phoneNum, String code) {
        if (StringUtils.isEmpty(phoneNum)) {
            showToast("手机号不能为空");
            return;
        }
        if (StringUtils.isEmpty(code)) {
            showToast("验证码不能为空");
            return;
        }
        changePhone(phoneNum, code);

    }

    /**
     * 修改手机号
     */
    private void changePhone(final String phoneNum, String code) {
        CustomProgress.show(this, "修改中...", true, null);
        Map<String, String> params = new HashMap<>();
        params.put("phone", phoneNum);
        params.put("smsCode", code);
        // memberid is the user id stored in shared preferences, which ties the change to the
        // current account.
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());

        OkHttpUtils.post().url("https://api.example/api.php?m=login.updatePhone").tag(this).params(params).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.hideProgress();
                showToast("修改失败");
            }

            @Override
            public void onResponse(final String response, int id) {
                CustomProgress.hideProgress();
                // The reply handling finishes the activity and shows toasts, so it runs on the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e("修改手机号 返回的值", response);
                        if (CustomProgress.dialogIshowing()) {
                            CustomProgress.hideProgress();
                        }
                        try {
                            JSONObject json = new JSONObject(response);
                            // On errno "0" the new number is saved locally before the screen
                            // closes. errmsg is shown in both the success and the failure case.
                            if (json.getString("errno").equals("0")) {
                                MyApplication.getInstance().getBaseSharePreference().saveUserPhone(phoneNum);
                                finish();
                            }
                            showToast(json.getString("errmsg"));
                        } catch (JSONException e) {
                            showToast("修改失败");
                            e.printStackTrace();
                        }

                    }
                });
            }
        });


    }

    /**
     * 获取验证码
     */
    private void sendValidate() {
        // Blocks repeat requests. The button is made clickable again in MyCount.onFinish, or at
        // once if the request fails.
        btnGetValidate.setClickable(false);
        CustomProgress.show(this, "获取中...", true, null);
        OkHttpUtils.post().url("https://api.example/api.php?m=login.send_pcode")
                .tag(this)
                .params(Z_RequestParams.getSendCode(editTextPhone.getText().toString().trim()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.hideProgress();
                        btnGetValidate.setClickable(true);
                        showToast("获取验证码失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("==========获取验证码", response);
                        CustomProgress.hideProgress();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only errno "0" starts the countdown. Every other reply, and any
                            // parse error, unlocks the button right away so the user can retry.
                            if (TextUtils.equals(jsonObject.getString("errno"), "0")) {
                                timer();//计时器
                                showToast(jsonObject.getString("errmsg"));

                            } else {
                                btnGetValidate.setClickable(true);
                                showToast(jsonObject.getString("errmsg"));

                            }
                        } catch (JSONException e) {
                            btnGetValidate.setClickable(true);
                            showToast("获取验证码失败");
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 验证码倒计时
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the remaining time; for example, 59400 ms shows as 59s.
            btnGetValidate.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Restores the idle look and lets the user request a new code.
            btnGetValidate.setSelected(false);
            btnGetValidate.setText("重发验证码");
            btnGetValidate.setClickable(true);
            editTextPhone.setEnabled(true);
        }
    }

    private void timer() {
        // Runs for 60 seconds with a tick every 1000 ms. The selected state marks the button as
        // counting until onFinish clears it.
        mc = new MyCount(60 * 1000, 1000);
        btnGetValidate.setSelected(true);
        mc.start();

    }

    /**
     * 验证手机号
     */
    public boolean isMobile(String mobile) {
        // The pattern is compiled on every call. matches() requires the whole string to fit, so
        // the caller must trim surrounding spaces.
        Pattern p = Pattern.compile(REGEX_MOBILE);
        Matcher m = p.matcher(mobile);
        return m.matches();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches not consumed by a child view reach the activity. A press then hides the
        // keyboard if a focused view has a window token, and consumes the event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Canceling stops further onTick and onFinish calls, which would otherwise update this
        // destroyed screen's views.
        if (mc != null) {
            mc.cancel();
        }
        super.onDestroy();
    }
}
