// Stand-in for mp3recorder (com.czt.mp3recorder.PCMFormat).
package com.czt.mp3recorder;

import android.media.AudioFormat;

public enum PCMFormat {
    /**
     * Only PCM_16BIT here; the library also defines PCM_8BIT.
     */
    PCM_16BIT(2, AudioFormat.ENCODING_PCM_16BIT);

    private final int bytesPerFrame;
    private final int audioFormat;

    PCMFormat(int bytesPerFrame, int audioFormat) {
        this.bytesPerFrame = bytesPerFrame;
        this.audioFormat = audioFormat;
    }

    public int getBytesPerFrame() {
        return bytesPerFrame;
    }

    public int getAudioFormat() {
        return audioFormat;
    }
}
