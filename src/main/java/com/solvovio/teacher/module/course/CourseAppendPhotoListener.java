/*
 * Handles a photo picked for CourseAppendPart3Activity: it uploads the file and, when the upload
 * callback returns a URL, switches the activity's append area into its uploaded state.
 */
package com.solvovio.teacher.module.course;

import android.view.View;

import com.solvovio.teacher.utils.PhotoUtils;
import com.solvovio.teacher.utils.UiUtils;

import java.io.File;

class CourseAppendPhotoListener implements PhotoUtils.PhotoCallback {
    final CourseAppendPart3Activity activity;

    CourseAppendPhotoListener(CourseAppendPart3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoSelected(String path) {
        File file = new File(path);

        // In the callback, tv_append loses its drawables and clickability so it cannot start a
        // second append. sectionUrl is set before loadFileType reads it, and fileName comes from
        // the local file, not from fileUrl.
        UiUtils.uploadFile(activity.activity, file, (baseUrl, key) -> {
            activity.ll_upload_info.setVisibility(View.VISIBLE);
            activity.tv_append.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            activity.tv_append.setClickable(false);
            activity.sectionUrl = key;
            activity.fileName = file.getName();
            activity.tv_file_name.setText(activity.fileName);
            activity.loadFileType(activity.sectionUrl);
        });
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }
}
