// Stand-in for Easemob IM SDK (com.hyphenate.chat.EMConversation): all messages kept in memory, the loaded tail paged back on request.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType {Chat, GroupChat}

    private final String id;
    private final EMConversationType type;
    private final List<EMMessage> all = new ArrayList<>();
    private int loadedFrom;
    private int unread;

    EMConversation(String id, EMConversationType type) {
        this.id = id;
        this.type = type;
    }

    synchronized void add(EMMessage message, boolean incoming) {
        all.add(message);
        if (incoming) unread++;
    }

    synchronized void keepLatest() {
        loadedFrom = Math.max(0, all.size() - 1);
    }

    public synchronized void markAllMessagesAsRead() {
        unread = 0;
    }

    public synchronized int getUnreadMsgCount() {
        return unread;
    }

    public synchronized int getAllMsgCount() {
        return all.size();
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(all.subList(loadedFrom, all.size()));
    }

    /**
     * Pages from memory, not a database; an unknown startMsgId pages back from the newest message,
     * e.g. with 10 messages and pageSize 4 it returns indexes 6 to 9.
     */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = all.size();
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getMsgId().equals(startMsgId)) {
                end = i;
                break;
            }
        }
        int start = Math.max(0, end - pageSize);
        loadedFrom = Math.min(loadedFrom, start);
        return new ArrayList<>(all.subList(start, end));
    }
}
