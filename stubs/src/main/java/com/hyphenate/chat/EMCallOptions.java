// Stand-in for Easemob call SDK (com.hyphenate.chat.EMCallOptions); keeps the settings only.
package com.hyphenate.chat;

public class EMCallOptions {
    private boolean sendPushIfOffline;
    private int maxVideoKbps;
    private int minVideoKbps;

    public void setIsSendPushIfOffline(boolean send) {
        sendPushIfOffline = send;
    }

    public void setMaxVideoKbps(int kbps) {
        maxVideoKbps = kbps;
    }

    public void setMinVideoKbps(int kbps) {
        minVideoKbps = kbps;
    }
}
