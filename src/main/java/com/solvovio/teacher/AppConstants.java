/*
 * Shared string, number and path constants. They cover share-SDK keys, media playback action names
 * and extra keys, playback states, a timeout, a cache limit, media folder names and one button
 * label.
 */
package com.solvovio.teacher;

public class AppConstants {

    // Wechat
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    // Media playback actions
    public static final String ACTION_PLAY = "MEDIA_PLAY";
    public static final String ACTION_PAUSE = "MEDIA_PAUSE";
    public static final String ACTION_CONTINUE = "MEDIA_CONTINUE";
    public static final String ACTION_STOP = "MEDIA_STOP";
    public static final String ACTION_NEXT = "MEDIA_NEXT";
    public static final String ACTION_PREVIOUS = "MEDIA_PREVIOUS";
    public static final String ACTION_SEEK_TO = "MEDIA_SEEKTO";
    public static final String ACTION_UPDATE = "MEDIA_UPDATE";
    public static final String ACTION_CHANGE = "MEDIA_CHANGE";
    public static final String ACTION_ASK = "MEDIA_ASK";

    public static final String EXTRA_ACTION = "action";
    public static final String EXTRA_POSITION = "position";

    /**
     * Playback states as plain ints: 0 idle, 1 playing, 2 paused.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;

    /**
     * 5 * 1000 = 5000 ms.
     */
    public static final int TIMEOUT_MS = 5 * 1000;
    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes. It is computed in int arithmetic, which fits, then
     * widened to long.
     */
    public static final long MAX_CACHE_SIZE = 50 * 1024 * 1024;

    public static final String MUSIC_DIR = "music";
    /**
     * MUSIC_DIR has no trailing slash while FXMUSIC_DIR, MUSIC_PATH and VIDEO_PATH do, so joining
     * code must handle the separator differently.
     */
    public static final String FXMUSIC_DIR = "fxmusic/";
    public static final String MUSIC_PATH = "music/";
    public static final String VIDEO_PATH = "video/";

    public static final String ORDER_BUTTON_TEXT = "查看订单";

}
