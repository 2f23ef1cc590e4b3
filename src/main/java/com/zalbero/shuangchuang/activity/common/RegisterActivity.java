/*
 * Runs a sign-up screen that also serves as a phone-binding screen. The intent supplies the title,
 * plus an optional extra field name and value to send with the form. The overridden hooks find
 * views, read intent extras and wire listeners, and three text watchers keep the submit button
 * clickable only while phone, code and password are all non-empty. The code button checks the
 * phone and posts an SMS request; when that succeeds, a single 60-second countdown locks the
 * button. Submitting checks the form again, posts it with an MD5-hashed password, stores the
 * returned login data and opens profile editing.
 */
package com.zalbero.shuangchuang.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.mine.EditPersonalInfoActivity;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.base.Z_RequestParams;
import com.zalbero.shuangchuang.bean.LoginBean;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.MD5Util;
import com.zalbero.shuangchuang.utils.StringUtils;
import com.zalbero.shuangchuang.utils.requestutils.NetworkUtil;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

    private EaseTitleBar mTitleBar;
    private EditText registerPhone;
    private EditText registerCode;
    private TextView tvGetcode;
    private EditText registerPassword;
    private CheckBox mActivityRegisterImageViewAgree;
    private TextView mActivityRegisterTextViewAgreement;
    private Button mActivityRegisterButtonRegister;
    private TextView mActivityRegisterTextViewGoLogin;
    private String mUrl;
    private String mTitle;
    /**
     * Name of an optional extra form field, read from the intent; doRegister posts pfUid under
     * this name only when it is non-empty.
     */
    private String key;

    /**
     * One countdown instance serves the whole screen: 60 000 ms in total with a tick every 1 000
     * ms, driving the code button's label.
     */
    private MyCount mc = new MyCount(60 * 1000, 1000);
    private String pfUid;
    private TextView tvDisclaimer;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        mTitleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        registerPhone = (EditText) findViewById(R.id.activity_register_editText_username);
        registerCode = (EditText) findViewById(R.id.activity_register_editText_validate);
        tvGetcode = (TextView) findViewById(R.id.activity_register_button_getCode);
        registerPassword = (EditText) findViewById(R.id.activity_register_editText_password);


        mActivityRegisterImageViewAgree = (CheckBox) findViewById(R.id.activity_register_imageView_agree);
        mActivityRegisterTextViewAgreement = (TextView) findViewById(R.id.activity_register_textView_agreement);
        mActivityRegisterButtonRegister = (Button) findViewById(R.id.activity_register_button_register);
        mActivityRegisterTextViewGoLogin = (TextView) findViewById(R.id.activity_register_textView_goLogin);
        tvDisclaimer = (TextView) findViewById(R.id.tv_disclaimer);
    }


    @Override
    public void initData() {
        // Endpoint for the register form; both the sign-up and the binding titles post to this
        // same address.
        mUrl = "https://service.example/api.php?m=login.register";
        mTitle = getIntent().getStringExtra("title");
        key = getIntent().getStringExtra("key");
        pfUid = getIntent().getStringExtra("pfUid");
        // mTitle is read from the intent with no default. The title 手机绑定 (phone binding) only
        // relabels the submit button as 绑定 (bind); the request itself is unchanged.
        if (mTitle.equals("手机绑定"))
            mActivityRegisterButtonRegister.setText("绑定");
        mTitleBar.setTitle(mTitle);
        mTitleBar.leftBack(this);
        mTitleBar.setLeftImageResource(R.drawable.login_close);
        // The agreement box starts checked, but doRegister still refuses to submit if the user has
        // unchecked it.
        mActivityRegisterImageViewAgree.setChecked(true);
    }

    @Override
    public void addListener() {
        tvGetcode.setOnClickListener(this);
        mActivityRegisterButtonRegister.setOnClickListener(this);
        mActivityRegisterTextViewGoLogin.setOnClickListener(this);
        mActivityRegisterTextViewAgreement.setOnClickListener(this);
        tvDisclaimer.setOnClickListener(this);

        // Submit starts grey and unclickable; only the three watchers below switch it on.
        mActivityRegisterButtonRegister.setBackgroundResource(R.drawable.button_bg_normal);
        mActivityRegisterButtonRegister.setClickable(false);
        registerPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The field being edited is checked through s, its new text, and the other two
                // fields through their current text. If any of the three is empty, submit falls
                // back to the normal background and becomes unclickable. For example, clearing the
                // code after all three were filled disables submit again.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(registerCode.getText().toString()) && !TextUtils.isEmpty(registerPassword.getText().toString())) {
                    mActivityRegisterButtonRegister.setBackgroundResource(R.drawable.button_bg_press);
                    mActivityRegisterButtonRegister.setClickable(true);
                } else {
                    mActivityRegisterButtonRegister.setBackgroundResource(R.drawable.button_bg_normal);
                    mActivityRegisterButtonRegister.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        registerCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the phone watcher, seen from the code field.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(registerPhone.getText().toString()) && !TextUtils.isEmpty(registerPassword.getText().toString())) {
                    mActivityRegisterButtonRegister.setBackgroundResource(R.drawable.button_bg_press);
                    mActivityRegisterButtonRegister.setClickable(true);
                } else {
                    mActivityRegisterButtonRegister.setBackgroundResource(R.drawable.button_bg_normal);
                    mActivityRegisterButtonRegister.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        registerPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule again, seen from the password field.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(registerCode.getText().toString()) && !TextUtils.isEmpty(registerPhone.getText().toString())) {
                    mActivityRegisterButtonRegister.setBackgroundResource(R.drawable.button_bg_press);
                    mActivityRegisterButtonRegister.setClickable(true);
                } else {
                    mActivityRegisterButtonRegister.setBackgroundResource(R.drawable.button_bg_normal);
                    mActivityRegisterButtonRegister.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_register_button_getCode:
                // The checks run in order and stop at the first failure with its own toast:
                // network, then empty phone, then length.
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    showToast("网络不可用！");
                    return;
                }
                if (TextUtils.isEmpty(registerPhone.getText().toString())) {
                    showToast("请输入手机号");
                    return;
                }
                // Only the trimmed length is tested, and it must be exactly 11 characters; "12345"
                // is rejected, for example.
                if (registerPhone.getText().toString().trim().length() != 11) {
                    showToast("手机号格式不正确");
                    return;
                }
                sendSms();
                break;
            case R.id.activity_register_button_register:
                // doRegister repeats the phone checks and adds the password and agreement checks,
                // because the watchers test emptiness only.
                doRegister();
                break;
            // Opens the user agreement in CommonWebActivity, passing the page address and title as
            // extras.
            case R.id.activity_register_textView_agreement: //用户协议
                Intent intent = new Intent(RegisterActivity.this, CommonWebActivity.class);
                intent.putExtra("url", "https://service.example/api.php?m=h5&mid=9&f=contents&id=3");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
                break;
            case R.id.activity_register_textView_goLogin:
                // Finishes this screen without sending anything.
                finish();
                break;
            case R.id.tv_disclaimer:
                // Opens the disclaimer page the same way as the agreement, with a different
                // content id.
                Intent intent1 = new Intent(RegisterActivity.this, CommonWebActivity.class);
                intent1.putExtra("url", "https://service.example/api.php?m=h5&mid=9&f=contents&id=5");
                intent1.putExtra("title", "免责声明");
                startActivity(intent1);
                break;

        }
    }

    /**
     * Checks network, phone, password and agreement, then posts the form asynchronously; every
     * outcome is handled in the callbacks below.
     */
    private void doRegister() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast("您的网络不可用！");
            return;
        }
        if (TextUtils.isEmpty(registerPhone.getText().toString())) {
            showToast("请输入手机号");
            return;
        }
        if (registerPhone.getText().toString().trim().length() != 11) {
            showToast("手机号格式不正确");
            return;
        }
        if (StringUtils.isEmpty(registerPassword.getText().toString())) {
            showToast("密码不能为空！");
            return;
        }
        if (!mActivityRegisterImageViewAgree.isChecked()) {
            showToast("请阅读并同意用户协议");
            return;
        }

        // The progress dialog shown here is hidden in both onError and onResponse.
        CustomProgress.show(this, "请稍候...", true, null);
        // Captured as a final local so the callback can record the same number after the response
        // arrives.
        final String userPhone = registerPhone.getText().toString();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", userPhone);
        params.put("username", userPhone);
        // The password is hashed with MD5Util.toMD5_32, and only that result is put in the params;
        // the phone number fills both mobile and username.
        params.put("password", (MD5Util.toMD5_32(registerPassword.getText().toString())));
        params.put("smsCode", registerCode.getText().toString());
        // When the intent supplied a key, pfUid is sent under that key; otherwise no extra field
        // is added.
        if (!TextUtils.isEmpty(key))
            params.put(key, pfUid);
        OkHttpUtils
                .post()
                .url(mUrl)
                .tag(this)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.hideProgress();
                        showToast("请求失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        CustomProgress.hideProgress();
                        // runOnUiThread puts the view updates and activity start on the main
                        // thread, whatever thread delivers the response.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.e("登录", response);
                                if (CustomProgress.dialogIshowing()) {
                                    CustomProgress.hideProgress();
                                }
                                try {
                                    JSONObject object = new JSONObject(response);
                                    // errno is compared as the string "0". On success, rst is
                                    // parsed into a LoginBean, the phone is recorded, the login
                                    // info is saved, EditPersonalInfoActivity opens with
                                    // firstSelect set to true, and this screen finishes.
                                    if (object.getString("errno").equals("0")) {
                                        LoginBean bean = FastJsonUtils.parseObject(object.getString("rst"), LoginBean.class);
                                        MyApplication.getInstance().getBaseSharePreference().checkLoginPhone(userPhone, 1);
                                        MyApplication.getInstance().getBaseSharePreference().saveLoginInfo(bean);
                                        Intent intent = new Intent(RegisterActivity.this, EditPersonalInfoActivity.class);
                                        intent.putExtra("firstSelect", true);
                                        startActivity(intent);
                                        finish();
                                    }
                                    // The server's errmsg is shown whether or not errno was "0".
                                    showToast(object.getString("errmsg"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });


                    }
                });
    }

    /**
     * Shows a sending dialog and posts the phone text through Z_RequestParams.getSendCode. The
     * countdown starts only after the server accepts the request.
     */
    private void sendSms() {
        CustomProgress.show(this, "发送中...", true, null);
        OkHttpUtils
                .post()
                .url("https://service.example/api.php?m=login.send_pcode")
                .tag(this)
                .params(Z_RequestParams.getSendCode(registerPhone.getText().toString()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.hideProgress();
                        showToast("验证码发送失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("==========获取验证码", response);
                        CustomProgress.hideProgress();
                        try {
                            JSONObject object = new JSONObject(response);
                            // The countdown starts only when errno is "0"; errmsg is shown in both
                            // branches.
                            if (TextUtils.equals(object.getString("errno"), "0")) {
                                timer();
                                showToast(object.getString("errmsg"));
                            } else {
                                showToast(object.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    private void timer() {
        mc.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer here stops ticks from updating tvGetcode once the screen is being
        // destroyed.
        mc.cancel();
        super.onDestroy();
    }

    /**
     * An inner, non-static class, so its callbacks reach tvGetcode on the enclosing activity
     * directly.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button is unselected and its label, clickability and
            // enabled state are restored, so a new code can be requested.
            tvGetcode.setSelected(false);
            tvGetcode.setText("获取验证码");
            tvGetcode.setClickable(true);
            tvGetcode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining time is shown in whole seconds by integer division; 45 500 ms left
            // gives 45500 / 1000 = 45, shown as "45S". Each tick also keeps the button
            // unclickable.
            tvGetcode.setClickable(false);
            tvGetcode.setText(millisUntilFinished / 1000 + "S");
        }
    }

}
