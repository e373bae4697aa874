/*
 * Wraps a PopupWindow whose content, size and focus come from the caller. It dims the hosting
 * activity to half alpha whenever it is shown through showAtLocation, and restores full alpha on
 * dismiss.
 */
package com.solvovio.teacher.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopShare extends PopupWindow {
    /**
     * This context is cast to Activity when dimming, so a non-Activity context fails with
     * ClassCastException once showAtLocation runs.
     */
    Context mContext;
    public PopShare(Context context,View contentView, int width, int height,boolean b) {
        super(contentView, width, height, b);
        this.mContext = context;
    }

    /**
     * 弹出阴影背景
     */
    private void popOutShadow() {
        //弹出后背景背景变暗
        WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();  //获取Window当前属性
        params.alpha = 0.5f;
        ((Activity) mContext).getWindow().setAttributes(params);  //Window应用属性
        // Installing this replaces any dismiss listener set before showing.
        setOnDismissListener(() -> {
            //退出后恢复原背景
            WindowManager.LayoutParams params1 = ((Activity) mContext).getWindow().getAttributes();
            params1.alpha = 1f;
            ((Activity) mContext).getWindow().setAttributes(params1);
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dimming follows the show. showAsDropDown is not overridden and leaves the window
        // undimmed.
        super.showAtLocation(parent, gravity, x, y);
        popOutShadow();

    }
}
