/*
 * Opens the system file picker at once and uploads the chosen file, then returns its URL to the
 * caller. onCreate reads the requested type; launchPicker turns it into a MIME filter for
 * ACTION_GET_CONTENT. onActivityResult resolves the file path, checks PDF and MP3 requests by
 * extension, uploads the file, asks for its file type and sets the result before closing.
 * Cancelling the picker closes the screen, so the caller gets no result. A path that fails the
 * check shows a message whose dismissal reopens the picker.
 */
package com.solvovio.teacher.module.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.utils.FileTypeUtils;
import com.solvovio.teacher.utils.UiUtils;
import com.solvovio.teacher.view.MessageBox;

import java.io.File;

/**
 * @desc 文件上传
 */

public class FileUpload2Activity extends BaseActivity {

    /**
     * Type values callers pass as the "type" extra; each one launchPicker knows maps to a MIME
     * filter.
     */
    public static final String TYPE_PDF = "pdf";
    public static final String TYPE_AUDIO = "audio";
    public static final String TYPE_VIDEO_AUDIO = "video|audio";
    public static final String TYPE_VIDEO_IMAGE = "video|image";
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_VIDEO = "video";
    
    /**
     * Keys of the result intent: the uploaded URL, the local path and the type reported by
     * FileTypeUtils.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_PATH = "path";
    public static final String EXTRA_FILE_TYPE = "fileType";

    public static Intent createIntent(Context context, String type) {
        return new Intent(context, FileUpload2Activity.class).putExtra("type", type);
    }

    /**
     * openInitialPicker only launches the picker, so the picker opens as soon as the screen is
     * created.
     */
    private void openInitialPicker() {
        launchPicker();
    }

    String requestedType;

    private void launchPicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        String mimeType;
        if (!TextUtils.isEmpty(requestedType)) {
            // Any other value, TYPE_VIDEO_AUDIO among them, takes the default branch and opens the
            // picker for all types.
            switch (requestedType) {
                case TYPE_PDF:
                    mimeType = "application/pdf";
                    break;
                case TYPE_AUDIO:
                    mimeType = "audio/*";
                    break;
                case TYPE_VIDEO_IMAGE:
                    mimeType = "*/*";
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"video/*", "image/*"});
                    break;
                case TYPE_IMAGE:
                    mimeType = "image/*";
                    break;
                case TYPE_VIDEO:
                    mimeType = "video/*";
                    break;
                default:
                    mimeType = "*/*";
                    break;
            }
        } else {
            mimeType = "*/*";
        }
        // CATEGORY_OPENABLE limits the picker to content that can be opened as a stream.
        intent.setType(mimeType);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick closes the screen; the caller gets no result extras in that
        // case.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }

        // The content URI from the picker is turned into a file path, which the checks and the
        // upload below need.
        String path = FileTypeUtils.getFilePath(activity, data.getData());
        if (TextUtils.isEmpty(path)) {
            MessageBox.showMessage(activity, "无法读取该文件，请重新选择", (dialog, which) -> {
                launchPicker();
            });
            return;
        }
        // The checks run only when both a type and a path are present; without a type, any file is
        // uploaded.
        if (!TextUtils.isEmpty(requestedType) && !TextUtils.isEmpty(path)) {
            // Checked by substring, not MIME: for a PDF request "/sdcard/a.pdf" passes, while
            // "/sdcard/a.doc" shows a message and reopens the picker on dismissal.
            if (TYPE_PDF.equals(requestedType) && !path.contains(".pdf")) {
                MessageBox.showMessage(activity, "请选择pdf文件", (dialog, which) -> {
                    launchPicker();
                });
                return;
            }

            if (TYPE_AUDIO.equals(requestedType) && !path.contains(".mp3")) {
                MessageBox.showMessage(activity, "请选择mp3文件", (dialog, which) -> {
                    launchPicker();
                });
                return;
            }
        }

        // The upload callback gives a progress value and the uploaded file's name; only the name
        // is used.
        UiUtils.uploadFile(activity, new File(path), (baseUrl, key) -> {
            // The full URL is the download host plus the returned name. The result is set and the
            // screen closed only after the file-type check reports back, so EXTRA_FILE_TYPE is
            // filled.
            FileTypeUtils.checkFileType(UiUtils.downloadHost("http://cdn.music-app.example/") + key, fileType -> {
                setResult(RESULT_OK, new Intent()
                        .putExtra(EXTRA_URL, UiUtils.downloadHost("http://cdn.music-app.example/") + key)
                        .putExtra(EXTRA_PATH, path)
                        .putExtra(EXTRA_FILE_TYPE, fileType));
                showToast("上传完毕");
                finish();
            });
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_file2);

        // Read before the picker opens, since launchPicker builds its MIME filter from it.
        requestedType = getIntent().getStringExtra("type");
        
        initViews();
        // Launches the picker last, after the layout and the type are set up, and only on first
        // creation.
        if (savedInstanceState == null) {
            openInitialPicker();
        }
    }

    private void initViews() {
    }
}
