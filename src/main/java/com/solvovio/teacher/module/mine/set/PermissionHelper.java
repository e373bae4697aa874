/*
 * Clears the app's cache: empties its internal and external cache folders. The folders stay.
 */
package com.solvovio.teacher.module.mine.set;

import android.app.Activity;

import java.io.File;

public class PermissionHelper {

    public void requestPermissions(Activity activity, String[] folders) {
        deleteContents(activity.getCacheDir());
        deleteContents(activity.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            deleteContents(f);
            f.delete();
        }
    }
}
