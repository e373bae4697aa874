/*
 * Binds only the add button of a FileUploadActivity: it finds the view by id and forwards taps,
 * debounced, to the activity's onClick. unbind, allowed once, detaches the listener and releases
 * the base binding.
 */
package com.solvovio.teacher.module.common;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class FileUploadActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FileUploadActivity target;
    private View addView;

    @UiThread
    public FileUploadActivity_ViewBinding(FileUploadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FileUploadActivity_ViewBinding(final FileUploadActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // No field is assigned, only the click method; a missing id still fails here with this
        // description.
        view = Utils.findRequiredView(source, R.id.iv_add, "method 'onClick'");
        this.addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because target is cleared right after this check.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        this.addView.setOnClickListener(null);
        this.addView = null;

        super.unbind();
    }
}
