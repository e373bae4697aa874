/*
 * Records an MP3 voice clip while the user holds a button, then publishes it. On press, the code
 * sets pressing and, in a follow-up callback set up with 200 ms, creates a recorder only if the
 * finger is still down. That recorder writes to a time-stamped cache file, and a per-second
 * counter starts with it. Dragging up more than 80 pixels arms cancellation; releasing then either
 * discards the file or shows the finished clip. Publishing uploads the file and posts an
 * EventMessage with code 56 carrying the uploaded address before finishing. The flags pressing,
 * recording and willCancel, plus recordPath, are shared by the touch handler, the callbacks and
 * stopRecording.
 */
package com.solvovio.teacher.module.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovio.teacher.R;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.utils.UiUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;

public class AudioRecordActivity extends BaseActivity {
    @BindView(R.id.ll_music)
    LinearLayout ll_music;
    @BindView(R.id.tv_time_length)
    TextView tv_time_length;
    @BindView(R.id.view_record_ripple)
    View view_record_ripple;
    @BindView(R.id.ll_record_voice)
    LinearLayout ll_record_voice;
    @BindView(R.id.ll_cancel_record)
    LinearLayout ll_cancel_record;

    /**
     * The limit is in seconds: 5 * 60 = 300.
     */
    int maxDurationSeconds = 5 * 60;
    boolean willCancel = false;
    boolean recording = false;
    /**
     * Cleared by stopRecording on release. The start callback checks it and returns without
     * recording once it is false.
     */
    boolean pressing = false; // 是否按下录音
    Mp3VoiceRecorder recorder;
    /**
     * Either empty or a cache file path. The close button, the re-record dialog and the cancel
     * paths reset it or delete its file.
     */
    String recordPath;
    float touchStartY;
    Subscription timerSubscription; // 时长计时
    Subscription startSubscription;
    String uploadUrl;

    public static Intent newIntent(Activity activity) {
        return new Intent(activity, AudioRecordActivity.class);
    }

