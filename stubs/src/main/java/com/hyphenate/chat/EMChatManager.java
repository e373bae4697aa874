// Stand-in for Easemob IM SDK (com.hyphenate.chat.EMChatManager): keeps every user's conversations in memory.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMMessageListener;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    static final String FILE_HOST = "https://a1.easemob.com/chatfiles/";
    private final Map<String, Map<String, EMConversation>> store = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    public void loadAllConversations() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        return conversation(EMClient.getInstance().currentUser, id, type, createIfNotExists);
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations(EMClient.getInstance().currentUser));
    }

    public void sendMessage(EMMessage message) {
        if (message.getBody() instanceof EMFileMessageBody) upload(message);
        synchronized (this) {
            String from = message.getFrom();
            String to = message.getTo();
            EMConversation.EMConversationType type = message.getChatType() == EMMessage.ChatType.Chat
                    ? EMConversation.EMConversationType.Chat : EMConversation.EMConversationType.GroupChat;
            conversation(from, to, type, true).add(message, false);
            if (type == EMConversation.EMConversationType.Chat && to != null && !to.equals(from)) {
                conversation(to, from, type, true).add(message, true);
            }
            message.status = EMMessage.Status.SUCCESS;
        }
        if (message.callback != null) message.callback.onSuccess();
        for (EMMessageListener l : listeners) l.onMessageReceived(Collections.singletonList(message));
    }

    private void upload(EMMessage message) {
        EMFileMessageBody body = (EMFileMessageBody) message.getBody();
        String name = body.getFileName();
        String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "";
        body.remoteUrl = FILE_HOST + message.getMsgId();
        Context context = EMClient.getInstance().context;
        File dir = context == null ? null : context.getExternalFilesDir("chat");
        if (dir == null || body.localUrl == null) return;
        File src = new File(body.localUrl);
        File cached = new File(dir, message.getType() == EMMessage.Type.VOICE ? name : message.getMsgId() + ext);
        if (cached.equals(src)) return;
        try {
            Files.copy(src.toPath(), cached.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception ignored) {
        }
    }

    private Map<String, EMConversation> conversations(String owner) {
        String key = owner == null ? "" : owner;
        Map<String, EMConversation> map = store.get(key);
        if (map == null) {
            map = new LinkedHashMap<>();
            store.put(key, map);
        }
        return map;
    }

    private EMConversation conversation(String owner, String id, EMConversation.EMConversationType type, boolean create) {
        Map<String, EMConversation> map = conversations(owner);
        EMConversation c = map.get(id);
        if (c == null && create) {
            c = new EMConversation(id, type);
            map.put(id, c);
        }
        return c;
    }
}
