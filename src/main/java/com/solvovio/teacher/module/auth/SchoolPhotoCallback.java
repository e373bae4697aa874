package com.solvovio.teacher.module.auth;

import com.solvovio.teacher.utils.PhotoUtils;
import com.solvovio.teacher.utils.UiUtils;

import java.io.File;

/**
 * Handles a picked photo for AuthSchoolActivity. It uploads the file, appends host plus key to the
 * activity's proveImages list and refreshes proveAdapter.
 */
class SchoolPhotoCallback implements PhotoUtils.PhotoCallback {
    final AuthSchoolActivity activity;

    SchoolPhotoCallback(AuthSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoSelected(String photoPath) {
        activity.dismissLoading();
        File file = new File(photoPath);
        UiUtils.uploadFile(activity.activity, file, (host, key) -> {
            activity.proveImages.add(host + key);
            activity.proveAdapter.notifyDataSetChanged();
            // Checked with ==, so the footer views are removed exactly when the fifth image is
            // added.
            if (activity.proveImages.size() == 5) {
                activity.proveAdapter.removeAllFooterView();
            }
        });
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        if (isLoading) {
            activity.showLoading();
        } else {
            activity.dismissLoading();
        }
    }
}