    @OnClick({R.id.ibtn_close, R.id.ll_music})
    public void onClick(View v) {
        if (isFastClick()) return;
        switch (v.getId()) {
            case R.id.ibtn_close:
                ll_music.setVisibility(View.GONE);
                // Clearing both fields means publishing will ask for a new recording. The file
                // itself is not deleted here.
                uploadUrl = "";
                recordPath = "";
                break;
            case R.id.ll_music:
                if (!TextUtils.isEmpty(recordPath) && new File(recordPath).exists()) {

                    // The clip is played from a file URI built from recordPath.
                    startActivity(PlayerActivity.createIntent(activity, new File(recordPath).toURI().toString()));
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_record);
        setTitle("发布音频");
        setRightTextWithAction("发布", view -> {
            // Publishing requires an existing recording file. The upload callback stores host +
            // key and sends it with code 56 before closing.
            if (TextUtils.isEmpty(recordPath) || !new File(recordPath).exists()) {
                showToast("请录制音频");
            } else {
                UiUtils.uploadFile(activity, new File(recordPath), (host, key) -> {
                    uploadUrl = host + key;
                    EventBus.getDefault().post(new EventMessage(56, uploadUrl));
                    finish();
                });
            }
        });
        // Every touch on the record button goes to handleRecordTouch. It always returns true, so
        // all events of the press reach it.
        ll_record_voice.setOnTouchListener((v, event) -> handleRecordTouch(event));
    }

    /**
     * Runs on release, or when the counter reaches the limit. With cancellation armed, it stops
     * the recorder, resets the label and deletes the file. Otherwise it stops the recorder, clears
     * recording and shows the clip row. If no recording has started, it only clears pressing.
     */
    private void stopRecording() {
        pressing = false;
        if (!recording) return;
        if (willCancel) {
            recorder.requestStop();
            recording = false;
            ll_cancel_record.setVisibility(View.GONE);
            willCancel = false;
            tv_time_length.setText("0");
            File file = new File(recordPath);
            if (file.exists()) file.delete();
        } else {
            recorder.requestStop();
            recording = false;
            ll_music.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timerSubscription != null && !timerSubscription.isUnsubscribed())
            timerSubscription.unsubscribe();
        // When the screen is destroyed, any recorder is stopped and its file, if recordPath is
        // set, is deleted from the cache.
        if (recorder != null) {
            recorder.requestStop();
            if (TextUtils.isEmpty(recordPath)) return;
            File file = new File(recordPath);
            if (file.exists()) file.delete();
        }
    }

    public boolean handleRecordTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // An existing clip must first be discarded through this dialog; the press is
                // consumed and no recording starts. Confirming only clears recordPath, hides the
                // clip row and resets the label.
                if (!TextUtils.isEmpty(recordPath) && new File(recordPath).exists()) { // 重新上传
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("重新上传");
                    builder.setMessage("确定重新上传录音，已上传录音将会被删除！");
                    builder.setPositiveButton("确定", (dialogInterface, i) -> {
                        recordPath = "";
                        ll_music.setVisibility(View.GONE);
                        tv_time_length.setText("0");
                    });
                    builder.setNegativeButton("取消", (dialogInterface, i) -> dialogInterface.dismiss());
                    builder.show();
                    return true;
                }
                pressing = true;
                tv_time_length.setText("0");
                final float startY = event.getRawY();
                if (startSubscription != null && !startSubscription.isUnsubscribed())
                    startSubscription.unsubscribe();
                startSubscription = Observable.timer(200, TimeUnit.MILLISECONDS).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(aLong -> {
                    // The finger may already be up by the time this callback runs, so pressing is
                    // checked first.
                    if (!pressing) return;
                    touchStartY = startY;
                    try {
                        // Each recording gets a new file named after the current time in
                        // milliseconds.
                        recordPath = getCacheDir().getAbsolutePath() + "/audio_" + System.currentTimeMillis() + ".mp3";
                        recorder = new Mp3VoiceRecorder(new File(recordPath));
                        recorder.setVolumeListener(volumeListener);
                        recorder.startRecording();
                    } catch (IOException e) {
                        e.printStackTrace();
                        recorder = null;
                        recordPath = "";
                        return;
                    }
                    recording = true;
                    timerSubscription = Observable.interval(1, TimeUnit.SECONDS).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(aLong1 -> {
                        // When the value reaches maxDurationSeconds (300), the counter stops and
                        // the recording ends as if the button were released. The label shows the
                        // value plus one, so 0 shows "1".
                        if (aLong1 >= maxDurationSeconds) {
                            timerSubscription.unsubscribe();
                            stopRecording();
                        }
                        tv_time_length.setText(aLong1 + 1 + "");
                    });
                });
                break;
            case MotionEvent.ACTION_MOVE:
                if (!recording) break;
                // 取消发布
                float currentY = event.getRawY();
                // Raw Y shrinks as the finger moves up, so dragging more than 80 pixels above the
                // start point arms cancellation. Moving back down does not disarm it.
                if ((touchStartY - currentY) > 80) {
                    ll_cancel_record.setVisibility(View.VISIBLE);
                    willCancel = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // The counter is stopped first so that it cannot update the label or call
                // stopRecording again after release.
                if (timerSubscription != null && !timerSubscription.isUnsubscribed())
                    timerSubscription.unsubscribe();
                stopRecording();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture stops the recorder and deletes the file without showing the
                // clip row.
                pressing = false;
                if (timerSubscription != null && !timerSubscription.isUnsubscribed())
                    timerSubscription.unsubscribe();
                if (!recording) break;
                recorder.requestStop();
                recording = false;
                File file = new File(recordPath);
                if (file.exists()) file.delete();
                break;
        }
        return true;
    }

    /**
     * Maps each volume reading to a ripple size: 106 dp plus rippleWidthFactor times the amount by
     * which volume exceeds 30. Readings of 30 or less give the base size. For example, volume 95
     * adds 65 times rippleWidthFactor.
     */
    Mp3VoiceRecorder.VolumeListener volumeListener = new Mp3VoiceRecorder.VolumeListener() {
        @Override
        public void onVolume(double volume) {

            // 系数 * 音频振幅
            double rippleWidthFactor = dpToPx(69) / 65;
            int rippleDPSize = (int) (dpToPx(106) + rippleWidthFactor * (volume - 30 > 0 ? volume - 30 : 0));

            // Layout changes go through runOnUiThread, so the view is only changed on the UI
            // thread.
            runOnUiThread(() -> {
                RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) view_record_ripple.getLayoutParams();
                lps.width = rippleDPSize;
                lps.height = rippleDPSize;
                // 停止录音，录音环复位
                if (!recording) {
                    lps.width = UiUtils.dpToPx(activity, 106);
                    lps.height = UiUtils.dpToPx(activity, 106);
                }
                view_record_ripple.setLayoutParams(lps);
            });
        }
    };
}
