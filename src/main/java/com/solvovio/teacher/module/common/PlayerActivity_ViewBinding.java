/*
 * Binds the player's video view and routes taps on the back control to onClick. unbind reverses
 * this and throws if it is called twice.
 */
package com.solvovio.teacher.module.common;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

/**
 * Only videoView becomes a field. The back control is bound just for its click, so that view is
 * kept in backView solely to detach the listener.
 */
public class PlayerActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PlayerActivity target;
    private View backView;

    @UiThread
    public PlayerActivity_ViewBinding(PlayerActivity target) {
        // With no root given, the whole window is searched through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlayerActivity_ViewBinding(final PlayerActivity target, View source) {
        super(target, source);
        this.target = target;
        target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", PLVideoTextureView.class);
        // The description names only the handler, so the error for a missing ibtn_back reports the
        // method that needed it.
        backView = Utils.findRequiredView(source, R.id.ibtn_back, "method 'onClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        PlayerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields makes a second unbind hit the exception above.
        this.target = null;
        target.videoView = null;
        backView.setOnClickListener(null);
        backView = null;
        super.unbind();
    }
}
