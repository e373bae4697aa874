// Stand-in for TedPermission 2.x (com.gun0912.tedpermission.TedPermission): check() reports the current granted state to the listener; no dialogs.
package com.gun0912.tedpermission;

import android.content.Context;

import java.util.List;

public class TedPermission {
    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private PermissionListener listener;
        private String[] permissions = new String[0];

        Builder(Context context) {
            this.context = context;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setDeniedMessage(String message) {
            return this;
        }

        public Builder setGotoSettingButtonText(String text) {
            return this;
        }

        public Builder setDeniedCloseButtonText(String text) {
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        /**
         * Only reports the current state, at once and without asking the user; TedPermission
         * itself requests the denied permissions and shows the dialog texts that this stub
         * ignores.
         */
        public void check() {
            List<String> denied = TedPermissionBase.deniedPermissions(context, permissions);
            if (listener == null) return;
            if (denied.isEmpty()) listener.onPermissionGranted();
            else listener.onPermissionDenied(denied);
        }
    }
}
