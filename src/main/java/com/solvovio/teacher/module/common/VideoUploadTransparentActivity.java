/*
 * Opens the video picker through PhotoUtils as soon as it is created and shows no content of its
 * own. It uploads the chosen file with UiUtils.uploadFile and finishes with the resulting URL and
 * the local path. The lambda given to PhotoUtils finishes the activity without a result, so the
 * caller then sees a cancel.
 */
package com.solvovio.teacher.module.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.utils.PhotoUtils;
import com.solvovio.teacher.utils.UiUtils;

import java.io.File;

public class VideoUploadTransparentActivity extends BaseActivity {

    public static final String URL_KEY = "url";
    public static final String PATH_KEY = "path";

    PhotoUtils photoUtils;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, whatever its request or result code, and PhotoUtils decides
        // what to use.
        photoUtils.handlePickResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_img_transparent);

        // The second argument finishes this activity when PhotoUtils invokes it with its dialog.
        photoUtils = new PhotoUtils(activity, dialog -> finish());
        setUploadTitle();
        startUpload();
    }

    private void setUploadTitle() {
        setTitle("上传视频");
    }

    private void startUpload() {
        pickAndUploadVideo();
    }

    /**
     * Registers the selection callback and opens the video dialog; this is the step that actually
     * starts the pick.
     */
    public void pickAndUploadVideo() {
        photoUtils.setListener(new PhotoUtils.PhotoCallback() {
            @Override
            public void onPhotoSelected(String path) {
                UiUtils.uploadFile(activity, new File(path), (baseUrl, key) -> {
                    // The URL is the upload key appended to the download host, and the local
                    // path is returned beside it.
                    setResult(RESULT_OK, new Intent().putExtra(URL_KEY, UiUtils.downloadHost("http://cdn.media-host.example/") + key).putExtra(PATH_KEY, path));
                    finish();
                });
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }
        });
        photoUtils.showVideoDialog();
    }


    /**
     * Takes no extras.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, VideoUploadTransparentActivity.class);
    }
}
