/*
 * Bottom popup around a layout the caller supplies, either as a layout id or as an already
 * inflated view. A view with id btn_cancel closes it when present. setMenu fills in a TextView by
 * id, shows it and attaches its click handler. show() places the popup at the bottom of the
 * activity window and dims the window until it is dismissed.
 */
package com.solvovio.teacher.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvovio.teacher.R;

public class PopOptionBottom extends PopupWindow {
    private Activity mContext;
    View view;

    public PopOptionBottom(Activity context, int layoutId) {
        // Inflates without a parent, so the layout root's own layout params are not applied; width
        // and height come from the setters in the other constructor.
        this(context, LayoutInflater.from(context).inflate(layoutId, null));
    }

    public PopOptionBottom(Activity context, View contentView) {
        this.mContext = context;
        this.view = contentView;
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        TextView cancel = (TextView) view.findViewById(R.id.btn_cancel);
        if (cancel != null)
            cancel.setOnClickListener(v -> dismiss());
    }

    private void popOutShadow() {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 0.7f;
        mContext.getWindow().setAttributes(lp);
        setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = mContext.getWindow().getAttributes();
            lp1.alpha = 1f;
            mContext.getWindow().setAttributes(lp1);
        });
    }

    public void setMenu(String menu, int viewId, View.OnClickListener listener) {
        TextView tv = (TextView) view.findViewById(viewId);
        // Ids not present in the layout are ignored silently; a view that is found must be a
        // TextView.
        if (tv == null) return;
        tv.setVisibility(View.VISIBLE);
        tv.setText(menu);
        // The listener is attached as given, so the popup stays open unless the listener calls
        // dismiss.
        tv.setOnClickListener(listener);
    }

    public void show() {
        showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        popOutShadow();
    }
}
