// Stand-in for Qiniu PLDroid MediaStreaming SDK (com.qiniu.pili.droid.streaming.StreamingSessionListener).
package com.qiniu.pili.droid.streaming;

import android.hardware.Camera;

import java.util.List;

public interface StreamingSessionListener {
    boolean onRestartStreamingHandled(int code);

    boolean onRecordAudioFailedHandled(int code);

    Camera.Size onPreviewSizeSelected(List<Camera.Size> sizes);
}
