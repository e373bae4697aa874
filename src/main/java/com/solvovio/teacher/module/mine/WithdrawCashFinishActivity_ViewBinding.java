/*
 * Binds the finish screen's title and content views and sends btn_ok taps through a debouncing
 * listener to onClick. unbind reverses this and throws if it is called twice. The one-argument
 * constructor searches the window's decor view.
 */
package com.solvovio.teacher.module.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class WithdrawCashFinishActivity_ViewBinding extends BaseActivity_ViewBinding {
    private WithdrawCashFinishActivity target;

    /**
     * Kept only so that unbind can detach its listener.
     */
    private View okButtonView;

    @UiThread
    public WithdrawCashFinishActivity_ViewBinding(WithdrawCashFinishActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithdrawCashFinishActivity_ViewBinding(final WithdrawCashFinishActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);

        okButtonView = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
        okButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        WithdrawCashFinishActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.tv_content = null;

        // Removing the listener before dropping the reference stops a late tap from reaching the
        // finished activity.
        okButtonView.setOnClickListener(null);
        okButtonView = null;

        super.unbind();
    }
}
