/*
 * Builds and publishes a question post for a coterie, with a title, a description, an anonymous
 * flag and one kind of attachment: up to nine images, a video, or one voice recording. The
 * toolbar's publish action checks the text fields. If a recording exists it uploads the audio
 * first, then calls publishDynamic, which joins the uploaded URLs and sends them. Images and
 * videos come back from picker activities through onActivityResult into the imgUploads slot the
 * user tapped. Recording is press-and-hold: onRecordTouch starts the recorder, and stopRecord
 * keeps or discards the result depending on whether the finger slid up.
 */
package com.solvovio.teacher.module.fxcircle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.ImgUpload;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.module.common.ImgUploadTransparentActivity;
import com.solvovio.teacher.module.common.PlayerActivity;
import com.solvovio.teacher.module.common.VideoUploadTransparentActivity;
import com.solvovio.teacher.module.common.Mp3VoiceRecorder;
import com.solvovio.teacher.network.api.FxCircleAPIService;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.utils.FileTypeUtils;
import com.solvovio.teacher.utils.UiUtils;
import com.solvovio.teacher.utils.BitmapUtils;
import com.solvovio.teacher.utils.GridSpacingItemDecoration;
import com.suke.widget.SwitchButton;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PublicAskActivity extends BaseActivity {

    /**
     * Slots shown in the grid. Entries with showAdd set are "add" placeholders; the rest hold a
     * local path and an uploaded url from a picker.
     */
    List<ImgUpload> imgUploads = new ArrayList<>();
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.ll_record)
    LinearLayout ll_record;
    @BindView(R.id.rl_record_item)
    RelativeLayout rl_record_item;
    @BindView(R.id.ll_record_voice)
    LinearLayout ll_record_voice;
    @BindView(R.id.ll_cancel_record)
    LinearLayout ll_cancel_record;
    @BindView(R.id.view_record_ripple)
    View view_record_ripple;
    @BindView(R.id.tv_time_length)
    TextView tv_time_length;
    @BindView(R.id.btn_anonymous)
    SwitchButton btn_anonymous;
    @BindView(R.id.ll_music)
    LinearLayout ll_music;
    @BindView(R.id.ll_reward)
    LinearLayout ll_reward;
    @BindView(R.id.et_reward_value)
    EditText et_reward_value;
    @BindView(R.id.rv_public)
    RecyclerView rv_public;
    ImgUploadAdapter imgAdapter;
    String mediaType = "1";//1是图片,2是视频,3是音频
    /**
     * Seconds of audio allowed (300). The adapter also compares video length against this value,
     * so recordings and videos share the same cap.
     */
    int maxRecordSeconds = 60 * 5;
    int maxImages = 9;
    String coterieId;
    /**
     * Grid position last tapped. onActivityResult writes the picker's result into the slot at this
     * index.
     */
    int clickedIndex;
    /**
     * Set by an upward slide during recording. It stays set until stopRecord runs, even if the
     * finger slides back down.
     */
    boolean cancelRecord = false;
    /**
     * Becomes true once the recorder has been created. The MOVE and stopRecord paths ignore the
     * gesture while it is false.
     */
    boolean recording = false;
    /**
     * True between ACTION_DOWN and stopRecord. The deferred start callback checks it, so a release
     * that comes before that callback fires never starts a recording.
     */
    boolean pressing = false;
    /**
     * Raw screen Y when recording began; the slide-to-cancel distance is measured from here.
     */
    float recordStartY;
    Mp3VoiceRecorder recorder;
    /**
     * Local file of the current or finished recording. An empty value means there is no recording
     * to upload, play or delete.
     */
    String audioPath;
    /**
     * Handle on the seconds counter, kept so ACTION_UP or the time cap can unsubscribe it.
     */
    rx.Subscription timerSubscription;
    /**
     * Pending delayed start armed by the latest press.
     */
    rx.Subscription startSubscription;

    /**
     * Runs the publish flow: it stops with a toast when the trimmed title or description is empty.
     * In audio mode with a recording file present, it uploads that file first and publishes from
     * the upload callback, so uploadedUrl is set before publishDynamic reads it. In every other
     * case it publishes at once, because image and video slots already carry their url.
     */
    private void publishQuestion() {
        String title = et_title.getText().toString().trim();
        String content = et_content.getText().toString().trim();

        if (TextUtils.isEmpty(title)) {
            showToast("请输入问题标题");
            return;
        }

        if (TextUtils.isEmpty(content)) {
            showToast("请输入问题描述");
            return;
        }

        switch (mediaType) {
            case "3":
                if (!TextUtils.isEmpty(audioPath) && new File(audioPath).exists()) {
                    UiUtils.uploadFile(activity, new File(audioPath), (baseUrl, key) -> {
                        uploadedUrl = UiUtils.downloadHost("http://cdn.media.example/") + key;
                        publishDynamic(title, content);
                    });
                } else {
                    publishDynamic(title, content);
                }
                break;
            default:
                publishDynamic(title, content);
                break;
        }

    }

    /**
     * Seeds the grid with its first "add" tile. It needs imgAdapter, so it must run after
     * initViews.
     */
    private void addAddPlaceholder() {
        imgUploads.add(new ImgUpload(true));
        imgAdapter.notifyDataSetChanged();
    }

    private void initViews() {
        setTitle("问答");
        // isFastClick drops rapid repeat taps, which would otherwise send the post twice.
        setRightTextWithAction("发布", v -> {
            if (isFastClick()) {
                return;
            }
            publishQuestion();
        });

        // The whole press-and-hold gesture goes to onRecordTouch. Returning true there keeps MOVE
        // and UP events coming to this view.
        ll_record_voice.setOnTouchListener((v, event)->{
            return onRecordTouch(event);
        });

        // Tapping either text field hides the recording panel so the keyboard and panel do not
        // overlap.
        et_title.setOnClickListener(v -> {
            ll_record.setVisibility(View.GONE);
        });
        et_content.setOnClickListener(v -> {
            ll_record.setVisibility(View.GONE);
        });

        et_reward_value.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                UiUtils.hideSoftInput(activity);
                ll_reward.setVisibility(View.GONE);
            }
            // Returns true for every action, so this field consumes all editor actions, not only
            // Done.
            return true;
        });

        // Three columns with 6dp spacing both ways, matching the GridSpacingItemDecoration arguments.
        rv_public.setLayoutManager(new GridLayoutManager(activity, 3));
        rv_public.addItemDecoration(new GridSpacingItemDecoration(3, dpToPx(6), false, 0));
        imgAdapter = new ImgUploadAdapter(imgUploads);
        imgAdapter.bindToRecyclerView(rv_public);
        // Remembers which slot was tapped, then opens the picker that matches the current mode.
        // Request code 0 is the image picker and 1 is the video picker; onActivityResult treats
        // both the same way.
        imgAdapter.setOnItemClickListener((adapter, view, position) -> {
            clickedIndex = position;
            if ("1".equals(mediaType)) {
                startActivityForResult(ImgUploadTransparentActivity.newIntent(activity), 0);
            } else {
                startActivityForResult(VideoUploadTransparentActivity.createIntent(activity), 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick leaves the grid untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        String url = data.getStringExtra("url");
        String path = data.getStringExtra("path");
        ImgUpload imgUpload = imgUploads.get(clickedIndex);
        imgUpload.showAdd = false;
        imgUpload.url = url;
        imgUpload.path = path;
        // A new "add" tile appears only in image mode, only when the filled slot was the last one
        // and only while fewer than nine slots exist. Example: eight images plus a placeholder is
        // size 9, so filling index 8 adds nothing and caps the grid at nine images. A single
        // placeholder filled at index 0 grows the list to two.
        if ("1".equals(mediaType) && imgUploads.size() < maxImages && clickedIndex == imgUploads.size() - 1) {
            imgUploads.add(new ImgUpload(true));
        }
        imgAdapter.notifyDataSetChanged();
    }

    /**
     * Handles the attachment toolbar. Camera, photo and record switch mediaType and show either
     * the grid or the recording panel; close discards the recording; the music row plays it.
     */
    @OnClick({R.id.ibtn_record, R.id.ibtn_reward, R.id.ibtn_camera, R.id.ibtn_photo, R.id.ll_music, R.id.ibtn_close})
    public void onClick(View view) {
        if (isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.ibtn_close:
                ll_music.setVisibility(View.GONE);
                // Deletes the recording file and clears audioPath, so publishing no longer uploads
                // audio.
                if (!TextUtils.isEmpty(audioPath) && new File(audioPath).exists()) {
                    new File(audioPath).delete();
                }
                audioPath = "";
                break;
            case R.id.ibtn_reward:
                ll_reward.setVisibility(View.VISIBLE);
                et_reward_value.requestFocus();
                UiUtils.showSoftInput(activity);
                break;
            case R.id.ibtn_camera:
                // Switching to video mode opens the video picker at once. The existing grid
                // entries are kept.
                mediaType = "2";
                ll_record.setVisibility(View.GONE);
                rl_record_item.setVisibility(View.GONE);
                rv_public.setVisibility(View.VISIBLE);
                tv_tip.setText("视频不超过五分钟");
                clickedIndex = imgUploads.size() - 1;
                startActivityForResult(VideoUploadTransparentActivity.createIntent(activity), 1);
                break;
            case R.id.ibtn_photo:
                mediaType = "1";
                ll_record.setVisibility(View.GONE);
                rl_record_item.setVisibility(View.GONE);
                rv_public.setVisibility(View.VISIBLE);
                tv_tip.setText("最多上传9张图片");
                clickedIndex = imgUploads.size() - 1;
                startActivityForResult(ImgUploadTransparentActivity.newIntent(activity), 0);
                break;
            case R.id.ibtn_record:
                // Audio mode hides the grid and shows the hold-to-record panel; nothing is
                // recorded until the user presses ll_record_voice.
                mediaType = "3";
                UiUtils.hideSoftInput(activity);
                ll_record.setVisibility(View.VISIBLE);
                rl_record_item.setVisibility(View.VISIBLE);
                rv_public.setVisibility(View.GONE);
                tv_tip.setText("录音时间不超过5分钟");
                break;
            case R.id.ll_music:
                // Plays the local recording by passing its file URI string to PlayerActivity; with
                // no file present the tap does nothing.
                if (!TextUtils.isEmpty(audioPath) && new File(audioPath).exists()) {
                    startActivity(PlayerActivity.createIntent(activity, new File(audioPath).toURI().toString()));
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_public_ask);
        coterieId = getIntent().getStringExtra("coterie_id");
        // initViews creates imgAdapter, which addAddPlaceholder then uses, so this order must
        // hold.
        initViews();
        addAddPlaceholder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pressing = false;
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
        // A recorder exists only if recording was ever started. Its file is deleted whenever the
        // screen closes, including a finished recording that was never published.
        if (recorder != null) {
            recorder.requestStop();
            if (TextUtils.isEmpty(audioPath)) {
                return;
            }
            File file = new File(audioPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Builds the launch intent; onCreate reads coterie_id back from it.
     */
    public static Intent newIntent(Context context, String coterieId) {
        return new Intent(context, PublicAskActivity.class)
                .putExtra("coterie_id", coterieId);
    }

    /**
     * Runs the hold-to-record gesture and always consumes the event. DOWN schedules the recorder
     * start, MOVE arms cancellation, UP stops the counter and calls stopRecord, and CANCEL stops
     * the recorder and deletes the file.
     */
    public boolean onRecordTouch(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // If a recording already exists, the press only opens a confirm dialog and nothing
                // is recorded. After confirming, the user has to press again to record.
                if (!TextUtils.isEmpty(audioPath) && new File(audioPath).exists()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("重新上传");
                    builder.setMessage("确定重新上传录音，已上传录音将会被删除！");
                    builder.setPositiveButton("确定", (dialog, which) -> {
                        // Clearing audioPath drops the old recording from publishing and playback;
                        // the player row and counter reset with it.
                        new File(audioPath).delete();
                        audioPath = "";
                        ll_music.setVisibility(View.GONE);
                        tv_time_length.setText("0");
                    });
                    builder.setNegativeButton("取消", (dialog, which) -> {
                        dialog.dismiss();
                    });
                    builder.show();
                    return true;
                }

                // Set before the deferred start callback is scheduled, so that callback can tell
                // whether the finger is still down.
                pressing = true;
                float downY = event.getRawY();
                if (startSubscription != null && !startSubscription.isUnsubscribed()) {
                    startSubscription.unsubscribe();
                }
                startSubscription = rx.Observable.timer(200, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            // The press already ended through stopRecord, so no recorder is
                            // started.
                            if (!pressing) {
                                return;
                            }
                            // The start Y comes from the DOWN event and becomes the baseline for
                            // the slide-up check in ACTION_MOVE.
                            recordStartY = downY;
                            try {
                                // Each recording gets a new file in the app cache, named by the
                                // current time in milliseconds.
                                audioPath = getCacheDir().getAbsolutePath() + "/audio_" + System.currentTimeMillis() + ".mp3";
                                recorder = new Mp3VoiceRecorder(new File(audioPath));
                                recorder.setVolumeListener(amplitudeListener);
                                recorder.startRecording();
                            } catch (IOException e) {
                                e.printStackTrace();
                                new File(audioPath).delete();
                                audioPath = "";
                                recorder = null;
                                return;
                            }
                            // Set only once the recorder has started, so MOVE and stopRecord treat
                            // the gesture as a recording.
                            recording = true;

                            timerSubscription = rx.Observable.interval(1, TimeUnit.SECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(t -> {
                                        // Reaching maxRecordSeconds stops recording as if the
                                        // finger had lifted. Example: t of 300 unsubscribes the
                                        // counter and calls stopRecord.
                                        if (t >= maxRecordSeconds) {
                                            timerSubscription.unsubscribe();
                                            stopRecord();
                                        }
                                        // The label shows t + 1, so the first value 0 reads "1".
                                        tv_time_length.setText(t + 1 + "");
                                    });
                        });
                return true;
            // A system-cancelled gesture discards the recording file. Unlike stopRecord, it does
            // not change the UI.
            case MotionEvent.ACTION_CANCEL:
                pressing = false;
                if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
                    timerSubscription.unsubscribe();
                }
                if (!recording) {
                    break;
                }
                recording = false;
                recorder.requestStop();
                File file = new File(audioPath);
                if (file.exists()) {
                    file.delete();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement before the recorder has started is ignored, so no cancellation can be
                // armed early.
                if (!recording) {
                    return true;
                }
                float y = event.getRawY();

                // Sliding up far enough marks the recording for cancellation
                if (recordStartY - y > 80) {
                    // The threshold is 80 raw pixels. Example: start Y 1000 and current Y 900
                    // gives 100, which is over 80, so the cancel hint shows.
                    ll_cancel_record.setVisibility(View.VISIBLE);
                    cancelRecord = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // The counter is stopped before stopRecord so it cannot tick again and call
                // stopRecord a second time.
                if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
                    timerSubscription.unsubscribe();
                }
                stopRecord();
                break;
        }
        return true;
    }

    private void stopRecord() {
        // Cleared first, even when not recording, so a press shorter than the start delay never
        // starts the recorder.
        pressing = false;

        if (!recording) {
            return;
        }

        // A cancelled recording is stopped, its file is deleted and the counter reset; the player
        // row is not shown.
        if (cancelRecord) {
            recorder.requestStop();
            recording = false;
            ll_cancel_record.setVisibility(View.GONE);
            cancelRecord = false;
            tv_time_length.setText("0");
            File file = new File(audioPath);
            if (file.exists()) {
                file.delete();
            }
        } else {
            // A kept recording stays in audioPath, and the player row appears so the user can
            // listen before publishing.
            recorder.requestStop();
            recording = false;
            ll_music.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Grid adapter over imgUploads. It draws the "add" tile or a filled slot, and its close button
     * removes a slot.
     */
    class ImgUploadAdapter extends BaseQuickAdapter<ImgUpload, BaseViewHolder> {

        public ImgUploadAdapter(@Nullable List<ImgUpload> data) {
            super(R.layout.item_circle_public, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ImgUpload item) {
            if (item.showAdd) {
                helper.setImageResource(R.id.iv_one, R.mipmap.icon_circle_append);
            } else {
                // In video mode the slot shows a thumbnail instead of the file itself, after the
                // video's length has been checked.
                if ("2".equals(mediaType)) {
                    rx.Observable.create((rx.Observable.OnSubscribe<Integer>) subscriber -> {
                        subscriber.onNext(FileTypeUtils.getDuration(item.path));
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(integer -> {
                                // The duration is divided by 1000, so it is read as milliseconds.
                                // Example: 301000 gives 301 seconds, over the 300 cap, so the
                                // video is rejected.
                                int seconds = integer / 1000;
                                if (seconds > maxRecordSeconds) {
                                    showToast("视频时长不能超过5分钟");
                                    // A too-long video resets the grid to a single "add" tile,
                                    // dropping everything picked so far.
                                    imgUploads.clear();
                                    imgUploads.add(new ImgUpload(true));
                                    notifyDataSetChanged();
                                } else {
                                    rx.Observable.create((rx.Observable.OnSubscribe<Bitmap>) subscriber -> {
                                        subscriber.onNext(BitmapUtils.getVideoThumbnail(item.path));
                                    }).subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(bitmap -> {
                                                ((ImageView) helper.getView(R.id.iv_one)).setImageBitmap(bitmap);
                                                helper.setGone(R.id.ibtn_close, true);
                                            });

                                }
                            });

                } else {
                    ((ImageView) helper.getView(R.id.iv_one)).setImageURI(Uri.fromFile(new File(item.path)));
                }
            }

            // Placeholders have no close button; filled slots do.
            helper.setGone(R.id.ibtn_close, !item.showAdd);

            // A listener is set on every bind because the view holder is reused for different
            // items.
            helper.getView(R.id.ibtn_close).setOnClickListener(v -> {
                imgUploads.remove(item);
                // Removing a slot adds a placeholder when fewer than nine slots remain and none is
                // already shown. Example: nine filled images become eight, plus one "add" tile.
                if (imgUploads.size() < maxImages && (imgUploads.isEmpty() || !imgUploads.get(imgUploads.size() - 1).showAdd)) {
                    imgUploads.add(new ImgUpload(true));
                }
                notifyDataSetChanged();
            });
        }
    }

    /**
     * Resizes the ripple behind the record button to follow the recorder's volume.
     */
    Mp3VoiceRecorder.VolumeListener amplitudeListener = new Mp3VoiceRecorder.VolumeListener() {
        @Override
        public void onVolume(double volume) {
            // Volumes up to 30 give the base size of 106dp. Above that, each unit over 30 adds
            // dpToPx(69) / 65 to the size.
            int size = (int) (dpToPx(69) / 65 * (volume - 30 > 0 ? volume - 30 : 0) + dpToPx(106));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view_record_ripple.getLayoutParams();
            params.width = size;
            params.height = size;
            // The layout change is posted with runOnUiThread, so it lands on the UI thread
            // whichever thread calls onVolume.
            runOnUiThread(() -> {
                view_record_ripple.setLayoutParams(params);
            });
            // Once recording has stopped, the ripple goes back to its 106dp base size.
            if (!recording) {
                params.width = UiUtils.dpToPx(activity, 106);
                params.height = UiUtils.dpToPx(activity, 106);
                runOnUiThread(() -> {
                    view_record_ripple.setLayoutParams(params);
                });
            }
        }
    };

    /**
     * Uploaded audio address; only the audio upload callback sets it. publishDynamic sends it as
     * the files list in audio mode.
     */
    String uploadedUrl = "";

    /**
     * Sends the post as type "4" with the coterie id, the title, the description and an anonymous
     * flag ("1" when the switch is on, otherwise "0").
     */
    private void publishDynamic(String title, String content) {
        HashMap<String, String> params = new HashMap<>();
        putIfNotEmpty(params, "coterie_id", coterieId);
        putIfNotEmpty(params, "type", "4");
        putIfNotEmpty(params, "title", title);
        putIfNotEmpty(params, "desc", content);
        putIfNotEmpty(params, "anonymous", btn_anonymous.isChecked() ? "1" : "0");

        // Builds a comma-joined file list of the current mode's attachment: in audio mode the audio
        // URL if set, otherwise each filled slot's url, with placeholders skipped. Example: image
        // mode with two images with urls a and b gives "a,b".
        String files = "3".equals(mediaType) && uploadedUrl != null ? uploadedUrl : "";
        for (ImgUpload imgUpload : imgUploads) {
            if (imgUpload.showAdd || "3".equals(mediaType)) {
                continue;
            }
            if (files.length() > 0) {
                files += ",";
            }
            files += imgUpload.url;
        }
        putIfNotEmpty(params, "files", files);

        // On success the toast shows and the screen finishes. The default EventBus instance is
        // then called with EventMessage(54, true).
        new ResultSubscriber<>(RetrofitClient
                .createService(FxCircleAPIService.class)
                .addDynamic(params))
                .subscribe(rede -> {
                    showToast("发布成功");
                    finish();
                    org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(54, true));
                }, ResultSubscriber.errorAction);
    }
}
