/*
 * Runs the broadcaster's side of a live stream. onCreate reads the push URL, chat group and live
 * id from the launching Intent, then configures the camera, microphone and encoding profile and
 * prepares a MediaStreamingManager; publishing itself starts only when the push button is tapped,
 * which also builds the gift and barrage lists. The state listener keeps isStreaming current and,
 * after a disconnect, runs a two-second reconnect poll held in reconnectSubscription. EventBus
 * events, handled only between onResume and onPause, show or dismiss network dialogs and turn
 * group chat messages into gift or barrage rows. Ending the broadcast sends a close request, and
 * only on success stops the stream and shows viewer and gift counts.
 */
package com.solvovio.teacher.module.course;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import core.util.log.Logs;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.GiftBean;
import com.solvovio.teacher.bean.LivingBarrageBean;
import com.solvovio.teacher.bean.LivingBean;
import com.solvovio.teacher.bean.LivingGiftBean;
import com.solvovio.teacher.bean.LivingUserBean;
import com.solvovio.teacher.bean.ShareInfoBean;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.module.common.adapter.BarrageAdapter;
import com.solvovio.teacher.module.common.adapter.GiftAdapter;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.api.LivingAPIService;
import com.solvovio.teacher.utils.UiUtils;
import com.solvovio.teacher.view.FadeInLeftAnimator;
import com.hyphenate.chat.EMMessage;
import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.http.DnspodFree;
import com.qiniu.android.dns.local.AndroidDnsServer;
import com.qiniu.android.dns.local.Resolver;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingEnv;
import com.qiniu.pili.droid.streaming.StreamingPreviewCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.qiniu.pili.droid.streaming.SurfaceTextureCallback;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;
import com.umeng.socialize.UMShareAPI;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class PushLivingActivity extends AppCompatActivity {

    private String TAG = PushLivingActivity.class.getSimpleName();

    @BindView(R.id.cameraPreview_afl)
    AspectFrameLayout afl;
    @BindView(R.id.cameraPreview_surfaceView)
    GLSurfaceView cameraPreviewFrameView;
    @BindView(R.id.btn_push)
    Button btnPush;
    @BindView(R.id.rv_barrage)
    RecyclerView rvBarrage;
    @BindView(R.id.recyclerView_gift)
    RecyclerView recyclerViewGift;
    @BindView(R.id.tv_num_gift)
    TextView tv_num_gift;
    @BindView(R.id.btn_left)
    LinearLayout btn_left;
    @BindView(R.id.btn_right)
    LinearLayout btn_right;
    @BindView(R.id.ll_living_end)
    LinearLayout ll_living_end;
    @BindView(R.id.tv_num_watch)
    TextView tv_num_watch;
    @BindView(R.id.iv_camera_switch)
    ImageView iv_camera_switch;
    @BindView(R.id.tv_network_tip)
    TextView tv_network_tip;
    @BindView(R.id.root_bottomBar)
    LinearLayout rootBottomBar;
    @BindView(R.id.btn_share)
    ImageView btn_share;
    @BindView(R.id.title_text)
    TextView titleText;

    BarrageAdapter barrageAdapter;
    GiftAdapter giftAdapter;

    /**
     * The what code for the handler below; each such message removes the first gift row and
     * schedules itself again.
     */
    private static final int MSG_SCROLL_GIFT = 2;

    /**
     * Values of the "type" attribute on incoming group messages: a gift, a barrage text, or a
     * notice shown as an empty barrage row. Any other value adds nothing.
     */
    private static final String TYPE_GIFT = "100";
    private static final String TYPE_BARRAGE = "200";
    public static final String TYPE_NOTICE = "201";

    /**
     * pushPath, groupId, livingId, type and title are copied from Intent extras in onCreate, under
     * the keys that newIntent writes.
     */
    String pushPath;
    int cameraId = 0;
    String groupId;
    String livingId;
    int type;
    String title;
    Activity activity;

    protected MediaStreamingManager streamingManager;
    protected StreamingProfile streamingProfile;
    protected CameraStreamingSetting cameraSetting;
    protected MicrophoneStreamingSetting microphoneSetting;

    /**
     * Each field holds the latest dialog of its kind, so event handling can check isShowing and
     * dismiss it instead of stacking copies.
     */
    AlertDialog wifiDialog, networkDialog;
    /**
     * Holds the current reconnect poll; it is replaced on every DISCONNECTED and unsubscribed in
     * onDestroy.
     */
    Subscription reconnectSubscription;
    /**
     * True only from a STREAMING callback until the next DISCONNECTED one; onBackPressed and the
     * reconnect poll read it.
     */
    boolean isStreaming;

    /**
     * Only two states act: STREAMING marks the stream live, and DISCONNECTED stops the manager and
     * starts a fresh reconnect poll. Every other state is only logged.
     */
    private StreamingStateChangedListener streamingStateListener = new StreamingStateChangedListener() {
        @Override
        public void onStateChanged(StreamingState streamingState, Object extra) {
            Logs.info("testpush:onStateChanged", "StreamingState streamingState:" + streamingState + ",extra:" + extra);
            switch (streamingState) {
                case STREAMING:
                    isStreaming = true;
                    break;
                case DISCONNECTED:
                    isStreaming = false;
                    Logs.error(TAG, "当前流中断DISCONNECTED");
                    streamingManager.stopStreaming();
                    if (reconnectSubscription != null) {
                        reconnectSubscription.unsubscribe();
                    }
                    // 每2秒检查一次，未在推流则重新开始推流
                    reconnectSubscription = Observable.interval(2, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(tick -> {
                                Logs.error(TAG, "当前time：" + tick + " 是否正在直播：" + isStreaming);
                                // Keeps calling startStreaming every 2 seconds until the STREAMING
                                // state sets isStreaming back to true, then ends its own poll; a
                                // later DISCONNECTED unsubscribes the previous one before
                                // replacing reconnectSubscription.
                                if (!isStreaming) {
                                    streamingManager.startStreaming();
                                } else {
                                    reconnectSubscription.unsubscribe();
                                }
                            });
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Every surface event is empty, and onDrawFrame returns the incoming texture id unchanged, so
     * this callback adds no processing of its own.
     */
    private SurfaceTextureCallback surfaceTextureCallback = new SurfaceTextureCallback() {

        @Override
        public void onSurfaceCreated() {

        }

        @Override
        public void onSurfaceChanged(int width, int height) {
        }

        @Override
        public void onSurfaceDestroyed() {

        }

        @Override
        public int onDrawFrame(int texId, int texWidth, int texHeight, float[] matrix) {
            return texId;
        }
    };

    /**
     * Only logs the audio bitrate of each status report; nothing else in the activity reads these
     * reports.
     */
    private StreamStatusCallback streamStatusCallback = new StreamStatusCallback() {
        @Override
        public void notifyStreamStatusChanged(StreamingProfile.StreamStatus streamStatus) {
            Logs.info("testpush:notifyStreamStatusChanged", "streamStatus" + streamStatus.audioBitrate);
        }
    };

    /**
     * Returns true for every preview frame without reading its bytes.
     */
    private StreamingPreviewCallback previewCallback = new StreamingPreviewCallback() {

        @Override
        public boolean onPreviewFrame(byte[] bytes, int width, int height, int rotation, int fmt, long tsInNanoTime) {
            return true;
        }
    };

    /**
     * Handles restart and audio-failure requests by calling startStreaming again, and picks the
     * preview size from the camera's list.
     */
    private StreamingSessionListener sessionListener = new StreamingSessionListener() {

        @Override
        public boolean onRestartStreamingHandled(int i) {
            Logs.debug("testpush:onRestartStreamingHandled");
            // Reports back whether this startStreaming call succeeded.
            return streamingManager.startStreaming();
        }

        @Override
        public boolean onRecordAudioFailedHandled(int i) {
            Logs.debug("testpush:onRecordAudioFailedHandled");
            // After an audio recording failure, switches from the video-with-audio codec type
            // given to the constructor to HW_VIDEO_CODEC and starts again. It returns true
            // whatever startStreaming returns.
            streamingManager.updateEncodingType(AVCodecType.HW_VIDEO_CODEC);
            streamingManager.startStreaming();
            return true;
        }

        @Override
        public Camera.Size onPreviewSizeSelected(List<Camera.Size> list) {
            // Takes the first size, in list order, whose height is at least 480. For heights 240,
            // 480, 720 it returns the 480 entry; a null list, or one with no such size, gives
            // null.
            if (list != null) {
                for (Camera.Size s : list) {
                    if (s.height >= 480) {
                        return s;
                    }
                }
            }
            return null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_push_living);
        // ButterKnife.bind has to follow setContentView, because it looks up the @BindView ids in
        // that layout; titleText below is usable only after it.
        ButterKnife.bind(this);
        activity = this;
        // A missing "type" extra defaults to 0, and missing string extras come back as null.
        pushPath = getIntent().getStringExtra("pushPath");
        groupId = getIntent().getStringExtra("group_id");
        livingId = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 0);
        title = getIntent().getStringExtra("title");
        titleText.setText(title);

        afl.setKeepScreenOn(true);
        // Facing preference from chooseCameraFacing: third, then front, then back.
        CameraStreamingSetting.CAMERA_FACING_ID facingId = chooseCameraFacing();

        cameraSetting = new CameraStreamingSetting();
        cameraId = 0;
        cameraSetting.setCameraId(cameraId)
                .setContinuousFocusModeEnabled(true)
                .setRecordingHint(false)
                .setCameraFacingId(facingId)
                .setBuiltInFaceBeautyEnabled(false)
                .setResetTouchFocusDelayInMs(3000)
                .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.LARGE)
                .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9)
                .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY);

        microphoneSetting = new MicrophoneStreamingSetting();
        microphoneSetting.setBluetoothSCOEnabled(true);

        afl.setShowMode(AspectFrameLayout.SHOW_MODE.FULL);

        StreamingProfile.AudioProfile aProfile = new StreamingProfile.AudioProfile(44100, 96 * 1024);
        StreamingProfile.VideoProfile vProfile = new StreamingProfile.VideoProfile(30, 1024 * 1000, 48);
        StreamingProfile.AVProfile avProfile = new StreamingProfile.AVProfile(vProfile, aProfile);

        streamingProfile = new StreamingProfile();
        try {
            streamingProfile.setPublishUrl(pushPath);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // createDnsManager is called once here, so each activity instance gets its own resolver
        // list inside the profile.
        streamingProfile.setVideoQuality(11)
                .setAudioQuality(10)
                .setEncodingSizeLevel(1)
                .setEncoderRCMode(StreamingProfile.EncoderRCModes.BITRATE_PRIORITY)
                .setDnsManager(createDnsManager())
                .setAdaptiveBitrateEnable(true)
                .setFpsControllerEnable(true)
                .setStreamStatusConfig(new StreamingProfile.StreamStatusConfig(3))
                .setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3.0f, 20 * 1000));

        StreamingEnv.init(this);

        // Binds the preview to afl and cameraPreviewFrameView and starts with hardware video plus
        // hardware audio encoding; the audio-failure handler above may later switch to
        // HW_VIDEO_CODEC.
        streamingManager = new MediaStreamingManager(this, afl, cameraPreviewFrameView
                , AVCodecType.HW_VIDEO_WITH_HW_AUDIO_CODEC);

        // The five callbacks defined above are attached right after prepare; no stream is
        // published until the push button calls startStreaming.
        streamingManager.prepare(cameraSetting, microphoneSetting, null, streamingProfile);
        streamingManager.setStreamingStateListener(streamingStateListener);
        streamingManager.setSurfaceTextureCallback(surfaceTextureCallback);
        streamingManager.setStreamStatusCallback(streamStatusCallback);
        streamingManager.setStreamingPreviewCallback(previewCallback);
        streamingManager.setStreamingSessionListener(sessionListener);

        // On a non-Wi-Fi connection a warning appears at launch with an empty confirm action.
        // Event 39 later checks wifiDialog so that a second copy isn't opened.
        if (!UiUtils.isWifiConnected(this)) {
            wifiDialog = UiUtils.showCancelConfirmDialog(PushLivingActivity.this,
                    "当前为非Wi-Fi网络环境，继续直播会消耗手机流量。",
                    v1 -> {

                    }, true);
        }
    }

    /**
     * Runs only when the push button starts a stream, so gift and barrage lists stay null before
     * that; messages arriving earlier are skipped.
     */
    private void initAdapters() {
        giftAdapter = new GiftAdapter(this);
        recyclerViewGift.setLayoutManager(new LinearLayoutManager(activity));
        recyclerViewGift.setAdapter(giftAdapter);
        recyclerViewGift.setItemAnimator(new FadeInLeftAnimator());
        recyclerViewGift.setFocusableInTouchMode(false);
        recyclerViewGift.setFocusable(false);

        barrageAdapter = new BarrageAdapter(this);
        barrageAdapter.setRecyclerView(rvBarrage);
        rvBarrage.setLayoutManager(new LinearLayoutManager(activity));
        rvBarrage.setItemAnimator(new FadeInLeftAnimator());
        rvBarrage.setAdapter(barrageAdapter);
        barrageAdapter.addTipMessage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the share API that btn_share uses.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Only a live stream sends the leave request. Its response is ignored, and the activity
        // finishes without waiting for it.
        if (isStreaming) {
            new ResultSubscriber<>(RetrofitClient.createService(LivingAPIService.class).leave(livingId, 1001))
                    .subscribe(r -> {
                    });
        }
        super.onBackPressed();
    }

    @OnClick({R.id.btn_back, R.id.btn_left, R.id.btn_push, R.id.btn_right, R.id.btn_share, R.id.iv_camera_switch})
    public void onClick(View view) {
        switch (view.getId()) {
            // Finishes with result code 2 straight away, without the leave request that
            // onBackPressed sends while streaming.
            case R.id.btn_back:
                setResult(2);
                finish();
                break;
            case R.id.btn_left:
                // btn_left takes the back-key path, including the leave request when streaming.
                onBackPressed();
                break;
            case R.id.btn_share:
                // The share info is the Serializable extra that newIntent stored under
                // "share_info".
                UiUtils.showShareSheet(activity, rootBottomBar, (ShareInfoBean) getIntent().getSerializableExtra("share_info"));
                break;
            case R.id.btn_right:
                // Nothing happens until the user confirms and the close request succeeds. Only
                // then are the stats requested, publishing stopped, and the end panel shown in
                // place of the three controls.
                UiUtils.showAlertDialog(PushLivingActivity.this, "你确定要结束本次直播吗？", v -> {
                    new ResultSubscriber<>(RetrofitClient.createService(LivingAPIService.class).close(livingId, 1001))
                            .subscribe(r -> {
                                loadLivingStats();
                                streamingManager.stopStreaming();
                                ll_living_end.setVisibility(View.VISIBLE);
                                btn_left.setVisibility(View.GONE);
                                btn_right.setVisibility(View.GONE);
                                btnPush.setVisibility(View.GONE);
                            });
                });

                break;
            case R.id.btn_push:
                // A tap is ignored while the network dialog is up, so repeated taps don't open a
                // second one.
                if (networkDialog != null && networkDialog.isShowing()) {
                    return;
                }

                // With no connection the stream doesn't start. The dialog offers finishing the
                // activity or opening Wi-Fi settings, and the push button stays visible for
                // another try.
                if (!UiUtils.isNetworkConnected(this)) {
                    networkDialog = UiUtils.showHtmlDialog(PushLivingActivity.this,
                            "网络已断开连接，请检查您的网络设置。",
                            "退出", v1 -> finish(),
                            "去设置", v2 -> {
                                Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                startActivity(wifiSettingsIntent);
                            },
                            false);
                    return;
                }
                // Hiding the push button itself lets this branch run at most once per activity, so
                // startStreaming and initAdapters aren't repeated.
                btn_right.setVisibility(View.VISIBLE);
                view.setVisibility(View.GONE);
                btn_share.setVisibility(View.GONE);
                streamingManager.startStreaming();
                initAdapters();
                break;
            case R.id.iv_camera_switch:
                // Switching is delegated to the streaming manager; cameraId keeps the value set in
                // onCreate.
                streamingManager.switchCamera();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases camera and encoder and ends the reconnect poll.
        if (reconnectSubscription != null) {
            reconnectSubscription.unsubscribe();
        }
        streamingManager.destroy();
    }

    @Subscribe
    public void onMessageReceived(EventMessage event) {
        // Codes not listed below do nothing.
        switch (event.code) {
            // 网络已断开
            case 40:
                networkDialog = UiUtils.showHtmlDialog(PushLivingActivity.this,
                        "网络已断开连接，请检查您的网络设置。",
                        "退出", v1 -> finish(),
                        "去设置", v2 -> {
                            Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            startActivity(wifiSettingsIntent);
                        },
                        false);
                break;
            // 非Wi-Fi网络
            case 39:
                Logs.error(TAG, (networkDialog != null) + " -前后状态- " + (networkDialog != null && networkDialog.isShowing()));
                // An open network dialog is dismissed before the Wi-Fi warning, and the warning
                // isn't shown again while one is still visible.
                if (networkDialog != null && networkDialog.isShowing()) {
                    networkDialog.dismiss();
                }
                if (wifiDialog != null && wifiDialog.isShowing()) {
                    return;
                }

                wifiDialog = UiUtils.showCancelConfirmDialog(PushLivingActivity.this,
                        "当前为非Wi-Fi网络环境，继续直播会消耗手机流量。",
                        v1 -> {

                        }, true);
                break;
            // 关闭网络提示
            case 38:
                // Dismisses whichever of the two dialogs is showing; both fields keep their
                // references.
                if (networkDialog != null && networkDialog.isShowing()) {
                    networkDialog.dismiss();
                }
                if (wifiDialog != null && wifiDialog.isShowing()) {
                    wifiDialog.dismiss();
                }
                break;
            // 收到环信消息
            case 48:
                EMMessage message = (EMMessage) event.data;
                // Messages addressed to any other chat group are dropped before parsing.
                if (!message.getTo().equals(groupId)) return;
                // A missing attribute or JSON key throws. The catch below logs the body and drops
                // only this message; rows already posted are unaffected.
                try {
                    Logs.error(TAG, "Subscribe onMessageReceived -> " + message.getBody().toString());
                    Logs.error(TAG, "Subscribe onMessageReceived -> " + message.getStringAttribute("type"));
                    Logs.error(TAG, "Subscribe onMessageReceived -> " + message.getStringAttribute("user").toString());
                    // Example: type "100" with user {username, avatar} and gift {gift_name,
                    // gift_pic, gift_quantity} becomes a gift row, while type "200" also needs
                    // barrage.message.
                    LivingBean livingBean = new LivingBean();
                    String type = message.getStringAttribute("type");
                    JSONObject jsonObject = message.getJSONObjectAttribute("user");
                    String name = jsonObject.getString("username");
                    String icon = jsonObject.getString("avatar");
                    livingBean.setType(type);
                    livingBean.setLivingUserBean(new LivingUserBean(name, icon));
                    if (TextUtils.equals(type, TYPE_GIFT)) {
                        Logs.error(TAG, "Subscribe onMessageReceived -> " + message.getStringAttribute("gift").toString());
                        JSONObject gift = message.getJSONObjectAttribute("gift");
                        String giftName = gift.getString("gift_name");
                        String giftIcon = gift.getString("gift_pic");
                        String giftCount = gift.getString("gift_quantity");
                        livingBean.setLivingGiftBean(new LivingGiftBean(giftName, giftIcon, giftCount));
                        // post queues the add on the list's UI thread, because a plain @Subscribe
                        // method runs on whichever thread posted the event; the adapter null check
                        // runs at that later time.
                        recyclerViewGift.post(() -> {
                            if (giftAdapter != null) giftAdapter.addGift(livingBean);
                        });
                    } else if (TextUtils.equals(type, TYPE_BARRAGE)) {
                        Logs.error(TAG, "Subscribe onMessageReceived -> " + message.getStringAttribute("barrage").toString());
                        JSONObject barrage = message.getJSONObjectAttribute("barrage");
                        String barrageMessage = barrage.getString("message");
                        livingBean.setLivingBarrageBean(new LivingBarrageBean(barrageMessage));
                        rvBarrage.post(() -> {
                            if (barrageAdapter != null) barrageAdapter.addBarrage(livingBean);
                        });
                    } else if (TextUtils.equals(type, TYPE_NOTICE)) {
                        // A notice carries only the sender, so it becomes a barrage row with an
                        // empty barrage bean.
                        livingBean.setLivingBarrageBean(new LivingBarrageBean());
                        rvBarrage.post(() -> {
                            if (barrageAdapter != null) barrageAdapter.addBarrage(livingBean);
                        });
                    }


                } catch (Exception e) {
                    Logs.error(TAG, "非法数据，内容为：" + message.getBody().toString());
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the stream and unregistering mirror onResume, so each register is paired with
        // one unregister, and chat and network events reach this activity only while it is in the
        // foreground.
        streamingManager.pause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        streamingManager.resume();
        EventBus.getDefault().register(this);
    }

    /**
     * Writes the extras that onCreate and the share button read; the key strings must stay in step
     * with those reads.
     */
    public static Intent newIntent(Context context, String living_id, int living_type, String push_url, String group_id, String title, ShareInfoBean shareInfoBean) {
        Intent intent = new Intent(context, PushLivingActivity.class);
        intent.putExtra("share_info", shareInfoBean);
        intent.putExtra("id", living_id);
        intent.putExtra("title", title);
        intent.putExtra("type", living_type);
        intent.putExtra("pushPath", push_url);
        intent.putExtra("group_id", group_id);
        return intent;
    }

    List<GiftBean> giftList = new ArrayList<>();

    /**
     * Returns the first facing the device reports, in the order third, then front; back is
     * returned unchecked as the last fallback.
     */
    private CameraStreamingSetting.CAMERA_FACING_ID chooseCameraFacing() {
        if (CameraStreamingSetting.hasCameraFacing(CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD)) {
            return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
        }
        if (CameraStreamingSetting.hasCameraFacing(CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT)) {
            return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        }
        return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends the
     * message.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SCROLL_GIFT:
                    // Each run drops the top gift row and schedules the next run 700 ms later, so
                    // rows leave one by one while giftList is non-empty; an empty list ends the
                    // loop.
                    if (giftList.size() > 0) {
                        giftAdapter.removeGift(0);
                        handler.sendEmptyMessageDelayed(MSG_SCROLL_GIFT, 700);
                    }
                    break;
            }
        }

    };

    /**
     * Static and independent of activity state. A new manager is built on each call, with
     * NetworkInfo.normal passed as a fixed network description.
     */
    private static DnsManager createDnsManager() {
        DnspodFree h = new DnspodFree();
        IResolver t = AndroidDnsServer.defaultResolver();

        IResolver maxResolver = null;
        try {
            maxResolver = new Resolver(InetAddress.getByName("119.29.29.29"));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 使用 dnspod + 系统DNS + 119.29.29.29
        return new DnsManager(NetworkInfo.normal,
                new IResolver[]{h, t, maxResolver});
    }

    /**
     * 加载显示直播统计数据
     */
    private void loadLivingStats() {
        // The two requests are independent, so the two counters may update in either order. For a
        // count of 12, the viewer label shows 12人 with 观看人数 on the next line.
        new ResultSubscriber<>(RetrofitClient.createService(LivingAPIService.class)
                .getPlayNum(livingId, type)).subscribe(count -> {
            tv_num_watch.setText(count + "人\n观看人数");
        });

        new ResultSubscriber<>(RetrofitClient.createService(LivingAPIService.class)
                .getGiftNum(livingId, type)).subscribe(count -> {
            tv_num_gift.setText(count + "个\n收到礼物");
        });
    }


    /**
     * Its views are filled by the companion ViewBinding class that ButterKnife.bind finds for this
     * holder; itemView must contain iv_icon and tv_author, or binding throws.
     */
    class ViewHolder2 extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_author)
        TextView tvAuthor;

        ViewHolder2(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
