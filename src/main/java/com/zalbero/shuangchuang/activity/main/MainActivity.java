/*
 * Hosts the app's bottom-tab home screen: a RadioGroup picks which of four content fragments is
 * visible in the main_container_rl frame, while the publish tab opens the login or publish-select
 * screen and then re-checks the previous tab. initData removes any fragments restored by the
 * fragment manager and adds the home fragment. It also seeds mLastFragment and mLastRadioId, which
 * show() and onCheckedChanged then keep up to date. Because fm and mainFragment are only set in
 * initData, it must run before any tab change. onCreate also asks for storage and camera
 * permissions, and the back key only finishes the activity on a second press within two seconds.
 */
package com.zalbero.shuangchuang.activity.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.common.LoginActivity;
import com.zalbero.shuangchuang.activity.publish.PublishSelectActivity;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.fragment.CircleFragment;
import com.zalbero.shuangchuang.fragment.MainFragment;
import com.zalbero.shuangchuang.fragment.MineFragment;
import com.zalbero.shuangchuang.fragment.ServiceFragment;
import com.zalbero.shuangchuang.utils.permissions.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private List<String> permissionsList = new ArrayList<String>();
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1;
 
    /**
     * Permissions passed to PermissionUtils.checkRequiredPermission together with request code 1.
     */
    private static final String[] permissionsArray = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);

        super.onCreate(savedInstanceState);
        // The check runs after super.onCreate, so it comes after whatever setup the base class
        // does.
        PermissionUtils.checkRequiredPermission(MainActivity.this, permissionsArray,REQUEST_CODE_ASK_PERMISSIONS);
    }

    private RadioGroup mRadioGroup;
    private FragmentManager fm;
    /**
     * The tab fragments other than home are created lazily, on the first selection of their tab.
     */
    private MainFragment mainFragment;
    private CircleFragment circleFragment;
    private MineFragment myFragment;
    private Fragment mLastFragment;//记录上一个Fragment
    private int mLastRadioId;//上一次点击的底部控件id
    private FrameLayout mFrameLayout;
    private ServiceFragment serviceFragment;
    private TextView tvpub;

    /**
     * This two-argument persistable variant has an empty body and does not call super, so nothing
     * is written to outPersistentState here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }


    //切换Fragment
    private void show(Fragment fragment) {
        // Adds the fragment to the container only on first use, then hides the previous fragment
        // and shows the new one in a single transaction. Example: home to service on first visit
        // adds ServiceFragment, hides MainFragment, shows ServiceFragment and makes it
        // mLastFragment. mLastFragment must be non-null here, which initData ensures.
        FragmentTransaction transaction = fm.beginTransaction();
        if (!fragment.isAdded()) {
            transaction.add(R.id.main_container_rl, fragment);
        }
        transaction.hide(mLastFragment).show(fragment).commit();
        mLastFragment = fragment;
    }

    /**
     * 获取状态栏高度
     *
     * @param context context
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the platform dimen "status_bar_height" by name. getIdentifier returns 0 when no
        // such resource exists, and in that case -1 is returned instead of a pixel size.
        int result = -1;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void initView() {
        mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup2);
        mFrameLayout = (FrameLayout) findViewById(R.id.main_container_rl);
        tvpub = (TextView) findViewById(R.id.main_tab_publish);
        // A tap on the publish tab is handled once, in onCheckedChanged.
    }

    public void initState() {

        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Both status and navigation bars are made translucent, but only on API 19 and above,
            // where these flags exist.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    @Override
    public void initData() {
        fm = getSupportFragmentManager();
        if (mainFragment == null) {
            mainFragment = new MainFragment();
        }
        // Fragments restored by the fragment manager after recreation are removed, so that only the
        // home fragment added below is shown.
        FragmentTransaction transaction = fm.beginTransaction();
        List<Fragment> restoredFragments = fm.getFragments();
        if (restoredFragments != null) {
            for (Fragment restored : restoredFragments) {
                if (restored != null) {
                    transaction.remove(restored);
                }
            }
        }
        // On a fresh activity the new MainFragment is not added, so it is added here and recorded
        // as the last fragment and tab; show() later hides it by that reference.
        if (!mainFragment.isAdded() || mainFragment.isHidden()) {
            transaction.add(R.id.main_container_rl, mainFragment);
            mLastFragment = mainFragment;
            mLastRadioId = R.id.main_tab_main;
        }
        transaction.commit();


    }

    @Override
    public void addListener() {
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {


        // Each content tab calls show() only when its fragment is not yet added or is hidden, so
        // re-selecting the visible tab never re-runs the transaction, and mLastRadioId changes
        // only when a switch really happens. The scrollOn_Off calls are then applied on every
        // selection: the home and service tabs turn their own fragment on and the other off, while
        // the circle and mine tabs turn both off.
        switch (checkId) {
            case R.id.main_tab_main://首页
                if (!mainFragment.isAdded() || mainFragment.isHidden()) {
                    show(mainFragment);
                    mLastRadioId = R.id.main_tab_main;
                }
                mainFragment.scrollOn_Off(true);

                if (serviceFragment != null) {
                    serviceFragment.scrollOn_Off(false);
                }
                break;
            case R.id.main_tab_service://服务
                if (serviceFragment == null) {
                    serviceFragment = new ServiceFragment();
                }
                if (!serviceFragment.isAdded() || serviceFragment.isHidden()) {
                    show(serviceFragment);
                    mLastRadioId = R.id.main_tab_service;
                }
                serviceFragment.scrollOn_Off(true);
                if (mainFragment != null) {
                    mainFragment.scrollOn_Off(false);
                }
                break;
            case R.id.main_tab_publish://发布
            // An empty stored UUID sends the user to LoginActivity; otherwise
            // PublishSelectActivity opens. No fragment is switched for this tab.
            if (TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readUuId())) {
                startActivity(LoginActivity.class);
            } else {
                startActivity(PublishSelectActivity.class);
            }
                // Re-checking the last content tab keeps publish from staying selected. This fires
                // onCheckedChanged again with that id; its fragment is already visible, so show()
                // is skipped and only the scroll flags are re-applied.
                mRadioGroup.check(mLastRadioId);
                break;
            case R.id.main_tab_circle:
                if (circleFragment == null) {
                    circleFragment = new CircleFragment();
                }
                if (!circleFragment.isAdded() || circleFragment.isHidden()) {
                    show(circleFragment);
                    mLastRadioId = R.id.main_tab_circle;
                }
                if (mainFragment != null) {
                    mainFragment.scrollOn_Off(false);
                }
                if (serviceFragment != null) {
                    serviceFragment.scrollOn_Off(false);
                }
                break;
            case R.id.main_tab_my://我的
                if (myFragment == null) {
                    myFragment = new MineFragment();
                }
                if (!myFragment.isAdded() || myFragment.isHidden()) {
                    show(myFragment);
                    mLastRadioId = R.id.main_tab_my;
                }
                if (mainFragment != null) {
                    mainFragment.scrollOn_Off(false);
                }
                if (serviceFragment != null) {
                    serviceFragment.scrollOn_Off(false);
                }
                break;
        }

    }

    /**
     * Time of the last back press that showed the exit toast; 0 means none yet.
     */
    private long exitTime = 0;

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Example: a press at 10000 ms shows the toast and stores 10000. A press at 11500 ms (diff
        // 1500) finishes the activity, while one at 12500 ms (diff 2500) shows the toast again.
        if ((currentTime - exitTime) > 2000) {
            Toast.makeText(this, "再按一次,退出程序", Toast.LENGTH_SHORT).show();
            exitTime = currentTime;
        } else {
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View view) {


    }


    public int getStatusBarColor() {
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true reports every touch that reaches the activity as consumed.
        return true;
    }
}
