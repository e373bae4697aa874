// Stand-in for Easemob call SDK (com.hyphenate.chat.EMCallManager): a plain call that connects nowhere and carries no media.
package com.hyphenate.chat;

import android.hardware.Camera;

import com.hyphenate.exceptions.EMNoActiveCallException;
import com.hyphenate.exceptions.EMServiceNotReadyException;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.media.EMLocalSurfaceView;
import com.hyphenate.media.EMOppositeSurfaceView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMCallManager {
    public interface EMCameraDataProcessor {
        void onProcessData(byte[] data, Camera camera, int width, int height, int rotateAngle);
    }

    private final List<EMCallStateChangeListener> listeners = new CopyOnWriteArrayList<>();
    private final EMCallOptions callOptions = new EMCallOptions();
    private EMCameraDataProcessor cameraDataProcessor;
    private EMLocalSurfaceView localView;
    private EMOppositeSurfaceView oppositeView;
    private String activeCallee;

    public String getIncomingCallBroadcastAction() {
        return "com.hyphenate.action.incomingvideocall";
    }

    public void addCallStateChangeListener(EMCallStateChangeListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Only records the callee and reports CONNECTING to listeners on the caller's thread; no call
     * reaches a peer, so CONNECTED or ACCEPTED never follow.
     */
    public void makeVideoCall(String username, String ext) throws EMServiceNotReadyException {
        if (EMClient.getInstance().currentUser == null) throw new EMServiceNotReadyException(0, "not logged in");
        if (activeCallee != null) throw new EMServiceNotReadyException(801, "a call is active");
        activeCallee = username;
        notify(EMCallStateChangeListener.CallState.CONNECTING, EMCallStateChangeListener.CallError.ERROR_NONE);
    }

    public void endCall() throws EMNoActiveCallException {
        if (activeCallee == null) throw new EMNoActiveCallException("no active call");
        activeCallee = null;
        notify(EMCallStateChangeListener.CallState.DISCONNECTED, EMCallStateChangeListener.CallError.ERROR_NONE);
    }

    /**
     * Empty in this stub, like pauseVoiceTransfer, switchCamera and clearRtcConnection, whereas
     * the SDK acts on the live media stream.
     */
    public void pauseVideoTransfer() throws HyphenateException {
    }

    public void pauseVoiceTransfer() throws HyphenateException {
    }

    public void switchCamera() {
    }

    public void clearRtcConnection() {
    }

    public void setSurfaceView(EMLocalSurfaceView local, EMOppositeSurfaceView opposite) {
        localView = local;
        oppositeView = opposite;
    }

    public void setCameraDataProcessor(EMCameraDataProcessor processor) {
        cameraDataProcessor = processor;
    }

    public EMCallOptions getCallOptions() {
        return callOptions;
    }

    private void notify(EMCallStateChangeListener.CallState state, EMCallStateChangeListener.CallError error) {
        for (EMCallStateChangeListener l : listeners) l.onCallStateChanged(state, error);
    }
}
