// Stand-in for Qiniu PLDroid MediaStreaming SDK (com.qiniu.pili.droid.streaming.widget.AspectFrameLayout).
package com.qiniu.pili.droid.streaming.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AspectFrameLayout extends FrameLayout {
    public enum SHOW_MODE {REAL, FULL}

    private SHOW_MODE showMode = SHOW_MODE.REAL;

    public AspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The mode is only stored, so no aspect fitting happens, unlike the SDK.
     */
    public void setShowMode(SHOW_MODE mode) {
        showMode = mode;
    }
}
