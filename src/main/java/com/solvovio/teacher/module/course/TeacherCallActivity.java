/*
 * Runs an outgoing one-to-one video call through the Hyphenate EMClient call manager and moves the
 * screen between four states: a camera preview before calling, a calling panel, the in-call video
 * layout and an end panel. onCreate must run first, since it binds views, attaches the local and
 * remote surfaces, registers the call-state listener and the camera frame processor, sets call and
 * audio options, and builds the ImExt payload from the intent extras. The start button places the
 * call and arms a timeout. From then on the listener, the timeout and the click and back handlers
 * decide which panel shows. Each call milestone is posted by recordEvent, which chains every event
 * to the id returned for the previous one. onDestroy stops the preview and detaches the listener
 * and the call receiver.
 */
package com.solvovio.teacher.module.course;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvovio.teacher.App;
import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.Bean;
import com.solvovio.teacher.bean.CallEventRecordBean;
import com.solvovio.teacher.bean.ImExt;
import com.solvovio.teacher.h.EventManager;
import com.solvovio.teacher.network.api.LivingAPIService;
import com.solvovio.teacher.network.api.UserAPIService;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.utils.UiUtils;
import com.solvovio.teacher.utils.CircleCropTransform;
import com.google.android.cameraview.CameraView;
import com.google.gson.Gson;
import com.hyphenate.chat.EMCallManager;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.EMNoActiveCallException;
import com.hyphenate.exceptions.EMServiceNotReadyException;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.media.EMLocalSurfaceView;
import com.hyphenate.media.EMOppositeSurfaceView;
import com.squareup.picasso.Picasso;
import com.superrtc.sdk.VideoView;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class TeacherCallActivity extends AppCompatActivity {


    private static final String TAG = "TeacherCallActivity";
    @BindView(R.id.cv_camera)
    CameraView cv_camera;
    @BindView(R.id.localSurface)
    EMLocalSurfaceView localSurface;
    @BindView(R.id.oppositeSurface)
    EMOppositeSurfaceView oppositeSurface;
    @BindView(R.id.bt_reject_call)
    TextView bt_reject_call;
    @BindView(R.id.tv_call_status)
    TextView tv_call_status;
    @BindView(R.id.tv_call_desc)
    TextView tv_call_desc;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.tv_nick)
    TextView tv_nick;
    @BindView(R.id.iv_header)
    ImageView iv_header;
    @BindView(R.id.iv_background)
    ImageView iv_background;
    @BindView(R.id.btn_answer_call)
    TextView btn_answer_call;
    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(R.id.btn_comment)
    Button btn_comment;
    @BindView(R.id.tv_network_unstable)
    TextView tv_network_unstable;
    @BindView(R.id.iv_call_pause)
    ImageView iv_call_pause;
    @BindView(R.id.iv_camera_switch)
    ImageView iv_camera_switch;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.bt_start)
    Button bt_start;
    @BindView(R.id.rl_video_call)
    RelativeLayout rl_video_call;
    @BindView(R.id.ll_call_view)
    RelativeLayout ll_call_view;
    @BindView(R.id.ll_call_end)
    LinearLayout ll_call_end;

    Context context;
    String userId, orderId, lessonId, chatUserId, courseId;
    /**
     * Starts as "0" for the first recorded event and is then replaced by the event_id from each
     * recordEvent response.
     */
    String eventId = "0";
    boolean connected;
    protected AudioManager audioManager;
    private CameraBrightnessProcessor cameraProcessor = new CameraBrightnessProcessor();
    Subscription timeoutSubscription;
    Subscription countdownSubscription;
    ImExt imExt;
    /**
     * Only the timeout check sets this. It decides whether a later generic disconnect shows the
     * no-answer message or the course-ended message.
     */
    boolean timedOut = false;
    /**
     * Call-state callbacks are not assumed to arrive on the main thread, so most view changes here
     * are posted through runOnUiThread.
     */
    private EMCallStateChangeListener callStateListener = new EMCallStateChangeListener() {

        @Override
        public void onCallStateChanged(CallState callState, CallError error) {
            switch (callState) {

                case CONNECTING: // 正在连接对方
                    break;
                case CONNECTED: // 双方已经建立连接
                    connected = true;
                    break;
                case ACCEPTED: // 电话接通成功
                    // Accepted: the timeout is cancelled so it cannot end an answered call once
                    // its count passes 60, and the screen switches from the calling panel to the
                    // video layout.
                    runOnUiThread(() -> {
                        if (timeoutSubscription != null)
                            timeoutSubscription.unsubscribe();
                        rl_video_call.setVisibility(View.VISIBLE);
                        iv_background.setVisibility(View.GONE);
                        ll_call_view.setVisibility(View.GONE);
                    });

                    break;
                case DISCONNECTED:
                    // REJECTED and ERROR_UNAVAILABLE show a tip and close after 3 s. The listed
                    // transport and SDK errors are ignored. Any other error falls to the default
                    // branch, which shows the end panel.
                    switch (error) {
                        case REJECTED:
                            if (timeoutSubscription != null)
                                timeoutSubscription.unsubscribe();
                            showTip("对方已挂断");
                            // Disabling hang-up keeps the button from ending the call and
                            // recording call_end again during the 3 s before finish.
                            bt_reject_call.setClickable(false);
                            tv_call_desc.postDelayed(() -> finish(), 3000);
                            break;
                        case ERROR_UNAVAILABLE:
                            if (timeoutSubscription != null)
                                timeoutSubscription.unsubscribe();
                            showTip("学生不在线，请稍候再呼");
                            bt_reject_call.setClickable(false);
                            tv_call_desc.postDelayed(() -> finish(), 3000);
                            break;
                        case ERROR_BUSY:
                            break;
                        case ERROR_NORESPONSE:
                            break;
                        case ERROR_TRANSPORT:
                            break;
                        case ERROR_NO_DATA:
                            break;
                        case ERROR_LOCAL_SDK_VERSION_OUTDATED:
                        case ERROR_REMOTE_SDK_VERSION_OUTDATED:
                            break;
                        default:
                            // Example: if the timeout fired first, timedOut is true, so this shows
                            // the no-answer text and hides the comment button. Otherwise it shows
                            // the course-ended text, and the comment button stays available.
                            runOnUiThread(() -> {
                                if (timedOut) {
                                    tv_call_desc.setText("对方无人接听");
                                    btn_comment.setVisibility(View.GONE);
                                } else tv_call_desc.setText("课程结束");
                                ll_call_view.setVisibility(View.GONE);
                                rl_video_call.setVisibility(View.GONE);
                                ll_call_end.setVisibility(View.VISIBLE);
                                tv_call_desc.setVisibility(View.VISIBLE);
                                iv_background.setVisibility(View.VISIBLE);
                            });
                            break;
                    }
                    break;
                case NETWORK_UNSTABLE:
                    runOnUiThread(() -> tv_network_unstable.setVisibility(View.VISIBLE));
                    break;
                case NETWORK_NORMAL:
                    runOnUiThread(() -> tv_network_unstable.setVisibility(View.GONE));
                    break;
                case VIDEO_PAUSE:
                    // The listener is removed before the dialog runs, so the disconnect caused by
                    // endCall inside showReturnDialog never reaches the default end-panel branch.
                    EMClient.getInstance().callManager().removeCallStateChangeListener(callStateListener);
                    runOnUiThread(() -> showReturnDialog());
                    break;
                case VIDEO_RESUME:
                    break;
                case VOICE_PAUSE:
                    break;
                case VOICE_RESUME:
                    break;
            }
        }
    };

    /**
     * Posting to the UI thread lets the listener's disconnect branches call this directly.
     */
    private void showTip(String tip) {
        runOnUiThread(() -> {
            tv_tip.setVisibility(View.VISIBLE);
            tv_tip.setText(tip);
        });

    }


    /**
     * Fetches the callee by userId and fills the nickname and a circle-cropped avatar. Picasso
     * needs context, so onCreate must set it before calling this.
     */
    private void loadUserInfo() {
        ResultSubscriber<Bean> subscriber = new ResultSubscriber<>(RetrofitClient.createService(UserAPIService.class).getForChat(userId));
        subscriber.subscribe(bean -> {
            tv_nick.setText(bean.username);
            Picasso.with(context).load(bean.avatar).fit().centerCrop().transform(new CircleCropTransform()).into(iv_header);
        });
    }

    // 主叫发起超时判断
    private void startTimeoutCheck() {
        // When the callback's value first exceeds 60, for example 61, the call counts as
        // unanswered. The block marks timedOut, records call_timeout against the current eventId,
        // ends the call and shows the end panel without the comment button. If there is no active
        // call, the activity finishes instead.
        timeoutSubscription = rx.Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(second -> {
                    if (second > 60) {
                        timedOut = true;
                        try {
                            recordEvent(eventId, "call_timeout");
                            EMClient.getInstance().callManager().endCall();
                            tv_call_desc.setText("对方无人接听");
                            tv_call_desc.setVisibility(View.VISIBLE);
                            btn_comment.setVisibility(View.GONE);
                            ll_call_view.setVisibility(View.GONE);
                            ll_call_end.setVisibility(View.VISIBLE);
                            iv_background.setVisibility(View.VISIBLE);
                        } catch (EMNoActiveCallException e) {
                            e.printStackTrace();
                            finish();
                        }

                        // Unsubscribing after the first value above 60 keeps this block from
                        // running again at 62, 63 and so on.
                        if (timeoutSubscription != null)
                            timeoutSubscription.unsubscribe();

                    }
                });

    }


    /**
     * Ends the call and ignores the case where none is active. It then shows a single-button
     * dialog whose button finishes the activity, plus a countdown that finishes it on its own.
     */
    public void showReturnDialog() {
        try {
            EMClient.getInstance().callManager().endCall();
        } catch (EMNoActiveCallException e) {
            e.printStackTrace();
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_call, null);

        TextView tv_message = view.findViewById(R.id.tv_message);
        TextView tv_item_1 = view.findViewById(R.id.tv_item_1);
        TextView tv_item_2 = view.findViewById(R.id.tv_item_2);
        View view_split = view.findViewById(R.id.view_split);

        view_split.setVisibility(View.GONE);
        tv_item_2.setVisibility(View.GONE);
        tv_item_1.setTextColor(ContextCompat.getColor(context, R.color.b9));
        tv_item_1.setText("返回主页面（3s）");
        tv_item_1.setOnClickListener(v -> {
            finish();
        });

        tv_message.setText("学生君暂时离开了(-｡-;\n请您退出视频窗口等待重新发起。");
        dialog.setView(view);

        // The label shows 3 minus the value, so a value of 1 reads "（2）s". The first value above 3
        // unsubscribes the countdown and finishes the activity.
        countdownSubscription = rx.Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(second -> {
                    if (second > 3) {
                        countdownSubscription.unsubscribe();
                        finish();
                    } else {
                        tv_item_1.setText("返回主页面（" + (3 - second) + "）s");
                    }
                });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // While the calling panel is up, back is deliberately ignored, so the call can only be
        // cancelled with the hang-up button.
        if (ll_call_view.getVisibility() == View.VISIBLE) {

        } else if (ll_call_end.getVisibility() == View.VISIBLE) {
            finish();
        } else {
            // In the call, back asks for confirmation first. On confirm it records call_end, ends
            // the call and shows the course-ended panel. If no call is active, the activity simply
            // finishes.
            UiUtils.showAlertDialog(this, getString(R.string.live_12), v -> {
                try {
                    rl_video_call.setVisibility(View.GONE);
                    recordEvent(eventId, "call_end");
                    EMClient.getInstance().callManager().endCall();
                    iv_background.setVisibility(View.VISIBLE);
                    tv_call_desc.setText("课程结束");
                    ll_call_view.setVisibility(View.GONE);
                    rl_video_call.setVisibility(View.GONE);
                    ll_call_end.setVisibility(View.VISIBLE);
                    tv_call_desc.setVisibility(View.VISIBLE);
                    iv_background.setVisibility(View.VISIBLE);
                } catch (EMNoActiveCallException e) {
                    finish();
                }
            });
        }

    }

    /**
     * One handler serves every listed id and branches on the clicked view's id.
     */
    @OnClick({R.id.bt_reject_call, R.id.btn_close, R.id.btn_comment, R.id.btn_back, R.id.bt_start, R.id.iv_back, R.id.iv_call_pause, R.id.iv_camera_switch})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_camera_switch:
                EMClient.getInstance().callManager().switchCamera();
                break;
            case R.id.iv_call_pause:
                // After confirmation, this records call_pause and pauses video and voice. It
                // removes the listener before endCall so no end panel appears, then finishes. Any
                // HyphenateException also finishes the activity.
                UiUtils.showAlertDialog(this, "确定暂停私教课程教学吗？", v1 -> {
                    try {
                        recordEvent(eventId, "call_pause");
                        EMClient.getInstance().callManager().pauseVideoTransfer();
                        EMClient.getInstance().callManager().pauseVoiceTransfer();
                        EMClient.getInstance().callManager().removeCallStateChangeListener(callStateListener);
                        EMClient.getInstance().callManager().endCall();
                        finish();
                    } catch (HyphenateException e) {
                        finish();
                        e.printStackTrace();
                    }
                });
                break;
            case R.id.iv_back:
            case R.id.btn_back:
                finish();
                break;
            // Switches to the calling panel and stops and hides the CameraView preview before
            // makeVideoCall starts the call's own video.
            case R.id.bt_start:
                tv_call_status.setText("正在发起视频会话，呼叫学生中...");
                bt_reject_call.setText("挂断");
                bt_start.setVisibility(View.GONE);
                iv_back.setVisibility(View.GONE);
                tv_call_desc.setVisibility(View.GONE);
                ll_call_view.setVisibility(View.VISIBLE);
                iv_background.setVisibility(View.VISIBLE);
                btn_answer_call.setVisibility(View.GONE);
                if (cv_camera.isCameraOpened()) {
                    cv_camera.stop();
                }
                cv_camera.setVisibility(View.GONE);
                try {
                    // The ImExt payload is sent as JSON with the call. call_start is recorded and
                    // the timeout armed only if makeVideoCall returns without throwing.
                    EMClient.getInstance().callManager().makeVideoCall(userId, new Gson().toJson(imExt));
                    recordEvent(eventId, "call_start");
                    startTimeoutCheck();
                } catch (EMServiceNotReadyException e) {
                    e.printStackTrace();
                    String s1 = "呼叫发生错误，请重新发起,错误编号：";
                    int errorCode = e.getErrorCode();
                    // Error codes 801 and 802 get their own messages. Any other code is appended
                    // to the generic message; a code of 5, for example, yields the generic text
                    // followed by "5".
                    if (errorCode == 801)
                        s1 = "对方正在通话中";
                    else if (errorCode == 802)
                        s1 = "对方不在线";
                    else
                        s1 += e.getErrorCode();
                    Toast.makeText(this, s1, Toast.LENGTH_LONG).show();
                    finish();
                }
                break;

            case R.id.btn_comment:
                finish();
                // Finishes this screen, then opens the evaluation screen for chatUserId and
                // courseId.
                startActivity(EvaluateActivity.createRelationIntent(this, chatUserId, courseId, "1026", "1001", "0"));
                break;
            case R.id.btn_close:
                onBackPressed();
                break;
            case R.id.bt_reject_call:
                // The timeout is stopped and the button disabled before endCall, and the listener
                // is removed so the disconnect does not show the end panel. If endCall throws
                // because no call is active any more, the screen closes.
                try {
                    if (timeoutSubscription != null)
                        timeoutSubscription.unsubscribe();
                    bt_reject_call.setClickable(false);
                    EMClient.getInstance().callManager().removeCallStateChangeListener(callStateListener);
                    EMClient.getInstance().callManager().endCall();
                    recordEvent(eventId, "call_end");
                    showTip("聊天已取消");
                    bt_reject_call.postDelayed(() -> finish(), 3000);
                } catch (EMNoActiveCallException e) {
                    e.printStackTrace();
                    finish();
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_call);
        // Views must be bound before any field below is touched, and context is set here because
        // the dialogs and Picasso use it.
        ButterKnife.bind(this);
        context = this;

        cv_camera.setVisibility(View.VISIBLE);
        cv_camera.start();
        EventManager.getInstance().registerCallReceiver(this);
        // Clears any earlier connection and attaches both surfaces before a call can start, so
        // video renders into this layout.
        EMClient.getInstance().callManager().clearRtcConnection();
        EMClient.getInstance().callManager().setSurfaceView(localSurface, oppositeSurface);
        // 常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Draws the local preview surface above the remote one, and both fill their views while
        // keeping aspect ratio.
        localSurface.setZOrderMediaOverlay(true);
        oppositeSurface.setScaleMode(VideoView.EMCallViewScaleMode.EMCallViewScaleModeAspectFill);
        localSurface.setScaleMode(VideoView.EMCallViewScaleMode.EMCallViewScaleModeAspectFill);
        // set call state listener
        EMClient.getInstance().callManager().addCallStateChangeListener(callStateListener);
        EMClient.getInstance().callManager().setCameraDataProcessor(cameraProcessor);


        // No offline push is sent if the callee is offline, and video bitrate is kept between 600
        // and 800 kbps.
        EMClient.getInstance().callManager().getCallOptions().setIsSendPushIfOffline(false);//如果对方离线，是否发送离线推送
        EMClient.getInstance().callManager().getCallOptions().setMaxVideoKbps(800);//设置视频码率
        EMClient.getInstance().callManager().getCallOptions().setMinVideoKbps(600);//设置视频码率
        configureAudio();


        // The keys must match those written by createIntent; a missing extra leaves the field
        // null.
        userId = getIntent().getStringExtra("user_id");
        orderId = getIntent().getStringExtra("order_id");
        lessonId = getIntent().getStringExtra("lesson_id");
        chatUserId = getIntent().getStringExtra("chat_user_id");
        courseId = getIntent().getStringExtra("course_id");


        // The payload combines the lesson extras with the signed-in user's id, name and avatar
        // from App.currentUser. It is serialized only when the call starts.
        imExt = new ImExt();
        imExt.order_id = orderId;
        imExt.user_name = App.currentUser.getUsername();
        imExt.lesson_id = lessonId;
        imExt.user_id = App.currentUser.getUser_id();
        imExt.user_icon = App.currentUser.getAvatar();

        loadUserInfo();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preview closed at onPause opens again while the start panel still shows it.
        if (cv_camera.getVisibility() == View.VISIBLE && !cv_camera.isCameraOpened()) {
            cv_camera.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (cv_camera.isCameraOpened()) {
            cv_camera.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The preview may still be open if the screen closes before the start button has stopped
        // it.
        if (cv_camera.isCameraOpened()) {
            cv_camera.stop();
        }
        EMClient.getInstance().callManager().removeCallStateChangeListener(callStateListener);
        EventManager.getInstance().unregisterCallReceiver();
        // Undoes configureAudio, so the device's audio is back to normal once the screen is gone.
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(false);
    }

    /**
     * Turns the speakerphone on and switches to communication mode. It relies on audioManager
     * already being set, and any exception is printed and ignored.
     */
    protected void configureAudio() {
        try {
            if (!audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(true);
            }
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the five extras that onCreate reads back under the same keys.
     */
    public static Intent createIntent(Context context, String userId, String orderID, String lessonId, String chatUserId, String courseId) {
        Intent intent = new Intent(context, TeacherCallActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("order_id", orderID);
        intent.putExtra("lesson_id", lessonId);
        intent.putExtra("chat_user_id", chatUserId);
        intent.putExtra("course_id", courseId);
        return intent;
    }

    /**
     * Posts the event with the current eventId and lessonId, and the response's event_id becomes
     * the id for the next event. Because this is asynchronous, an event sent before the previous
     * response arrives still uses the older id.
     */
    private void recordEvent(String eventId, String event) {
        ResultSubscriber<CallEventRecordBean> subscriber = new ResultSubscriber<>(RetrofitClient.createService(LivingAPIService.class).record(eventId, event, lessonId));
        subscriber.subscribe(record -> TeacherCallActivity.this.eventId = record.event_id);
    }

    class CameraBrightnessProcessor implements EMCallManager.EMCameraDataProcessor {

        /**
         * A signed byte, so the shift ranges from -128 to 127. At 0, frames change only through
         * clamping.
         */
        byte offset = 0;

        /**
         * Synchronized with onProcessData, so the offset cannot change partway through a frame.
         */
        synchronized void setOffset(byte offset) {
            this.offset = offset;
        }


        /**
         * Treats the first width*height bytes as the luma plane; a 640x480 frame, for example,
         * touches 307200 bytes. Each byte is read unsigned, shifted by offset and written back in
         * place. With offset 0, a value of 240 becomes 235 and 5 becomes 16; with offset 20, a
         * value of 100 becomes 120.
         */
        @Override
        public synchronized void onProcessData(byte[] data, Camera camera, int width, int height, int rotateAngle) {
            // shift the brightness of the luma plane, clamped to 16..235
            int ySize = width * height;


            for (int i = 0; i < ySize; i++) {
                // Masking with 0xFF reads the byte as 0..255. Without it, 200 would read as -56
                // and be clamped to 16.
                int invPre = 0xFF & data[i];
                invPre += offset;
                if (invPre < 16) {
                    invPre = 16;
                }
                if (invPre > 235) {
                    invPre = 235;
                }
                data[i] = (byte) invPre;
            }
        }
    }

}
