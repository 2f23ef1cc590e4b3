/*
 * Runs the sign-in screen, which offers three ways to log in: account and password, phone number
 * and SMS code, or QQ/WeChat authorization through LoginApi and ShareSDK. The first two share one
 * set of inputs and one login button, and they are swapped by showing or hiding layout groups.
 * TextWatchers turn the button on only when the visible pair of fields is filled. Every route
 * posts to the same login endpoint. On errno "0" it stores the returned LoginBean in the app
 * preferences, sets the JPush alias to the user's uuid and opens the next screen. The third-party
 * route depends on loginType and thirdKey being set in onClick before the authorization callback
 * reaches thirdlogin.
 */
package com.zalbero.shuangchuang.activity.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.main.MainActivity;
import com.zalbero.shuangchuang.activity.mine.MineBindTelPhoneActivity;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.base.Z_RequestParams;
import com.zalbero.shuangchuang.bean.LoginBean;
import com.zalbero.shuangchuang.bean.UserInfo;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.LoginApi;
import com.zalbero.shuangchuang.utils.MD5Util;
import com.zalbero.shuangchuang.utils.OnLoginListener;
import com.zalbero.shuangchuang.utils.StringUtils;
import com.zalbero.shuangchuang.utils.SystemUtil;
import com.zalbero.shuangchuang.utils.requestutils.NetworkUtil;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views register this activity as their click listener, so every tap is routed through the single
 * onClick switch below.
 */
public class LoginActivity extends BaseActivity {

    private EditText mActivityRegisterEditTextValidate;
    private EaseTitleBar mTitleBar;
    private EditText edtUserName, edtPassword;
    private Button mActivityLoginButtonLogin, btnGetValidate;
    /**
     * Accepts exactly 11 digits: a two-digit prefix (13x, 15x except 154, 18x, 170–178, 145 or
     * 147) followed by eight more digits. For example "13812345678" matches, while "15412345678"
     * and a 10-digit number do not.
     */
    public final String REGEX_MOBILE = "^((13[0-9])|(15[^4])|(18[0-9])|(17[0-8])|(14[57]))\\d{8}$";
    private LinearLayout linUsername, linPw, linPhone, linCode;
    private EditText editTextPhone, editTextCode, peditTextPassword;
    private TextView textViewPw, textViewCode, mActivityLoginTextViewGoRegister, mActivityLoginTextViewGoPassword;

    private ImageView mIvWechatLogin, mIvQqLogin;

    private InputMethodManager imm;

