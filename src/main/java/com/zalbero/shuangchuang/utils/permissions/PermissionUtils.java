package com.zalbero.shuangchuang.utils.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.zalbero.shuangchuang.utils.dialog.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions for taking photos and reading pictures. The request methods run the
 * callback at once when the permissions are already granted, otherwise they ask the system with
 * the given request code; the screen's onRequestPermissionsResult then passes the answer to the
 * matching result method, which runs the callback on a grant or offers the app's settings page on
 * a refusal (onDilogCancal when the user declines that).
 */
public class PermissionUtils {

    public interface OnRequestCarmerCall {
        void onSuccess();

        void onDilogCancal();
    }

    private static final String[] CAMERA = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Asks for those of the permissions not yet granted. */
    public static void checkRequiredPermission(Activity activity, String[] permissions, int requestCode) {
        List<String> missing = missing(activity, permissions);
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    public static void requstActivityCaramer(Activity activity, int requestCode, OnRequestCarmerCall call) {
        request(activity, CAMERA, requestCode, call);
    }

    public static void requstAcivityStorage(Activity activity, int requestCode, OnRequestCarmerCall call) {
        request(activity, STORAGE, requestCode, call);
    }

    /** settingsRequestCode is the request code the app's settings page is opened with. */
    public static void perMissionCameraResult(Activity activity, int settingsRequestCode, int[] grantResults,
                                              OnRequestCarmerCall call) {
        result(activity, settingsRequestCode, grantResults, "拍照需要相机和存储权限，请前往设置中开启", call);
    }

    public static void perMissionStorageResult(Activity activity, int settingsRequestCode, int[] grantResults,
                                               OnRequestCarmerCall call) {
        result(activity, settingsRequestCode, grantResults, "选择图片需要存储权限，请前往设置中开启", call);
    }

    private static void request(Activity activity, String[] permissions, int requestCode, OnRequestCarmerCall call) {
        List<String> missing = missing(activity, permissions);
        if (missing.isEmpty()) {
            call.onSuccess();
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    private static void result(final Activity activity, final int settingsRequestCode, int[] grantResults,
                               String message, final OnRequestCarmerCall call) {
        // An empty result means the request was interrupted; that counts as a refusal.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            call.onSuccess();
            return;
        }
        DialogUtil.showCustomDialog(activity, message, "去设置", "取消", new DialogUtil.MyCustomDialogListener() {
            @Override
            public void ok() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivityForResult(intent, settingsRequestCode);
            }

            @Override
            public void no() {
                call.onDilogCancal();
            }
        });
    }

    private static List<String> missing(Activity activity, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
