// Stand-in for Easemob call SDK surface (com.hyphenate.media.EMOppositeSurfaceView).
package com.hyphenate.media;

import android.content.Context;
import android.util.AttributeSet;

import com.superrtc.sdk.VideoView;

public class EMOppositeSurfaceView extends VideoView {
    public EMOppositeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
