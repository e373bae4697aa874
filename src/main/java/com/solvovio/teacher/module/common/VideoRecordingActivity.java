/*
 * Records a video from the device camera into a path supplied by the caller, with a live preview
 * on a SurfaceView, and returns that path when the user confirms. The surface callback opens the
 * camera and starts the preview once the surface exists and has a size. The shutter then builds a
 * MediaRecorder on the unlocked camera and starts it, and a second press or the five-minute
 * chronometer limit stops it. The camera, recorder and recording flag are shared by all methods,
 * and releaseCamera nulls the camera so startPreview can open it again later.
 */
package com.solvovio.teacher.module.common;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity;

import java.io.IOException;
import java.util.List;

public class VideoRecordingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.camera_preview)
    SurfaceView mCameraPreview;
    @BindView(R.id.btn_shutter)
    ImageButton btn_shutter;
    @BindView(R.id.chronometer)
    Chronometer chronometer;
    @BindView(R.id.btn_cancel)
    ImageView btn_cancel;
    @BindView(R.id.btn_ok)
    ImageView btn_ok;
    private static final int DEFAULT_VALUE = 0;

    /**
     * Set in onCreate from the preview view and shared by the camera preview and the recorder, so
     * both draw on the same surface.
     */
    SurfaceHolder surfaceHolder;
    private MediaRecorder mediaRecorder;
    private Camera camera;
    /**
     * True from startRecording until stopRecording; the shutter branch and onPause read it to
     * decide whether a stop is needed.
     */
    private boolean recording = false;
    /**
     * Tracks whether the preview surface exists; startPreview refuses to open the camera while it
     * is false.
     */
    private boolean surfaceReady = false;
    // 1 while the back camera is in use, 0 for the front one
    private int cameraFacing = 1;
    /**
     * Output file path read from the "path" extra in prepareRecorder and handed back under the
     * same key by the OK button.
     */
    String videoPath;

    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // surfaceChanged is delivered after surfaceCreated, so surfaceReady is already true
            // here; later size changes call startPreview again, but it does nothing while a camera
            // is open.
            startPreview();
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            surfaceReady = true;
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            surfaceReady = false;
        }
    };

    /**
     * Builds a new recorder for each take and requires camera to be non-null, so startPreview must
     * have run. Unlocking the camera first lets MediaRecorder take it over. The setters follow the
     * order MediaRecorder requires: sources, then output format, then encoders and size, all
     * before prepare in startRecording.
     */
    private void prepareRecorder() {
        mediaRecorder = new MediaRecorder();
        camera.unlock();
        mediaRecorder.setCamera(camera);
        // 90 degrees for the back camera and 270 for the front one, so the saved file plays
        // upright in portrait.
        if (cameraFacing == 1) {
            mediaRecorder.setOrientationHint(90);
        } else {
            mediaRecorder.setOrientationHint(270);
        }
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setVideoSize(640, 480);
        // 1024 * 1024 = 1,048,576 bits per second.
        mediaRecorder.setVideoEncodingBitRate(1024 * 1024);
        mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
        videoPath = getIntent().getStringExtra("path");
        mediaRecorder.setOutputFile(videoPath);
        System.out.println("videoPath=" + videoPath);
    }

    /**
     * Opens camera 0 only when no camera is held and the surface exists, so repeated
     * surfaceChanged calls do not reopen it.
     */
    private void startPreview() {
        if (camera == null && surfaceReady) {
            camera = Camera.open(0);
            Camera.Parameters params = camera.getParameters();
            // Gets the largest supported size within 1280 by 1280; when nothing fits, the returned
            // null leaves the camera's default preview size.
            Camera.Size size = chooseOptimalPreviewSize(1280, 1280, params);
            if (size != null) {
                params.setPreviewSize(size.width, size.height);
            }
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            // Rotates only the on-screen preview to portrait; the recorded file is rotated
            // separately by setOrientationHint.
            camera.setDisplayOrientation(90);
            camera.setParameters(params);
            try {
                camera.setPreviewDisplay(surfaceHolder);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even if setPreviewDisplay threw, since that exception is only printed.
            camera.startPreview();
        }
    }

    /**
     * Expects prepareRecorder to have just run; an exception from prepare or start is printed, the
     * recorder is released and the method returns without the UI update.
     */
    private void startRecording() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.prepare();
                mediaRecorder.start();
            } catch (Exception e) {
                recording = false;
                e.printStackTrace();
                mediaRecorder.release();
                mediaRecorder = null;
                camera.lock();
                return;
            }
        }

        btn_shutter.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.btn_video_stop));
        recording = true;

        // Resetting the base to now makes the displayed time count from 00:00 for this take.
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
        chronometer.setOnChronometerTickListener(chronometer -> {
            System.out.println(chronometer.getDrawingTime());
            System.out.println(chronometer.getText());
            // The chronometer text is in MM:SS form, so this matches at the tick showing five
            // minutes and stops the take; stopRecording halts the chronometer, so no later tick
            // matches.
            if ("05:00".equals(chronometer.getText().toString())) stopRecording();
        });
    }

    /**
     * Detaches the preview surface, stops and releases the camera, and nulls the field; the null
     * check makes repeated calls harmless, as in onPause right after stopRecording.
     */
    private void releaseCamera() {
        if (camera != null) {
            try {
                camera.setPreviewDisplay(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Frees the camera and the recorder, then swaps the shutter for the cancel and OK buttons, so
     * the user can only discard or return the file.
     */
    private void stopRecording() {

        showToast("录制结束");
        if (mediaRecorder != null) {
            mediaRecorder.stop();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        releaseCamera();
        recording = false;
        chronometer.stop();
        btn_shutter.setVisibility(View.INVISIBLE);
        btn_cancel.setVisibility(View.VISIBLE);
        btn_ok.setVisibility(View.VISIBLE);
    }

    @Override
    @OnClick({R.id.btn_shutter, R.id.btn_switch, R.id.btn_cancel, R.id.btn_ok})
    public void onClick(View view) {
        // isFastClick comes from BaseActivity; when it returns true the click is dropped entirely.
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.btn_shutter:
                // The shutter is hidden on every press; when a take starts it reappears after 1000
                // ms, so a stop cannot be pressed within the first second.
                btn_shutter.setVisibility(View.GONE);
                if (recording) {
                    stopRecording();
                    // After a stop the shutter stays disabled; cancel and OK are the only ways
                    // forward.
                    btn_shutter.setEnabled(false);
                } else {
                    prepareRecorder();
                    startRecording();
                    btn_shutter.postDelayed(() -> btn_shutter.setVisibility(View.VISIBLE), 1000);
                }
                break;
            case R.id.btn_switch:
                if (recording || camera == null) break;
                // Looks for the first camera index whose facing is opposite to cameraFacing; if
                // the device has none, the loop ends without touching the current camera.
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                int cameraCount = Camera.getNumberOfCameras();
                for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
                    Camera.getCameraInfo(camIdx, cameraInfo);
                    if (cameraFacing == 1) {
                        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                            // Releases the open camera before opening the other index; only the
                            // preview display, rotation and startPreview are repeated for the new
                            // one.
                            camera.stopPreview();
                            camera.release();
                            camera = null;
                            camera = Camera.open(camIdx);
                            try {
                                camera.setPreviewDisplay(surfaceHolder);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            camera.setDisplayOrientation(90);
                            camera.startPreview();
                            // Flipping the flag here is what makes prepareRecorder pick the 270
                            // degree hint for the front camera.
                            cameraFacing = 0;
                            break;
                        }
                    } else {
                        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                            camera.stopPreview();
                            camera.release();
                            camera = null;
                            camera = Camera.open(camIdx);
                            try {
                                camera.setPreviewDisplay(surfaceHolder);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            camera.setDisplayOrientation(90);
                            camera.startPreview();
                            cameraFacing = 1;
                            break;
                        }
                    }
                }
                break;
            case R.id.btn_cancel:
                // Leaves without setting a result, so the caller receives RESULT_CANCELED.
                finish();
                break;
            case R.id.btn_ok:
                Intent intent = new Intent();
                intent.putExtra("path", videoPath);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        // The callback drives startPreview; no camera is opened until the surface reports its
        // size.
        surfaceHolder = mCameraPreview.getHolder();
        surfaceHolder.addCallback(surfaceCallback);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any take in progress before leaving the foreground, then frees the camera; the
        // preview opens again only when surfaceChanged fires.
        if (recording) stopRecording();
        releaseCamera();
    }

    /**
     * path names the file the recording will be written to.
     */
    public static Intent createIntent(Context context, String path) {
        return new Intent(context, VideoRecordingActivity.class).putExtra("path", path);
    }

    /**
     * Picks the supported size with the largest area that fits within width by height. Example
     * with 1280 by 1280 and sizes 1920x1080, 1280x720 and 640x480: 1920 is too wide, and 1280x720
     * (921,600 pixels) beats 640x480 (307,200), so 1280x720 is returned. Returns null when no size
     * fits.
     */
    private Camera.Size chooseOptimalPreviewSize(int width, int height, Camera.Parameters parameters) {
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        Camera.Size optSize = null;
        for (Camera.Size size : previewSizes) {
            if (size.width <= width && size.height <= height && (optSize == null || size.width * size.height > optSize.width * optSize.height)) {
                optSize = size;
            }
        }
        return optSize;
    }
}
