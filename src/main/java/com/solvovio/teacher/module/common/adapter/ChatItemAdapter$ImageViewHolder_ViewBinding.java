/*
 * Fills the two image view fields of an ImageViewHolder by looking up their ids in an inflated
 * row, and nulls them again in unbind. The constructor keeps the holder so that unbind can clear
 * its fields exactly once.
 */
package com.solvovio.teacher.module.common.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;

public class ChatItemAdapter$ImageViewHolder_ViewBinding implements Unbinder {
    private ChatItemAdapter.ImageViewHolder holder;

    @UiThread
    public ChatItemAdapter$ImageViewHolder_ViewBinding(ChatItemAdapter.ImageViewHolder holder, View source) {
        this.holder = holder;

        holder.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
        holder.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatItemAdapter.ImageViewHolder target = holder;
        // The holder field also marks whether the binding is still live, so a second unbind finds
        // it null and throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        holder = null;

        target.iv_head = null;
        target.iv_image = null;
    }
}
