/*
 * Runs a one-to-one chat screen with a single peer, whose id comes from the user_id extra, on top
 * of the Hyphenate EMClient chat manager. onCreate builds the sender's user JSON and calls
 * initChat, which opens the conversation, tops the in-memory history up to one page from the local
 * database, and wires the list, the send key and pull-to-refresh paging through loadMoreMessages.
 * Text, image and voice messages are each sent with a "user" attribute and appended to the
 * adapter, and incoming messages arrive through onReceiveMessage. The bottom area holds at most
 * one of three overlays at a time (emoji panel, voice panel, photo-source dropdown), because every
 * opener calls hideOverlays(true) first.
 */
package com.solvovio.teacher.module.common;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTouch;

import com.socks.library.KLog;

import com.solvovio.teacher.App;
import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.DictBean;
import com.solvovio.teacher.bean.LivingUserBean;
import com.solvovio.teacher.h.EventManager;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.module.common.adapter.ChatItemAdapter;
import com.solvovio.teacher.utils.UiUtils;
import com.solvovio.teacher.view.PopDropDown;
import com.solvovio.teacher.view.PopPhotoView;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.solvovio.teacher.g.EventMessage;
import com.lqr.emoji.EmotionLayout;
import com.lqr.emoji.IEmotionExtClickListener;
import com.lqr.emoji.IEmotionSelectedListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class ChatActivity extends BaseActivity {

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;

    /**
     * Opened or created in initChat for userId; paging and read-marking both go through it.
     */
    private EMConversation conversation;
    private String userId;
    private String logTag = ChatActivity.class.getSimpleName();
    /**
     * Request codes that tell the two photo sources apart in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 3;
    private static final int REQUEST_ALBUM = 2;
    /**
     * These are constant expressions, so they can serve as case labels in onPhotoSourceSelected
     * and as DictBean ids in the dropdown.
     */
    private final String cameraKey = "camera";
    private final String albumKey = "album";

    @BindView(R.id.rl_chat)
    RelativeLayout rl_chat;
    /**
     * Assigned only when the voice panel is inflated; the amplitude listener and the ACTION_UP
     * branch resize it, so they depend on that panel having been opened.
     */
    View rippleView;
    @BindView(R.id.iv_face)
    ImageView iv_face;
    @BindView(R.id.ll_cancel_record)
    LinearLayout ll_cancel_record;
    List<EMMessage> messages;
    @BindView(R.id.rv_chat)
    RecyclerView rv_chat;
    ChatItemAdapter adapter;
    PopDropDown dropDown;
    View voiceView;
    View emojiView;
    EmotionLayout emotionLayout;
    @BindView(R.id.rl_bottom_menu)
    RelativeLayout rl_bottom_menu;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tv_name)
    TextView tv_name;
    VoiceMessageManager voiceRecorder;
    LinearLayoutManager layoutManager;
    @BindView(R.id.et_chat)
    EditText et_chat;

    /**
     * Page size for the initial top-up in initChat and for each pull-to-refresh load.
     */
    int pageSize = 20;
    /**
     * Attached to every outgoing text message; it stays null if the JSON conversion in onCreate
     * fails.
     */
    JSONObject userInfo = null;
    /**
     * Cleared once a refresh returns fewer than pageSize messages, meaning the database has no
     * older ones.
     */
    boolean hasMore = true;

    ChatItemAdapter.OnMediaClickListener adapterListener = new ChatItemAdapter.OnMediaClickListener() {
        @Override
        public void playVoice(File file, ImageView view, boolean animate) {
            voiceRecorder.playVoiceWithAnimation(file, view, animate);
        }

        @Override
        public void showImage(File file) {
            new PopPhotoView(activity, file).show(rl_chat);
        }
    };

    /**
     * Closes the voice panel and the dropdown, and drops their references so the next click
     * inflates fresh ones. When size is true it also hides the keyboard, clears input focus and
     * removes the emoji panel; focus gain passes false so the keyboard can come up.
     */
    private void hideOverlays(boolean size) {
        if (voiceView != null && voiceView.getVisibility() == View.VISIBLE) {
            voiceView.setVisibility(View.GONE);
            voiceView = null;
        }
        if (dropDown != null && dropDown.isShowing()) {
            dropDown.dismiss();
            dropDown = null;
        }
        if (size) {
            UiUtils.hideSoftInput(this);
            et_chat.clearFocus();
            if (emojiView != null && emojiView.getVisibility() == View.VISIBLE) {
                emojiView.setVisibility(View.GONE);
                emojiView = null;
            }
        }
    }

    @OnClick({R.id.iv_face, R.id.iv_voice, R.id.iv_camera, R.id.ll_back, R.id.tv_report})
    public void OnClick(View view) {
        // Ignores rapid repeated taps, so one burst cannot inflate a panel twice.
        if (isFastClick()) return;

        switch (view.getId()) {
            case R.id.tv_report:
                startActivity(ChatReportActivity.createIntent(this, userId));
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_face:
                // Tapping the icon while its panel is already showing does nothing.
                if (emojiView != null && emojiView.getVisibility() == View.VISIBLE) {
                    return;
                }

                hideOverlays(true);

                // A new panel is inflated on every open; earlier ones are hidden, not reused.
                emojiView = getLayoutInflater().inflate(R.layout.layout_emoji, null);
                emotionLayout = (EmotionLayout) emojiView.findViewById(R.id.el_emoji);

                // The panel is attached and initEmotion runs only inside this callback, so
                // emotionLayout must already be assigned when it fires.
                Observable.timer(50, TimeUnit.MILLISECONDS)
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            rl_bottom_menu.addView(emojiView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            initEmotion();
                        });
                break;
            case R.id.iv_voice:
                if (voiceView != null && voiceView.getVisibility() == View.VISIBLE) {
                    return;
                }

                hideOverlays(true);

                // The ripple view is captured here for the amplitude listener and for the reset on
                // release.
                voiceView = getLayoutInflater().inflate(R.layout.layout_voice, null);
                LinearLayout ll_record_voice = (LinearLayout) voiceView.findViewById(R.id.ll_record_voice);
                rippleView = voiceView.findViewById(R.id.view_record_ripple);

                Observable.timer(50, TimeUnit.MILLISECONDS)
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            // Recording is driven entirely by handleVoiceTouch on this row.
                            ll_record_voice.setOnTouchListener((v, event) -> handleVoiceTouch(event));
                            rl_bottom_menu.addView(voiceView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            // Scrolls to the last item so the newest message stays visible above
                            // the panel.
                            rv_chat.scrollToPosition(adapter.getItemCount() - 1);
                        });
                break;
            case R.id.iv_camera:
                if (dropDown != null && dropDown.isShowing()) {
                    return;
                }

                hideOverlays(true);

                List<DictBean> list = new ArrayList<>();
                list.add(new DictBean(cameraKey, "拍照"));
                list.add(new DictBean(albumKey, "相册"));
                // The selection callback runs onPhotoSourceSelected and then dismisses the popup.
                dropDown = new PopDropDown(activity, list, dictBean -> {
                    onPhotoSourceSelected(dictBean);
                    dropDown.dismiss();
                });
                dropDown.show(null);
                break;
        }
    }

    private void onPhotoSourceSelected(DictBean type) {
        switch (type.id) {
            case cameraKey:
                dropDown.dismiss();
                // The capture is written to a random, UUID-named file in the app's external "chat"
                // folder; the path stays in photoFile so onActivityResult can find the image.
                photoFile = new File(activity.getExternalFilesDir("chat").toString() + "/" + "image-" + UUID.randomUUID().toString() + ".jpg");
                Intent intent = new Intent();
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                // From Android 7 another app may not get a file link; it gets a content link.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photoFile) : Uri.fromFile(photoFile));
                startActivityForResult(intent, REQUEST_CAMERA);
                break;
            case albumKey:
                dropDown.dismiss();
                Intent intentAlbum;
                // Below API 19 any openable content is requested; from 19 on, the picker is
                // limited to the external images collection.
                if (Build.VERSION.SDK_INT < 19) {
                    intentAlbum = new Intent(Intent.ACTION_GET_CONTENT);
                    intentAlbum.setType("*/*");
                    intentAlbum.addCategory(Intent.CATEGORY_OPENABLE);
                } else {
                    intentAlbum = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                }
                startActivityForResult(intentAlbum, REQUEST_ALBUM);
                break;
        }
    }

    /**
     * The text message goes into the list right away without waiting for the send result, unlike
     * images, which appear only after onSuccess.
     */
    private void sendTextMessage(String content) {
        if (TextUtils.isEmpty(content)) return;
        EMMessage message = EMMessage.createTxtSendMessage(content, userId);
        if (message != null) {
            message.setAttribute("user", userInfo);
            EMClient.getInstance().chatManager().sendMessage(message);
            adapter.addMessage(message);
            rv_chat.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private void initEmotion() {
        // Everything below wires the callbacks; c sends the current text and empties the box, and
        // the other overrides are left empty.
        emotionLayout.attachEditText(et_chat);
        emotionLayout.setEmotionAddVisiable(false);
        emotionLayout.setEmotionSettingVisiable(false);
        emotionLayout.setEmotionExtClickListener(new IEmotionExtClickListener() {
            @Override
            public void onSendBtnClick(View view) {
                sendTextMessage(et_chat.getText().toString());
                et_chat.setText("");
            }

            @Override
            public void onEmotionAddClick(View view) {

            }

            @Override
            public void onEmotionSettingClick(View view) {

            }
        });
        emotionLayout.setEmotionSelectedListener(new IEmotionSelectedListener() {
            @Override
            public void onEmojiSelected(String emojiName) {

            }

            @Override
            public void onStickerSelected(String emojiCategoryName, String emojiName, String emojiContent) {
                Toast.makeText(getApplicationContext(), emojiContent, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Set when a camera capture starts and read back after it returns.
     */
    File photoFile;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results fall through silently.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_ALBUM) {
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        handlePickedUri(uri);
                    }
                }
            } else if (requestCode == REQUEST_CAMERA) {
                // The file is checked because the camera may return OK without writing it.
                if (photoFile != null && photoFile.exists()) {
                    sendImageMessage(photoFile.getAbsolutePath());
                }
            }
        }
    }

    /**
     * Turns a picked URI into a file path and sends it: content URIs are resolved through the
     * media DATA column, file URIs through their path, and any other scheme gives no path.
     */
    private void handlePickedUri(Uri uri) {
        String imagePath = null;
        if (uri.getScheme().equalsIgnoreCase(ContentResolver.SCHEME_CONTENT)) {
            Cursor cursor = null;
            try {
                String[] columns = {MediaStore.Images.Media.DATA};
                cursor = getContentResolver().query(uri, columns, null, null, null);
                int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    imagePath = cursor.getString(dataIndex);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        } else if (uri.getScheme().equalsIgnoreCase(ContentResolver.SCHEME_FILE)) {
            imagePath = uri.getPath();
        }
        if (!TextUtils.isEmpty(imagePath)) {
            sendImageMessage(imagePath);
        }
    }

    /**
     * Holds the most recent image message; each send gets its own status callback, which adds
     * exactly that message on success.
     */
    EMMessage imageMessage;
    private EMCallBack sendCallback(final EMMessage message) {
        return new EMCallBack() {
            @Override
            public void onSuccess() {
                // The status callback may fire off the main thread, so adapter and view changes
                // are posted to the UI thread.
                runOnUiThread(() -> {
                    adapter.addMessage(message);
                    rv_chat.scrollToPosition(adapter.getItemCount() - 1);
                });
            }

            @Override
            public void onError(int i, String s) {
                runOnUiThread(() -> Toast.makeText(ChatActivity.this, "发送失败", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onProgress(int i, String s) {

            }
        };
    }

    /**
     * Builds an image message for userId with the current user's name and avatar as the "user"
     * attribute, sends it, and leaves adding it to the list to its status callback. A missing file only
     * shows a toast.
     */
    private void sendImageMessage(String imagePath) {
        File file = new File(imagePath);
        if (file.exists()) {
            imageMessage = EMMessage.createImageSendMessage(imagePath, false, userId);
            JSONObject userObect = null;
            try {
                userObect = new JSONObject(new Gson().toJson(new LivingUserBean(App.currentUser.getUsername(), App.currentUser.getAvatar())));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            imageMessage.setAttribute("user", userObect);
            imageMessage.setMessageStatusCallback(sendCallback(imageMessage));
            EMClient.getInstance().chatManager().sendMessage(imageMessage);
        } else {
            Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first hides a visible voice or emoji panel, and only closes the screen when neither
        // is showing. The reference is kept, so the next icon tap sees GONE and inflates a new
        // panel.
        if (voiceView != null && voiceView.getVisibility() == View.VISIBLE) {
            voiceView.setVisibility(View.GONE);
            return;
        }
        if (emojiView != null && emojiView.getVisibility() == View.VISIBLE) {
            emojiView.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        EventManager.getInstance().registerCallReceiver(this);
        try {
            // Built once here for text messages; image and voice messages rebuild the same JSON at
            // send time.
            userInfo = new JSONObject(new Gson().toJson(new LivingUserBean(App.currentUser.getUsername(), App.currentUser.getAvatar())));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String userName = getIntent().getStringExtra("username");
        // userId must be set before initChat, because the conversation and the sent messages are
        // keyed by it.
        userId = getIntent().getStringExtra("user_id");
        KLog.d(logTag, new Object[]{"username " + userName + " user_id " + userId});
        if (!TextUtils.isEmpty(userName)) {
            tv_name.setText(userName);
        }
        voiceRecorder = VoiceMessageManager.getInstance(this);
        // The recorder reports amplitude through amplitudeListener, which resizes the ripple.
        voiceRecorder.setAmplitudeListener(amplitudeListener);
        initChat();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops any voice clip that is still playing when the screen closes.
        voiceRecorder.stopPlayback();
        EventManager.getInstance().unregisterCallReceiver();
    }

    /**
     * Opens the conversation with userId (creating it if missing), marks it read, and loads
     * history into the list the adapter shows.
     */
    private void initChat() {
        conversation = EMClient.getInstance().chatManager().getConversation(userId, EMConversation.EMConversationType.Chat, true);
        conversation.markAllMessagesAsRead();
        int datacount = conversation.getAllMsgCount();
        messages = conversation.getAllMessages();
        int messagecount = messages != null ? messages.size() : 0;
        KLog.d(logTag, new Object[]{"内存中消息数量：" + messagecount + " 本地总和 " + conversation.getAllMsgCount()});
        // Loads older messages only when memory holds fewer than a page and the database holds
        // more. With 5 in memory and 100 stored, 15 older messages load before the first one's id,
        // giving a full page of 20.
        if (messagecount < conversation.getAllMsgCount() && messagecount < pageSize) {
            String msgid = null;
            if (messages != null && messages.size() > 0)
                msgid = messages.get(0).getMsgId();
            List<EMMessage> messagelist = conversation.loadMoreMsgFromDB(msgid, pageSize - messagecount);
            // Walking the batch backwards while inserting at index 0 keeps the batch's order at
            // the front of the list.
            for (int l = messagelist.size() - 1; l >= 0; l--) {
                messages.add(0, messagelist.get(l));
            }
        }
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_chat.setLayoutManager(layoutManager);
        adapter = new ChatItemAdapter(this, messages, userId);
        adapter.setListener(adapterListener);
        rv_chat.setAdapter(adapter);
        rv_chat.scrollToPosition(adapter.getItemCount() - 1);
        // Send from the keyboard posts the text and clears the box; returning true consumes every
        // editor action, not just Send.
        et_chat.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendTextMessage(v.getText().toString());
                et_chat.setText("");
            }
            return true;
        });
        // A pull-down loads older pages through loadMoreMessages.
        srl_refresh.setOnRefreshListener(() -> loadMoreMessages(true));
    }

    @OnFocusChange(R.id.et_chat)
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == R.id.et_chat) {
            if (hasFocus) {
                hideOverlays(false);
                // Scrolls to the newest message once the callback fires, which runs after this
                // handler returns.
                Observable.timer(300, TimeUnit.MILLISECONDS)
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            rv_chat.scrollToPosition(adapter.getItemCount() - 1);
                        });
            } else {
                hideOverlays(true);
            }
        }
    }

    /**
     * Touching the list closes every overlay and the keyboard; lifting a finger on the input only
     * removes the emoji panel. Returning false lets the views still handle the touch (scrolling,
     * cursor placement).
     */
    @OnTouch({R.id.rv_chat, R.id.et_chat})
    public boolean OnTouchListener(View v, MotionEvent event) {
        if (v.getId() == R.id.rv_chat) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                hideOverlays(true);
            }
        }
        if (v.getId() == R.id.et_chat) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (emojiView != null && emojiView.getVisibility() == View.VISIBLE) {
                    emojiView.setVisibility(View.GONE);
                    emojiView = null;
                }
            }
        }
        return false;
    }

    @Subscribe
    public void onReceiveMessage(EventMessage event) {
        if (event.code != 48) return;
        EMMessage message = (EMMessage) event.data;
        KLog.d(logTag, new Object[]{"获取的消息 " + message.toString()});
        // Messages from anyone other than this peer are ignored.
        if (!TextUtils.equals(message.getFrom(), userId)) return;
        // The handler may run off the main thread, so the list update is posted to the UI thread.
        runOnUiThread(() -> {
            adapter.addMessage(message);
            rv_chat.scrollToPosition(adapter.getItemCount() - 1);
        });
        conversation.markAllMessagesAsRead();
    }


    /**
     * Loads one page of older messages before the oldest one the conversation holds and prepends
     * it. clear says whether the refresh spinner must be stopped.
     */
    private void loadMoreMessages(boolean clear) {
        if (clear && !hasMore) {
            srl_refresh.setRefreshing(false);
        }
        List<EMMessage> messages;
        try {
            // An empty conversation passes "" as the start id.
            String startKey = conversation.getAllMessages().size() == 0 ? "" : conversation.getAllMessages().get(0).getMsgId();
            messages = conversation.loadMoreMsgFromDB(startKey, pageSize);
        } catch (Exception e) {
            // On any load failure the spinner stops and nothing changes.
            if (clear) srl_refresh.setRefreshing(false);
            return;
        }
        if (messages.size() > 0) {
            adapter.prependMessages(messages);
            // Scrolls to the last of the newly added older messages, so the view stays near where
            // the user was reading.
            rv_chat.scrollToPosition(messages.size() - 1);
            if (clear) srl_refresh.setRefreshing(false);

            // A short page means the database is exhausted; for example 12 of 20 sets hasMore to
            // false.
            if (messages.size() != pageSize) {
                hasMore = false;
            }
        } else {
            hasMore = false;
            if (clear) srl_refresh.setRefreshing(false);
        }
    }

    /**
     * Builds the intent with the two extras that onCreate reads.
     */
    public static Intent createIntent(Context context, String username, String userid) {
        return new Intent(context, ChatActivity.class).putExtra("username", username).putExtra("user_id", userid);
    }

    // Grows the ripple view with the recording amplitude above 50
    VoiceMessageManager.AmplitudeListener amplitudeListener = new VoiceMessageManager.AmplitudeListener() {
        @Override
        public void onAmplitude(double amplitude) {
            // The ripple starts at 106dp and grows by 79dp for every 50 units above 50; amplitude
            // 100 gives about 185dp, and anything at or below 50 stays at 106dp.
            double scale = UiUtils.dpToPx(ChatActivity.this, 79) / 50;
            double scopeInitial = amplitude > 50 ? amplitude - 50 : 0;
            int curSize = (int) (scale * scopeInitial + UiUtils.dpToPx(ChatActivity.this, 106));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rippleView.getLayoutParams();
            layoutParams.width = layoutParams.height = curSize;
            rippleView.setLayoutParams(layoutParams);
        }
    };

    /**
     * Shared state for a single press-and-hold: where recording began, whether the drag has armed
     * cancel, whether recording started, and the output file.
     */
    float recordStartY;
    boolean willCancel = false;
    boolean recording = false;
    String voicePath;

    /**
     * Starts recording shortly after a press, arms cancel when the finger slides up, and on
     * release either deletes the take or sends it. Returning true claims the whole gesture so
     * later events reach this method too.
     */
    public boolean handleVoiceTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                KLog.d(logTag, new Object[]{"当前的按压事件值：" + event.getAction()});
                voiceRecorder.stopPlayback();
                pressed = true;
                float downY = event.getRawY();
                Observable.timer(300, TimeUnit.MILLISECONDS)
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            // A release that arrives before this callback runs has cleared
                            // pressed, so a quick tap records nothing.
                            if (!pressed) return;
                            recordStartY = downY;
                            // The file name is the current time in milliseconds, with no
                            // extension.
                            voicePath = getExternalFilesDir("chat").toString() + "/" + System.currentTimeMillis();
                            voiceRecorder.startRecording(voicePath);
                            recording = true;
                        });
                break;
            case MotionEvent.ACTION_UP:
                pressed = false;
                // If recording never started, for example on a quick tap, release does nothing
                // more.
                if (!recording)
                    break;
                if (willCancel) {
                    voiceRecorder.stopAndDeleteRecording(voicePath);
                    ll_cancel_record.setVisibility(View.GONE);
                    willCancel = false;
                    recording = false;
                } else {
                    voiceRecorder.releaseRecorder();
                    recording = false;
                    sendVoiceMessage();
                }
                // The ripple goes back to its 106dp base size after each release.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rippleView.getLayoutParams();
                layoutParams.height = layoutParams.width = UiUtils.dpToPx(activity, 106);
                rippleView.setLayoutParams(layoutParams);
                break;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                recording = false;
                voiceRecorder.stopAndDeleteRecording(voicePath);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!recording)
                    break;
                float endY = event.getRawY();
                // Raw Y grows downwards, so sliding the finger up more than 80px from the start
                // arms cancel.
                if (recordStartY - endY > 80) {
                    ll_cancel_record.setVisibility(View.VISIBLE);
                    willCancel = true;
                }
                break;
        }
        return true;
    }

    /**
     * True from press until release; read by the delayed start in handleVoiceTouch.
     */
    private boolean pressed = false;

    /**
     * Sends the finished recording with its duration and the sender JSON, then appends it to the
     * list right away, as text messages are.
     */
    private void sendVoiceMessage() {
        EMMessage message = EMMessage.createVoiceSendMessage(voicePath, voiceRecorder.getAudioDuration(voicePath), userId);
        JSONObject object = null;
        try {
            object = new JSONObject(new Gson().toJson(new LivingUserBean(App.currentUser.getUsername(), App.currentUser.getAvatar())));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        message.setAttribute("user", object);
        EMClient.getInstance().chatManager().sendMessage(message);
        adapter.addMessage(message);
        rv_chat.scrollToPosition(adapter.getItemCount() - 1);
    }
}
