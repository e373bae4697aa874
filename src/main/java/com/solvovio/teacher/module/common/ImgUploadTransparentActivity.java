/*
 * Opens the photo picker on a transparent screen as soon as it starts, uploads the chosen file,
 * and returns both the uploaded URL and the local path. PhotoUtils is created in onCreate with a
 * callback that finishes the activity, then startPickImage shows the dialog through pickAndUploadImage.
 * Pick results reach onActivityResult and are passed to photoUtils.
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

/**
 * 透明的上传图片Activity
 */
public class ImgUploadTransparentActivity extends BaseActivity {
    /**
     * Created in onCreate before startPickImage, which uses it through pickAndUploadImage.
     */
    PhotoUtils photoUtils;

    public static final String URL_EXTRA = "url";
    public static final String PATH_EXTRA = "path";

    private void startPickImage() {
        // pickAndUploadImage installs the photo listener and opens the dialog.
        pickAndUploadImage();
    }

    private void initTitle() {
        setTitle("上传图片");
    }

    public void pickAndUploadImage() {
        photoUtils.setListener(new PhotoUtils.PhotoCallback() {
            @Override
            public void onPhotoSelected(String path) {
                UiUtils.uploadFile(activity, new File(path), (baseUrl, key) -> {
                    setResult(RESULT_OK, new Intent().putExtra(URL_EXTRA, UiUtils.downloadHost("http://cdn.example/") + key).putExtra(PATH_EXTRA, path));
                    finish();
                });
            }

            @Override
            public void onLoadingChanged(boolean loading) {

            }
        });
        // Shown only after the listener is set, so a selection is always delivered to the callback
        // above.
        photoUtils.showPhotoDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is handed to photoUtils after the base class has handled it.
        photoUtils.handlePickResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_img_transparent);
        // The second argument receives a dialog and finishes the activity, so this invisible
        // screen doesn't stay open when that callback fires.
        photoUtils = new PhotoUtils(activity, dialog -> finish());
        initTitle();
        startPickImage();
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, ImgUploadTransparentActivity.class);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calls finish after the default back handling.
        finish();
    }
}
