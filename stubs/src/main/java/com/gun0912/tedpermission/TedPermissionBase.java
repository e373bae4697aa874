// Stand-in for TedPermission 2.x (com.gun0912.tedpermission.TedPermissionBase): checks granted state.
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class TedPermissionBase {
    public static boolean isGranted(Context context, String... permissions) {
        return deniedPermissions(context, permissions).isEmpty();
    }

    static List<String> deniedPermissions(Context context, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) denied.add(permission);
        }
        return denied;
    }
}
