package com.solvovio.teacher.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.solvovio.teacher.module.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Picks a photo, video or file with the system pickers and camera and hands its local path to
 * the callback. The activity forwards its onActivityResult here (handlePickResult or
 * onActivityResult). Request codes: 11 camera, 12 gallery or file, 13 crop, 14 video capture,
 * 15 video pick.
 */
public class PhotoUtils {

    public interface PhotoCallback {
        void onPhotoSelected(String path);

        /**
         * Called with true just before onPhotoSelected.
         */
        void onLoadingChanged(boolean loading);
    }

    private static final int REQUEST_CAMERA = 11;
    private static final int REQUEST_GALLERY = 12;
    private static final int REQUEST_CROP = 13;
    private static final int REQUEST_VIDEO_CAPTURE = 14;
    private static final int REQUEST_VIDEO_PICK = 15;

    private final BaseActivity activity;
    private final DialogInterface.OnCancelListener cancelListener;
    private PhotoCallback callback;
    private AlertDialog dialog;
    private boolean cropEnabled;
    private boolean attachmentMode;
    private int aspectX = 1;
    private int aspectY = 1;

    public PhotoUtils(BaseActivity activity) {
        this(activity, null);
    }

    /**
     * cancelListener runs when the choice dialog or a started picker is cancelled.
     */
    public PhotoUtils(BaseActivity activity, DialogInterface.OnCancelListener cancelListener) {
        this.activity = activity;
        this.cancelListener = cancelListener;
    }

    public void setListener(PhotoCallback callback) {
        this.callback = callback;
    }

    public void setCallback(PhotoCallback callback) {
        setListener(callback);
    }

    public void setCropEnabled(boolean cropEnabled) {
        this.cropEnabled = cropEnabled;
    }

    public void setAspectRatio(int x, int y) {
        aspectX = x;
        aspectY = y;
    }

    /**
     * The next choosePhoto picks any file instead of an image.
     */
    public void setAttachmentMode(boolean attachmentMode) {
        this.attachmentMode = attachmentMode;
    }

    public void showPhotoDialog() {
        showDialog(new String[]{"拍照", "从相册选择"}, this::takePhoto, this::choosePhoto);
    }

    public void showVideoDialog() {
        showDialog(new String[]{"拍摄视频", "从相册选择"}, this::takeVideo, this::pickVideo);
    }

    public void choosePhoto() {
        if (attachmentMode) {
            attachmentMode = false;
            openGallery();
        } else {
            start(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*"), REQUEST_GALLERY);
        }
    }

    /**
     * Opens the document picker for any local file (image, audio, video, pdf).
     */
    public void openGallery() {
        start(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE), REQUEST_GALLERY);
    }

    public void takeVideo() {
        start(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_VIDEO_CAPTURE);
    }

    private void takePhoto() {
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    private void pickVideo() {
        start(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI).setType("video/*"), REQUEST_VIDEO_PICK);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        handlePickResult(requestCode, resultCode, data);
    }

    /**
     * Turns a result of one of the pickers above into a path for the callback; other request
     * codes are ignored.
     */
    public void handlePickResult(int requestCode, int resultCode, Intent data) {
        if (requestCode < REQUEST_CAMERA || requestCode > REQUEST_VIDEO_PICK) return;
        if (resultCode != Activity.RESULT_OK || data == null) {
            if (cancelListener != null) cancelListener.onCancel(dialog);
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA: {
                String path = saveBitmap((Bitmap) data.getParcelableExtra("data"));
                if (cropEnabled && path != null) crop(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path)));
                else deliver(path);
                break;
            }
            case REQUEST_GALLERY:
                if (cropEnabled && data.getData() != null) crop(data.getData());
                else deliver(FileTypeUtils.getFilePath(activity, data.getData()));
                break;
            case REQUEST_CROP:
                Bitmap cropped = data.getParcelableExtra("data");
                deliver(cropped != null ? saveBitmap(cropped) : FileTypeUtils.getFilePath(activity, data.getData()));
                break;
            default:
                deliver(FileTypeUtils.getFilePath(activity, data.getData()));
                break;
        }
    }

    private void showDialog(String[] items, Runnable first, Runnable second) {
        dialog = new AlertDialog.Builder(activity)
                .setItems(items, (d, which) -> {
                    if (which == 0) first.run();
                    else second.run();
                })
                .setOnCancelListener(cancelListener)
                .create();
        dialog.show();
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            activity.showToast("没有可用的应用");
            if (cancelListener != null) cancelListener.onCancel(dialog);
        }
    }

    /**
     * Asks the system cropper for a bitmap of the set aspect ratio; without a cropper the image
     * is used as it is.
     */
    private void crop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP")
                .setDataAndType(uri, "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .putExtra("crop", "true")
                .putExtra("aspectX", aspectX)
                .putExtra("aspectY", aspectY)
                .putExtra("outputX", 640 * aspectX / Math.max(aspectX, aspectY))
                .putExtra("outputY", 640 * aspectY / Math.max(aspectX, aspectY))
                .putExtra("return-data", true);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, REQUEST_CROP);
        } else {
            deliver(FileTypeUtils.getFilePath(activity, uri));
        }
    }

    private void deliver(String path) {
        if (callback == null || TextUtils.isEmpty(path)) return;
        callback.onLoadingChanged(true);
        callback.onPhotoSelected(path);
    }

    private String saveBitmap(Bitmap bitmap) {
        if (bitmap == null) return null;
        File file = new File(activity.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
