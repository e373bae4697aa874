/*
 * Holds one shared MediaRecorder for AMR-NB voice recording and one shared MediaPlayer for
 * playback, both reached through the eager singleton. While recorder is non-null, startRecording
 * samples the amplitude every amplitudeIntervalMs through a Handler that posts itself again.
 * stopAndDeleteRecording and releaseRecorder set recorder to null, which ends that loop. Every
 * play method first calls stopPlayback, which releases the previous player and puts the previous
 * chat bubble's static icon back before a new player is created.
 */
package com.solvovio.teacher.module.common;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.solvovio.teacher.R;

import common.util.log.LogUtil;

import java.io.File;
import java.io.IOException;

public class VoiceMessageManager {

    /**
     * All callers share this one instance, so a second recording or playback replaces the state of
     * the first.
     */
    private static VoiceMessageManager instance = new VoiceMessageManager();

    MediaRecorder recorder;
    MediaPlayer player;
    private String tag = VoiceMessageManager.class.getSimpleName();

    static Context appContext;

    private AmplitudeListener amplitudeListener;

    ImageView voiceView;
    boolean isSendSide;

    private long startTime;

    private VoiceMessageManager() {

    }

    /**
     * Each call overwrites the static context with the one passed in.
     */
    public static VoiceMessageManager getInstance(Context context) {
        appContext = context;
        return instance;
    }


    private int referenceAmplitude = 1;
    private int amplitudeIntervalMs = 100;

    /**
     * getMaxAmplitude returns the peak since the last call, so each tick reports one interval.
     * With referenceAmplitude 1, a peak of 1000 gives 20 × log10(1000) = 60 dB, and a peak of 1 or
     * less reports 0. The Handler attaches to the calling thread's Looper, so that thread must
     * have one.
     */
    private void sampleAmplitude() {
        if (recorder != null) {
            double amp = (double) recorder.getMaxAmplitude() / referenceAmplitude;
            double db = 0;
            if (amp > 1) {
                db = 20 * Math.log10(amp);
            }
            if (amplitudeListener != null) {
                amplitudeListener.onAmplitude(db);
            }
            //继续采样
            new Handler().postDelayed(() -> sampleAmplitude(), amplitudeIntervalMs);
        }
    }

    public interface AmplitudeListener {
        void onAmplitude(double db);
    }

    public int getAudioDuration(String path) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            player.release();
            return 0;
        }
        LogUtil.logValues(tag, new Object[]{"音频时长" + player.getDuration()});
        // The duration in milliseconds is rounded up to whole seconds: 2000 ms gives 2 and 2001 ms
        // gives 3. An IOException from prepare gives 0.
        int duration = player.getDuration() % 1000 == 0 ? player.getDuration() / 1000 : player.getDuration() / 1000 + 1;
        player.release();
        return duration;
    }

    /**
     * MediaRecorder requires this order: source, then format, then encoder, then output file, then
     * prepare. If prepare fails, recorder stays assigned but is not started, and no sampling
     * begins.
     */
    public void startRecording(String path) {
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(path);
        try {
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
            sampleAmplitude();
            LogUtil.logText(tag, "startTime" + startTime);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 停止录音并删除录音文件
    public void stopAndDeleteRecording(String filePath) {
        try {
            try {
                // stop throws a RuntimeException when no valid audio was captured, such as after a
                // very short press. Catching it here lets the release and the file deletion still
                // run.
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
            if (!TextUtils.isEmpty(filePath)) {
                File soundFile = new File(filePath);
                if (soundFile.exists()) {
                    soundFile.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Setting recorder to null also ends the sampleAmplitude loop at its next tick.
            recorder = null;
        }
    }

    public void stopPlayback() {
        try {
            if (voiceView != null) {
                if (isSendSide) {
                    voiceView.setBackgroundResource(R.mipmap.chat_voice_send);
                } else {
                    voiceView.setBackgroundResource(R.mipmap.chat_voice_receive);
                }
                AnimationDrawable drawable = (AnimationDrawable) voiceView.getBackground();
                if (drawable.isRunning()) {
                    drawable.stop();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (player != null) {
                player.release();
            }
            player = null;
        }
    }

    public void releaseRecorder() {
        try {
            // Any RuntimeException from stop, including the one thrown when recorder is already
            // null, is caught, so the finally block still clears the field.
            recorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (recorder != null) {
                recorder.release();
            }
            recorder = null;
        }

    }

    public void playVoiceWithAnimation(File file, ImageView imageView, boolean isSendSide) {
        // The previous playback is stopped first, so its bubble goes back to its static icon
        // before voiceView is replaced.
        stopPlayback();
        voiceView = imageView;
        // These are stored so that a later stopPlayback, called from anywhere, knows which view
        // and which icon to restore.
        this.isSendSide = isSendSide;
        LogUtil.logValues(tag, new Object[]{"文件路径为： " + file.getAbsoluteFile()});
        player = new MediaPlayer();
        try {
            player.setDataSource(file.getAbsolutePath());
            player.prepare();
            player.start();
            // When playback ends, the player is released and the icon that was passed in is put
            // back.
            player.setOnCompletionListener(mediaPlayer -> {
                stopPlayback();
                if (isSendSide) {
                    imageView.setBackgroundResource(R.mipmap.chat_voice_send);
                } else {
                    imageView.setBackgroundResource(R.mipmap.chat_voice_receive);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // If the file cannot be prepared, the new player is released and no animation starts.
            stopPlayback();
            return;
        }
        // The animation is switched on only after playback has started.
        try {
            if (isSendSide) {
                imageView.setBackgroundResource(R.drawable.anim_chat_voice_send);
            } else {
                imageView.setBackgroundResource(R.drawable.anim_chat_voice_receive);
            }
            AnimationDrawable animationDrawable = (AnimationDrawable) voiceView.getBackground();
            if (!animationDrawable.isRunning()) {
                animationDrawable.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays a file with no animation; an earlier animated bubble is still reset by the
     * stopPlayback call first.
     */
    public void playAudio(File file) {
        stopPlayback();
        LogUtil.logValues(tag, new Object[]{"文件路径为： " + file.getAbsoluteFile()});
        player = new MediaPlayer();
        try {
            player.setDataSource(file.getAbsolutePath());
            player.prepare();
            player.start();
            player.setOnCompletionListener(mediaPlayer -> stopPlayback());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void setAmplitudeListener(AmplitudeListener amplitudeListener) {
        this.amplitudeListener = amplitudeListener;
    }
}
