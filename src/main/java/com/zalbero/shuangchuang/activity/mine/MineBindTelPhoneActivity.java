/*
 * Binds a phone number to the current account in two steps: an SMS code is requested for the
 * entered number, then the number and code are posted together with the stored uuid. The submit
 * button looks enabled and is clickable only while both fields hold text, and doBindPhone repeats
 * the full validation before posting. A successful SMS request starts a 60-second countdown on the
 * get-code control; a successful bind saves the phone locally, starts MainActivity as the only
 * activity of a new task and closes the other activities. The key and pfUid extras are read from
 * the launching intent in initData.
 */
package com.zalbero.shuangchuang.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.main.MainActivity;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.base.SGQ_RequestParams;
import com.zalbero.shuangchuang.base.Z_RequestParams;
import com.zalbero.shuangchuang.bean.LoginBean;
import com.zalbero.shuangchuang.utils.ActivityUtils;
import com.zalbero.shuangchuang.utils.AsyncHttpUtil;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.SystemUtil;
import com.zalbero.shuangchuang.utils.requestutils.NetworkUtil;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MineBindTelPhoneActivity extends BaseActivity {

    private EditText registerPhone;
    private EditText registerCode;

    private TextView tvGetcode;

    private Button mActivityRegisterButtonRegister;

    private String key;
    private String pfUid;

    /**
     * Counts down 60 000 ms in 1 000 ms steps; it is created with the activity but started only
     * after the server accepts an SMS request.
     */
    private MyCount mc = new MyCount(60 * 1000, 1 * 1000);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so views are already inflated for any lookups
        // the base class makes during its onCreate.
        setContentView(R.layout.activity_bind_telphone);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("绑定手机号");
        titleBar.leftBack(this);
        titleBar.setLeftImageResource(R.drawable.login_close);
        registerPhone = (EditText) findViewById(R.id.activity_register_editText_username);
        registerCode = (EditText) findViewById(R.id.activity_register_editText_validate);
        tvGetcode = (TextView) findViewById(R.id.activity_register_button_getCode);
        mActivityRegisterButtonRegister = (Button) findViewById(R.id.activity_register_button_register);
    }

    @Override
    public void initData() {
        key = getIntent().getStringExtra("key");
        pfUid = getIntent().getStringExtra("pfUid");
    }

    @Override
    public void addListener() {
        tvGetcode.setOnClickListener(this);

        mActivityRegisterButtonRegister.setBackgroundResource(R.drawable.button_bg_normal);
        mActivityRegisterButtonRegister.setOnClickListener(this);
        // This must follow setOnClickListener, because attaching a click listener makes an Android
        // view clickable again; the button starts grey and unclickable.
        mActivityRegisterButtonRegister.setClickable(false);

        registerPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each watcher tests the new text of its own field and the current text of the
                // other, so the button is enabled only while both are non-empty; whitespace alone
                // counts as text here.
                if (TextUtils.isEmpty(s) || TextUtils.isEmpty(registerCode.getText().toString())) {
                    mActivityRegisterButtonRegister.setBackgroundResource(R.drawable.button_bg_normal);
                    mActivityRegisterButtonRegister.setClickable(false);
                } else {
                    mActivityRegisterButtonRegister.setBackgroundResource(R.drawable.button_bg_press);
                    mActivityRegisterButtonRegister.setClickable(true);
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
                if (TextUtils.isEmpty(s) || TextUtils.isEmpty(registerPhone.getText().toString())) {
                    mActivityRegisterButtonRegister.setBackgroundResource(R.drawable.button_bg_normal);
                    mActivityRegisterButtonRegister.setClickable(false);
                } else {
                    mActivityRegisterButtonRegister.setBackgroundResource(R.drawable.button_bg_press);
                    mActivityRegisterButtonRegister.setClickable(true);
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

            case R.id.activity_register_button_getCode:
                // Requires a network, a non-empty number and a trimmed length of exactly 11
                // characters; for example, a number with surrounding spaces but 11 characters
                // inside passes.
                if (!NetworkUtil.isNetworkAvailable(MineBindTelPhoneActivity.this)) {
                    showToast("网络不可用！");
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

                sendSms();
                break;

            case R.id.activity_register_button_register:
                //绑定用户和手机号
                doBindPhone();
                break;
        }
    }

    private void doBindPhone() {
        if (!NetworkUtil.isNetworkAvailable(MineBindTelPhoneActivity.this)) {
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

        if (TextUtils.isEmpty(registerCode.getText().toString())) {
            showToast("请输入验证码");
            return;
        }

        CustomProgress.show(MineBindTelPhoneActivity.this, "绑定中...", true, null);

        // The phone is trimmed before posting and saving, while the SMS code is sent exactly as
        // typed.
        final String phone = registerPhone.getText().toString().trim();

        OkHttpUtils.post().url("https://app-backend.example/api.php?m=user.updateAuthInfo").tag(this)
                .addParams("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId())
                .addParams("smsCode", registerCode.getText().toString())
                .addParams("mobile", phone)
                .build()
                .execute(new StringCallback() {
                    // A network failure closes the progress dialog and shows a message.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure shows a toast and keeps the user on this screen with
                        // the entered values.
                        CustomProgress.hideProgress();
                        showToast("绑定失败，请检查网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("==========获取验证码", response);
                        CustomProgress.hideProgress();
                        try {
                            JSONObject object = new JSONObject(response);
                            if (TextUtils.equals(object.getString("errno"), "0")) {
                                // Stores the bound phone with flag 1, then CLEAR_TOP plus
                                // CLEAR_TASK start MainActivity as the root of a fresh task;
                                // finishAll then closes the remaining tracked activities, this one
                                // included.
                                MyApplication.getInstance().getBaseSharePreference().checkLoginPhone(phone, 1);
                                Intent intent = new Intent(MineBindTelPhoneActivity.this, MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                ActivityUtils.finishAll();
                            }
                            // The server's errmsg is shown for both accepted and rejected binds,
                            // so a rejected code is reported only through this message.
                            showToast(object.getString("errmsg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A response that is not JSON, or lacks errno or errmsg, ends here
                            // with a generic retry message.
                            showToast("绑定失败，请重试");
                        }
                    }
                });
    }

    private void doLogin() {

        AsyncHttpUtil.post("https://app-backend.example/https://app-backend.example/api.php?m=login", SGQ_RequestParams.getThirdLoginParams(key, pfUid, "2", SystemUtil.getVersion(MyApplication.getInstance())), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("AsyncHttpUtil", content);
                if (CustomProgress.dialogIshowing()) {
                    CustomProgress.hideProgress();
                }
                try {
                    JSONObject object = new JSONObject(content);
                    if (object.getString("errno").equals("0")) {
                        LoginBean loginBean = FastJsonUtils.parseObject(object.getString("rst"), LoginBean.class);
                        MyApplication.getInstance().getBaseSharePreference().saveLoginInfo(loginBean);
                        MyApplication.getInstance().getBaseSharePreference().saveUsername(registerPhone.getText().toString());
                        Intent intent = new Intent(MineBindTelPhoneActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        showToast(object.getString("errmsg"));
                        finish();
                    } else {
                        showToast(object.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }

    /**
     * The request parameters are built from the trimmed phone; on a network error the dialog is
     * closed and no message is shown.
     */
    private void sendSms() {
        CustomProgress.show(MineBindTelPhoneActivity.this, "发送中...", true, null);

        OkHttpUtils.post().url("https://app-backend.example/api.php?m=login.send_code").tag(this)
                .params(Z_RequestParams.getSendCode(registerPhone.getText().toString().trim()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("==========获取验证码", response);
                        CustomProgress.hideProgress();
                        try {
                            JSONObject object = new JSONObject(response);
                            if (TextUtils.equals(object.getString("errno"), "0")) {
                                // The countdown starts only when errno is "0", so a rejected
                                // request leaves the get-code control usable at once.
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

    /**
     * Drives the get-code control while the 60-second wait runs: each tick blocks clicks and shows
     * the remaining time, and the finish restores the label and makes it usable again.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Resets selected, label, clickable and enabled together, so the control is fully
            // restored whatever state the ticks left.
            tvGetcode.setSelected(false);
            tvGetcode.setText("获取验证码");
            tvGetcode.setClickable(true);
            tvGetcode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvGetcode.setClickable(false);
            // Integer division floors the remaining time to whole seconds; for example, 59 400 ms
            // left shows "59S".
            tvGetcode.setText(millisUntilFinished / 1000 + "S");
        }
    }

}
