/*
 * Collects a name and one uploaded file for a new resource, then submits them. The media kind
 * comes from the "type" extra. Tapping the add button starts the matching upload screen for a
 * result, and onActivityResult stores the returned remote URL and shows either a preview or the
 * local path. Saving requires both a name and that URL, sends them with the type to addResource,
 * and closes the screen on success.
 */
package com.solvovio.teacher.module.resources;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.module.common.FileUploadActivity;
import com.solvovio.teacher.module.common.ImgUploadActivity;
import com.solvovio.teacher.module.common.VideoUploadActivity;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.api.CommonAPIService;
import com.solvovio.teacher.utils.PicassoHelper;

/**
 * @describe 添加资源页面
 */

public class ResourcesEditActivity extends BaseActivity {

    /**
     * Media kinds from the "type" extra; type is sent to addResource as it stands. The request
     * codes mirror these values so onActivityResult can tell which upload screen answered.
     */
    public static final int TYPE_AUDIO = 1, TYPE_VIDEO = 2, TYPE_PDF = 3, TYPE_IMAGE = 4;
    public static final int REQUEST_TYPE_AUDIO = 1, REQUEST_TYPE_VIDEO = 2, REQUEST_TYPE_PDF = 3, REQUEST_TYPE_IMAGE = 4;

    @BindView(R.id.ibtn_add)
    ImageButton ibtn_add;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.ll_path)
    LinearLayout ll_path;
    @BindView(R.id.tv_path)
    TextView tv_path;

    int type;
    /**
     * fileUrl is the uploaded file's URL and the only file value submitted. filePath is the local
     * path, used for display and for the video preview.
     */
    String fileUrl, filePath;

    public static Intent createIntent(Context context, int type) {
        return new Intent(context, ResourcesEditActivity.class).putExtra("type", type);
    }

    private void setupTitle() {
        setTitle("上传资源");
    }

    private void hideRightIcon() {

    }

    private void submit() {
        String name = et_name.getText().toString().trim();
        // The name is checked first, then the file. Each failed check shows a toast and returns
        // before any request is made.
        if (TextUtils.isEmpty(name)) {
            showToast("请填写资源名称");
            return;
        }
        if (TextUtils.isEmpty(fileUrl)) {
            showToast("请上传资源文件");
            return;
        }
        // Only a success callback is given: the activity finishes once addResource succeeds and
        // stays open otherwise.
        new ResultSubscriber<>(RetrofitClient.createService(CommonAPIService.class)
                .addResource(name, fileUrl, type))
                .subscribe(result -> {
                    finish();
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed upload returns here early, leaving any earlier fileUrl and preview
        // in place.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_TYPE_AUDIO:
                // Audio and PDF results have no preview image, so the path row is shown with the
                // local path instead.
                fileUrl = data.getStringExtra("url");
                filePath = data.getStringExtra("path");
                ll_path.setVisibility(View.VISIBLE);
                tv_path.setText(filePath);
                break;
            case REQUEST_TYPE_VIDEO:
                fileUrl = data.getStringExtra("url");
                filePath = data.getStringExtra("path");
                // show the first frame of the video as preview
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                // The frame is read from the local filePath, not fileUrl, so the preview depends
                // on the path the upload screen returns.
                media.setDataSource(filePath);
                Bitmap bitmap = media.getFrameAtTime();
                try {
                    media.release();
                } catch (Exception ignored) {
                }
                ibtn_add.setImageBitmap(bitmap);
                break;
            case REQUEST_TYPE_PDF:
                fileUrl = data.getStringExtra("url");
                filePath = data.getStringExtra("path");
                ll_path.setVisibility(View.VISIBLE);
                tv_path.setText(filePath);
                break;
            case REQUEST_TYPE_IMAGE:
                // Image upload returns its URL under "img_url" rather than "url", with no path.
                // The preview is then loaded from that URL into the add button.
                fileUrl = data.getStringExtra("img_url");
                System.out.println("url-----" + fileUrl);
                PicassoHelper.loadImage(activity, fileUrl).into(ibtn_add);
                break;
        }
    }

    @OnClick({R.id.btn_save, R.id.ibtn_add})
    public void onClick(View view) {
        // Skips the click when isFastClick reports a rapid repeat, so one tap cannot start two
        // uploads or two submits.
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.btn_save:
                submit();
                break;
            case R.id.ibtn_add:
                // A type that matches no case, such as the -1 default when the extra is missing,
                // makes the add button do nothing.
                switch (type) {
                    case TYPE_AUDIO:
                        startActivityForResult(FileUploadActivity
                                .createIntent(activity, "audio"), REQUEST_TYPE_AUDIO);
                        break;
                    case TYPE_VIDEO:
                        startActivityForResult(VideoUploadActivity
                                .createIntent(activity, null, null), REQUEST_TYPE_VIDEO);
                        break;
                    case TYPE_PDF:
                        startActivityForResult(FileUploadActivity
                                .createIntent(activity, "pdf"), REQUEST_TYPE_PDF);
                        break;
                    case TYPE_IMAGE:
                        startActivityForResult(ImgUploadActivity
                                .newIntent(activity), REQUEST_TYPE_IMAGE);
                        break;
                }

                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resources_edit);

        // -1 when the extra is absent, which matches none of the TYPE_ constants.
        type = getIntent().getIntExtra("type", -1);

        setupTitle();
        hideRightIcon();
    }
}
