package com.zalbero.shuangchuang.utils.permissions;

import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers the answers screens receive to their permission requests (they forward them from
 * onRequestPermissionsResult), whatever the request code was.
 */
public class PermissionsManager {

    private static final PermissionsManager INSTANCE = new PermissionsManager();

    private final Map<String, Boolean> mGranted = new HashMap<>();

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        for (int i = 0; i < permissions.length && i < results.length; i++) {
            mGranted.put(permissions[i], results[i] == PackageManager.PERMISSION_GRANTED);
        }
    }
}
