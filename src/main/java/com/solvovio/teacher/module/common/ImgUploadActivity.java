/*
 * Lets the user pick an image, uploads it, and returns its URL to the caller as an activity
 * result. onCreate reads optional extras (a key to echo back, a crop flag and an aspect ratio,
 * 16:9 by default), configures PhotoUtils, then simulates a tap on iv_add so the picker dialog
 * opens without user action. When a photo is chosen it is uploaded, and the upload callback builds
 * the result intent and finishes the activity. Pick results come back through onActivityResult and
 * are passed to photoUtils.
 */
package com.solvovio.teacher.module.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.utils.PhotoUtils;
import com.solvovio.teacher.utils.UiUtils;

import java.io.File;

public class ImgUploadActivity extends BaseActivity {
    PhotoUtils photoUtils;
    /**
     * Opaque value supplied by the caller and returned unchanged, so one caller can tell several
     * uploads apart.
     */
    String imageKey;
    public static final String IMG_KEY_EXTRA = "img_key";

    @BindView(R.id.iv_add)
    ImageView iv_add;
    /**
     * Passed to PhotoUtils as its crop setting; false unless the "is_zoom" extra says otherwise.
     */
    boolean zoom = false;
    public static final String IMG_URL_EXTRA = "img_url";
    /**
     * 上传图片宽高比
     */
    int aspectX = 16;
    int aspectY = 9;

    private void initTitle() {
        setTitle("上传图片");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_img);
        imageKey = getIntent().getStringExtra(IMG_KEY_EXTRA);
        zoom = getIntent().getBooleanExtra("is_zoom", false);
        // The extras override the 16:9 defaults; a caller that started this via newIntent or
        // newIntentWithKey gets 16 and 9.
        aspectX = getIntent().getIntExtra("aspectX", 16);
        aspectY = getIntent().getIntExtra("aspectY", 9);
        // PhotoUtils must be configured before the simulated click below, since the click handler
        // uses it.
        photoUtils = new PhotoUtils(activity);
        photoUtils.setCropEnabled(zoom);
        photoUtils.setAspectRatio(aspectX, aspectY);
        initTitle();
        hideRightIcon();

        // Runs onClick for iv_add right away, so the photo dialog appears as soon as the screen
        // opens.
        iv_add.performClick();
    }

    private void hideRightIcon() {
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, ImgUploadActivity.class);
    }

    public static Intent newIntentWithKey(Context ctx, String key) {
        return new Intent(ctx, ImgUploadActivity.class).putExtra(IMG_KEY_EXTRA, key);
    }

    public static Intent newIntentWithOptions(Context ctx, boolean option, int aspectX, int aspectY) {
        // Puts the crop flag and ratio under the same keys onCreate reads; for example, 1 and 1
        // gives a square crop.
        return new Intent(ctx, ImgUploadActivity.class).putExtra("is_zoom", option).putExtra("aspectX", aspectX).putExtra("aspectY", aspectY);
    }

    @OnClick({R.id.iv_add})
    public void onClick(View view) {
        if (isFastClick()){
            return;
        }
        switch (view.getId()) {
            case R.id.iv_add:
                // The listener is set again on every tap, replacing any previous one before the
                // dialog is shown.
                photoUtils.setListener(new PhotoUtils.PhotoCallback() {
                    @Override
                    public void onPhotoSelected(String path) {
                        UiUtils.uploadFile(activity, new File(path), (baseUrl, key) -> {
                            Intent intent = new Intent();
                            intent.putExtra(IMG_URL_EXTRA, UiUtils.downloadHost("http://cdn.example/") + key);
                            // The key extra is added only when the caller supplied a non-empty
                            // one.
                            if (!TextUtils.isEmpty(imageKey)) {
                                intent.putExtra(IMG_KEY_EXTRA, imageKey);
                            }
                            setResult(RESULT_OK, intent);

                            finish();
                        });
                    }

                    @Override
                    public void onLoadingChanged(boolean loading) {

                    }
                });
                photoUtils.showPhotoDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is handed to photoUtils after the base class has handled it.
        photoUtils.handlePickResult(requestCode, resultCode, data);
    }
}
