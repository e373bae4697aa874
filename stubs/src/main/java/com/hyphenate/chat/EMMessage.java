// Stand-in for Easemob IM SDK (com.hyphenate.chat.EMMessage).
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {
    public enum ChatType {Chat, GroupChat}

    public enum Type {TXT, IMAGE, VOICE}

    public enum Status {CREATE, SUCCESS, FAIL}

    private static final AtomicLong SEQ = new AtomicLong();
    private final String msgId = System.currentTimeMillis() + "-" + SEQ.incrementAndGet();
    private final long msgTime = System.currentTimeMillis();
    private final String from;
    private final String to;
    private final Type type;
    private final EMMessageBody body;
    private final Map<String, Object> attributes = new HashMap<>();
    Status status = Status.CREATE;
    EMCallBack callback;

    private EMMessage(Type type, String to, EMMessageBody body) {
        this.from = EMClient.getInstance().currentUser;
        this.to = to;
        this.type = type;
        this.body = body;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(Type.TXT, to, new EMTextMessageBody(content));
    }

    /**
     * The sendOriginal argument is ignored here, while the SDK uses it to choose between sending
     * the original image and a compressed copy.
     */
    public static EMMessage createImageSendMessage(String path, boolean sendOriginal, String to) {
        return new EMMessage(Type.IMAGE, to, new EMImageMessageBody(path));
    }

    public static EMMessage createVoiceSendMessage(String path, int seconds, String to) {
        return new EMMessage(Type.VOICE, to, new EMVoiceMessageBody(path, seconds));
    }

    public void setAttribute(String key, JSONObject value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key) throws HyphenateException {
        Object value = attributes.get(key);
        if (value == null) throw new HyphenateException(0, "attribute " + key + " not found");
        return value.toString();
    }

    public JSONObject getJSONObjectAttribute(String key) throws HyphenateException {
        Object value = attributes.get(key);
        if (value instanceof JSONObject) return (JSONObject) value;
        try {
            if (value != null) return new JSONObject(value.toString());
        } catch (JSONException ignored) {
        }
        throw new HyphenateException(0, "attribute " + key + " is not a JSON object");
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.callback = callback;
    }

    public Status status() {
        return status;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    /**
     * This stub always returns Chat, even for a message sent to a group, while the SDK reports the
     * chat type set on the message.
     */
    public ChatType getChatType() {
        return ChatType.Chat;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + ", body:" + body + "}";
    }
}
