/*
 * Plays one music URL through the player view with no picture: the title bar and tv_name show the
 * URL's file name, and tv_play toggles between play and pause. Playback starts once prepared and
 * returns to the paused state when the track completes.
 */
package com.solvovio.teacher.module.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity;

public class PlayMusicActivity extends BaseActivity {

    @BindView(R.id.videoView)
    PLVideoTextureView videoView;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_play)
    TextView tv_play;

    String url;
    boolean prepared;

    public static Intent createIntent(Context context, String url) {
        return new Intent(context, PlayMusicActivity.class).putExtra("url", url);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_music);
        setLeftBackButton();
        url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            showToast("播放地址无效");
            finish();
            return;
        }
        String name = Uri.parse(url).getLastPathSegment();
        setTitle("音乐");
        tv_name.setText(TextUtils.isEmpty(name) ? url : name);
        videoView.setOnPreparedListener(player -> {
            prepared = true;
            play();
        });
        videoView.setOnCompletionListener(player -> {
            videoView.pause();
            videoView.seekTo(0);
            tv_play.setText("播放");
        });
        videoView.setVideoPath(url);
    }

    private void play() {
        videoView.start();
        tv_play.setText("暂停");
    }

    @OnClick({R.id.tv_play})
    public void onClick(View view) {
        // Nothing to toggle until the player has prepared the track.
        if (!prepared) return;
        if (videoView.isPlaying()) {
            videoView.pause();
            tv_play.setText("播放");
        } else {
            play();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            tv_play.setText("播放");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) videoView.stopPlayback();
    }
}
