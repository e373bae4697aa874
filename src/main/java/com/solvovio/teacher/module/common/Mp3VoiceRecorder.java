/*
 * Records mono 16-bit PCM from the microphone at 44100 Hz and streams it to a DataEncodeThread,
 * which writes MP3 data to the file given at construction. startRecording sets up the AudioRecord,
 * the LAME encoder and the encoder thread, then starts a reading thread that loops while the
 * volatile recording flag stays true. requestStop only clears that flag; the reading thread then
 * leaves its loop, stops and releases the AudioRecord, and tells the encoder to stop. Each
 * non-empty read updates the RMS volume and reports a dB value to the volume listener, so
 * setVolumeListener must be called before startRecording.
 */
package com.solvovio.teacher.module.common;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.czt.mp3recorder.DataEncodeThread;
import com.czt.mp3recorder.PCMFormat;
import com.czt.mp3recorder.util.LameUtil;

import java.io.File;
import java.io.IOException;

public class Mp3VoiceRecorder {
    private static final int MIC_AUDIO_SOURCE = MediaRecorder.AudioSource.MIC;
    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    //私有属性
    private AudioRecord audioRecord = null;
    //MP3编码质量
    private static final int MP3_QUALITY = 7;
    private static final int CHANNEL_COUNT = 1;
    private static final int BITRATE_KBPS = 32;
    //每160帧作为一个周期，通知一下需要进行编码
    private static final int FRAME_SIZE = 160;
    private static final int MAX_VOLUME = 2000;
    private int bufferSize;
    private short[] pcmBuffer;
    private DataEncodeThread mp3Encoder;
    private static final PCMFormat PCM_FORMAT = PCMFormat.PCM_16BIT;
    //录音状态
    private volatile boolean recording = false;

    // 音量
    private int volume;

    private File outputFile;

    public Mp3VoiceRecorder(File outputFile) {
        this.outputFile = outputFile;
    }

    private void initRecorder() throws IOException {
        // The buffer is rounded up to a whole multiple of FRAME_SIZE frames so that it lines up
        // with the notification period. For example, with a 3584-byte minimum and 2 bytes per
        // frame: 1792 frames, 1792 % 160 = 32, plus 128 gives 1920 frames, or 3840 bytes.
        bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, PCM_FORMAT.getAudioFormat());
        int bytesPerFrame = PCM_FORMAT.getBytesPerFrame();
        int frameSize = bufferSize / bytesPerFrame;
        if (frameSize % FRAME_SIZE != 0) {
            frameSize += (FRAME_SIZE - frameSize % FRAME_SIZE);
            bufferSize = frameSize * bytesPerFrame;
        }
        audioRecord = new AudioRecord(MIC_AUDIO_SOURCE, SAMPLE_RATE, CHANNEL_CONFIG, PCM_FORMAT.getAudioFormat(), bufferSize);
        // Sized in shorts from a byte count, so it holds at least bufferSize samples, which
        // matches the length that each read asks for.
        pcmBuffer = new short[bufferSize];
        //初始化Mp3编码器
        LameUtil.init(SAMPLE_RATE, CHANNEL_COUNT, SAMPLE_RATE, BITRATE_KBPS, MP3_QUALITY);

        //初始化Mp3编码线程
        mp3Encoder = new DataEncodeThread(outputFile, bufferSize);
        // The thread is started before its handler is fetched, so the position callbacks below
        // have a live handler to post to.
        mp3Encoder.start();
        //设置录音回调
        audioRecord.setRecordPositionUpdateListener(mp3Encoder, mp3Encoder.getHandler());
        // Every FRAME_SIZE recorded frames, the AudioRecord calls the encoder thread back through
        // its handler.
        audioRecord.setPositionNotificationPeriod(FRAME_SIZE);
    }

    public int getVolume() {
        return volume;
    }

    public int getMaxVolume() {
        return MAX_VOLUME;
    }

    public void setVolumeListener(VolumeListener volumeListener) {
        this.volumeListener = volumeListener;
    }

    public interface VolumeListener {
        void onVolume(double db);
    }

    VolumeListener volumeListener;

    /**
     * Caps the raw RMS volume at MAX_VOLUME, so a reading of 3500 is returned as 2000.
     */
    public int getClampedVolume() {
        return volume >= MAX_VOLUME ? MAX_VOLUME : volume;
    }

    /**
     * Does not stop anything right away; the reading thread notices the cleared flag after its
     * current read returns, and then it releases the resources.
     */
    public void requestStop() {
        recording = false;
    }

    public boolean isRecording() {
        return recording;
    }

    //录音开始
    public void startRecording() throws IOException {
        // A second call while recording is ignored, so only one reading thread runs at a time.
        if (recording) {
            return;
        }
        recording = true;

        try {
            initRecorder();
            audioRecord.startRecording();
        } catch (IOException | RuntimeException e) {
            recording = false;
            if (audioRecord != null) {
                audioRecord.release();
                audioRecord = null;
            }
            if (mp3Encoder != null) {
                mp3Encoder.sendStopMessage();
                mp3Encoder = null;
            }
            throw e;
        }
        new Thread() {
            //计算声音大小
            private void updateVolume(short[] rawData, int readSize) {
                // RMS of the block: for the samples 3 and -4, the sum is 25, the mean is 12.5 and
                // volume becomes 3.
                double sum = 0;
                for (int i = 0; i < readSize; i++) {
                    // Note that signed PCM is assumed here
                    final int v = rawData[i];
                    sum += v * v;
                }
                if (readSize > 0) {
                    final double amplitude = sum / readSize;
                    volume = (int) Math.sqrt(amplitude);
                }
            }

            @Override
            public void run() {
                //设置线程权限
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
                while (recording) {
                    int readSize = audioRecord.read(pcmBuffer, 0, bufferSize);
                    long v = 0;
                    // 将 buffer 内容取出，进行平方和运算
                    for (int i = 0; i < readSize; i++) {
                        v += pcmBuffer[i] * pcmBuffer[i];
                    }
                    if (readSize > 0) {
                        // 平方和除以数据总长度，得到音量大小。
                        double amplitude = v / (double) readSize;
                        // dB from the mean square: a mean square of 10000 gives 40 dB, and a
                        // silent block gives negative infinity.
                        double db = 10 * Math.log10(amplitude);
                        volumeListener.onVolume(db);
                    }
                    if (readSize > 0) {
                        mp3Encoder.addTask(pcmBuffer, readSize);
                        updateVolume(pcmBuffer, readSize);
                    }
                }
                // Runs on the reading thread only after the loop ends, so the AudioRecord is never
                // released while a read is still in progress.
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
                mp3Encoder.sendStopMessage();
            }

        }.start();
    }
}
