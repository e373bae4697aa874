/*
 * Builds and shows AlertDialogs with fixed button captions; a button press runs its listener,
 * which may be null, and closes the dialog.
 */
package com.solvovio.teacher.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Simple message dialogs: one with an OK button, and a confirm with OK and Cancel.
 */
public class MessageBox {

    public static void showMessage(Context context, String message, DialogInterface.OnClickListener okListener) {
        // Not cancelable, so back or an outside tap cannot close it; the user must press OK.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", okListener)
                .setCancelable(false)
                .show();
    }

    public static void showMessage(Context context, String message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        // Left cancelable: back closes it without calling either listener.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", okListener)
                .setNegativeButton("取消", cancelListener)
                .show();
    }
}
