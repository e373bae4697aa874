/*
 * Full-screen player for one video or audio URL (remote or a local file URI). Playback starts once
 * the view reports it is prepared, pauses while the screen is in the background, and the screen
 * closes when playback completes or the back control is tapped.
 */
package com.solvovio.teacher.module.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity;

public class PlayerActivity extends BaseActivity {

    @BindView(R.id.videoView)
    PLVideoTextureView videoView;

    String url;
    boolean prepared;

    public static Intent createIntent(Context context, String url) {
        return new Intent(context, PlayerActivity.class).putExtra("url", url);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            showToast("播放地址无效");
            finish();
            return;
        }
        videoView.setOnPreparedListener(player -> {
            prepared = true;
            videoView.start();
        });
        videoView.setOnCompletionListener(player -> finish());
        videoView.setVideoPath(url);
    }

    @OnClick({R.id.ibtn_back})
    public void onClick(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (prepared && !videoView.isPlaying()) videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) videoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) videoView.stopPlayback();
    }
}
