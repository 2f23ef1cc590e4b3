/*
 * Sets up the process at start: it loads multidex before onCreate, then creates the speech,
 * MobSDK, LitePal, JPush and WeChat SDKs and a shared OkHttp client. It publishes the application
 * context, a main-thread Handler and the main thread's identity as static fields for other
 * classes. It also hands out one lazily created BaseSharePreferences, which
 * removeUserAllinfomation uses to reset stored user data and goReportError uses to find and flag
 * the crash log.
 */
package com.zalbero.shuangchuang.base;

import android.content.Context;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.toast.Utils;
import com.iflytek.cloud.SpeechUtility;
import com.mob.MobSDK;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.zhy.http.okhttp.cookie.store.PersistentCookieStore;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.litepal.LitePal;

public class MyApplication extends MultiDexApplication {

    /**
     * Set in onCreate, so it is null for code that runs before the application is created.
     */
    public static Context context;

    /**
     * Created in onCreate, which runs on the main thread, so posts to it run on the main looper.
     */
    public static Handler handler;
    // 该线程代表的是主线程
    public static Thread mainThread;
    // 该线程代表的是主线程的线程id
    public static int mainThreadId;
    private BaseSharePreferences mBaseSharePreference;//系统SharePreference

    private static MyApplication instance;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so the secondary dex files are loaded before onCreate touches
        // classes that may live in them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SpeechUtility.createUtility(MyApplication.this, "appid=YOUR_IFLYTEK_APPID");
        context = getApplicationContext();
        handler = new Handler();
        mainThread = Thread.currentThread();
        mainThreadId = android.os.Process.myTid();
        // getInstance returns null until this assignment in onCreate.
        instance = this;

        MobSDK.init(this);

        CookieJarImpl cookieJar = new CookieJarImpl(new PersistentCookieStore(getApplicationContext()));
        // 10-second connect and read timeouts; PersistentCookieStore keeps cookies across
        // restarts. initClient makes OkHttpUtils requests such as goReportError use this client.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new LoggerInterceptor("TAG"))
                .cookieJar(cookieJar)
                .build();
        OkHttpUtils.initClient(okHttpClient);
        LitePal.initialize(this);
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APPID");
// 将该app注册到微信
        api.registerApp("YOUR_WECHAT_APPID");
        Utils.init(this);
    }


    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Creates the preferences on first use and initializes them with this Application, so callers
     * always get an instance that has had init run.
     */
    public BaseSharePreferences getBaseSharePreference() {

        if (mBaseSharePreference == null) {
            synchronized ("synchronized") {
                mBaseSharePreference = new BaseSharePreferences();
                mBaseSharePreference.init(this);
            }
        }
        return mBaseSharePreference;
    }

    /*清空本地保存的用户信息*/
    public void removeUserAllinfomation() {
        // Writing "0" matches readUserId's default, so the user reads as logged out.
        getInstance().getBaseSharePreference().saveUserId("0");
        getInstance().getBaseSharePreference().saveUuId("");
        getInstance().getBaseSharePreference().saveUsername("");
        getInstance().getBaseSharePreference().saveAvatar("");
        getInstance().getBaseSharePreference().saveRealname("");
        getInstance().getBaseSharePreference().saveMyAddress("");
        getInstance().getBaseSharePreference().saveRegion("");
        // type 1 with a null phone removes the stored "mobile" key.
        getInstance().getBaseSharePreference().checkLoginPhone(null, 1);
        getInstance().getBaseSharePreference().saveCalssid1("");
    }

    /**
     * 上传保存的错误日志文件
     */
    private void goReportError() {
        // The log path comes from the ERRORFILE preference; if no file exists there, nothing is
        // uploaded.
        File file = new File(getBaseSharePreference().readErrorFile());
        if (!file.exists()) {       //如果没有日志文件
            return;
        }
        OkHttpUtils.post()
                .url(BaseContent.updateUrl)
                .addFile("imgFile", "exception.log", file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("===============", e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("===============", response);
                        try {
                            JSONObject data = new JSONObject(response);
                            //报错文件上传成功
                            if (TextUtils.equals(data.getString("errno"), "0")) {
                                MyApplication.getInstance().getBaseSharePreference().saveIsErrorFile("0");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
