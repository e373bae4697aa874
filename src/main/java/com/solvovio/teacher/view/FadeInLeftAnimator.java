/*
 * Adds a slide from the left to the default add animation: each added row starts a quarter of its
 * root view's width to the left and moves back over the add duration.
 */
package com.solvovio.teacher.view;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item animator whose added rows fade in while sliding in from the left.
 */
public class FadeInLeftAnimator extends DefaultItemAnimator {

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        boolean pending = super.animateAdd(holder);
        View view = holder.itemView;
        view.setTranslationX(-view.getRootView().getWidth() * 0.25f);
        view.animate().translationX(0).setDuration(getAddDuration());
        return pending;
    }

    @Override
    public void onAddFinished(RecyclerView.ViewHolder item) {
        // Resets the offset so a reused holder never keeps it.
        item.itemView.setTranslationX(0);
    }
}
