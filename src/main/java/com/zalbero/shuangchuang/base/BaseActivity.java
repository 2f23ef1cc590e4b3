/*
 * Base class for the app's activities. onCreate sets the status bar mode, then runs the subclass
 * hooks initView, initData and addListener in that order, fetches the input-method and
 * notification services, and registers the activity with ActivityUtils; finish later passes the
 * class name to ActivityUtils.finishActivity. Other helpers cover several tasks: status bar
 * translucency, dark status bar icons on MIUI and Meizu through reflection, and a custom toast.
 * There are also keyboard hiding, pull-to-refresh labels, a login check on the stored user id, and
 * reuse of fragments restored with the activity.
 */
package com.zalbero.shuangchuang.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.utils.ActivityUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.StatusUtils;
import com.zalbero.shuangchuang.utils.UIUtils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Function: 继承AppCompatActivity
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Both managers are set in onCreate only after the three hooks return, so they are still null
     * inside initView, initData and addListener.
     */
    protected NotificationManager notificationManager;//通告栏
    /**
     * hideKeyboard(boolean) checks this for null; hideKeyboard() relies on onCreate having already
     * set it.
     */
    protected InputMethodManager manager;//软件盘管理

    /**
     * initView runs first, right after super.onCreate, and then initData and addListener.
     * Listeners can therefore use views and data that the earlier hooks prepared.
     */
    public abstract void initView();

    public abstract void initData();

    public abstract void addListener();



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so the status bar is configured before any hook builds
        // views.
        new StatusUtils().setStatusModes(this, true,true);

        super.onCreate(savedInstanceState);
        initView();
        initData();
        addListener();

        //软件盘管理器
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //通告栏
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Every subclass instance is registered here; finish hands its class name back to
        // ActivityUtils.finishActivity.
        ActivityUtils.addActivity(this);
        LogUtils.e("+++++", getClass().getName());

    }

    /**
     * 设置标题栏的高度
     */
    protected void setStatus(){
        // The layout must contain ll_frame_root with a RelativeLayout parent, or the cast below
        // throws. Call this after the content view is set.
        FrameLayout ll_frame_root = (FrameLayout) findViewById(R.id.ll_frame_root);
        //android 5.0 以下不处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //修改顶部与手机状态栏重叠的问题
            RelativeLayout.LayoutParams intentLayoutParams = (RelativeLayout.LayoutParams) ll_frame_root.getLayoutParams();
            // The top margin equals the status bar height, which pushes the title area below a
            // translucent bar. On API levels below 21 nothing changes.
            intentLayoutParams.setMargins(0, UIUtils.getStatusBarHeight(), 0, 0);//设置标题的间距
            ll_frame_root.setLayoutParams(intentLayoutParams);

        }
    }

    /**
     * 设置状态栏，将状态栏变成透明或者不透明.只针对android 4.4以上版本
     *
     * @param on 是否透明
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Only the FLAG_TRANSLUCENT_STATUS bit is set or cleared; all other window flags keep
        // their values.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // Edits to the attributes object take effect only once they are passed back to the window.
        win.setAttributes(winParams);
    }

    /**
     * 打开Activity
     *
     * @param cls
     */
    public void startActivity(Class<? extends BaseActivity> cls) {
        // Builds an explicit intent with no extras or flags; a caller that needs extras must build
        // its own Intent.
        Intent i = new Intent();
        i.setClass(this, cls);
        startActivity(i);
    }


    /**
     * 显示toast
     *
     * @param content 显示内容
     */
    public void showToast(String content) {
        View toastRoot = LayoutInflater.from(this).inflate(R.layout.toast, null);
        ((TextView) toastRoot.findViewById(R.id.toast_tv)).setText(content);
        Toast toast = new Toast(this);
        // The y offset is half the display height measured from the top. On a display 1920 pixels
        // tall, the toast's top edge sits 960 pixels down.
        toast.setGravity(Gravity.TOP, 0, ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getHeight() / 2);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastRoot);
        toast.show();
    }

    /**
     * 设置MIUI状态栏字体颜色
     *
     * @param activity
     * @param darkmode
     * @return
     */
    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            // Looks up MIUI's extra layout params class by name. Elsewhere Class.forName throws,
            // the stack trace is printed and the method returns false.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask. The mask is always the dark-mode flag, so
            // only that bit changes; a value of 0 clears it.
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置魅族状态栏字体颜色
     *
     * @param activity
     * @param dark
     * @return
     */
    public static boolean setMeizuStatusBarDarkIcon(Activity activity, boolean dark) {
        boolean result = false;
        if (activity != null) {
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                // Reads a Meizu-specific constant and the meizuFlags field of the standard layout
                // params. If either field is missing, the exception is swallowed and false is
                // returned; a null activity also returns false.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Sets or clears only the dark icon bit. The altered params are then written back
                // so the window applies them.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                activity.getWindow().setAttributes(lp);
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * 隐藏软件盘
     */
    public void hideInputMethod() {
        //获取获取软件盘的InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //判断是否激活(即是否显示)
        if (imm.isActive() && getCurrentFocus() != null) {
            //获取焦点
            if (getCurrentFocus() != null)
                //获取焦点后 隐藏软件盘
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏软件盘
     */
    protected void hideKeyboard() {
        // Does nothing when the window's soft input mode is SOFT_INPUT_STATE_HIDDEN or when no
        // view has focus. Otherwise it hides the keyboard using the focused view's window token.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏软件盘，只有之前有焦点的情况下有效
     *
     * @param open 未使用
     */
    protected void hideKeyboard(boolean open) {
        // Unlike hideKeyboard(), this also checks manager, so it does nothing instead of throwing
        // when manager is not yet set.
        if (getCurrentFocus() != null && manager != null) {
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void finish() {
        // super.finish runs first; ActivityUtils then receives this activity's class name.
        super.finish();
        ActivityUtils.finishActivity(this.getClass().getName());
    }

    /**
     * Sets the labels of the pull-to-refresh view. getLoadingLayoutProxy(true, false) targets the
     * pull-down header and (false, true) targets the pull-up footer.
     */
    public void initRefresh(PullToRefreshBase mXlistView) {

        ILoadingLayout startLabe = mXlistView.getLoadingLayoutProxy(true, false);
        startLabe.setPullLabel("下拉刷新...");
        startLabe.setRefreshingLabel("正在载入...");
        startLabe.setReleaseLabel("放开刷新...");
        ILoadingLayout endLabel = mXlistView.getLoadingLayoutProxy(false, true);
        endLabel.setPullLabel("上拉刷新...");
        endLabel.setRefreshingLabel("正在载入...");
        endLabel.setReleaseLabel("放开刷新...");
    }

    /**
     * 检查用户
     *
     * @return true 成功，false 失败
     */
    public boolean checkUser() {
        // The user counts as logged in only when the stored user id is neither null nor empty.
        if (TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readUserId())) {

            return false;
        }
        return true;
    }

    /**
     * Returns the fragment that the system restored with the activity under tag, shown in
     * transaction when shown is true and hidden otherwise, or null when there is none.
     */
    protected Fragment reuseRestoredFragment(FragmentManager fm, FragmentTransaction transaction, String tag, boolean shown) {
        // After the activity is recreated, the system may already have restored a fragment under
        // this tag. Showing or hiding it in the caller's transaction reuses it instead of adding a
        // second copy. Nothing is committed here; the caller commits the transaction.
        Fragment restored = fm.findFragmentByTag(tag);
        if (restored != null) {
            if (shown) {
                transaction.show(restored);
            } else {
                transaction.hide(restored);
            }
        }
        return restored;
    }
}
