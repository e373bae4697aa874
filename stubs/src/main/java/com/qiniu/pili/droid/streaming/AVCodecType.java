// Stand-in for Qiniu PLDroid MediaStreaming SDK (com.qiniu.pili.droid.streaming.AVCodecType).
package com.qiniu.pili.droid.streaming;

public enum AVCodecType {HW_VIDEO_WITH_HW_AUDIO_CODEC, HW_VIDEO_CODEC}
