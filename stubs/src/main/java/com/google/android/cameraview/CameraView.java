// Stand-in for google/cameraview (com.google.android.cameraview.CameraView): a plain view with no camera; it never opens one or takes pictures.
package com.google.android.cameraview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraView extends FrameLayout {
    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
    }

    public void stop() {
    }

    public boolean isCameraOpened() {
        return false;
    }
}
