/*
 * Resets a password using a phone number, an SMS verification code and a new password. Three
 * TextWatchers keep the commit button grey and unclickable until all three fields hold text;
 * onClick then validates the fields and either requests a code through sendValidate or posts the
 * reset through goFindPassword. A successful code request starts a 60-second MyCount that shows
 * the remaining seconds on the code button and re-enables it when done, and onDestroy cancels that
 * timer. Both requests are OkHttp posts whose JSON reply counts as success when errno is "0", and
 * its errmsg is shown as a toast.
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
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.Z_RequestParams;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.ValidationUtil;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * APP:找回密码页面
 *
 */

public class FindPasswordActivity extends BaseActivity {
    /**
     * 顶部标题栏
     */
    private EaseTitleBar titleBar;
    /**
     * 按钮
     */
    private Button bt_commit;
    /**
     * 文本框
     */
    private EditText et_username, et_password, et_validate;
    /**
     * 获取验证码按钮
     */
    private TextView tv_validate;
    /**
     * 键盘管理
     */
    private InputMethodManager imm;
    /**
     * 验证码倒计时
     */
    private MyCount myCount;

    /**
     * 设置页面布局
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate so that views exist if the base class calls
        // initView and initData from its onCreate.
        setContentView(R.layout.activity_find_password);
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化布局控件
     */
    @Override
    public void initView() {
        titleBar= (EaseTitleBar) findViewById(R.id.title_bar);
        et_username= (EditText) findViewById(R.id.activity_find_password_editText_username);
        et_validate= (EditText) findViewById(R.id.activity_find_password_editText_validate);
        tv_validate= (TextView) findViewById(R.id.activity_find_password_button_getValidate);
        et_password= (EditText) findViewById(R.id.activity_find_password_editText_password);
        bt_commit= (Button) findViewById(R.id.activity_find_password_button_commit);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        titleBar.setTitle("找回密码");
        titleBar.leftBack(this);
        //键盘管理,获得系统服务
        imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        //文本框监听

        et_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the new text of the field being edited, and the other two fields are read
                // as they are now; the other watchers repeat this with the roles swapped. Example:
                // phone "13800000000", code "1234", empty password gives the grey, unclickable
                // button.
                if (!TextUtils.isEmpty(s)&&!TextUtils.isEmpty(et_password.getText().toString())&&!TextUtils.isEmpty(et_validate.getText().toString())) {
                    // The pressed background marks the button as ready; the colour and
                    // clickability always change together.
                    bt_commit.setBackgroundResource(R.drawable.button_bg_press);
                    bt_commit.setClickable(true);
                } else {
                    bt_commit.setBackgroundResource(R.drawable.button_bg_normal);
                    bt_commit.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the phone watcher, with the password as the edited field.
                if (!TextUtils.isEmpty(s)&&!TextUtils.isEmpty(et_username.getText().toString())&&!TextUtils.isEmpty(et_validate.getText().toString())) {
                    bt_commit.setBackgroundResource(R.drawable.button_bg_press);
                    bt_commit.setClickable(true);
                } else {
                    bt_commit.setBackgroundResource(R.drawable.button_bg_normal);
                    bt_commit.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_validate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule again, with the code as the edited field.
                if (!TextUtils.isEmpty(s)&&!TextUtils.isEmpty(et_password.getText().toString())&&!TextUtils.isEmpty(et_username.getText().toString())) {
                    bt_commit.setBackgroundResource(R.drawable.button_bg_press);
                    bt_commit.setClickable(true);
                } else {
                    bt_commit.setBackgroundResource(R.drawable.button_bg_normal);
                    bt_commit.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 添加监听器
     */
    @Override
    public void addListener() {
        bt_commit.setOnClickListener(this);
        tv_validate.setOnClickListener(this);
        // The watchers fire only when text changes, so the button starts disabled here.
        // setClickable(false) has to come after setOnClickListener, because setting a click
        // listener makes a view clickable again.
        bt_commit.setBackgroundResource(R.drawable.button_bg_normal);
        bt_commit.setClickable(false);
    }

    /**
     * 所有点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_find_password_button_commit:
                //提交
                //隐藏键盘
                if (getCurrentFocus() != null) {
                    // The keyboard is hidden before validation so the toast and progress dialog
                    // are not covered.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // The checks run in order and only the first failure shows a toast. The empty
                // check uses the untrimmed text while the length check trims it: "   " passes the
                // first check and fails on length, and "138 0000 0000" trims to 13 characters and
                // fails as badly formatted.
                if ("".equals(et_username.getText().toString())){
                    showToast("请输入手机号！");
                }else if (et_username.getText().toString().trim().length() != 11){
                    showToast("手机号格式不正确！");
                }else if("".equals(et_validate.getText().toString())){
                    showToast("请输入验证码！");
                }else if ("".equals(et_password.getText().toString())){
                    showToast("请输入密码！");
                }else if (!ValidationUtil.isPassword(et_password.getText().toString())){
                    showToast("密码格式不正确！");
                }else{
                    goFindPassword();
                }
                break;
            case R.id.activity_find_password_button_getValidate:
                //发送验证码
                //隐藏键盘
                if (getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Requesting a code needs only a valid phone; the code and password fields are not
                // checked.
                if ("".equals(et_username.getText().toString())){
                    showToast("请输入手机号！");
                }else if (et_username.getText().toString().trim().length() != 11){
                    showToast("手机号格式不正确！");
                }else {
                    sendValidate();
                }
                break;
        }
    }
    /**
     * 获取验证码倒计时
     * CountDownTimer 定时器：MyCount自定义
     */
    class MyCount extends CountDownTimer{
        public MyCount(long millisInFuture, long countDownInterval) {
            // MyCount is created in timer() with a 60000 ms total and a 1000 ms tick.
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // This clears the selected state that timer() sets, so the button's normal look
            // returns.
            tv_validate.setSelected(false);
            tv_validate.setText("重发验证码");
            // Clickability comes back only here on the success path, so a new code cannot be
            // requested while the countdown runs.
            tv_validate.setClickable(true);
            et_username.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the milliseconds: 45800 ms left shows "45s".
            tv_validate.setText(millisUntilFinished/1000+"s");
        }
    }

    /**
     * 发送验证码到手机号
     */
    private void sendValidate() {
        // Disabled before the request so repeated taps do not send more codes; the error path, a
        // non-zero errno and a JSON parse failure each enable it again.
        tv_validate.setClickable(false);
        CustomProgress.show(this,"获取中...",true,null);
        OkHttpUtils
                .post()
                .url("https://app.example/api.php?m=login.send_code")
                .tag(this)
                .params(Z_RequestParams.getSendCode(et_username.getText().toString().trim()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.hideProgress();
                        tv_validate.setClickable(true);
                        showToast("获取验证码失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("==========获取验证码",response);
                        CustomProgress.hideProgress();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            // Only errno "0" starts the countdown; the button then stays
                            // unclickable until MyCount.onFinish.
                            if (TextUtils.equals(jsonObject.getString("errno"), "0")){
                                timer();
                                showToast(jsonObject.getString("errmsg"));
                            }
                            else
                            {
                                tv_validate.setClickable(true);
                                showToast(jsonObject.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            // Malformed JSON or a missing errno or errmsg key ends up here and
                            // enables the button again.
                            tv_validate.setClickable(true);
                            showToast("获取验证码失败");
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 验证码计时器控制
     */
    private void timer() {
        // A new timer replaces the field each time; because the button is unclickable during a
        // countdown, only one runs at once and onDestroy can cancel it.
        myCount=new MyCount(60000,1000);
        tv_validate.setSelected(true);
        myCount.start();
    }

    @Override
    protected void onDestroy() {
        if (myCount != null) {
            // Cancelling stops ticks from updating views after the activity has been destroyed.
            myCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * 找回密码
     */
    private void goFindPassword() {
        CustomProgress.show(this,"找回中...",true,null);
        OkHttpUtils
                .post()
                .url("https://app.example/api.php?m=user.resetPassword")
                .tag(this)
                .params(Z_RequestParams.getFindPwd(et_username.getText().toString().trim(),et_password.getText().toString(),et_validate.getText().toString()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.hideProgress();
                        showToast("网络错误，请稍后重试！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("==========找回密码",response);
                        CustomProgress.hideProgress();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            // On success the toast is shown and the activity closes, returning to
                            // the previous screen.
                            if (TextUtils.equals(jsonObject.getString("errno"), "0")){
                                showToast(jsonObject.getString("errmsg"));
                                finish();
                            }
                            else
                            {
                                showToast(jsonObject.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            // The progress dialog is already hidden above, so a parse failure only
                            // prints the stack trace and shows the user nothing.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press that no view consumes, such as one on empty space, hides the keyboard and
        // consumes the event when a focused view has a window token; in every other case the event
        // is not handled.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            if(getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            }
        }
        return false;
    }
}
