/*
 * Base for full-screen, focusable popups: the constructor asks the subclass for its root view
 * through initView, binds annotated fields to it, and installs it as content with a transparent
 * background.
 */
package com.solvovio.teacher.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.solvovio.teacher.R;

public abstract class PopBase extends PopupWindow {
    Activity mContext;
    View rootView;

    public PopBase(Activity context) {
        super(context);
        this.mContext = context;

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // initView runs inside this super constructor, before the subclass's field initializers
        // and constructor body, so it may rely only on mContext set above.
        rootView = initView();
        ButterKnife.bind(this, rootView);
        setContentView(rootView);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
    }

    public void showFullScreen() {
        if (mContext == null) return;
        showAtLocation(mContext.getWindow().getDecorView(), 0, 0, 0);
    }

    public abstract View initView();
}
