/*
 * Lets the user pick a video, shows a frame of it as a preview, uploads it with a fetched token
 * while showing progress and speed, and returns the result to the caller. onCreate opens the
 * picker at once through performClick. A chosen file goes to prepareUpload, which requests a token
 * and hands it to uploadFile, and also reads the video's duration. uploadFile and updateProgress
 * share startTime, lastBytes and fileSize to compute speed between samples. The success callback
 * sets uploadedUrl and videoPath, which submit requires before returning them with the id,
 * duration and title.
 */
package com.solvovio.teacher.module.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.utils.AsyncRun;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.network.api.CommonApi;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.utils.PhotoUtils;
import com.solvovio.teacher.utils.BitmapUtils;
import com.solvovio.teacher.utils.FormatUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoUploadActivity extends BaseActivity {
    /**
     * Extra keys used both for the input intent built by createIntent and for the result returned
     * on submit.
     */
    public static final String URL_KEY = "url";
    public static final String PATH_KEY = "path";
    public static final String TITLE_KEY = "title";
    public static final String TIMELENGTH_KEY = "timelength";
    public static final String ID_KEY = "id";

    PhotoUtils photoUtils;
    @BindView(R.id.iv_add_video)
    ImageView iv_add_video;
    @BindView(R.id.iv_video_del)
    ImageView iv_video_del;
    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;
    @BindView(R.id.progress_bar)
    ProgressBar uploadProgressBar;
    @BindView(R.id.tv_speed)
    TextView uploadSpeedTextView;
    @BindView(R.id.tv_file_length)
    TextView uploadFileLengthTextView;
    @BindView(R.id.tv_percentage)
    TextView uploadPercentageTextView;
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    /**
     * Set only when an upload succeeds, together with uploadedUrl.
     */
    String videoPath;
    String uploadedUrl;
    /**
     * Passed in through ID_KEY and returned unchanged on submit.
     */
    String videoId;
    /**
     * Video length in whole seconds, filled by prepareUpload.
     */
    int duration;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks never reach photoUtils.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            // Request codes 14 and 15 are both forwarded to photoUtils; any other code is ignored.
            case 14:
                photoUtils.handlePickResult(requestCode, resultCode, data);
                break;
            case 15:
                photoUtils.handlePickResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * The token request is asynchronous and calls uploadFile when the token arrives; the duration
     * read below runs on this thread without waiting for it.
     */
    private void prepareUpload(String videoPath) {
        new ResultSubscriber<>(RetrofitClient.createService(CommonApi.class).getUploadToken())
                .subscribe(bean -> uploadFile(bean.upload_token, videoPath));

        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.prepare();
            // getDuration is in milliseconds and integer division truncates, so 95,400 ms becomes
            // 95. If the file cannot be read, duration keeps its previous value.
            duration = mediaPlayer.getDuration() / 1000;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            mediaPlayer.release();
        }
    }

    @OnClick({R.id.iv_add_video, R.id.iv_video_del, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add_video:
                // The callback is set again on each tap, so the latest registration handles the
                // next selection.
                photoUtils.setListener(new PhotoUtils.PhotoCallback() {
                    @Override
                    public void onPhotoSelected(String path) {
                        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                        try {
                            mmr.setDataSource(path);
                            Bitmap bitmap = mmr.getFrameAtTime();
                            iv_add_video.setImageBitmap(bitmap);
                            iv_add_video.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            iv_video_del.setVisibility(View.VISIBLE);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                mmr.release();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs even when the thumbnail failed, so an unreadable file still goes on
                        // to upload.
                        prepareUpload(path);
                    }

                    @Override
                    public void onLoadingChanged(boolean isLoading) {

                    }
                });
                photoUtils.showVideoDialog();
                break;
            case R.id.iv_video_del:
                iv_video_del.setVisibility(View.GONE);
                // Resets the tile to the grey add icon and hides the delete button.
                iv_add_video.setTag("");
                uploadedUrl = null;
                videoPath = null;
                iv_add_video.setImageResource(R.mipmap.btn_add_grey);
                iv_add_video.setScaleType(ImageView.ScaleType.CENTER);
                break;
            case R.id.btn_submit:
                // Submit is allowed only after uploadFile's success callback has set uploadedUrl.
                if (TextUtils.isEmpty(uploadedUrl)) {
                    showToast("请上传视频");
                    return;
                }
                // The result carries the local path, the uploaded key, the id passed in, the
                // duration in seconds and the title text.
                setResult(RESULT_OK, new Intent().putExtra(PATH_KEY, videoPath)
                        .putExtra(URL_KEY, uploadedUrl).putExtra(ID_KEY, videoId)
                        .putExtra(TIMELENGTH_KEY, duration)
                        .putExtra(TITLE_KEY, et_title.getText() == null ? null : et_title.getText().toString()));
                finish();
                break;
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_upload);
        setTitle("视频上传");
        photoUtils = new PhotoUtils(this);

        // The title field is shown only when the caller passed a non-null title, since both
        // createIntent methods set this flag that way.
        if (getIntent().getBooleanExtra("showTitle", false)) {
            et_title.setVisibility(View.VISIBLE);
            et_title.setText(getIntent().getStringExtra(TITLE_KEY));
        }

        String url = getIntent().getStringExtra(URL_KEY);
        videoId = getIntent().getStringExtra(ID_KEY);
        // When a url is given, a thumbnail from BitmapUtils.getVideoThumbnail(url) is fed through
        // the rx chain, and the final lambda shows it with the delete icon.
        if (!TextUtils.isEmpty(url))
            rx.Observable.<Bitmap>create(subscriber -> {
                subscriber.onNext(BitmapUtils.getVideoThumbnail(url));
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bitmap -> {
                        iv_add_video.setImageBitmap(bitmap);
                        iv_video_del.setVisibility(View.VISIBLE);
                    });
        // Simulates a tap on the add tile so the picker opens as soon as the screen does.
        iv_add_video.performClick();
    }

    /**
     * showTitle is true for any non-null title, including an empty one.
     */
    public static Intent createIntent(Context context, String url, String title) {
        return new Intent(context, VideoUploadActivity.class).putExtra(URL_KEY, url)
                .putExtra("showTitle", title != null).putExtra(TITLE_KEY, title);
    }

    public static Intent createIntentWithId(Context context, String id, String url, String title) {
        return new Intent(context, VideoUploadActivity.class).putExtra(ID_KEY, id)
                .putExtra(URL_KEY, url).putExtra("showTitle", title != null).putExtra(TITLE_KEY, title);
    }

    /**
     * Created on the first upload and reused for later ones.
     */
    private UploadManager uploader;

    private void uploadFile(String token, String filePath) {
        ll_progress.setVisibility(View.VISIBLE);
        if (uploader == null) uploader = com.solvovio.teacher.utils.UiUtils.newUploadManager();
        File file = new File(filePath);
        // The progress lambda receives a fraction and forwards it to updateProgress.
        UploadOptions options = new UploadOptions(null, null, false,
                (key, percent) -> updateProgress(percent), null);
        long start = System.currentTimeMillis();
        // fileSize, startTime and lastBytes are reset for each upload, so the first speed sample
        // starts from zero bytes.
        long length = fileSize = file.length();
        startTime = start;
        lastBytes = 0;
        AsyncRun.runInMain(() -> {
            uploadPercentageTextView.setText("0 %");
            uploadSpeedTextView.setText("0 KB/s");
            uploadFileLengthTextView.setText(FormatUtils.formatFileSize(length));
        });
        uploader.put(file, null, token, (key, info, res) -> {
            // The bar is set to 100 only when info.isOK() returns true.
            if (info.isOK()) AsyncRun.runInMain(() -> uploadProgressBar.setProgress(100));
            long timeUsed = System.currentTimeMillis() - start;
            // Only when info.isOK() is true are the key and hash read from res; the key becomes
            // uploadedUrl and the submit button is shown.
            if (info.isOK()) {
                try {
                    String url = res.getString("key");
                    String hash = res.getString("hash");
                    System.out.println(info.host);
                    System.out.println(info.ip);
                    System.out.println(info.port);
                    System.out.println(info.path);
                    System.out.println(url);
                    videoPath = filePath;
                    uploadedUrl = url;
                    showToast(getString(R.string.success_upload));
                    btn_submit.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    // a response without key or hash is ignored
                }
            } else {
                showToast("上传失败");
            }
        }, options);
    }

    /**
     * Shared with uploadFile: the byte count and time of the last accepted progress sample, and
     * the total size of the file being sent.
     */
    private long lastBytes;
    private long startTime;
    private long fileSize;

    /**
     * percent is a fraction from 0 to 1. Samples 100 ms or less after the last accepted one are
     * dropped, and lastBytes and startTime move only on accepted samples, so each speed covers
     * more than 100 ms. Example: fileSize 10,000,000 and percent 0.25 give 2,500,000 bytes. With
     * lastBytes at 2,000,000 and 500 ms elapsed, 500,000 bytes over 500 ms go to formatSpeed, and
     * the bar shows 25.
     */
    private void updateProgress(double percent) {
        long now = System.currentTimeMillis();
        double interval = now - startTime;
        long bytes = (long) (fileSize * percent);
        long byteDelta = bytes - lastBytes;
        if (interval <= 100) return;
        String speed = FormatUtils.formatSpeed(byteDelta, interval);
        startTime = now;
        lastBytes = bytes;

        AsyncRun.runInMain(() -> {
            int progress = (int) (percent * 100);
            uploadProgressBar.setProgress(progress);
            uploadPercentageTextView.setText(progress + " %");
            uploadSpeedTextView.setText(speed);
        });
    }
}
