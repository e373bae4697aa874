// Stand-in for Easemob IM SDK (com.hyphenate.chat.EMFileMessageBody): a local file and the address it was sent under.
package com.hyphenate.chat;

import java.io.File;

public abstract class EMFileMessageBody extends EMMessageBody {
    final String localUrl;
    private final String fileName;
    String remoteUrl = "";

    EMFileMessageBody(String localPath) {
        localUrl = localPath;
        fileName = localPath == null ? "" : new File(localPath).getName();
    }

    public String getFileName() {
        return fileName;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getSecret() {
        return "";
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ":" + fileName + "," + remoteUrl;
    }
}
