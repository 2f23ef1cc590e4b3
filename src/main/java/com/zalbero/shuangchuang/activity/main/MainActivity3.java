/*
 * Alternative home screen driven by a BottomNavigationView: five menu ids map to indices 0–4 of
 * the fragments array. show(index) adds a fragment to main_container_rl on first use, hides the
 * fragment at mLastIndexFragment and shows the chosen one. onCreate does all of the setup itself:
 * it registers the listener, turns off shift mode by reflection, checks permissions, fills the
 * array and shows index 0. That leaves initView, initData and addListener empty. The array is
 * filled before any selection can arrive, since every listener branch indexes into it.
 */
package com.zalbero.shuangchuang.activity.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.BaseFragment;
import com.zalbero.shuangchuang.fragment.CircleFragment;
import com.zalbero.shuangchuang.fragment.MainFragment;
import com.zalbero.shuangchuang.fragment.MineFragment;
import com.zalbero.shuangchuang.fragment.ServiceFragment;
import com.zalbero.shuangchuang.utils.permissions.PermissionUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MainActivity3 extends BaseActivity {

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Each branch stores its index and calls show() only when that fragment is not added
            // or is hidden. Returning true marks the item as selected, and an id not listed
            // returns false.
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    mCurrentFragment = 0;
                    if (!fragments[mCurrentFragment].isAdded() || fragments[mCurrentFragment].isHidden()) {
                        show(mCurrentFragment);
                    }
                    return true;
                case R.id.navigation_dashboard:

                    mCurrentFragment = 1;
                    if (!fragments[mCurrentFragment].isAdded() || fragments[mCurrentFragment].isHidden()) {
                        show(mCurrentFragment);
                    }

                    return true;
                case R.id.navigation_notifications:
                    mCurrentFragment = 2;
                    if (!fragments[mCurrentFragment].isAdded() || fragments[mCurrentFragment].isHidden()) {
                        show(mCurrentFragment);
                    }

                    return true;
                case R.id.navigation_find:
                    mCurrentFragment = 3;
                    if (!fragments[mCurrentFragment].isAdded() || fragments[mCurrentFragment].isHidden()) {
                        show(mCurrentFragment);
                    }

                    return true;
                case R.id.navigation_me:
                    mCurrentFragment = 4;
                    if (!fragments[mCurrentFragment].isAdded() || fragments[mCurrentFragment].isHidden()) {
                        show(mCurrentFragment);
                    }

                    return true;
            }
            return false;
        }

    };




    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Stops the view from shifting and resizing items when the selection changes, so all five
        // items keep their layout.
        new BottomNavigationViewHelper().disableShiftMode(navigation);
        PermissionUtils.checkRequiredPermission(MainActivity3.this, permissionsArray,REQUEST_CODE_ASK_PERMISSIONS);
        fm = getSupportFragmentManager();
        // The array order fixes the menu mapping: home is 0, dashboard shows circleFragment at 1,
        // notifications uses resourcesFragment at 2, find shows serviceFragment at 3, and me shows
        // myFragment at 4.
        fragments[0] = mainFragment;
        fragments[1] = circleFragment;
        fragments[2] = resourcesFragment;
        fragments[3] = serviceFragment;

        fragments[4] = myFragment;
        mCurrentFragment = 0;
        // On start mLastIndexFragment is also 0, so show(0) adds MainFragment and then hides and
        // shows that same fragment, leaving it visible.
        if (!fragments[mCurrentFragment].isAdded() || fragments[mCurrentFragment].isHidden()) {
            show(mCurrentFragment);
        }

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
    }

    @Override
    public void addListener() {

    }


    //切换Fragment
    private void show(int index) {
        FragmentTransaction transaction = fm.beginTransaction();
        if (!fragments[index].isAdded()) {
            transaction.add(R.id.main_container_rl, fragments[index]);
        }
        // Example: switching from 0 to 3 adds fragments[3] if needed, hides fragments[0], shows
        // fragments[3] and sets mLastIndexFragment to 3.
        transaction.hide(fragments[mLastIndexFragment]).show(fragments[index]).commit();
        mLastIndexFragment = index;
    }


    @Override
    public void onClick(View view) {

    }

    private List<String> permissionsList = new ArrayList<String>();
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1;
    private static final String[] permissionsArray = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    private FragmentManager fm;
    private BaseFragment mainFragment = new MainFragment();
    private BaseFragment circleFragment = new CircleFragment();
    private BaseFragment myFragment = new MineFragment();
    private BaseFragment resourcesFragment;
    private BaseFragment serviceFragment = new ServiceFragment();

    /**
     * Fragments indexed by menu position; mLastIndexFragment is the one currently shown and
     * mCurrentFragment is the last one selected.
     */
    private Fragment[] fragments = new Fragment[5];
    private int mLastIndexFragment = 0;
    private int mCurrentFragment = 0;


    public class BottomNavigationViewHelper {
        @SuppressLint("RestrictedApi")
        public void disableShiftMode(BottomNavigationView view) {
            // Clears the private mShiftingMode flag of BottomNavigationMenuView by reflection.
            // Each item then gets setShifting(false), and its checked state is set again so it
            // redraws. If the field is missing or not writable, the error is logged and the
            // default shifting stays on.
            BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
            try {
                Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
                shiftingMode.setAccessible(true);
                shiftingMode.setBoolean(menuView, false);
                // Access is switched back off once the value has been written.
                shiftingMode.setAccessible(false);
                for (int i = 0; i < menuView.getChildCount(); i++) {
                    BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                    //noinspection RestrictedApi
                    item.setShifting(false);
                    // set once again checked value, so view will be updated
                    //noinspection RestrictedApi
                    item.setChecked(item.getItemData().isChecked());
                }
            } catch (NoSuchFieldException e) {
                Log.e("BNVHelper", "Unable to get shift mode field", e);
            } catch (IllegalAccessException e) {
                Log.e("BNVHelper", "Unable to change value of shift mode", e);
            }
        }
    }

}
