/*
 * Fills the five views of a VoiceViewHolder from an inflated row by id: the avatar, the voice
 * background, the red point, the duration text and the bubble layout. unbind nulls each of them
 * once. A second call finds the stored holder gone and throws.
 */
package com.solvovio.teacher.module.common.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;

public class ChatItemAdapter$VoiceViewHolder_ViewBinding implements Unbinder {
    private ChatItemAdapter.VoiceViewHolder holder;

    @UiThread
    public ChatItemAdapter$VoiceViewHolder_ViewBinding(ChatItemAdapter.VoiceViewHolder holder, View source) {
        this.holder = holder;

        holder.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
        holder.iv_voice_bg = Utils.findRequiredViewAsType(source, R.id.iv_voice_bg, "field 'iv_voice_bg'", ImageView.class);
        // The red point is looked up as a plain View with no type check, since only its visibility
        // is changed.
        holder.view_red_point = Utils.findRequiredView(source, R.id.view_red_point, "field 'view_red_point'");
        holder.tv_voice_time = Utils.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'tv_voice_time'", TextView.class);
        holder.rl_voice = Utils.findRequiredViewAsType(source, R.id.rl_voice, "field 'rl_voice'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatItemAdapter.VoiceViewHolder target = holder;
        // The stored holder is taken and cleared before the fields are nulled, so the check here
        // catches a repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        holder = null;

        target.iv_head = null;
        target.iv_voice_bg = null;
        target.view_red_point = null;
        target.tv_voice_time = null;
        target.rl_voice = null;
    }
}
