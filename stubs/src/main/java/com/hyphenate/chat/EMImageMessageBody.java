// Stand-in for Easemob IM SDK (com.hyphenate.chat.EMImageMessageBody).
package com.hyphenate.chat;

import android.graphics.BitmapFactory;

public class EMImageMessageBody extends EMFileMessageBody {
    private final int width;
    private final int height;
    private String thumbnailLocalPath;

    public EMImageMessageBody(String localPath) {
        super(localPath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localPath, options);
        width = Math.max(options.outWidth, 0);
        height = Math.max(options.outHeight, 0);
    }

    public void setThumbnailLocalPath(String path) {
        thumbnailLocalPath = path;
    }

    public String thumbnailLocalPath() {
        return thumbnailLocalPath;
    }

    public String getThumbnailUrl() {
        return remoteUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
