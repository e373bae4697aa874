// Stand-in for Easemob IM SDK (com.hyphenate.chat.EMChatManager): keeps every user's conversations in memory.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import org.json.JSONObject;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    static final String FILE_HOST = "https://a1.easemob.com/chatfiles/";
    private final Map<String, Map<String, EMConversation>> store = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    /** As after a fresh start: each conversation of the logged-in user holds only its latest message in memory. */
    public synchronized void loadAllConversations() {
        for (EMConversation c : conversations(EMClient.getInstance().currentUser).values()) c.keepLatest();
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

    /**
     * Runs on the caller's thread, unlike the SDK's asynchronous send: it files the message under
     * the sender and, for a one-to-one chat with someone else, under the recipient as unread, then
     * calls onSuccess and hands the sent message to every onMessageReceived listener.
     */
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

    /** Uploads the message's file to the IM file store (the local server, api.host) and keeps its download URL. */
    private void upload(EMMessage message) {
        EMFileMessageBody body = (EMFileMessageBody) message.getBody();
        body.remoteUrl = FILE_HOST + message.getMsgId();
        String host = System.getProperty("api.host");
        // A missing host or file, or any upload error below, leaves the placeholder remoteUrl and
        // the send still succeeds, where the SDK would report onError.
        if (host == null || body.localUrl == null || !new File(body.localUrl).isFile()) return;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(host + "chatfiles").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/octet-stream");
            try (OutputStream out = c.getOutputStream()) {
                Files.copy(new File(body.localUrl).toPath(), out);
            }
            try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                body.remoteUrl = new JSONObject(in.next()).getJSONObject("data").getString("url");
            }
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
