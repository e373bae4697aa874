// Stand-in for Qiniu PLDroidPlayer 1.x (com.pili.pldroid.player.widget.PLVideoTextureView): keeps the URL and play state, shows nothing.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;

public class PLVideoTextureView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PLMediaPlayer player = new PLMediaPlayer();
    private AVOptions options;
    private int aspectRatio;
    private String videoPath;
    private boolean playing;
    private long position;
    private PLMediaPlayer.OnPreparedListener onPrepared;
    private PLMediaPlayer.OnCompletionListener onCompletion;
    private PLMediaPlayer.OnBufferingUpdateListener onBufferingUpdate;
    private PLMediaPlayer.OnSeekCompleteListener onSeekComplete;

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    public void setDisplayAspectRatio(int ratio) {
        aspectRatio = ratio;
    }

    public void setOnPreparedListener(PLMediaPlayer.OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener l) {
        onCompletion = l;
    }

    public void setOnBufferingUpdateListener(PLMediaPlayer.OnBufferingUpdateListener l) {
        onBufferingUpdate = l;
    }

    public void setOnSeekCompleteListener(PLMediaPlayer.OnSeekCompleteListener l) {
        onSeekComplete = l;
    }

    public void setVideoPath(String path) {
        videoPath = path;
        playing = false;
        position = 0;
        // Reports prepared on the next main-looper turn without opening the file, so even a bad
        // address counts as prepared, unlike the library.
        handler.post(() -> {
            if (path != null && path.equals(videoPath) && onPrepared != null) onPrepared.onPrepared(player);
        });
    }

    public void start() {
        playing = videoPath != null;
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * This stub keeps the last seek target while playing, since no playback moves it forward.
     */
    public long getCurrentPosition() {
        return position;
    }

    public void seekTo(long ms) {
        position = ms;
        handler.post(() -> {
            if (onSeekComplete != null) onSeekComplete.onSeekComplete(player);
        });
    }

    public void stopPlayback() {
        playing = false;
        videoPath = null;
        position = 0;
    }
}
