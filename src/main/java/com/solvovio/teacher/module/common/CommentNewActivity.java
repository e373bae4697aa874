/*
 * Builds a reply screen where a user answers a post or comment with text plus at most one kind of
 * attachment: up to nine images, one video, or one recorded voice clip. Three toggle icons pick
 * the mode, and each icon's view tag holds its selected flag. Images and videos come back as
 * strings from an upload screen and collect in mediaList, which the grid adapter shows. A voice
 * clip is recorded to a cache file by press-and-hold, uploaded when sending, and its returned
 * string is added to mediaList. The send action then posts the text and mediaList in one request.
 */
package com.solvovio.teacher.module.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.CommonApi;
import com.solvovio.teacher.utils.BitmapUtils;
import com.solvovio.teacher.utils.PicassoHelper;
import com.solvovio.teacher.utils.UiUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The three icon tags and mediaType must agree: at most one tag is true, and mediaType names that
 * icon's mode, or TYPE_NONE when none is selected.
 */
public class CommentNewActivity extends BaseActivity {

    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.iv_camera)
    ImageView iv_camera;
    @BindView(R.id.iv_voice)
    ImageView iv_voice;
    @BindView(R.id.rv_media)
    RecyclerView rv_media;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.ll_record_voice)
    LinearLayout ll_record_voice;
    @BindView(R.id.rl_voice_input)
    RelativeLayout rl_voice_input;
    @BindView(R.id.tv_voice_content)
    TextView tv_voice_content;
    @BindView(R.id.tv_speak_times)
    TextView tv_speak_times;
    @BindView(R.id.view_record_ripple)
    View view_record_ripple;

    private String dynamicId;//动态id
    private String beCommentId;//被回复的评论id

    private String commentName;

    /**
     * Pixel side of each square grid cell and of the add tile; set once in initViews before
     * the adapter binds any item.
     */
    private int mediaItemSize;
    /**
     * Strings for the attached media, passed by reference to CommentImageAdapter, so every change
     * here must be followed by notifyDataSetChanged to show up in the grid.
     */
    List<String> mediaList = new ArrayList<>();

    /**
     * Values for mediaType; they decide which send check runs, how grid items are drawn and how
     * many items the grid accepts.
     */
    public final int TYPE_NONE = 0;
    public final int TYPE_IMAGE = 1;
    public final int TYPE_VIDEO = 2;
    public final int TYPE_VOICE = 3;

    private int mediaType = TYPE_NONE;

    /**
     * The add tile at the end of the grid; it is removed once the mode's limit is reached and
     * added back when an item is deleted.
     */
    private View footerView;
    CommentImageAdapter mediaAdapter;

    /**
     * Packs the target ids and the display name under the extra keys that onCreate reads back.
     */
    public static Intent newIntent(Context context, String dynamicId, String beCommentId, String commentName) {
        return new Intent(context, CommentNewActivity.class)
                .putExtra("dynamic_id", dynamicId)
                .putExtra("comment_name", commentName)
                .putExtra("be_comment_id", beCommentId);
    }

    //语音相关
    private Mp3VoiceRecorder audioRecorder;
    /**
     * Absolute path of the current recording in the cache directory; empty or null means no clip,
     * and several places also check that the file still exists.
     */
    private String voicePath;
    private long recordStartTime;
    long recordDuration;
    /**
     * The timer below compares its tick count against this value, so 300 stops the recording at
     * about 301 seconds.
     */
    private int maxRecordSeconds = 5 * 60;//录音时长限制为5分钟

    /**
     * Set when the finger moves more than 80 px up during a recording; finishVoiceRecord then
     * throws the clip away instead of keeping it.
     */
    private boolean cancelRecord = false;
    /**
     * True from the start of a recording until it is finished or discarded; finishVoiceRecord returns
     * early without it, so a second stop call does nothing.
     */
    private boolean isRecording = false;
    /**
     * Cleared on finger lift so the delayed start in handleRecordTouch can tell that a short tap
     * ended before recording began.
     */
    private boolean isPressing = false;
    /**
     * Raw screen Y of the press that starts a recording, used as the baseline for the slide-up-to-cancel
     * distance.
     */
    float touchStartY;
    /**
     * One-second ticker that updates the elapsed label and enforces the length limit; it is
     * unsubscribed on lift or when the limit is hit.
     */
    Subscription recordTimerSubscription;

    /**
     * Sets the layout, installs the send action, reads the intent extras and then prepares the
     * views.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_comment_new);

        setTitle("回复");
        setRightTextWithAction("发送", v -> {
            // Drops repeated taps so one reply is not posted twice.
            if (isFastClick()) return;

            String content = et_content.getText().toString().trim();
            // Each mode has its own emptiness rule. Text-only needs non-blank text, image and
            // video need text or at least one item, and voice needs a recording or text.
            switch (mediaType) {
                case TYPE_NONE://不提交媒体文件
                    if (TextUtils.isEmpty(content)) {
                        showToast("请添加内容");
                    } else {
                        sendComment(content);
                    }
                    break;
                case TYPE_IMAGE:
                    if (mediaList.isEmpty() && TextUtils.isEmpty(content)) {
                        showToast("请添加内容");
                    } else {
                        sendComment(content);
                    }
                    break;
                case TYPE_VIDEO:
                    if (mediaList.isEmpty() && TextUtils.isEmpty(content)) {
                        showToast("请添加内容");
                    } else {
                        sendComment(content);
                    }
                    break;
                case TYPE_VOICE:
                    if ((TextUtils.isEmpty(voicePath) || !(new File(voicePath).exists())) && TextUtils.isEmpty(content)) {
                        showToast("请添加内容");
                    } else if (TextUtils.isEmpty(voicePath) || !(new File(voicePath).exists())) {
                        mediaList.clear();
                        sendComment(content);
                    } else {
                        //先上传录音文件再提交回复
                        UiUtils.uploadFile(activity, new File(voicePath), (baseUrl, key) -> {
                            // The upload callback's baseUrl and key are joined into the one string
                            // that is sent along in the media array.
                            mediaList.clear();
                            mediaList.add(baseUrl + key);
                            sendComment(content);
                        });
                    }
                    break;
            }
        });

        // The extras must be read before initViews, which puts commentName into the input
        // hint.
        dynamicId = getIntent().getStringExtra("dynamic_id");
        beCommentId = getIntent().getStringExtra("be_comment_id");
        commentName = getIntent().getStringExtra("comment_name");
        // Gaining focus in the text field hides the voice recording panel.
        et_content.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                rl_voice_input.setVisibility(View.GONE);
            }
        });

        initViews();
    }

    /**
     * Sends the reply with the text and the whole mediaList as an array; only the success path is
     * handled here, where it hides the keyboard, shows a toast and closes the screen.
     */
    private void sendComment(String content) {
        new ResultSubscriber<>(RetrofitClient.createService(CommonApi.class)
                .addFileComment(dynamicId, "", 1022, 0, beCommentId, content, "", 0, mediaList.toArray(new String[mediaList.size()])))
                .subscribe(entity -> {
                    UiUtils.hideSoftInput(activity);
                    showToast("回复成功");
                    finish();
                });
    }

    /**
     * Handles the three mode icons and playback of a recorded clip. Tapping a selected icon turns
     * it off and clears its media. Tapping another icon switches modes, silently when the current
     * mode holds nothing, else after a confirm dialog that throws away attached media.
     */
    @OnClick({R.id.iv_img, R.id.iv_camera, R.id.iv_voice, R.id.tv_voice_content})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_img: {
                // The unboxing casts depend on initViews having set all three tags to Boolean
                // false in onCreate.
                boolean imgSelected = (Boolean) iv_img.getTag();
                boolean cameraSelected = (Boolean) iv_camera.getTag();
                boolean voiceSelected = (Boolean) iv_voice.getTag();
                if (!imgSelected && !cameraSelected && !voiceSelected) {//三项都未选中
                    iv_img.setTag(true);
                    mediaType = TYPE_IMAGE;
                    rv_media.setVisibility(View.VISIBLE);
                    tv_desc.setVisibility(View.VISIBLE);
                    iv_img.setImageResource(R.mipmap.icon_comment_img_2);
                } else {
                    if (cameraSelected || voiceSelected) {
                        // Nothing would be lost, so the switch happens without a dialog. For
                        // example, video mode with an empty list goes straight to image mode.
                        if ((mediaType == TYPE_VIDEO && mediaList.isEmpty())
                                || (mediaType == TYPE_VOICE && TextUtils.isEmpty(voicePath))) {
                            switchToImageMode();
                            return;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage("你确定要更换资源类型吗?点击\"确定\"后已经上传的资源将被移除!")
                                .setNegativeButton("取消", (dialog, which) -> {
                                })
                                .setPositiveButton("确定", (dialog, which) -> {
                                    // On confirm the grid is emptied and the add tile is put back,
                                    // since it may have been removed when the video limit was
                                    // reached.
                                    mediaList.clear();
                                    mediaAdapter.notifyDataSetChanged();
                                    mediaAdapter.setFooterView(footerView);
                                    switchToImageMode();
                                });
                        builder.show();
                        return;
                    }
                    // Tapping image while image is already selected turns the mode off and drops
                    // any attached images.
                    if (imgSelected) {
                        iv_img.setTag(false);
                        mediaType = TYPE_NONE;
                        mediaList.clear();
                        mediaAdapter.notifyDataSetChanged();
                        mediaAdapter.setFooterView(footerView);
                        rv_media.setVisibility(View.GONE);
                        tv_desc.setVisibility(View.GONE);
                        iv_img.setImageResource(R.mipmap.icon_comment_img_1);
                    }
                }
                // These lines run after a first selection or a deselect: the voice widgets are
                // hidden and the other two icons go back to their unselected images.
                tv_voice_content.setVisibility(View.GONE);
                rl_voice_input.setVisibility(View.GONE);

                iv_camera.setImageResource(R.mipmap.icon_comment_camera_1);
                iv_voice.setImageResource(R.mipmap.icon_comment_voice_1);
                break;
            }
            case R.id.iv_camera: {
                boolean imgSelected = (Boolean) iv_img.getTag();
                boolean cameraSelected = (Boolean) iv_camera.getTag();
                boolean voiceSelected = (Boolean) iv_voice.getTag();
                if (!imgSelected && !cameraSelected && !voiceSelected) {//三项都未选中
                    iv_camera.setTag(true);
                    mediaType = TYPE_VIDEO;
                    rv_media.setVisibility(View.VISIBLE);
                    iv_camera.setImageResource(R.mipmap.icon_comment_camera_2);
                } else {
                    // Same decision as the image branch. A mode with nothing attached switches
                    // directly, and otherwise the user must confirm losing the media.
                    if (imgSelected || voiceSelected) {
                        if ((mediaType == TYPE_IMAGE && mediaList.isEmpty())
                                || (mediaType == TYPE_VOICE && TextUtils.isEmpty(voicePath))) {
                            switchToVideoMode();
                            return;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage("你确定要更换资源类型吗?点击\"确定\"后已经上传的资源将被移除!")
                                .setNegativeButton("取消", (dialog, which) -> {
                                })
                                .setPositiveButton("确定", (dialog, which) -> {
                                    mediaList.clear();
                                    mediaAdapter.notifyDataSetChanged();
                                    mediaAdapter.setFooterView(footerView);
                                    switchToVideoMode();
                                });
                        builder.show();
                        return;
                    }
                    if (cameraSelected) {
                        iv_camera.setTag(false);
                        mediaType = TYPE_NONE;
                        mediaList.clear();
                        mediaAdapter.notifyDataSetChanged();
                        mediaAdapter.setFooterView(footerView);
                        rv_media.setVisibility(View.GONE);
                        tv_desc.setVisibility(View.GONE);
                        iv_camera.setImageResource(R.mipmap.icon_comment_camera_1);
                    }
                }
                tv_voice_content.setVisibility(View.GONE);
                rl_voice_input.setVisibility(View.GONE);
                // Video mode never shows the description text that image mode shows.
                tv_desc.setVisibility(View.GONE);
                iv_img.setImageResource(R.mipmap.icon_comment_img_1);
                iv_voice.setImageResource(R.mipmap.icon_comment_voice_1);
                break;
            }
            case R.id.iv_voice: {
                // The keyboard is closed first because voice mode shows the recording panel in its
                // place.
                UiUtils.hideSoftInput(activity);
                boolean imgSelected = (Boolean) iv_img.getTag();
                boolean cameraSelected = (Boolean) iv_camera.getTag();
                boolean voiceSelected = (Boolean) iv_voice.getTag();
                if (!imgSelected && !cameraSelected && !voiceSelected) {//三项都未选中
                    iv_voice.setTag(true);
                    mediaType = TYPE_VOICE;
                    iv_voice.setImageResource(R.mipmap.icon_comment_voice_2);
                    tv_voice_content.setVisibility(View.VISIBLE);
                    rl_voice_input.setVisibility(View.VISIBLE);
                } else {
                    if (imgSelected || cameraSelected) {
                        // Only mediaList is checked here, since leaving image or video mode can
                        // only lose items from that list.
                        if (mediaList.isEmpty()) {
                            switchToVoiceMode();
                            return;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage("你确定要更换资源类型吗?点击\"确定\"后已经上传的资源将被移除!")
                                .setNegativeButton("取消", (dialog, which) -> {
                                })
                                .setPositiveButton("确定", (dialog, which) -> {
                                    // The grid is emptied and the add tile is put back, so the
                                    // grid is ready when another mode shows it again.
                                    mediaList.clear();
                                    mediaAdapter.notifyDataSetChanged();
                                    mediaAdapter.setFooterView(footerView);
                                    switchToVoiceMode();
                                });
                        builder.show();
                        return;
                    }
                    if (voiceSelected) {
                        iv_voice.setTag(false);
                        mediaType = TYPE_NONE;
                        mediaList.clear();
                        rv_media.setVisibility(View.GONE);
                        tv_desc.setVisibility(View.GONE);
                        iv_voice.setImageResource(R.mipmap.icon_comment_voice_1);
                        tv_voice_content.setVisibility(View.GONE);
                        rl_voice_input.setVisibility(View.GONE);
                    }
                }
                // After a first selection or a deselect the grid is always hidden and the image
                // and video icons are reset.
                rv_media.setVisibility(View.GONE);
                tv_desc.setVisibility(View.GONE);
                iv_img.setImageResource(R.mipmap.icon_comment_img_1);
                iv_camera.setImageResource(R.mipmap.icon_comment_camera_1);
                break;
            }
            case R.id.tv_voice_content:
                // Plays the recorded clip through the player screen only when a recording file
                // really exists.
                if (!TextUtils.isEmpty(voicePath) && new File(voicePath).exists()) {
                    startActivity(PlayerActivity.createIntent(activity, new File(voicePath).toURI().toString()));
                }
                break;
        }

    }

    /**
     * Turns press-and-hold on the record area into a recording. Down waits 200 ms and then starts
     * recording, up stops it, and sliding up marks it for discard. Returning true claims the whole
     * gesture so later events keep arriving.
     */
    private boolean handleRecordTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // An existing clip must be discarded first. Confirming only clears the path and
                // labels, so the next press records fresh, and this press records nothing.
                if (!TextUtils.isEmpty(voicePath) && new File(voicePath).exists()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("重新上传");
                    builder.setMessage("确定重新上传录音，已上传录音将会被删除！");
                    builder.setPositiveButton("确定", (dialog, which) -> {
                        voicePath = "";
                        tv_speak_times.setText("0s");
                        tv_voice_content.setText("");
                    });
                    builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                    builder.show();
                    return true;
                }
                isPressing = true;
                final float downY = event.getRawY();
                //先延时
                Observable.timer(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(delayTime -> {
                        if (!isPressing) return;
                        touchStartY = downY;
                        try {
                            // A millisecond timestamp in the file name gives each recording its
                            // own cache file.
                            voicePath = getCacheDir().getAbsolutePath() + "/audio_" + System.currentTimeMillis() + ".mp3";
                            audioRecorder = new Mp3VoiceRecorder(new File(voicePath));
                            audioRecorder.setVolumeListener(recordVolumeListener);
                            audioRecorder.startRecording();
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }
                        isRecording = true;
                        recordStartTime = System.currentTimeMillis();
                        // interval emits 0, 1, 2 and so on, one per second. The label shows real
                        // elapsed seconds from recordStartTime, not the tick count.
                        recordTimerSubscription = Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(time -> {
                            // At the limit the ticker stops itself and the recording is finished.
                            // A later finger lift then finds isRecording false and does nothing.
                            if (time >= maxRecordSeconds) {//超过限制不能再录音了
                                recordTimerSubscription.unsubscribe();
                                finishVoiceRecord();
                            }
                            tv_speak_times.setText((System.currentTimeMillis() - recordStartTime) / 1000 + "s");
                        });
                });
                break;
            case MotionEvent.ACTION_UP:
                isPressing = false;
                // The ticker may already be stopped by the length limit or may never have started
                // after a short tap, so both cases are checked.
                if(recordTimerSubscription != null && !recordTimerSubscription.isUnsubscribed()){
                    recordTimerSubscription.unsubscribe();
                }
                finishVoiceRecord();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves during the 200 ms delay or after a finished recording are ignored.
                if (!isRecording) {
                    return true;
                }
                float currentY = event.getRawY();
                float deltaY = touchStartY - currentY;

                // Here deltaY is positive when the finger moves up. For example, a start at 900
                // and a current value of 800 gives 100, which is over 80, so the clip will be
                // discarded.
                if (deltaY > 80) {
                    cancelRecord = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends like a lift: the ticker is stopped and the recording is
                // finished.
                isPressing = false;
                if (recordTimerSubscription != null && !recordTimerSubscription.isUnsubscribed()) {
                    recordTimerSubscription.unsubscribe();
                }
                if (audioRecorder != null) {
                    audioRecorder.requestStop();
                }
                finishVoiceRecord();
                break;
        }
        return true;
    }

    /**
     * Stops the recorder and either discards the clip when cancelRecord is set, or keeps it and
     * shows its length in whole seconds.
     */
    private void finishVoiceRecord() {
        if (!isRecording) return;
        // In the discard branch the cache file is deleted and the labels go back to 0s, while
        // voicePath still holds the now-missing path.
        if (cancelRecord) {
            audioRecorder.requestStop();
            cancelRecord = false;
            isRecording = false;
            tv_speak_times.setText("0s");
            tv_voice_content.setText("0s");
            File file = new File(voicePath);
            if (file.exists()) {
                file.delete();
            }
        } else {
            audioRecorder.requestStop();
            isRecording = false;
            // Integer division truncates. For example, 12 700 ms of recording shows as 12s.
            recordDuration = (System.currentTimeMillis() - recordStartTime) / 1000;
            tv_speak_times.setText(recordDuration + "s");
            tv_voice_content.setText(recordDuration + "s");
        }
    }

    /**
     * 根据音量调整录音波纹的大小
     **/
    Mp3VoiceRecorder.VolumeListener recordVolumeListener = new Mp3VoiceRecorder.VolumeListener() {

        // Scales the ripple behind the record button with the input level. Readings up to 30 leave
        // it at the 106 dp base size, and each unit above that adds ratio pixels. For example, a
        // reading of 95 gives 65, so the size is ratio times 65 plus dpToPx(106). Layout changes
        // are posted to the UI thread because this callback may come from the recorder.
        @Override
        public void onVolume(double i) {
            final double ratio = dpToPx(69) / 65;
            i = i - 30 > 0 ? i - 30 : 0;
            final int longRadius = (int) (ratio * i + dpToPx(106));
            final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view_record_ripple.getLayoutParams();
            layoutParams.width = longRadius;
            layoutParams.height = longRadius;
            runOnUiThread(() -> view_record_ripple.setLayoutParams(layoutParams));
            // Once recording has ended the ripple is set back to its base 106 dp size.
            if (!isRecording) {
                layoutParams.width = UiUtils.dpToPx(activity, 106);
                layoutParams.height = UiUtils.dpToPx(activity, 106);
                runOnUiThread(() -> view_record_ripple.setLayoutParams(layoutParams));
            }
        }
    };

    /**
     * Sets the starting state of the views; the three false tags must exist before any icon click
     * casts them.
     */
    private void initViews() {
        iv_img.setTag(false);
        iv_camera.setTag(false);
        iv_voice.setTag(false);

        ll_record_voice.setOnTouchListener((v, event) -> handleRecordTouch(event));
        et_content.setHint("回复@" + commentName);

        // Three columns with 26 dp of total spacing. For example, a 1080 px screen at 3x density
        // gives (1080 - 78) / 3 = 334 px per cell.
        mediaItemSize = (UiUtils.getScreenWidth(this) - UiUtils.dpToPx(activity, 26)) / 3;

        rv_media.setLayoutManager(new GridLayoutManager(activity, 3));
        mediaAdapter = new CommentImageAdapter(mediaList);
        mediaAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_close:
                    // position counts only data items, so it indexes mediaList directly; the add
                    // tile comes after them.
                    mediaList.remove(position);
                    switch (mediaType) {
                        case TYPE_IMAGE:
                            // The add tile comes back as soon as an image slot frees up below
                            // nine, or when the single video is removed; the footer count check
                            // keeps it from being added twice.
                            if (mediaList.size() < 9 && mediaAdapter.getFooterLayoutCount() == 0) {
                                mediaAdapter.addFooterView(footerView);
                            }
                            break;
                        case TYPE_VIDEO:
                            if (mediaList.size() == 0 && mediaAdapter.getFooterLayoutCount() == 0) {
                                mediaAdapter.addFooterView(footerView);
                            }
                            break;
                    }
                    mediaAdapter.notifyDataSetChanged();
                    break;
            }
        });

        footerView = LayoutInflater.from(activity).inflate(R.layout.footer_append_comment, null);
        // Opens the upload screen for the current mode with request code 0, and its result is
        // handled in onActivityResult.
        footerView.setOnClickListener(v -> {
            startActivityForResult(FileUpload2Activity.createIntent(activity, mediaType == TYPE_IMAGE ? "image" : "video"), 0);
        });
        footerView.setLayoutParams(new RecyclerView.LayoutParams(mediaItemSize, mediaItemSize));
        // The add tile is laid out as a grid cell after the items instead of as a full-width row.
        mediaAdapter.setFooterViewAsFlow(true);

        mediaAdapter.setFooterView(footerView);
        rv_media.setAdapter(mediaAdapter);
    }

    /**
     * Adds the string returned by the upload screen under "url" and removes the add tile once the
     * mode's limit is reached: nine images or one video. Cancelled results are ignored before data
     * is read.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        String url = data.getStringExtra("url");
        mediaList.add(url);
        switch (mediaType) {
            case TYPE_IMAGE:
                if (mediaList.size() == 9) {
                    mediaAdapter.removeAllFooterView();
                }
                break;
            case TYPE_VIDEO:
                if (mediaList.size() == 1) {
                    mediaAdapter.removeAllFooterView();
                }
                break;
        }
        mediaAdapter.notifyDataSetChanged();
    }

    /**
     * Selects video mode by setting the icon tags and visibility, and also drops any voice clip
     * path and labels. Callers handle mediaList themselves.
     */
    private void switchToVideoMode() {
        iv_img.setTag(false);
        iv_camera.setTag(true);
        iv_voice.setTag(false);

        mediaType = TYPE_VIDEO;
        rv_media.setVisibility(View.VISIBLE);
        iv_camera.setImageResource(R.mipmap.icon_comment_camera_2);
        tv_voice_content.setVisibility(View.GONE);
        rl_voice_input.setVisibility(View.GONE);
        tv_desc.setVisibility(View.GONE);
        iv_img.setImageResource(R.mipmap.icon_comment_img_1);
        iv_voice.setImageResource(R.mipmap.icon_comment_voice_1);
        tv_voice_content.setText("");
        tv_speak_times.setText("");
        voicePath = "";
    }

    /**
     * Selects image mode the same way, with the grid and description shown and the voice state
     * cleared.
     */
    private void switchToImageMode() {
        iv_img.setTag(true);
        iv_camera.setTag(false);
        iv_voice.setTag(false);

        mediaType = TYPE_IMAGE;
        rv_media.setVisibility(View.VISIBLE);
        tv_desc.setVisibility(View.VISIBLE);
        iv_img.setImageResource(R.mipmap.icon_comment_img_2);
        tv_voice_content.setVisibility(View.GONE);
        rl_voice_input.setVisibility(View.GONE);

        iv_camera.setImageResource(R.mipmap.icon_comment_camera_1);
        iv_voice.setImageResource(R.mipmap.icon_comment_voice_1);
        tv_voice_content.setText("");
        tv_speak_times.setText("");
        voicePath = "";
    }

    /**
     * Selects voice mode: the recording panel is shown and the grid is hidden. Any earlier clip
     * path is cleared so a new recording must be made.
     */
    private void switchToVoiceMode() {
        iv_img.setTag(false);
        iv_camera.setTag(false);
        iv_voice.setTag(true);

        mediaType = TYPE_VOICE;
        iv_voice.setImageResource(R.mipmap.icon_comment_voice_2);
        tv_voice_content.setVisibility(View.VISIBLE);
        rl_voice_input.setVisibility(View.VISIBLE);

        rv_media.setVisibility(View.GONE);
        tv_desc.setVisibility(View.GONE);
        iv_img.setImageResource(R.mipmap.icon_comment_img_1);
        iv_camera.setImageResource(R.mipmap.icon_comment_camera_1);
        tv_voice_content.setText("");
        tv_speak_times.setText("");
        voicePath = "";
    }

    /**
     * Stops a recorder left running and deletes the local recording file. Nothing happens when no
     * recorder was ever created, so a screen that never recorded returns at once.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recordTimerSubscription != null && !recordTimerSubscription.isUnsubscribed()) {
            recordTimerSubscription.unsubscribe();
        }
        if (audioRecorder != null) {
            audioRecorder.requestStop();
        } else {
            return;
        }

        if (TextUtils.isEmpty(voicePath)) {
            return;
        }

        File file = new File(voicePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Draws each attached item as a square cell, loading a cropped image in image mode or a video
     * thumbnail in video mode, chosen by the activity's current mediaType. The close button is
     * registered as a child click, which the listener in initViews handles by removing that
     * item.
     */
    class CommentImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public CommentImageAdapter(@Nullable List<String> data) {
            super(R.layout.item_comment_img, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Each cell gets the same size as the add tile so the grid stays even.
            helper.getConvertView().setLayoutParams(new RecyclerView.LayoutParams(mediaItemSize, mediaItemSize));

            switch (mediaType) {
                case TYPE_IMAGE:
                    PicassoHelper.loadImageCropped(mContext, item).into((ImageView) helper.getView(R.id.iv_img));
                    break;
                case TYPE_VIDEO:
                    ((ImageView) helper.getView(R.id.iv_img)).setImageBitmap(BitmapUtils.getVideoThumbnail(item));
                    break;
            }

            helper.addOnClickListener(R.id.iv_close);
        }
    }
}
