/*
 * Fills the four view fields of GiftAdapter.ViewHolder from a row's views by id, and clears them
 * again on unbind.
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

public class GiftAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GiftAdapter.ViewHolder target;

    @UiThread
    public GiftAdapter$ViewHolder_ViewBinding(GiftAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the row or the view is not of the given
        // type, naming the quoted field in the error.
        target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
        target.tvGiftDesc = Utils.findRequiredViewAsType(source, R.id.tv_gift_desc, "field 'tvGiftDesc'", TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GiftAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws, so a binding can be cleared only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAuthor = null;
        target.tvGiftDesc = null;
        target.ivIcon = null;
        target.ivAvatar = null;
    }
}
