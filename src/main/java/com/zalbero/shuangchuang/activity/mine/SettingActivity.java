/*
 * Lists account and app options: shows the HTTP cache size, toggles push delivery, clears the
 * cache, dials a support number, opens address management and an about page, and signs the user
 * out. A blank uuid in shared preferences marks a signed-out user: the logout button is hidden,
 * and the change-password and change-phone rows send the user to LoginActivity instead. The push
 * switch stores its state and resumes or stops JPush at once. Cache clearing runs after a delay
 * and reports back through the handler field, which resets the size text.
 */
package com.zalbero.shuangchuang.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.common.ChangPhoneActivity;
import com.zalbero.shuangchuang.activity.common.CommonWebActivity;
import com.zalbero.shuangchuang.activity.common.LoginActivity;
import com.zalbero.shuangchuang.activity.main.MainActivity;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.utils.CacheTools;
import com.zalbero.shuangchuang.utils.dialog.DialogUtil;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.suke.widget.SwitchButton;

import java.util.Set;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {
    private LinearLayout mActivitySettingLinearLayoutChangePassword;
    private Button mActivitySettingButtonLogout;
    private TextView mActivitySettingTvClear;
    private LinearLayout mActivitySettingLinearLayoutClear;
    private LinearLayout mActivitySettingLinearLayoutPhone;
    private LinearLayout mActivitySettingLinearLayoutAddress;
    private LinearLayout mActivitySettingLinearLayoutAboutUs;
    private LinearLayout mActivitySettingLinearLayoutChangePhone;
    private SwitchButton switchButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("设置");
        titleBar.leftBack(this);
        mActivitySettingTvClear = (TextView) findViewById(R.id.activity_setting_tv_clear);
        mActivitySettingButtonLogout = (Button) findViewById(R.id.activity_setting_button_logout);
        switchButton = (SwitchButton) findViewById(R.id.activity_receive_message_tb);
        mActivitySettingLinearLayoutClear = (LinearLayout) findViewById(R.id.activity_setting_linearLayout_clear);
        mActivitySettingLinearLayoutPhone = (LinearLayout) findViewById(R.id.activity_setting_linearLayout_phone);
        mActivitySettingLinearLayoutAddress = (LinearLayout) findViewById(R.id.activity_setting_linearLayout_address);
        mActivitySettingLinearLayoutAboutUs = (LinearLayout) findViewById(R.id.activity_setting_linearLayout_about_us);
        mActivitySettingLinearLayoutChangePassword = (LinearLayout) findViewById(R.id.activity_setting_linearLayout_changePassword);
        mActivitySettingLinearLayoutChangePhone = (LinearLayout) findViewById(R.id.activity_setting_linearLayout_changePhone);

        if (TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readUuId())){
            // INVISIBLE keeps the button's space in the layout, so the rows do not shift for
            // signed-out users.
            mActivitySettingButtonLogout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initData() {
        mActivitySettingTvClear = (TextView) findViewById(R.id.activity_setting_tv_clear);
        try {
            // If getHttpCacheSize throws, the exception is only logged and the text keeps its
            // layout value.
            mActivitySettingTvClear.setText(CacheTools.getHttpCacheSize(this));//显示缓存大小
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addListener() {
        mActivitySettingButtonLogout.setOnClickListener(this);
        mActivitySettingLinearLayoutClear.setOnClickListener(this);
        mActivitySettingLinearLayoutPhone.setOnClickListener(this);
        mActivitySettingLinearLayoutAddress.setOnClickListener(this);
        mActivitySettingLinearLayoutAboutUs.setOnClickListener(this);
        mActivitySettingLinearLayoutChangePassword.setOnClickListener(this);
        mActivitySettingLinearLayoutChangePhone.setOnClickListener(this);


        // 是否接收系统推送
        switchButton.setChecked(MyApplication.getInstance().getBaseSharePreference().readSystemNotice());
        // The switch is set from the saved value before this listener is attached, so restoring it
        // on open neither saves again nor calls JPush.
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Saving first means the next visit restores the same switch position whatever
                // JPush does.
                MyApplication.getInstance().getBaseSharePreference().saveSystemNotice(isChecked);
                if (isChecked) {
                    JPushInterface.resumePush(SettingActivity.this);
                } else {
                    JPushInterface.stopPush(SettingActivity.this);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_setting_button_logout:
                //退出登录
                DialogUtil.showCustomDialog(this, "是否确定退出登录", "确定", "取消", new DialogUtil.MyCustomDialogListener() {
                    @Override
                    public void ok() {
                        exitLogin();
                    }

                    @Override
                    public void no() {
                    }
                });
                break;
            case R.id.activity_setting_linearLayout_clear:
                //清空缓存
                DialogUtil.showCustomDialog(this, "是否确定清空缓存", "确定", "取消",
                        new DialogUtil.MyCustomDialogListener() {


                            @Override
                            public void ok() {
                                // The Handler is created on the main thread, so after the 2500 ms
                                // delay clearAppCache also runs on the main thread; the progress
                                // dialog stays up for at least that long.
                                CustomProgress.show(SettingActivity.this, "清理中...", true, null);
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        CacheTools.clearAppCache(SettingActivity.this);
                                        // Message 1 is the only one the handler field acts on; it
                                        // hides the progress opened just above.
                                        handler.sendEmptyMessage(1);
                                    }
                                }, 2500);
                            }

                            @Override
                            public void no() {
                            }
                        });
                break;
            case R.id.activity_setting_linearLayout_phone:
                // ACTION_DIAL opens the dialer with the number filled in and needs no call
                // permission; the user still has to press call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "40000000000")));
                break;
            case R.id.activity_setting_linearLayout_address:
                startActivity(AddressManageActivity.class);
                break;
            case R.id.activity_setting_linearLayout_about_us:
                // CommonWebActivity gets the page address and its title as the url and title
                // extras.
                Intent intent = new Intent(this, CommonWebActivity.class);
                intent.putExtra("url", "https://app-server.example/api.php?m=h5&mid=9&f=contents&id=2");
                intent.putExtra("title", "关于我们");
                startActivity(intent);
                break;
            case R.id.activity_setting_linearLayout_changePassword:
                // return here has the same effect as break, since nothing follows the switch.
                if (TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readUuId())){
                    startActivity(LoginActivity.class);
                    return;
                }
                startActivity(ChangePasswordActivity.class);
                break;
            case R.id.activity_setting_linearLayout_changePhone:
                if (TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readUuId())){
                    startActivity(LoginActivity.class);
                    return;
                }
                startActivity(ChangPhoneActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 退出登录
     */
    private void exitLogin() {
        // CLEAR_TOP together with CLEAR_TASK empties the task and starts MainActivity as its new
        // root, closing this screen and any others. The stored user data is then removed and the
        // JPush alias is set to "0", replacing the signed-in user's alias; the callback result is
        // ignored.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        MyApplication.getInstance().removeUserAllinfomation();
        JPushInterface.setAlias(this, "0", new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {

            }
        });
        showToast("退出成功！");
    }

    /**
     * The field initializer runs while the activity is built on the main thread, so this Handler
     * uses the main looper and handleMessage may touch views. For what == 1 it reports success,
     * shows 0KB and hides the cache-clearing progress; other values are ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                showToast("清除缓存成功！");
                mActivitySettingTvClear.setText("0KB");
                CustomProgress.hideProgress();
            }
        }
    };
}
