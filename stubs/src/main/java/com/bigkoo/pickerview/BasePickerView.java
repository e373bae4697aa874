// Stand-in for Android-PickerView (customised build) (com.bigkoo.pickerview.BasePickerView): shows the picker as a dialog.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;

public abstract class BasePickerView {
    protected final Context context;
    private boolean cancelable = true;

    protected BasePickerView(Context context) {
        this.context = context;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(cancelable);
        build(builder);
        builder.show();
    }

    protected abstract void build(AlertDialog.Builder builder);
}
