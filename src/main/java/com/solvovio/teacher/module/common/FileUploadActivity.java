/*
 * Lets the user choose a file through the system picker and uploads it, then returns the uploaded
 * URL and local path to the caller. The picker opens once when the screen is created and again
 * whenever iv_add is tapped. The "type" extra narrows the picker to PDF or audio, and
 * onActivityResult enforces .pdf or .mp3 in the chosen path before the upload. Cancelling the
 * picker leaves the screen open, so the user can try again with the add button.
 */
package com.solvovio.teacher.module.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.utils.FileTypeUtils;
import com.solvovio.teacher.utils.UiUtils;
import com.solvovio.teacher.view.MessageBox;

import java.io.File;

/**
 * @desc 文件上传
 */

public class FileUploadActivity extends BaseActivity {

    /**
     * Type values callers pass as the "type" extra; any other value allows every file type.
     */
    public static final String TYPE_PDF = "pdf";
    public static final String TYPE_AUDIO = "audio";
    /**
     * Result keys: EXTRA_URL holds the uploaded URL and EXTRA_PATH the local file path.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_PATH = "path";

    public static Intent createIntent(Context context, String type) {
        return new Intent(context, FileUploadActivity.class).putExtra("type", type);
    }

    /**
     * openInitialPicker only launches the picker, which makes the screen open it right away.
     */
    private void openInitialPicker() {
        launchPicker();
    }

    private void initTitle() {
        setTitle("上传文件");
    }

    String requestedType;
    
    private void launchPicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        String mimeType;
        if (!TextUtils.isEmpty(requestedType)) {
            switch (requestedType) {
                case TYPE_PDF:
                    mimeType = "application/pdf";
                    break;
                case TYPE_AUDIO:
                    mimeType = "audio/*";
                    break;
                default:
                    mimeType = "*/*";
                    break;
            }
        } else {
            mimeType = "*/*";
        }
        intent.setType(mimeType);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns without closing, leaving the add button on screen to start
        // over.
        if (resultCode != RESULT_OK) {
            return;
        }

        String path = FileTypeUtils.getFilePath(activity, data.getData());
        if (TextUtils.isEmpty(path)) {
            MessageBox.showMessage(activity, "无法读取该文件，请重新选择", (dialog, which) -> {
                launchPicker();
            });
            return;
        }
        if (!TextUtils.isEmpty(requestedType) && !TextUtils.isEmpty(path)) {
            // A substring test on the path: "/sdcard/song.mp3" is rejected for a PDF request, and
            // dismissing the message reopens the picker.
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

        // The result is set only when the upload callback runs, with the URL built from the download
        // host and the returned name, and the screen then closes.
        UiUtils.uploadFile(activity, new File(path), (baseUrl, key) -> {
            setResult(RESULT_OK, new Intent()
                    .putExtra(EXTRA_URL, UiUtils.downloadHost("http://cdn.music-app.example/") + key)
                    .putExtra(EXTRA_PATH, path));
            finish();
        });
    }

    @OnClick({R.id.iv_add})
    public void onClick(View view) {
        // isFastClick drops a tap that comes too soon after the previous one.
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_add:
                launchPicker();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_file);

        // Must be read before openInitialPicker, because launchPicker builds its filter from it.
        requestedType = getIntent().getStringExtra("type");

        initTitle();
        // The picker opens only on first creation; a recreated screen still gets its result.
        if (savedInstanceState == null) {
            openInitialPicker();
        }
    }
}
