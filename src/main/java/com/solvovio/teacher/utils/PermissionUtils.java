package com.solvovio.teacher.utils;

import android.content.Context;

import com.gun0912.tedpermission.c_2;
import com.gun0912.tedpermission.e;
import com.gun0912.tedpermission.f;

import java.util.List;

public class PermissionUtils {

    /**
     * If all permissions are already held, only onAllGranted fires and no request is made.
     */
    public static void requestPermissionsWithRationale(Context context, String rationale, final PermissionCallback callback, String... permission) {
        if (f.c(context, permission)) {
            callback.onAllGranted();
        } else {
            // Otherwise onGranted or onDenied is called from the request result, never
            // onAllGranted.
            e.b(context)
                    .a(new c_2() {
                        @Override
                        public void a() {
                            callback.onGranted();
                        }

                        @Override
                        public void a(List<String> deniedPermissions) {
                            callback.onDenied(deniedPermissions);
                        }
                    })
                    .b(rationale)
                    .d("去设置")
                    .a("取消")
                    .a(permission)
                    .b();
        }
    }

    /**
     * Same flow as requestPermissionsWithRationale but without rationale or button text.
     */
    public static void requestPermissions(Context context, final PermissionCallback callback, String... permission) {
        if (f.c(context, permission)) {
            callback.onAllGranted();
        } else {
            e.b(context)
                    .a(new c_2() {
                        @Override
                        public void a() {
                            callback.onGranted();
                        }

                        @Override
                        public void a(List<String> deniedPermissions) {
                            callback.onDenied(deniedPermissions);
                        }
                    })
                    .a(permission)
                    .b();
        }
    }

    /**
     * Implementers must handle both the already-granted path and the request-result path.
     */
    public interface PermissionCallback {
        void onGranted();

        void onDenied(List<String> deniedPermissions);

        void onAllGranted();
    }
}
