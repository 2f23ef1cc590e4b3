/*
 * Base class for the app's fragments. onAttach stores the host activity. onActivityCreated fetches
 * the keyboard and notification services around the subclass hook OnActCreate, then marks the view
 * as initialized. setUserVisibleHint tracks visibility and calls lazyLoad each time the fragment
 * becomes visible. Clicks passed to this fragment as a listener go to OnViewClick. The remaining
 * helpers mirror BaseActivity: a translucent status bar, a custom toast, keyboard hiding,
 * pull-to-refresh labels and a login check, plus a footer view for load-more lists.
 */
package com.zalbero.shuangchuang.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

/**
 * 继承到Fragment
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach, so it can be used from that callback onward.
     */
    protected Activity mActivity;

    /**
     * False until setUserVisibleHint reports the fragment as visible.
     */
    protected boolean isVisible;//是否可见状态
    /**
     * Set true only at the end of onActivityCreated and never reset here. setUserVisibleHint can
     * run before the view exists, so lazyLoad implementations can check this flag.
     */
    protected boolean isViewInit;
    protected NotificationManager notificationManager;//通告栏
    protected InputMethodManager manager;//软件盘管理

    public abstract void OnActCreate(Bundle savedInstanceState);

    protected abstract void lazyLoad();

    public abstract void OnViewClick(View v);


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //软件盘管理器
        manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        OnActCreate(savedInstanceState);
        //通告栏
        notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        isViewInit = true;
        LogUtils.e("+++++", getClass().getName());
    }

    public void onAttach(Context context){
        super.onAttach(context);
        // The cast requires the context passed to onAttach to be an Activity.
        mActivity=(Activity)context;
    }

    @Override
    public void onClick(View v) {
        OnViewClick(v);
    }

    /**
     * 设置状态栏，将状态栏变成透明或者不透明.只针对android 4.4以上版本
     *
     * @param on 是否透明
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setTranslucentStatus(boolean on) {
        Window win = getActivity().getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads back the hint that super just stored. Every call triggers onVisible or
        // onInvisible, so lazyLoad runs again each time the fragment turns visible; swiping away
        // and back loads twice.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
        LogUtils.e("----- fragment isVisibleToUser---- ", getClass().getName() + isVisible);
    }

    /**
     * 可见时加载数据
     */
    protected void onVisible() {
        // A subclass that overrides onVisible without calling super loses this lazyLoad call.
        lazyLoad();
    }

    /**
     * Empty hook that subclasses can override to react to becoming hidden.
     */
    protected void onInvisible() {
    }


    /**
     * 打开Activity
     *
     * @param cls
     */
    public void startActivity(Class<? extends BaseActivity> cls) {
        Intent i = new Intent();
        // Uses getActivity(), so this only works while the fragment is attached.
        i.setClass(getActivity(), cls);
        startActivity(i);
    }

    /**
     * 隐藏软件盘
     */
    public void hideKeyboard() {
        // Same logic as BaseActivity.hideKeyboard, but applied to the host activity's window and
        // focus. manager must already have been set by onActivityCreated.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * 显示toast
     *
     * @param content 显示内容
     */
    public void showToast(String content) {
        View toastRoot = LayoutInflater.from(getActivity()).inflate(R.layout.toast, null);
        ((TextView) toastRoot.findViewById(R.id.toast_tv)).setText(content);
        Toast toast = new Toast(getActivity());
        // Half the display height from the top, as in BaseActivity.showToast.
        toast.setGravity(Gravity.TOP, 0, ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getHeight() / 2);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastRoot);
        toast.show();
    }


    private String getTopActivity(Activity context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = manager.getRunningTasks(1);
        ComponentName cn = runningTaskInfo.get(0).topActivity;

        Log.v("offline", "getClassName = " + cn.getClassName());
        Log.v("offline", "getShortClassName = " + cn.getShortClassName());
        Log.v("offline", "getPackageName = " + cn.getPackageName());
        return cn.getShortClassName().substring(1);
    }

    public void initRefresh(PullToRefreshBase mXlistView) {

        // Same header and footer labels as BaseActivity.initRefresh.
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
     * 加载更多的View
     */
    public LoadMoreView getLoadMoreView() {
        // Supplies a load-more footer for BaseQuickAdapter lists. It inflates
        // layout_load_more_data and maps the loading, failed and end states to its three child
        // view ids.
        return new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.layout_load_more_data;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.layout_load_more_data_loading;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.layout_load_more_data_failed;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.layout_load_more_data_end;
            }
        };
    }

    /**
     * 检查用户
     *
     * @return true 成功，false 失败
     */
    public boolean checkUser() {
        // Same check as BaseActivity: a missing or empty stored user id means no user is logged
        // in.
        if (TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readUserId())) {
            return false;
        }
        return true;
    }

}
