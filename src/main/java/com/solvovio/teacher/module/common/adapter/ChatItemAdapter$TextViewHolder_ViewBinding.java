/*
 * Fills the message text view and the avatar view of a TextViewHolder from an inflated row by id,
 * and nulls both fields in unbind.
 */
package com.solvovio.teacher.module.common.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;

public class ChatItemAdapter$TextViewHolder_ViewBinding implements Unbinder {
    private ChatItemAdapter.TextViewHolder holder;

    @UiThread
    public ChatItemAdapter$TextViewHolder_ViewBinding(ChatItemAdapter.TextViewHolder holder, View source) {
        this.holder = holder;

        // findRequiredViewAsType fails with an exception that names the field if the layout lacks
        // the id or holds a view of another type.
        holder.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
        holder.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatItemAdapter.TextViewHolder target = holder;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the holder first makes any later unbind throw rather than clear the fields
        // again.
        holder = null;

        target.tv_message = null;
        target.iv_head = null;
    }
}
