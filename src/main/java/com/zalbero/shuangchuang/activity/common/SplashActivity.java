/*
 * Shows the splash screen and may ask the server about a newer app version. After a wait it routes
 * the user to the welcome screen, the main screen or an automatic login. dealSplash decides on a
 * worker thread by comparing the app version with the one stored for the welcome screen, then
 * sends a message to MyHandler, which acts on the main thread. A user with a stored uuid goes
 * through getToken, signAndAutoLogin and autodoLogin in that order: the signature needs the fresh
 * token, and autodoLogin posts the nonce, timestamp and sign fields set just before it. Any
 * failure in that chain opens LoginActivity.
 */
package com.zalbero.shuangchuang.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.main.MainActivity;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.bean.LoginBean;
import com.zalbero.shuangchuang.tools.TeamTools;
import com.zalbero.shuangchuang.utils.DownloadUtil;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.MD5Util;
import com.zalbero.shuangchuang.utils.SystemUtil;
import com.zalbero.shuangchuang.utils.dialog.DialogUtil;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity implements View.OnClickListener {

    /**
     * A static field that only the welcome branch of MyHandler assigns.
     */
    private static Intent intent;

    private static final int MSG_START_MAIN_ACTIVITY = 1;
    private static final int MSG_START_WELCOME_ACTIVITY = 2;

    private MyHandler handler;
    private LinearLayout ll_jump;
    private TextView splash_time;
    private ImageView image;
    private boolean isJump;
    private String DownUrl;
    private String isRequired;
    private String type;
    private String forwardUrl;
    private String title;


    /**
     * Holds the activity through a WeakReference. Because onCreate builds it on the main thread,
     * it runs on that thread's looper, which is how the worker in dealSplash gets its decision
     * onto the UI.
     */
    public class MyHandler extends Handler {
        WeakReference<SplashActivity> weakReference;

        MyHandler(SplashActivity activity) {
            this.weakReference = new WeakReference<SplashActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SplashActivity activity = weakReference.get();
            switch (msg.what) {
                case MSG_START_MAIN_ACTIVITY:

                    // With a stored uuid, the token and auto-login chain runs; without one, the
                    // user goes straight to MainActivity.
                    if (!TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readUuId())) {
                        getToken();
                    } else {
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        finish();
                    }
                    break;

                case MSG_START_WELCOME_ACTIVITY:
                    // Reached whenever the running app version differs from the stored welcome
                    // version.
                    intent = new Intent(activity, WelcomeActivity.class);
                    activity.startActivity(intent);
                    activity.finish();

                    break;
            }
            super.handleMessage(msg);
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ll_jump = (LinearLayout) findViewById(R.id.ll_jump);
        splash_time = (TextView) findViewById(R.id.tv_splash_time);
        image = (ImageView) findViewById(R.id.img_splash);
        image.setOnClickListener(this);
        ll_jump.setOnClickListener(this);
        // Created here, before any call to dealSplash, because the worker thread sends its
        // messages to it.
        handler = new MyHandler(this);

        // A version string of exactly "1.0" skips the server check and goes straight to the
        // three-second wait.
        if (!SystemUtil.getVersion(this).equals("1.0")) {
            getVersionData();
        } else {
            dealSplash(false);
        }
    }

    public void getVersionData() {
        CustomProgress.show(SplashActivity.this, "请等待...", true, null);
        // clientType 2 and appType 1 are fixed form values, and the running version is sent with
        // them.
        OkHttpUtils.post().url("https://bookhome.example/api.php?m=publics.checkVersion").tag(this).addParams("clientType", "2").addParams("appType", "1").addParams("version", SystemUtil.getVersion(SplashActivity.this)).build().execute(new StringCallback() {


            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.hideProgress();
                dealSplash(false);
            }

            @Override
            public void onResponse(final String response, int id) {
                LogUtils.e("==========66666", response);
                CustomProgress.hideProgress();
                // Parsing and the dialog run through runOnUiThread, so the dialog is built on the
                // main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String errno = jsonObject.getString("errno");
                            if (TextUtils.equals(errno, "0")) {
                                // An empty rst means no update is offered and leads to the normal
                                // delayed splash. A present rst shows the dialog without any
                                // version comparison on this side.
                                if (!TextUtils.isEmpty(jsonObject.getString("rst"))) {
                                    JSONObject jsonObject1 = new JSONObject(jsonObject.getString("rst"));

                                    String ver = jsonObject1.getString("clientVersion");
                                    DownUrl = jsonObject1.getString("applink");

                                    isRequired = jsonObject1.getString("isRequired");

                                    boolean outside = true;

                                    // An isRequired of "1" marks a forced update: outside becomes
                                    // false, and declining calls finish. Any other value lets the
                                    // user decline and continue.
                                    if ("1".equals(isRequired)) {
                                        outside = false;
                                    }

                                    DialogUtil.newVersionDialog(SplashActivity.this, "检测到有新版本, 是否更新下载?", outside, new DialogUtil.MyCustomDialogListener4() {

                                        @Override
                                        public void ok() {
                                            // Starts the download from DownUrl; the splash does
                                            // not go on from this branch.
                                            DownloadUtil.updataVersion("图书之家", SplashActivity.this, DownUrl, "downLoad", "bookhome.apk");

                                        }

                                        @Override
                                        public void no() {

                                            if ("1".equals(isRequired)) {
                                                finish();
                                            } else {
                                                // dealSplash(true) skips the three-second sleep
                                                // here.
                                                dealSplash(true);
                                            }

                                        }
                                    });

                                } else {
                                    dealSplash(false);
                                }
                            } else {
                                dealSplash(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dealSplash(false);
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs on a new thread so the 3000 ms sleep does not block the UI; isJump true skips the
     * sleep. The parameter shadows the field of the same name.
     */
    private void dealSplash(final boolean isJump) {
        new Thread() {
            @Override
            public void run() {
                super.run();

        /** 不跳过时先等待3秒 */
                if (!isJump) {
                    try {
                        sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Only an exact string match with the stored welcome version takes the main path.
                // An empty or different stored value goes to WelcomeActivity.
                if (SystemUtil.getVersion(SplashActivity.this).equals(MyApplication.getInstance().getBaseSharePreference().readWelcomeVer())) {
                    handler.sendEmptyMessage(MSG_START_MAIN_ACTIVITY);
                } else {
                    handler.sendEmptyMessage(MSG_START_WELCOME_ACTIVITY);
                }

            }
        }.start();
    }


    @Override
    public void onClick(View v) {

        // Tapping the image sets isJump only when type is "2" or "3", and that stops
        // MyCount.onFinish from calling dealSplash. A type of "1", an empty type or any other
        // value leaves isJump unchanged.
        switch (v.getId()) {
            case R.id.img_splash:
                if (TextUtils.isEmpty(type) || !"1".equals(type)) {
                    if (!TextUtils.isEmpty(type) && "2".equals(type)) {
                        isJump = true;
                    } else if (!TextUtils.isEmpty(type) && "3".equals(type)) {
                        isJump = true;
                    }
                }
                break;
        }
    }

    /**
     * 定时
     */
    private void timer() {
        // A 3000 ms countdown that ticks every 1000 ms and updates splash_time through MyCount.
        MyCount mc = new MyCount(3000, 1000);
        mc.start();
    }

    /**
     * 定时
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // If a tap has set isJump, the finish neither updates the text nor continues the
            // splash.
            if (!isJump) {
                splash_time.setText("0s");
                dealSplash(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time, so 2999 ms shows "2s".
            splash_time.setText(millisUntilFinished / 1000 + "s");
        }
    }


    /**
     * Filled by signAndAutoLogin and read by autodoLogin, so they must be set before autodoLogin
     * runs.
     */
    private String nonce_str;
    private String timestamp;
    private String sign;

    private void autodoLogin() {
        Map<String, String> map = new HashMap<>();
        map.put("t", "auto");
        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        map.put("clientType", "2");
        map.put("version", SystemUtil.getVersion(this));
        map.put("nonce_str", nonce_str);
        map.put("timestamp", timestamp);
        map.put("sign", sign);
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://bookhome.example/api.php?m=login").tag(this);
        postFormBuilder.params(map).build().execute(new StringCallback() {


            @Override
            public void onResponse(String response, int id) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The progress dialog may not be showing on this path, so it is hidden
                        // only when dialogIshowing reports that it is.
                        if (CustomProgress.dialogIshowing()) {
                            CustomProgress.hideProgress();
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("errno").equals("0")) {//成功
                                String rst = jsonObject.getString("rst");

                                // The rst string is parsed into a LoginBean and saved, and team
                                // data starts loading before MainActivity opens.
                                LoginBean loginBean = FastJsonUtils.parseObject(rst, LoginBean.class);

                                MyApplication.getInstance().getBaseSharePreference().saveLoginInfo(loginBean);

                                TeamTools.loadTeamData(SplashActivity.this, "1", null);

                                // Both branches open MainActivity with the same flag, so the value
                                // of getPerfectData does not change the route.
                                if (!TextUtils.isEmpty(loginBean.getPerfectData()) && "0".equals(loginBean.getPerfectData())) {
                                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                                finish();
                                } else {
                                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(intent);
                                    finish();
                                }

                            } else {
                                startActivity(LoginActivity.class);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            startActivity(LoginActivity.class);
                            finish();
                        }


                    }
                });


            }

            @Override
            public void onError(Call call, Exception e, int id) {
                startActivity(LoginActivity.class);
                finish();
            }
        });
    }

    /**
     * Set from getToken's reply and used only as one of the signed values in signAndAutoLogin.
     */
    private String uToken;

    private void getToken() {
        Map<String, String> map = new HashMap<>();
        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        // isflush 1 is sent along with the uuid. The reply is expected to carry rst.uToken and
        // rst.expiresTime.
        map.put("isflush", "1");

        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://bookhome.example/api.php?m=user.uToken").tag(this);
        postFormBuilder.params(map).build().execute(new StringCallback() {


            @Override
            public void onError(Call call, Exception e, int id) {
                startActivity(LoginActivity.class);
                finish();
            }

            @Override
            public void onResponse(String response, int id) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (CustomProgress.dialogIshowing()) {
                            CustomProgress.hideProgress();
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject jsonObject1 = jsonObject.getJSONObject("rst");

                            uToken = jsonObject1.getString("uToken");

                            String expiresTime = jsonObject1.getString("expiresTime");
                            // expiresTime is stored as a long only when it is non-empty, and it is
                            // parsed as a decimal number.
                            if (!TextUtils.isEmpty(expiresTime)) {
                                MyApplication.getInstance().getBaseSharePreference().saveutokenTiem(Long.parseLong(expiresTime));
                            }

                            // Called only after uToken has been set, because the signature
                            // includes it.
                            signAndAutoLogin();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            startActivity(LoginActivity.class);
                            finish();
                        }
                    }
                });
            }
        });
    }

    private void signAndAutoLogin() {
        // The nonce is the MD5Util digest of a random integer from 0 to 9999 written as a decimal
        // string. The timestamp is in whole seconds, so 1700000000123 ms gives "1700000000".
        nonce_str = MD5Util.getMessageDigest(String.valueOf(new SecureRandom().nextInt(10000)).getBytes());
        timestamp = String.valueOf(System.currentTimeMillis() / 1000);

        // Entries are added in ascending character-code order of their names, which puts uToken
        // before uuid because capital T sorts before u. genAppSign keeps list order, so this order
        // is the signed order.
        final List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
        packageParams.add(new BasicNameValuePair("clientType", "2"));
        packageParams.add(new BasicNameValuePair("nonce_str", nonce_str));
        packageParams.add(new BasicNameValuePair("t", "auto"));
        packageParams.add(new BasicNameValuePair("timestamp", timestamp));
        packageParams.add(new BasicNameValuePair("uToken", uToken));
        packageParams.add(new BasicNameValuePair("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId()));
        packageParams.add(new BasicNameValuePair("version", SystemUtil.getVersion(this)));

        sign = genAppSign(packageParams);

        autodoLogin();

    }

    /**
     * Joins the pairs as name=value separated by &, drops the trailing &, and upper-cases the
     * MD5Util digest of that text. For example, clientType=2 and t=auto would give the text
     * clientType=2&t=auto. An empty list would make the substring end index -1 and throw.
     */
    private String genAppSign(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }

        return MD5Util.getMessageDigest(sb.substring(0, sb.length() - 1).toString().getBytes()).toUpperCase();
    }

    /**
     * These base-class hooks are empty; all setup for this screen happens in onCreate.
     */
    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void addListener() {

    }

}
