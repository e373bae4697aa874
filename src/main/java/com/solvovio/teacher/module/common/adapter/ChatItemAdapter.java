/*
 * Turns a list of chat messages into RecyclerView rows for text, voice and image messages, with a
 * time row before the first message and before a message that comes more than five minutes after
 * the one before it. Rows live in items as MessageItem pairs of a view type code and a message.
 * getItemViewType reads the code, onCreateViewHolder inflates the matching layout and
 * onBindViewHolder fills the row. Voice and image media are kept in the app's external "chat"
 * files directory. A missing file is downloaded first, and only then are clicks passed to the
 * OnMediaClickListener.
 */
package com.solvovio.teacher.module.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvovio.teacher.R;
import com.solvovio.teacher.network.api.CommonAPIService;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.utils.BubbleTransform;
import com.solvovio.teacher.utils.CircleCropTransform;
import com.solvovio.teacher.utils.DateUtils;
import com.solvovio.teacher.utils.PicassoHelper;
import com.solvovio.teacher.utils.SpUtils;
import com.solvovio.teacher.utils.UiUtils;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.lqr.emoji.EmojiManager;
import com.squareup.picasso.Picasso;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String tag = ChatItemAdapter.class.getSimpleName();

    /**
     * View type codes shared by getItemType, getItemViewType, onCreateViewHolder and
     * onBindViewHolder. The values only need to be distinct, and a code that onCreateViewHolder
     * does not match gets the time layout.
     */
    private int SEND_TEXT_TYPE = 100;
    private int RECEIVE_TEXT_TYPE = 101;
    private int SEND_VOICE_TYPE = 200;
    private int RECEIVE_VOICE_TYPE = 201;
    private int SEND_IMAGE_TYPE = 300;
    private int RECEIVE_IMAGE_TYPE = 301;
    private int TIME_TYPE = 400;

    Context context;
    /**
     * A flat row list in which each position is a time row or a message row; a time row holds the
     * message whose time it shows. Nothing here calls notify, so callers of addMessage and
     * prependMessages must notify the RecyclerView themselves.
     */
    List<MessageItem> items = new ArrayList<>();
    private OnMediaClickListener listener;
    /**
     * Compared with each message's sender in getItemType to choose between the paired send and
     * receive codes.
     */
    String currentUser;

    public ChatItemAdapter(Context context, List<EMMessage> messages, String currentUser) {
        this.context = context;
        this.currentUser = currentUser;
        loadMessages(messages);
    }

    /**
     * Null or empty text becomes an empty span. Each match of the emoji pattern is covered by an
     * ImageSpan of its 16 dp drawable, and a match with no drawable stays as plain text.
     */
    private SpannableString buildEmojiText(String content) {
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        SpannableString sps = new SpannableString(content);

        Matcher m = EmojiManager.getPattern().matcher(content);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            String emoji = content.substring(start, end);

            Drawable drawable = getEmojiDrawable(context, emoji);

            if (drawable != null) {
                ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                sps.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return sps;
    }

    /**
     * Builds rows in a side list and then inserts them at indexes 0, 1, 2 and so on, so the batch
     * lands in order ahead of whatever items already holds. Because oldTime starts at 0, the first
     * message gets a time row. Example: messages at 1,000,000 and 1,200,000 ms get a time row only
     * before the first, since 1,200,000 - 300,000 = 900,000 is not above 1,000,000.
     */
    private void loadMessages(List<EMMessage> messages) {
        List<MessageItem> messageItems = new ArrayList<>();
        long oldTime = 0;
        for (int i = 0; i < messages.size(); i++) {
            EMMessage message = messages.get(i);
            if (message.getMsgTime() - (5 * 60 * 1000) > oldTime) {
                messageItems.add(new MessageItem(TIME_TYPE, messages.get(i)));
            }
            messageItems.add(new MessageItem(getItemType(message), message));
            oldTime = message.getMsgTime();
        }
        for (int i = 0; i < messageItems.size(); i++) {
            items.add(i, messageItems.get(i));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Time rows and message rows both carry an EMMessage, so the branches below on the view
        // type decide how the message body is cast.
        EMMessage message = items.get(position).getMessage2();
        if (getItemViewType(position) == SEND_TEXT_TYPE || getItemViewType(position) == RECEIVE_TEXT_TYPE) {
            SpannableString sps = buildEmojiText(((EMTextMessageBody) message.getBody()).getMessage());
            TextViewHolder textViewHolder = (TextViewHolder) holder;
            textViewHolder.tv_message.setText(sps);
            loadAvatar(message, textViewHolder.iv_head);
        } else if (getItemViewType(position) == SEND_VOICE_TYPE || getItemViewType(position) == RECEIVE_VOICE_TYPE) {
            if (getItemViewType(position) == RECEIVE_VOICE_TYPE) {
                com.socks.library.KLog.d(tag, new Object[]{"接收的语音消息getFileName：" + ((EMVoiceMessageBody) message.getBody()).getFileName() + " getLocalUrl " +
                        ((EMVoiceMessageBody) message.getBody()).getLocalUrl() + " getSecret " + ((EMVoiceMessageBody) message.getBody()).getSecret() +
                        " getRemoteUrl " + ((EMVoiceMessageBody) message.getBody()).getRemoteUrl() + " getLength " + ((EMVoiceMessageBody) message.getBody()).getLength()});
                // Read state is stored per message id under "chat_already_read" and set when the
                // clip is played. Only received clips show the red point. Both visibilities are
                // set explicitly because holders are recycled.
                if (!SpUtils.getBoolean("chat_already_read", message.getMsgId(), false)) {
                    ((VoiceViewHolder) holder).view_red_point.setVisibility(View.VISIBLE);
                } else {
                    ((VoiceViewHolder) holder).view_red_point.setVisibility(View.GONE);
                }
            }
            EMVoiceMessageBody voiceMessageBody = (EMVoiceMessageBody) message.getBody();
            // getChatFile returns null for a name that resolves outside the chat directory, and
            // then neither the download nor the click binding happens.
            File file = getChatFile(voiceMessageBody.getFileName());
            if (file != null) {
                if (!file.exists()) {
                    downloadThenShow(voiceMessageBody.getRemoteUrl(), file, holder, position, message, getItemViewType(position));
                } else {
                    bindPlayAction(file, holder, position, message);
                }
            }
            VoiceViewHolder voiceViewHolder = (VoiceViewHolder) holder;
            voiceViewHolder.tv_voice_time.setText(voiceMessageBody.getLength() + "\"");
            // Clips of 60 s or more get a fixed 187 dp bubble. Shorter clips grow from 65 dp by a
            // per-second step of dpToPx(122) / 60 in whole pixels. Example: if dpToPx(122) is 244
            // and dpToPx(65) is 130, the step is 4 px, so a 30 s clip is 130 + 120 = 250 px wide.
            int playLength = 0;
            if ((voiceMessageBody.getLength() - 60) >= 0) {
                playLength = UiUtils.dpToPx(context, 187.0F);
            } else {
                playLength = UiUtils.dpToPx(context, 65.0F) + ((UiUtils.dpToPx(context, 122.0F) / 60) * voiceMessageBody.getLength());
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(playLength, UiUtils.dpToPx(context, 44.0F));
            voiceViewHolder.rl_voice.setLayoutParams(layoutParams);

            loadAvatar(message, voiceViewHolder.iv_head);
        } else if (getItemViewType(position) == SEND_IMAGE_TYPE || getItemViewType(position) == RECEIVE_IMAGE_TYPE) {
            EMImageMessageBody imageMessageBody = (EMImageMessageBody) message.getBody();
            imageMessageBody.setThumbnailLocalPath(context.getExternalFilesDir("chat").toString());
            com.socks.library.KLog.d(tag, new Object[]{"文件名：" + imageMessageBody.getFileName() + " 缩略图： " + imageMessageBody.getThumbnailUrl() + " 宽高度 " + imageMessageBody.getWidth() + " " + imageMessageBody.getHeight() + " 本地路径缩略图： " + imageMessageBody.thumbnailLocalPath() + " 远程url " + imageMessageBody.getRemoteUrl()});
            // The local name is the remote URL's last segment, with its leading slash, plus the
            // original file name's extension if the name has a dot. Example: a URL ending in /abc
            // and a file named photo.jpg give /abc.jpg, which getChatFile then places under the
            // chat directory.
            File file = getChatFile(imageMessageBody.getRemoteUrl().substring(imageMessageBody.getRemoteUrl().lastIndexOf("/"))
                    + (imageMessageBody.getFileName().lastIndexOf(".") >= 0 ? imageMessageBody.getFileName().substring(imageMessageBody.getFileName().lastIndexOf(".")) : ""));
            if (file != null) {
                if (!file.exists()) {
                    downloadThenShow(imageMessageBody.getRemoteUrl(), file, holder, position, message, getItemViewType(position));
                } else {
                    bindPlayAction(file, holder, position, message);
                    // The file is already on disk, so the click action and the bubble-shaped
                    // preview are set at once.
                    loadImageInto(file, holder, getItemViewType(position));
                }
            }
            ImageViewHolder imageHolder = (ImageViewHolder) holder;
            loadAvatar(message, imageHolder.iv_head);
            // The view size comes from the width and height in the message body, not from the
            // file, so it is set even while a download is still running.
            imageHolder.iv_image.setLayoutParams(calculateImageSize(imageMessageBody.getWidth(), imageMessageBody.getHeight()));
        } else if (getItemViewType(position) == TIME_TYPE) {
            TimeViewHolder timeViewHolder = (TimeViewHolder) holder;
            // getMsgTime is in milliseconds, and the division passes whole seconds to the
            // formatter.
            timeViewHolder.tv_time.setText(DateUtils.formatMessageTime(message.getMsgTime() / 1000));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Each layout must contain every id its holder binds, or the ButterKnife binding throws
        // when the holder is created.
        if (viewType == SEND_TEXT_TYPE) {
            return new TextViewHolder(inflater.inflate(R.layout.item_send_text, parent, false));
        } else if (viewType == RECEIVE_TEXT_TYPE) {
            return new TextViewHolder(inflater.inflate(R.layout.item_receive_text, parent, false));
        } else if (viewType == SEND_VOICE_TYPE) {
            return new VoiceViewHolder(inflater.inflate(R.layout.item_send_voice, parent, false));
        } else if (viewType == RECEIVE_VOICE_TYPE) {
            return new VoiceViewHolder(inflater.inflate(R.layout.item_receive_voice, parent, false));
        } else if (viewType == SEND_IMAGE_TYPE) {
            return new ImageViewHolder(inflater.inflate(R.layout.item_image_send, parent, false));
        } else if (viewType == RECEIVE_IMAGE_TYPE) {
            return new ImageViewHolder(inflater.inflate(R.layout.item_image_receive, parent, false));
        } else {
            return new TimeViewHolder(inflater.inflate(R.layout.item_chat_time, parent, false));
        }
    }

    /**
     * Every group chat message is given the time code. For other messages the sender is compared
     * with currentUser to choose within a pair, and any type other than TXT and VOICE falls into
     * the image pair.
     */
    private int getItemType(EMMessage message) {
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            return TIME_TYPE;
        }
        if (message.getType() == EMMessage.Type.TXT) {
            if (TextUtils.equals(message.getFrom(), currentUser)) {
                return RECEIVE_TEXT_TYPE;
            } else {
                return SEND_TEXT_TYPE;
            }
        } else if (message.getType() == EMMessage.Type.VOICE) {
            if (TextUtils.equals(message.getFrom(), currentUser)) {
                return RECEIVE_VOICE_TYPE;
            } else {
                return SEND_VOICE_TYPE;
            }
        } else {
            if (TextUtils.equals(message.getFrom(), currentUser)) {
                return RECEIVE_IMAGE_TYPE;
            } else {
                return SEND_IMAGE_TYPE;
            }
        }
    }

    /**
     * The canonical path of the result must start with the directory's canonical path plus a
     * separator, so a name such as ../x returns null. A failure to resolve either path also
     * returns null.
     */
    private File getChatFile(String name) {
        File dir = context.getExternalFilesDir("chat");
        File file = new File(dir.toString() + "/" + name);
        try {
            String base = dir.getCanonicalPath() + File.separator;
            if (!file.getCanonicalPath().startsWith(base)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    /**
     * Emoji drawables are bounded to 16 by 16 dp so the ImageSpan draws them at that size.
     */
    private Drawable getEmojiDrawable(Context context, String text) {
        Drawable drawable = EmojiManager.getDrawable(context, text);
        if (drawable != null) {
            drawable.setBounds(0, 0, UiUtils.dpToPx(context, 16.0F),
                    UiUtils.dpToPx(context, 16.0F));
        }
        return drawable;
    }

    /**
     * The shorter side is set to mixWidth (110 dp). The longer side is scaled by the aspect ratio
     * and capped at maxWidth (155 dp). Example: 400 x 200 gives 220 dp, capped to 155 x 110 dp.
     * 200 x 300 gives 165 dp, capped to 110 x 155 dp. A square takes the first branch and gives
     * 110 x 110 dp.
     */
    private LinearLayout.LayoutParams calculateImageSize(int width, int height) {
        int mixWidth = UiUtils.dpToPx(context, 110.0F);
        int maxWidth = UiUtils.dpToPx(context, 155.0F);
        // With a zero height the ratio is infinite and the int cast gives Integer.MAX_VALUE, which
        // is then capped to maxWidth. With both sides zero the ratio is NaN, the cast gives 0 and
        // the width stays 0.
        float ratio = (float) width / (float) height;
        int realWidth;
        int realHeight;
        if (width >= height) {//以宽为基准进行缩放
            //宽度
            realWidth = (int) (mixWidth * ratio);
            if (realWidth > maxWidth) {
                realWidth = maxWidth;
            }
            //高度
            realHeight = mixWidth;
        } else {//以高为基准进行缩放
            //高度
            realHeight = (int) ((float) mixWidth * ((float) height / (float) width));
            if (realHeight > maxWidth) {
                realHeight = maxWidth;
            }
            //宽度
            realWidth = mixWidth;
        }
        return new LinearLayout.LayoutParams(realWidth, realHeight);
    }

    /**
     * The avatar URL comes from the "avatar" key of the message's "user" JSON attribute. If either
     * one is missing, the exception is only printed and the ImageView keeps what it already shows.
     */
    private void loadAvatar(EMMessage message, ImageView iv_head) {
        try {
            JSONObject jsonObject = message.getJSONObjectAttribute("user");
            PicassoHelper.loadAvatar(context, jsonObject.getString("avatar")).transform(new CircleCropTransform()).into(iv_head);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    /**
     * The order matters. The body is written to disk on the io thread first. Then, on the main
     * thread and only if the file was written whole and the holder is still at this position,
     * the click action is bound and the image is loaded, so playback and preview only see a
     * complete file.
     */
    private void downloadThenShow(String remoteUrl, File localFile, RecyclerView.ViewHolder holder, int position, EMMessage message, int viewType) {
        // Save the downloaded file, attach the click action, then load the image
        RetrofitClient.createEasemobService(CommonAPIService.class).downFile(remoteUrl)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .doOnNext(responseBody -> {
                    // Runs on the io thread before the switch to the main thread. By the time the
                    // subscriber checks, the file is either complete or, after an IOException,
                    // deleted.
                    writeBodyToFile(responseBody, localFile);
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                    // getAdapterPosition returns NO_POSITION for a holder no longer in the list,
                    // and another position for a recycled one. In both cases nothing is bound, and
                    // the next bind of this row finds the file on disk.
                    if (localFile.exists() && holder.getAdapterPosition() == position) {
                        bindPlayAction(localFile, holder, position, message);
                        loadImageInto(localFile, holder, viewType);
                    }
                }, throwable -> throwable.printStackTrace());
    }

    private void loadImageInto(File localFile, RecyclerView.ViewHolder holder, int viewType) {
        // Voice holders have no image view, so downloadThenShow can call this for every media
        // type.
        if (holder instanceof VoiceViewHolder) {
            return;
        }
        BubbleTransform bubbleTransform;
        // Sent images are masked with the send bubble background, and every other image with the
        // receive one.
        if (viewType == SEND_IMAGE_TYPE) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.chat_send_bg);
            bubbleTransform = new BubbleTransform(bitmap);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.chat_receive_bg);
            bubbleTransform = new BubbleTransform(bitmap);
        }
        // fit() makes Picasso wait until the ImageView is measured before it resizes the image.
        Picasso.with(context).load(localFile).fit().centerCrop().transform(bubbleTransform).into(((ImageViewHolder) holder).iv_image);
    }

    private void bindPlayAction(File file, RecyclerView.ViewHolder holder, int position, EMMessage message) {
        // Each bind replaces the click listener, so a recycled holder plays or shows the file of
        // its latest bind.
        if (holder instanceof VoiceViewHolder) {
            ((VoiceViewHolder) holder).rl_voice.setOnClickListener(view -> {
                if (getItemViewType(position) == SEND_VOICE_TYPE) {
                    ((VoiceViewHolder) holder).iv_voice_bg.setBackgroundResource(R.drawable.anim_chat_voice_send);
                } else {
                    ((VoiceViewHolder) holder).iv_voice_bg.setBackgroundResource(R.drawable.anim_chat_voice_receive);
                }
                ((VoiceViewHolder) holder).view_red_point.setVisibility(View.GONE);
                // The listener must be set through setListener first, or the click throws a
                // NullPointerException. isSend is true only for SEND_VOICE_TYPE rows.
                listener.playVoice(file, ((VoiceViewHolder) holder).iv_voice_bg, getItemViewType(position) == SEND_VOICE_TYPE);
                // Marking the message read here makes later binds hide the red point.
                SpUtils.putBoolean("chat_already_read", message.getMsgId(), true);
            });
        } else if (holder instanceof ImageViewHolder) {
            ((ImageViewHolder) holder).iv_image.setOnClickListener(view -> listener.showImage(file));
        }
    }

    /**
     * Copies the body in 4 KB chunks. On an IOException the stack trace is printed and the partial
     * file is deleted.
     */
    public void writeBodyToFile(ResponseBody body, File localFile) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = body.byteStream();
            outputStream = new FileOutputStream(localFile);
            byte[] fileReader = new byte[4096];

            while (true) {
                int read = inputStream.read(fileReader);

                if (read == -1) {
                    break;
                }
                outputStream.write(fileReader, 0, read);
            }

            // On success the stream is closed here, and the second close in finally has no further
            // effect.
            outputStream.flush();
            outputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
            // The output stream is closed before the delete so that the partial file is no longer
            // held open.
            closeQuietly(outputStream);
            localFile.delete();
        } finally {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
    }

    /**
     * Accepts null, because an earlier step may fail before a stream is opened, and drops any
     * error thrown by close.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Appends to the end of items. A time row comes first when the list is empty or when the new
     * message is more than five minutes after the last row's message.
     */
    public void addMessage(EMMessage message) {
        if (items.size() != 0) {
            long oldTime = items.get(items.size() - 1).getMessage2().getMsgTime();
            if (message.getMsgTime() - (5 * 60 * 1000) > oldTime) {
                items.add(new MessageItem(TIME_TYPE, message));
            }
        } else {
            items.add(new MessageItem(TIME_TYPE, message));
        }
        items.add(new MessageItem(getItemType(message), message));
    }

    /**
     * The first loop walks from the last message and inserts each at the front, so
     * reversedMessages ends up in the same order as messages. Rows are then built as in
     * loadMessages and inserted at the front of items. oldTime starts at 0, so the batch's first
     * message gets a time row, and the gap to the row that was first before is not compared.
     */
    public void prependMessages(List<EMMessage> messages) {
        List<EMMessage> reversedMessages = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            reversedMessages.add(0, messages.get(i));
        }

        List<MessageItem> messageItems = new ArrayList<>();
        long oldTime = 0;
        for (int i = 0; i < reversedMessages.size(); i++) {
            EMMessage message = reversedMessages.get(i);
            if (message.getMsgTime() - (5 * 60 * 1000) > oldTime) {
                messageItems.add(new MessageItem(TIME_TYPE, message));
            }
            messageItems.add(new MessageItem(getItemType(message), message));
            oldTime = message.getMsgTime();
        }
        for (int i = 0; i < messageItems.size(); i++) {
            items.add(i, messageItems.get(i));
        }
    }

    public void setListener(OnMediaClickListener listener) {
        this.listener = listener;
    }

    class TextViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_message)
        TextView tv_message;
        @BindView(R.id.iv_head)
        ImageView iv_head;

        public TextViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class VoiceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head)
        ImageView iv_head;
        @BindView(R.id.iv_voice_bg)
        ImageView iv_voice_bg;
        @BindView(R.id.view_red_point)
        View view_red_point;
        @BindView(R.id.tv_voice_time)
        TextView tv_voice_time;
        @BindView(R.id.rl_voice)
        RelativeLayout rl_voice;

        public VoiceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head)
        ImageView iv_head;
        @BindView(R.id.iv_image)
        ImageView iv_image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class TimeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView tv_time;

        public TimeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Pairs a view type code with a message. A time row holds the same message as the message row
     * that follows it.
     */
    class MessageItem {
        private int type;
        private EMMessage message;

        public MessageItem(int type, EMMessage message) {
            this.type = type;
            this.message = message;
        }

        public EMMessage getMessage2() {
            return message;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Callbacks for media clicks. playVoice receives the voice background view, whose animation
     * drawable has just been set, and a flag that is true for SEND_VOICE_TYPE rows.
     */
    public interface OnMediaClickListener {
        void playVoice(File file, ImageView iv_voice_bg, boolean isSend);

        void showImage(File file);
    }
}
