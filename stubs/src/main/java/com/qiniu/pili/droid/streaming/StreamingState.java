// Stand-in for Qiniu PLDroid MediaStreaming SDK (com.qiniu.pili.droid.streaming.StreamingState).
package com.qiniu.pili.droid.streaming;

public enum StreamingState {STREAMING, SHUTDOWN, DISCONNECTED}
