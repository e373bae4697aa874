/*
 * Fills the single time text view of a TimeViewHolder from an inflated row by id, and nulls the
 * field in unbind.
 */
package com.solvovio.teacher.module.common.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;

public class ChatItemAdapter$TimeViewHolder_ViewBinding implements Unbinder {
    private ChatItemAdapter.TimeViewHolder holder;

    @UiThread
    public ChatItemAdapter$TimeViewHolder_ViewBinding(ChatItemAdapter.TimeViewHolder holder, View source) {
        this.holder = holder;

        holder.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatItemAdapter.TimeViewHolder target = holder;
        // A null holder means unbind already ran, so a repeated call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        holder = null;

        target.tv_time = null;
    }
}
