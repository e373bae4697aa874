// Stand-in for mp3recorder (com.czt.mp3recorder.util.LameUtil): no native LAME encoder.
package com.czt.mp3recorder.util;

public class LameUtil {
    public static void init(int inSampleRate, int inChannel, int outSampleRate, int outBitrate, int quality) {
    }
}
