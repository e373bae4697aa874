/*
 * Lets the user write a circle post and publish it, optionally with a voice clip recorded by
 * pressing and holding a button. Touch events on the record button drive a small state machine
 * held in the pressing, recording and cancelRecord flags. A press arms a 200 ms delay, and
 * recording starts only if the finger is still down. Sliding up marks the clip as cancelled, and
 * lifting the finger either keeps the MP3 or deletes it. The clip's location lives in audioPath,
 * which publish, the play and close clicks and onDestroy all check. Publishing sends the text
 * alone when no clip file exists; otherwise it uploads the file first and sends the resulting URL.
 */
package com.solvovio.teacher.module.fxcircle;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovio.teacher.R;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.module.common.Mp3VoiceRecorder;
import com.solvovio.teacher.module.common.PlayerActivity;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.FxCircleAPIService;
import com.solvovio.teacher.utils.UiUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class PublicAutioActivity extends BaseActivity {
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.ll_record_voice)
    LinearLayout ll_record_voice;
    @BindView(R.id.ll_cancel_record)
    LinearLayout ll_cancel_record;
    @BindView(R.id.view_record_ripple)
    View view_record_ripple;
    @BindView(R.id.tv_time_length)
    TextView tv_time_length;
    @BindView(R.id.ll_music)
    LinearLayout ll_music;

    /**
     * Raw screen Y of the touch at the moment recording actually started; ACTION_MOVE compares
     * against it to detect the upward cancel slide.
     */
    float startY;
    /**
     * Circle id read from the "coterie_id" extra that createIntent sets; it is sent as coterie_id
     * with every publish request.
     */
    String coterieId;
    /**
     * Limit measured in one-second timer ticks; when it is reached, recording stops automatically.
     */
    int maxDuration = 300;
    /**
     * Set by an upward slide during recording; stopRecording reads it to discard the clip instead
     * of keeping it, then clears it.
     */
    boolean cancelRecord = false;
    /**
     * True from recorder start until a normal stop; it gates ACTION_MOVE handling and makes
     * stopRecording return early when nothing was started.
     */
    boolean recording = false;
    /**
     * True from ACTION_DOWN until stopRecording runs; the delayed start checks it, so a tap
     * shorter than 200 ms never creates a recorder.
     */
    boolean pressing = false;
    /**
     * audioPath is the MP3 in the cache dir, or empty once the clip is discarded; fileUrl is built
     * from the upload result inside publish.
     */
    String audioPath, fileUrl;
    /**
     * Per-second tick stream that updates the length label and enforces maxDuration; it is
     * unsubscribed on release, gesture cancel, destroy or when the limit is hit.
     */
    Subscription timerSubscription;
    /**
     * Pending 200 ms delayed start armed by the latest press.
     */
    Subscription startSubscription;

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_public_audio);
        coterieId = getIntent().getStringExtra("coterie_id");
        initView();
    }

    private void initView() {
        setTitle("发帖");
        // isFastClick drops repeated taps, so one press of the action cannot send two posts.
        setRightTextWithAction("发布", view -> {
            if (isFastClick()) {
                return;
            }
            publish();
        });

        // onTouchRecord returns true for every event, so the button keeps receiving MOVE and UP
        // for the whole gesture.
        ll_record_voice.setOnTouchListener((view0, event) -> onTouchRecord(event));
    }

    private void publish() {
        String title = et_content.getText().toString().trim();
        // The text is required even when a voice clip exists.
        if (TextUtils.isEmpty(title)) {
            showToast("请输入分享新鲜事");
            return;
        }

        // Text-only branch, sent with type "5" and no files entry: taken when nothing was
        // recorded, the clip was removed, or its file no longer exists.
        if (TextUtils.isEmpty(audioPath) || !new File(audioPath).exists()) {
            HashMap<String, String> map = new HashMap<>();
            putIfNotEmpty(map, "coterie_id", coterieId);
            putIfNotEmpty(map, "type", "5");
            putIfNotEmpty(map, "title", et_content.getText().toString().trim());
            new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class).addDynamic(map)).subscribe(result -> {
                showToast("发布成功");
                finish();
                // The activity finishes first, then EventMessage 54 is posted on the default
                // EventBus for any subscribers.
                EventBus.getDefault().post(new EventMessage(54, true));
            }, ResultSubscriber.errorAction);
        } else {
            // Upload comes first; in the callback the second argument is appended to the download
            // host to form fileUrl, and only then is the post sent with type "3" and the URL
            // under "files".
            UiUtils.uploadFile(activity, new File(audioPath), (baseUrl, key) -> {
                fileUrl = UiUtils.downloadHost("http://cdn.music.example/") + key;

                HashMap<String, String> map = new HashMap<>();
                putIfNotEmpty(map, "coterie_id", coterieId);
                putIfNotEmpty(map, "type", "3");
                putIfNotEmpty(map, "title", et_content.getText().toString().trim());
                putIfNotEmpty(map, "files", TextUtils.isEmpty(fileUrl) ? "" : fileUrl);
                new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class).addDynamic(map)).subscribe(result -> {
                    showToast("发布成功");
                    finish();
                    EventBus.getDefault().post(new EventMessage(54, true));
                }, ResultSubscriber.errorAction);
            });
        }
    }

    Mp3VoiceRecorder recorder;
    // Grows the ripple behind the record button with the input volume
    Mp3VoiceRecorder.VolumeListener amplitudeListener = new Mp3VoiceRecorder.VolumeListener() {
        @Override
        public void onVolume(double amplitude) {
            // Amplitudes up to 30 leave the ripple at its 106 dp base size; each unit above 30
            // adds dpToPx(69) divided by 65 pixels. For example, amplitude 95 is 65 above base and
            // grows the ripple by about 69 dp, to roughly 175 dp.
            int baseVolume = 30;
            double radio = dpToPx(69.0F) / 65;
            double volume = amplitude - baseVolume > 0 ? amplitude - baseVolume : 0;
            int imageSize = (int) (radio * volume + (double) dpToPx(106.0F));
            final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view_record_ripple.getLayoutParams();
            params.width = imageSize;
            params.height = imageSize;
            // Layout changes go through runOnUiThread, so they apply on the main thread whichever
            // thread reports the volume.
            runOnUiThread(() -> view_record_ripple.setLayoutParams(params));
            // After recording is cleared, a late volume callback snaps the ripple back to 106 dp;
            // the same params object is reused, so this reset replaces the size just posted.
            if (!recording) {
                params.width = UiUtils.dpToPx(activity, 106.0F);
                params.height = UiUtils.dpToPx(activity, 106.0F);
                runOnUiThread(() -> view_record_ripple.setLayoutParams(params));
            }
        }
    };

    public boolean onTouchRecord(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // A kept clip already exists, so this press asks whether to replace it; confirming
                // deletes the clip, clears audioPath, hides the clip row and resets the label, and
                // the user must press again to record.
                if (!TextUtils.isEmpty(audioPath) && new File(audioPath).exists()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("重新上传");
                    builder.setMessage("确定重新上传录音，已上传录音将会被删除！");
                    builder.setPositiveButton("确定", (dialog, which) -> {
                        new File(audioPath).delete();
                        audioPath = "";
                        ll_music.setVisibility(View.GONE);
                        tv_time_length.setText("0");
                    });
                    builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                    builder.show();
                    return true;
                }

                // Resets the label before the delayed start so a new press never shows the
                // previous length.
                pressing = true;
                tv_time_length.setText("0");
                final float downY = event.getRawY();
                if (startSubscription != null && !startSubscription.isUnsubscribed()) {
                    startSubscription.unsubscribe();
                }
                // Start recording only if the button is still held after a short delay
                startSubscription = Observable.timer(200, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(tick -> {
                            // If the finger lifted within 200 ms, stopRecording has already
                            // cleared pressing, so nothing starts.
                            if (!pressing) {
                                return;
                            }
                            startY = downY;
                            try {
                                // The timestamp in the name gives every recording a fresh file in
                                // the app cache dir.
                                audioPath = getCacheDir().getAbsolutePath() + "/audio_" + System.currentTimeMillis() + ".mp3";
                                recorder = new Mp3VoiceRecorder(new File(audioPath));
                                recorder.setVolumeListener(amplitudeListener);
                                recorder.startRecording();
                            } catch (IOException e) {
                                e.printStackTrace();
                                audioPath = "";
                                return;
                            }
                            recording = true;
                            // interval emits 0 after the first second, so the label shows count +
                            // 1 as the elapsed seconds: tick 0 shows "1", tick 4 shows "5".
                            timerSubscription = Observable.interval(1, TimeUnit.SECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(count -> {
                                        // With maxDuration 300, the tick with count 300 (about 301
                                        // s in) unsubscribes and stops the recording, and the
                                        // label is then still set to "301".
                                        if (count >= maxDuration) {
                                            timerSubscription.unsubscribe();
                                            stopRecording();
                                        }
                                        tv_time_length.setText(count + 1 + "");
                                    });
                        });
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!recording) {
                    break;
                }
                // Sliding up far enough marks the recording as cancelled
                float currentY = event.getRawY();
                // The distance is in raw pixels; once the threshold is crossed, the hint stays
                // visible and the flag stays set even if the finger slides back down.
                if (startY - currentY > 80) {
                    ll_cancel_record.setVisibility(View.VISIBLE);
                    cancelRecord = true;
                }
                break;
            }
            // The gesture was taken away from the button, so the recorder is stopped, recording is
            // cleared and the partial file is deleted, leaving no clip.
            case MotionEvent.ACTION_CANCEL: {
                pressing = false;
                if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
                    timerSubscription.unsubscribe();
                }
                if (!recording) {
                    break;
                }
                recorder.requestStop();
                recording = false;
                File file = new File(audioPath);
                if (file.exists()) {
                    file.delete();
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // The tick stream belongs to this handler, not to stopRecording; the null check
                // covers a release before recording started.
                if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
                    timerSubscription.unsubscribe();
                }
                stopRecording();
                break;
            }
        }
        return true;
    }

    /**
     * Always clears pressing; if recording never started it does nothing else, otherwise it either
     * discards the clip (cancel slide) or keeps it.
     */
    private void stopRecording() {
        pressing = false;
        if (!recording) {
            return;
        }
        // Cancel path: audioPath still names the deleted file, which publish and the play click
        // treat as no clip because they check that the file exists.
        if (cancelRecord) {
            recorder.requestStop();
            ll_cancel_record.setVisibility(View.GONE);
            cancelRecord = false;
            recording = false;
            tv_time_length.setText("0");

            File file = new File(audioPath);
            if (file.exists()) {
                file.delete();
            }
        } else {
            // Keep path: the file stays at audioPath, and ll_music becomes visible so the clip can
            // be played or removed.
            recorder.requestStop();
            recording = false;
            ll_music.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The circle id travels as the "coterie_id" extra that onCreate reads back.
     */
    public static Intent createIntent(Context context, String coterieId) {
        return new Intent(context, PublicAutioActivity.class).putExtra("coterie_id", coterieId);
    }

    @OnClick({R.id.ll_music, R.id.ibtn_close})
    public void onClick(View view) {
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ibtn_close:
                // Clearing both paths makes publish take the text-only branch; the file itself is
                // not deleted here.
                ll_music.setVisibility(View.GONE);
                fileUrl = "";
                audioPath = "";
                break;
            case R.id.ll_music:
                // Plays only when the recorded file still exists, handing PlayerActivity the
                // file's URI string.
                if (TextUtils.isEmpty(audioPath) || !new File(audioPath).exists()) {
                    break;
                }
                startActivity(PlayerActivity.createIntent(activity, new File(audioPath).toURI().toString()));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (startSubscription != null && !startSubscription.isUnsubscribed()) {
            startSubscription.unsubscribe();
        }
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
        // Leaving the screen stops any recorder and deletes the current clip file, whether or not
        // it was published; an empty path leaves nothing to delete.
        if (null != recorder) {
            recorder.requestStop();
            if (TextUtils.isEmpty(audioPath)) {
                return;
            }
            File file = new File(audioPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
