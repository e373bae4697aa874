// Stand-in for mp3recorder (com.czt.mp3recorder.DataEncodeThread): no MP3 encoding; creates the output file and closes it on stop, so the recording flow goes on with an empty file.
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

    public void addTask(short[] rawData, int readSize) {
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
