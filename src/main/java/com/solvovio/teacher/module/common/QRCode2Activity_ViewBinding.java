/*
 * Binds a QRCode2Activity's views after the base binding: it finds the pass text view and the
 * right button in the given root view, stores the text view in the activity's tv_pass field, and
 * routes both views' clicks through debouncing listeners to the activity's onClick methods. unbind
 * undoes this once, removing the listeners and clearing the references so the activity's views are
 * not held after teardown.
 */
package com.solvovio.teacher.module.common;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class QRCode2Activity_ViewBinding extends BaseActivity_ViewBinding {
    private QRCode2Activity target;
    private View passView;
    private View rightView;

    @UiThread
    public QRCode2Activity_ViewBinding(QRCode2Activity activity) {
        // The one-argument form binds against the window's decor view, so it needs the content
        // view to be set first.
        this(activity, activity.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        QRCode2Activity qRCode2Activity = this.target;
        if (qRCode2Activity == null) {
            // A second unbind call fails here because target was already set to null by the first
            // call.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        qRCode2Activity.tv_pass = null;
        this.passView.setOnClickListener(null);
        this.passView = null;
        this.rightView.setOnClickListener(null);
        this.rightView = null;
        super.unbind();
    }

    @UiThread
    public QRCode2Activity_ViewBinding(final QRCode2Activity target, View source) {
        super(target, source);
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.tv_pass, "field 'tv_pass' and method 'onClick'");
        target.tv_pass = Utils.castView(view, R.id.tv_pass, "field 'tv_pass'", TextView.class);
        this.passView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The right button is not stored on the activity. Its click calls the no-argument onClick,
        // while tv_pass passes the clicked view.
        View view2 = Utils.findRequiredView(source, R.id.btn_right, "method 'onClick'");
        this.rightView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }
}
