// Stand-in for Qiniu PLDroid MediaStreaming SDK (com.qiniu.pili.droid.streaming.MediaStreamingManager): no camera, encoder or network; start reports STREAMING.
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

public class MediaStreamingManager {
    private AVCodecType codecType;
    private StreamingProfile profile;
    private StreamingStateChangedListener stateListener;
    private SurfaceTextureCallback surfaceTextureCallback;
    private StreamStatusCallback statusCallback;
    private StreamingPreviewCallback previewCallback;
    private StreamingSessionListener sessionListener;
    private boolean prepared;
    private boolean streaming;

    public MediaStreamingManager(Context context, AspectFrameLayout layout, GLSurfaceView view, AVCodecType codecType) {
        this.codecType = codecType;
    }

    /**
     * Stores the profile and succeeds without opening the camera, microphone or encoder, so no
     * surface, preview or status callback ever fires here, unlike in the SDK.
     */
    public boolean prepare(CameraStreamingSetting camera, MicrophoneStreamingSetting microphone, Object watermark, StreamingProfile profile) {
        this.profile = profile;
        prepared = true;
        return true;
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        stateListener = listener;
    }

    public void setSurfaceTextureCallback(SurfaceTextureCallback callback) {
        surfaceTextureCallback = callback;
    }

    public void setStreamStatusCallback(StreamStatusCallback callback) {
        statusCallback = callback;
    }

    public void setStreamingPreviewCallback(StreamingPreviewCallback callback) {
        previewCallback = callback;
    }

    public void setStreamingSessionListener(StreamingSessionListener listener) {
        sessionListener = listener;
    }

    public boolean startStreaming() {
        if (!prepared) return false;
        streaming = true;
        // Reports STREAMING at once, without first connecting to the publish address as the SDK
        // does.
        if (stateListener != null) stateListener.onStateChanged(StreamingState.STREAMING, null);
        return true;
    }

    public boolean stopStreaming() {
        if (!streaming) return false;
        streaming = false;
        if (stateListener != null) stateListener.onStateChanged(StreamingState.SHUTDOWN, null);
        return true;
    }

    public void switchCamera() {
    }

    public void updateEncodingType(AVCodecType type) {
        codecType = type;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        streaming = false;
        prepared = false;
    }
}
