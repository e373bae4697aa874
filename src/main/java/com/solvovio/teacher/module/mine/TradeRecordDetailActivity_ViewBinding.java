/*
 * Looks up TradeRecordDetailActivity's four views when constructed and sets them to null in
 * unbind. No clicks are bound for this screen. The one-argument constructor searches the window's
 * decor view, and each required lookup fails at once if its id is missing from the layout.
 */
package com.solvovio.teacher.module.mine;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class TradeRecordDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private TradeRecordDetailActivity target;

    @UiThread
    public TradeRecordDetailActivity_ViewBinding(TradeRecordDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TradeRecordDetailActivity_ViewBinding(TradeRecordDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
        target.iv_title = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'iv_title'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TradeRecordDetailActivity target = this.target;
        // A second unbind finds target null and throws here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.tv_value = null;
        target.iv_title = null;
        target.recyclerView = null;

        super.unbind();
    }
}
