// Stand-in for Qiniu PLDroid MediaStreaming SDK (com.qiniu.pili.droid.streaming.StreamingEnv).
package com.qiniu.pili.droid.streaming;

import android.content.Context;

public class StreamingEnv {
    public static void init(Context context) {
    }
}
