/*
 * Checks runtime permissions through TedPermission and reports the result through a three-method
 * callback. If every requested permission is already granted, onAllGranted runs at once and no
 * request is made. Otherwise the library asks the user and finishes in onGranted, or in onDenied
 * with the refused permissions. Success can therefore arrive through either onAllGranted or
 * onGranted, and callers need to handle both.
 */
package com.solvovio.teacher.utils;

import android.content.Context;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.gun0912.tedpermission.TedPermissionBase;

import java.util.List;

public class PermissionUtils {

    /**
     * Also passes the rationale as the denial message and labels the dialog buttons in Chinese,
     * one for going to settings and one for cancelling.
     */
    public static void requestPermissionsWithRationale(Context context, String rationale, final PermissionCallback callback, String... permission) {
        if (TedPermissionBase.isGranted(context, permission)) {
            callback.onAllGranted();
        } else {
            TedPermission.with(context)
                    .setPermissionListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            callback.onGranted();
                        }

                        @Override
                        public void onPermissionDenied(List<String> deniedPermissions) {
                            callback.onDenied(deniedPermissions);
                        }
                    })
                    .setDeniedMessage(rationale)
                    .setGotoSettingButtonText("去设置")
                    .setDeniedCloseButtonText("取消")
                    .setPermissions(permission)
                    .check();
        }
    }

    /**
     * Same flow as the rationale variant, but with no custom denial message or button labels.
     */
    public static void requestPermissions(Context context, final PermissionCallback callback, String... permission) {
        if (TedPermissionBase.isGranted(context, permission)) {
            callback.onAllGranted();
        } else {
            TedPermission.with(context)
                    .setPermissionListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            callback.onGranted();
                        }

                        @Override
                        public void onPermissionDenied(List<String> deniedPermissions) {
                            callback.onDenied(deniedPermissions);
                        }
                    })
                    .setPermissions(permission)
                    .check();
        }
    }

    /**
     * onAllGranted comes only from the pre-check; onGranted and onDenied come only from the
     * library listener.
     */
    public interface PermissionCallback {
        void onGranted();

        void onDenied(List<String> deniedPermissions);

        void onAllGranted();
    }
}
