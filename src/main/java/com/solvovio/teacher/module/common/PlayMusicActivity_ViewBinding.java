/*
 * Binds the music screen's player view, file name and play toggle, and routes taps on the toggle
 * to onClick. unbind reverses this and throws if it is called twice.
 */
package com.solvovio.teacher.module.common;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

/**
 * Extends the base activity binding: super binds the base class's own views first, and unbind
 * releases them last.
 */
public class PlayMusicActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PlayMusicActivity target;
    private View playView;

    @UiThread
    public PlayMusicActivity_ViewBinding(PlayMusicActivity target) {
        // With no explicit root, views are searched from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlayMusicActivity_ViewBinding(final PlayMusicActivity target, View source) {
        super(target, source);
        this.target = target;
        target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", PLVideoTextureView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        // tv_play is looked up once as a plain view, so the same object is cast into the field and
        // kept for detaching its click listener later.
        View view = Utils.findRequiredView(source, R.id.tv_play, "field 'tv_play' and method 'onClick'");
        target.tv_play = Utils.castView(view, R.id.tv_play, "field 'tv_play'", TextView.class);
        playView = view;
        // The debouncing listener suppresses rapid repeat taps before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        PlayMusicActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind throw instead of nulling the fields twice.
        this.target = null;
        target.videoView = null;
        target.tv_name = null;
        target.tv_play = null;
        // Removing the listener drops the anonymous class's reference to the activity, which the
        // view would otherwise keep.
        playView.setOnClickListener(null);
        playView = null;
        super.unbind();
    }
}
