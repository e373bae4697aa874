// Stand-in for mp3recorder (com.czt.mp3recorder.DataEncodeThread): no MP3 encoding; writes the raw 16-bit samples to the output file and closes it on stop.
package com.czt.mp3recorder;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DataEncodeThread extends HandlerThread implements AudioRecord.OnRecordPositionUpdateListener {
    private final FileOutputStream out;
    private Handler handler;

    public DataEncodeThread(File file, int bufferSize) throws FileNotFoundException {
        super("DataEncodeThread");
        out = new FileOutputStream(file);
    }

    public synchronized Handler getHandler() {
        if (handler == null) handler = new Handler(getLooper());
        return handler;
    }

    /**
     * Writes raw little-endian 16-bit PCM to the file, not MP3; the mp3recorder library's encoder
     * thread converts the samples with LAME first.
     */
    public void addTask(short[] rawData, int readSize) {
        byte[] b = new byte[readSize * 2];
        for (int i = 0; i < readSize; i++) {
            b[2 * i] = (byte) rawData[i];
            b[2 * i + 1] = (byte) (rawData[i] >> 8);
        }
        getHandler().post(() -> {
            try {
                out.write(b);
            } catch (IOException ignored) {
            }
        });
    }

    public void sendStopMessage() {
        getHandler().post(() -> {
            try {
                out.close();
            } catch (IOException ignored) {
            }
            quit();
        });
    }

    @Override
    public void onMarkerReached(AudioRecord recorder) {
    }

    @Override
    public void onPeriodicNotification(AudioRecord recorder) {
    }
}
