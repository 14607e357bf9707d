/*
 * Checks a set of runtime permissions and requests only the ones not yet granted, all in one
 * system request.
 */
package com.dorlavo.zxyhzd.common.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    /**
     * 权限已全部授予返回 true; 否则申请未授予的权限并返回 false
     */
    public static boolean requestPermissions(Activity activity, int requestCode, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // Collects each permission that is still missing, so the request asks only for those.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // An empty permissions list also ends up here and returns true.
        if (denied.isEmpty()) {
            return true;
        }
        // The outcome arrives later in the activity's onRequestPermissionsResult with this
        // requestCode; false here only means that a request was started.
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
        return false;
    }
}
