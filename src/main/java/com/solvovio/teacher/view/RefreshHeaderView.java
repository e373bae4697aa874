/*
 * Acts as the pull-to-refresh header for the swipetoloadlayout library. Its only behavior is a
 * frame animation started once inflation finishes. Every refresh callback is empty, so the
 * animation runs whatever the refresh state.
 */
package com.solvovio.teacher.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;

import com.solvovio.teacher.R;

public class RefreshHeaderView extends FrameLayout implements SwipeRefreshTrigger, SwipeTrigger {

    public RefreshHeaderView(Context context) {
        super(context);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMove(int offset, boolean isComplete, boolean automatic) {
        if (!isComplete) {
            getHeight();
        }
    }

    /**
     * Requires a child with id anim_loading whose drawable is an AnimationDrawable; without it the
     * lookup or cast fails. Starting here means the animation runs from inflation onward, whether
     * or not a refresh is active.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ImageView animView = findViewById(R.id.anim_loading);
        ((AnimationDrawable) animView.getDrawable()).start();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onReset() {

    }
}