    /**
     * Only the names of the QQ and WeChat objects are used. sharePlatform is fetched again in
     * thirdlogin and read later inside its response callback.
     */
    private Platform qqPlatform, sinaPlatform, wxPlatform, sharePlatform;
    /**
     * platformName and thirdKey are set by the QQ/WeChat clicks. thirdKey ("qqUid" or "wxUid") is
     * the request parameter name in thirdlogin and is also passed to RegisterActivity when the
     * account still needs binding.
     */
    private String platformName, thirdKey;
    /**
     * Sent as the "t" parameter of the third-party login request, with the value "qq" or "wx".
     */
    private String loginType;
    /**
     * Stays null until a code request succeeds. It is replaced on each later success and cancelled
     * in onDestroy.
     */
    private MyCount myCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place if the base class
        // looks up views during its own onCreate.
        setContentView(R.layout.activity_login);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        mTitleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        edtUserName = (EditText) findViewById(R.id.activity_login_editText_username);
        edtPassword = (EditText) findViewById(R.id.activity_login_editText_password);
        mActivityRegisterEditTextValidate = (EditText) findViewById(R.id.activity_register_editText_validate);
        mActivityLoginButtonLogin = (Button) findViewById(R.id.activity_login_button_login);
        btnGetValidate = (Button) findViewById(R.id.btn_getValidate);
        linUsername = (LinearLayout) findViewById(R.id.lin_username);
        linPw = (LinearLayout) findViewById(R.id.lin_pw);
        linPhone = (LinearLayout) findViewById(R.id.lin_phone);
        linCode = (LinearLayout) findViewById(R.id.lin_code);
        editTextPhone = (EditText) findViewById(R.id.activity_login_editText_phone);
        editTextCode = (EditText) findViewById(R.id.activity_login_editText_code);
        textViewPw = (TextView) findViewById(R.id.activity_login_textView_pw);
        textViewCode = (TextView) findViewById(R.id.activity_login_textView_code);
        mActivityLoginTextViewGoRegister = (TextView) findViewById(R.id.activity_login_textView_goRegister);
        mActivityLoginTextViewGoPassword = (TextView) findViewById(R.id.activity_login_textView_goPassword);
        mIvWechatLogin = (ImageView) findViewById(R.id.iv_wechat_login);
        mIvQqLogin = (ImageView) findViewById(R.id.iv_qq_login);
    }

    @Override
    public void initData() {
        mTitleBar.setTitle("登录");
        mTitleBar.leftBack(this);
        mTitleBar.setLeftImageResource(R.drawable.login_close);
        // Used to hide the soft keyboard, both before the code request and when the user taps
        // outside the inputs.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        qqPlatform = new QQ();
        sinaPlatform = new SinaWeibo();
        wxPlatform = new Wechat();
    }

    @Override
    public void addListener() {
        // Every clickable control, including both mode-switch texts and both third-party icons,
        // goes to onClick.
        btnGetValidate.setOnClickListener(this);
        textViewCode.setOnClickListener(this);
        textViewPw.setOnClickListener(this);
        mActivityLoginButtonLogin.setOnClickListener(this);
        mActivityLoginTextViewGoRegister.setOnClickListener(this);
        mActivityLoginTextViewGoPassword.setOnClickListener(this);
        mIvQqLogin.setOnClickListener(this);
        mIvWechatLogin.setOnClickListener(this);

        //* 一进来，登录按钮都是灰色的，不可点击
        mActivityLoginButtonLogin.setBackgroundResource(R.drawable.button_bg_normal);
        // The button starts grey and inert until a TextWatcher finds both fields of the active
        // mode non-empty.
        mActivityLoginButtonLogin.setClickable(false);

        //* 一旦用户名和密码都不是空，登录按钮高亮，可点击
        edtUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each watcher checks its own new text together with its partner field, so the
                // order of typing does not matter. With the password "abc" already entered, typing
                // "u" here enables the button, and deleting it disables the button again.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(edtPassword.getText().toString())) {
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
        edtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(edtUserName.getText().toString())) {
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
        // The phone and code watchers follow the same rule for SMS mode. Because the mode switches
        // clear the fields with setText(""), these watchers fire and grey the button again after
        // every switch.
        editTextPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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
        editTextCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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
            case R.id.activity_login_button_login:
                // After either mode switch exactly one of the two groups is visible, so only one
                // of these doLogin calls runs.
                if (linUsername.getVisibility() == View.VISIBLE) {
                    Log.i("myTag", "onClick: 333");
                    doLogin(edtUserName.getText().toString().trim(), edtPassword.getText().toString().trim());
                }
                if (linPhone.getVisibility() == View.VISIBLE) {
                    Log.i("myTag", "onClick: 44444");
                    doLogin(editTextPhone.getText().toString().trim(), editTextCode.getText().toString().trim());
                }
                break;
            case R.id.activity_login_textView_code:
                // Switches to SMS mode: the phone and code rows appear, and the link back to
                // password mode replaces the code link. The hidden account fields are cleared so
                // stale text cannot re-enable the button.
                linUsername.setVisibility(View.GONE);
                linPw.setVisibility(View.GONE);
                linPhone.setVisibility(View.VISIBLE);
                linCode.setVisibility(View.VISIBLE);
                textViewPw.setVisibility(View.VISIBLE);
                textViewCode.setVisibility(View.GONE);
                edtPassword.setText("");
                edtUserName.setText("");
                break;
            case R.id.activity_login_textView_pw:
                Log.i("myTag", "onClick: 111");
                // Reverses the switch above and clears the phone and code fields.
                linUsername.setVisibility(View.VISIBLE);
                linPw.setVisibility(View.VISIBLE);
                linPhone.setVisibility(View.GONE);
                linCode.setVisibility(View.GONE);
                textViewPw.setVisibility(View.GONE);
                textViewCode.setVisibility(View.VISIBLE);
                editTextPhone.setText("");
                editTextCode.setText("");
                break;
            case R.id.activity_login_textView_goRegister:
                // The "title" extra tells RegisterActivity to show itself as the plain
                // registration screen. thirdlogin opens the same activity with the title "手机绑定"
                // and third-party extras.
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("title", "注册");
                startActivity(intent);
                break;
            case R.id.activity_login_textView_goPassword:
                startActivity(FindPasswordActivity.class);
                break;
            case R.id.btn_getValidate:
                // The empty check uses the raw text, but the format check trims it. Input of only
                // spaces passes the first check, trims to "", fails the regex and shows the format
                // toast.
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                if ("".equals(editTextPhone.getText().toString())) {
                    showToast("请输入手机号！");
                    return;
                } else if (!isMobile(editTextPhone.getText().toString().trim())) {
                    showToast("手机号格式不正确！");
                    return;
                } else {
                    sendValidate();
                }
                break;
            //qq登录
            case R.id.iv_qq_login:
                // The QQ branch sets thirdKey after calling login(name), while the WeChat branch
                // sets it before. thirdlogin reads the field when the authorization callback
                // arrives.
                platformName = qqPlatform.getName();
                loginType = "qq";
                login(platformName);
                thirdKey = "qqUid";
                break;
            //登录微信
            case R.id.iv_wechat_login:
                platformName = wxPlatform.getName();
                loginType = "wx";
                thirdKey = "wxUid";
                login(platformName);
                break;
            default:
                break;
        }
    }

    /**
     * Checks the visible mode again to choose the request, and shows a mode-specific toast for an
     * empty account or credential before any network call is made.
     */
    private void doLogin(String account, String credential) {
        if (linUsername.getVisibility() == View.VISIBLE) {
            Log.i("myTag", "doLogin: 1111");
            if (StringUtils.isEmpty(account)) {
                showToast("用户名或手机号不能为空");
                return;
            }
            if (StringUtils.isEmpty(credential)) {
                showToast("请输入密码!");
                return;
            }
            loginWithUser(account, credential);
        }
        if (linPhone.getVisibility() == View.VISIBLE) {
            Log.i("myTag", "doLogin: 22222");
            if (StringUtils.isEmpty(account)) {
                showToast("手机号不能为空");
                return;
            }
            if (StringUtils.isEmpty(credential)) {
                showToast("验证码不能为空");
                return;
            }
            loginWithCode(account, credential);
        }

    }

    private void loginWithUser(String userName, String password) {
        // The progress dialog stays up until one of the callbacks hides it.
        CustomProgress.show(this, "登录中...", true, null);
        // The password is sent as the result of MD5Util.toMD5_32, never as typed. clientType "2"
        // and the app version go with every login request in this activity.
        OkHttpUtils.post().url("https://app.example/api.php?m=login").tag(this)
                .addParams("username", userName)
                .addParams("password", MD5Util.toMD5_32(password))
                .addParams("clientType", "2")
                .addParams("version", SystemUtil.getVersion(this))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport failure only hides the dialog and shows a generic toast, so
                        // the user can try again.
                        CustomProgress.hideProgress();
                        showToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CustomProgress.hideProgress();
                        // The result is handled on the UI thread because it updates dialogs, shows
                        // toasts and starts activities. The dialog is hidden again only if it is
                        // still showing.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.e("登录", response);
                                if (CustomProgress.dialogIshowing()) {
                                    CustomProgress.hideProgress();
                                }
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // Only errno "0" counts as success. Any other value shows the
                                    // server's errmsg, and a body that is not JSON or lacks these
                                    // keys falls into the JSONException branch.
                                    if (jsonObject.getString("errno").equals("0")) {
                                        LoginBean loginBean = FastJsonUtils.parseObject(jsonObject.getString("rst"), LoginBean.class);
                                        // Each field is stored only when it is non-empty, so an
                                        // empty value from the server leaves the earlier stored
                                        // value as it was.
                                        if (!TextUtils.isEmpty(loginBean.getCircleName())) {
                                            MyApplication.getInstance().getBaseSharePreference().saveCircleName(loginBean.getCircleName());
                                        }
                                        if (!TextUtils.isEmpty(loginBean.getRole())) {
                                            MyApplication.getInstance().getBaseSharePreference().saverTeamrole(loginBean.getRole());
                                        }
                                        if (!TextUtils.isEmpty(loginBean.getUtid())) {
                                            MyApplication.getInstance().getBaseSharePreference().saveUtid(loginBean.getUtid());
                                        }
                                        if (!TextUtils.isEmpty(loginBean.getLogoUrl())) {
                                            MyApplication.getInstance().getBaseSharePreference().saveCirclelogo(loginBean.getLogoUrl());
                                        }
                                        if (!TextUtils.isEmpty(loginBean.getCircleid())) {
                                            MyApplication.getInstance().getBaseSharePreference().saveCircleid(loginBean.getCircleid());
                                        }
                                        if (!TextUtils.isEmpty(loginBean.getClassid1())) {
                                            MyApplication.getInstance().getBaseSharePreference().saveCircleid(loginBean.getCircleid());
                                        }
                                        if (!TextUtils.isEmpty(loginBean.getMobile())) {
                                            MyApplication.getInstance().getBaseSharePreference().saveUserPhone(loginBean.getMobile());
                                        }

                                        // The whole bean is saved in addition to the separate keys
                                        // above.
                                        MyApplication.getInstance().getBaseSharePreference().saveLoginInfo(loginBean);
                                        loginBean.getUuid();
                                        // The push alias is set to the user's uuid. The callback
                                        // body is empty, so the result of this call is ignored.
                                        JPushInterface.setAlias(LoginActivity.this, loginBean.getUuid(), new TagAliasCallback() {
                                            @Override
                                            public void gotResult(int i, String s, Set<String> set) {

                                            }
                                        });
                                        // ismobile "1" opens MainActivity with CLEAR_TOP and
                                        // CLEAR_TASK, so Back cannot return to login. Any other
                                        // value opens MineBindTelPhoneActivity. This screen
                                        // finishes in both cases.
                                        if (loginBean.getIsmobile().equals("1")) {
                                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            Intent intent = new Intent(LoginActivity.this, MineBindTelPhoneActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    } else {
                                        showToast(jsonObject.getString("errmsg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    showToast("登录失败，请稍后重试");
                                }
                            }
                        });

                    }
                });
    }

    /**
     * Posts to the same endpoint with "t" set to "sms" and the phone number and code as entered.
     * Source "1" sets this route apart from source "2" used by thirdlogin.
     */
    private void loginWithCode(String mobile, String smsCode) {
        CustomProgress.show(this, "登录中...", true, null);
        OkHttpUtils.post().url("https://app.example/api.php?m=login").tag(this)
                .addParams("t", "sms")
                .addParams("mobile", mobile)
                .addParams("smsCode", smsCode)
                .addParams("source", "1")
                .addParams("clientType", "2")
                .addParams("version", SystemUtil.getVersion(this))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failure handling is the same as in loginWithUser.
                        CustomProgress.hideProgress();
                        showToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CustomProgress.hideProgress();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.e("验证码登录 返回的值", response);
                                if (CustomProgress.dialogIshowing()) {
                                    CustomProgress.hideProgress();
                                }
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // Success handling is the same as in loginWithUser, except
                                    // that no value is stored under the classid1 condition.
                                    if (jsonObject.getString("errno").equals("0")) {
                                        LoginBean loginBean = FastJsonUtils.parseObject(jsonObject.getString("rst"), LoginBean.class);
                                        if (!TextUtils.isEmpty(loginBean.getCircleName())) {
                                            MyApplication.getInstance().getBaseSharePreference().saveCircleName(loginBean.getCircleName());
                                        }
                                        if (!TextUtils.isEmpty(loginBean.getRole())) {
                                            MyApplication.getInstance().getBaseSharePreference().saverTeamrole(loginBean.getRole());
                                        }
                                        if (!TextUtils.isEmpty(loginBean.getUtid())) {
                                            MyApplication.getInstance().getBaseSharePreference().saveUtid(loginBean.getUtid());
                                        }
                                        if (!TextUtils.isEmpty(loginBean.getLogoUrl())) {
                                            MyApplication.getInstance().getBaseSharePreference().saveCirclelogo(loginBean.getLogoUrl());
                                        }
                                        if (!TextUtils.isEmpty(loginBean.getCircleid())) {
                                            MyApplication.getInstance().getBaseSharePreference().saveCircleid(loginBean.getCircleid());
                                        }
                                        if (!TextUtils.isEmpty(loginBean.getMobile())) {
                                            MyApplication.getInstance().getBaseSharePreference().saveUserPhone(loginBean.getMobile());
                                        }
                                        // The full bean is saved after the separate keys, as in
                                        // the password route.
                                        MyApplication.getInstance().getBaseSharePreference().saveLoginInfo(loginBean);
                                        JPushInterface.setAlias(LoginActivity.this, loginBean.getUuid(), new TagAliasCallback() {
                                            @Override
                                            public void gotResult(int i, String s, Set<String> set) {

                                            }
                                        });
                                        // Routing by ismobile is the same as in loginWithUser: the
                                        // main screen with a cleared task, or the phone-binding
                                        // screen.
                                        if (loginBean.getIsmobile().equals("1")) {
                                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            Intent intent = new Intent(LoginActivity.this, MineBindTelPhoneActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    } else {
                                        showToast(jsonObject.getString("errmsg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    showToast("登录失败，请稍后重试");
                                }

                            }
                        });

                    }
                });
    }

    /**
     * Authorizes with the named platform through LoginApi. Only the onLogin callback continues the
     * flow, and cancel or error leave the screen unchanged with no message.
     */
    private void login(String name) {
        LoginApi api = new LoginApi();
        //设置登陆的平台后执行登陆的方法
        api.setPlatform(name);
        api.setOnLoginListener(new OnLoginListener() {

            @Override
            public boolean onLogin(String platform, HashMap<String, Object> res) {
                //第三方授权成功后，再向服务端登录

                thirdlogin(platform);

                return true;
            }

            @Override
            public void isCancel() {

            }

            @Override
            public boolean onRegister(UserInfo info) {
                return true;
            }


            @Override
            public void Error(String string) {

            }
        });
        // Starts the authorization. The result arrives later through the listener, so thirdlogin
        // reads loginType and thirdKey at that later time.
        api.login(this);
    }


    private void sendValidate() {
        // The button is locked before the request to stop repeat sends. It is unlocked on failure,
        // or when the countdown ends after a success.
        btnGetValidate.setClickable(false);
        CustomProgress.show(LoginActivity.this, "获取中...", true, null);
        // The request parameters are built from the untrimmed phone text. onClick checks only its
        // trimmed form.
        OkHttpUtils.post().url("https://app.example/api.php?m=login.send_code").tag(LoginActivity.this).params(Z_RequestParams.getSendCode(editTextPhone.getText().toString())).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.hideProgress();
                // A network error re-enables the button without a message.
                btnGetValidate.setClickable(true);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("==========获取验证码", response);
                CustomProgress.hideProgress();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // On errno "0" the 60-second countdown starts and the server's message is
                    // shown. On any other errno the button is unlocked at once.
                    if (TextUtils.equals(jsonObject.getString("errno"), "0")) {
                        timer();
                        showToast(jsonObject.getString("errmsg"));
                    } else {
                        btnGetValidate.setClickable(true);
                        showToast(jsonObject.getString("errmsg"));
                    }

                } catch (JSONException e) {
                    // An unparsable reply also unlocks the button so a new request can be made.
                    e.printStackTrace();
                    btnGetValidate.setClickable(true);
                }
            }
        });

    }


    //倒计时设置
    private void timer() {
        // Counts down 60 × 1000 = 60000 ms with a tick every 1000 ms. setSelected(true) switches
        // the button to its selected drawable state while the count runs.
        myCount = new MyCount(60 * 1000, 1000);
        btnGetValidate.setSelected(true);
        myCount.start();
    }

    @Override
    protected void onDestroy() {
        if (myCount != null) {
            myCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * An inner (non-static) class, so the timer holds this activity and updates its button and
     * phone field directly.
     */
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Unlocks the button, resets its look and changes its label to "重发验证码" so another code
            // can be requested.
            btnGetValidate.setSelected(false);
            btnGetValidate.setText("重发验证码");
            btnGetValidate.setClickable(true);
            editTextPhone.setEnabled(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down. A tick at 45300 ms remaining shows "45s".
            btnGetValidate.setText(millisUntilFinished / 1000 + "s");
        }
    }

    /**
     * 判断手机号是否符合规则
     */
    public boolean isMobile(String str) {

        // matches() must match the whole string, so a valid number with extra characters before or
        // after it is rejected.
        Pattern p = Pattern.compile(REGEX_MOBILE);
        Matcher m = p.matcher(str);
        return m.matches();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taps that no child view consumes reach here. A press while any view has focus hides the
        // keyboard and consumes the event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            }
        }
        return false;
    }

    private void thirdlogin(final String name) {
        // The network check runs before anything is shown, so offline the user only gets a toast
        // and no request is made.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast("您的网络不可用！");
            return;
        }
        // The platform is looked up by the name from the authorization callback, and its local
        // database supplies the user id, name and icon used here.
        sharePlatform = ShareSDK.getPlatform(name);
        CustomProgress.show(this, "登录中...", true, null);
        Map<String, String> params = new HashMap<>();
        // The user id is sent under "qqUid" or "wxUid", depending on thirdKey. WeChat logins also
        // send the nickname and avatar, and "wxunionid" carries the same user id.
        params.put("t", loginType);
        params.put(thirdKey, sharePlatform.getDb().getUserId());
        if (TextUtils.equals(thirdKey, "wxUid")) {
            params.put("wxnickname", sharePlatform.getDb().getUserName());
            params.put("wxavatar", sharePlatform.getDb().getUserIcon());
            params.put("wxunionid", sharePlatform.getDb().getUserId());
        }
        params.put("clientType", "2");
        // Source "2" marks third-party logins, and the SMS route sends "1".
        params.put("source", "2");
        params.put("version", SystemUtil.getVersion(MyApplication.getInstance()));
        LogUtils.e("=====", params.toString());
        OkHttpUtils.post().url("https://app.example/api.php?m=login").tag(this)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.hideProgress();
                        showToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CustomProgress.hideProgress();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.e("登录", response);
                                if (CustomProgress.dialogIshowing()) {
                                    CustomProgress.hideProgress();
                                }
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // On errno "0" the session is stored, the push alias is set
                                    // and MainActivity opens with the task cleared, with no
                                    // ismobile check in this route.
                                    if (jsonObject.getString("errno").equals("0")) {
                                        LoginBean loginBean = FastJsonUtils.parseObject(jsonObject.getString("rst"), LoginBean.class);
                                        if (!TextUtils.isEmpty(loginBean.getCircleName())) {
                                            MyApplication.getInstance().getBaseSharePreference().saveCircleName(loginBean.getCircleName());
                                        }
                                        if (!TextUtils.isEmpty(loginBean.getRole())) {
                                            MyApplication.getInstance().getBaseSharePreference().saverTeamrole(loginBean.getRole());
                                        }
                                        if (!TextUtils.isEmpty(loginBean.getUtid())) {
                                            MyApplication.getInstance().getBaseSharePreference().saveUtid(loginBean.getUtid());
                                        }
                                        if (!TextUtils.isEmpty(loginBean.getLogoUrl())) {
                                            MyApplication.getInstance().getBaseSharePreference().saveCirclelogo(loginBean.getLogoUrl());
                                        }
                                        if (!TextUtils.isEmpty(loginBean.getCircleid())) {
                                            MyApplication.getInstance().getBaseSharePreference().saveCircleid(loginBean.getCircleid());
                                        }
                                        // The third-party avatar and nickname keys are written on
                                        // every success, even when empty. The nickname key ends up
                                        // holding the platform user id, because that call comes
                                        // last.
                                        MyApplication.getInstance().getBaseSharePreference().saveThirdAvatar(loginBean.getWXavatar());
                                        MyApplication.getInstance().getBaseSharePreference().saveThirdNickname(loginBean.getWXnickname());
                                        MyApplication.getInstance().getBaseSharePreference().saveThirdNickname(sharePlatform.getDb().getUserId());
                                        MyApplication.getInstance().getBaseSharePreference().saveLoginInfo(loginBean);
                                        JPushInterface.setAlias(LoginActivity.this, loginBean.getUuid(), new TagAliasCallback() {
                                            @Override
                                            public void gotResult(int i, String s, Set<String> set) {

                                            }
                                        });
                                        // The dialog may still be up here, so it is hidden again
                                        // before leaving the screen.
                                        if (CustomProgress.dialogIshowing()) {
                                            CustomProgress.hideProgress();
                                        }
                                        Intent intent1 = new Intent(LoginActivity.this, MainActivity.class);
                                        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent1);
                                        finish();
                                    } else if ("4".equals(jsonObject.getString("errno"))) {
                                        Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                                        intent.putExtra("pfUid", sharePlatform.getDb().getUserId());
                                        intent.putExtra("pfAvatar", sharePlatform.getDb().getUserIcon());
                                        intent.putExtra("pfNickName", sharePlatform.getDb().getUserName());
                                        intent.putExtra("key", thirdKey);
                                        intent.putExtra("title", "手机绑定");
                                        startActivity(intent);
                                    }
                                } catch (JSONException e) {
                                    // Parse failures show a generic failure toast.
                                    e.printStackTrace();
                                    showToast("登录失败，请稍后重试");
                                }

                            }
                        });

                    }
                });
    }
}
