/*
 * Callback for the chat-server login started in EventManager.init2. On success it loads local
 * groups and conversations into the SDK, and on failure it logs the message and code; progress
 * reports are ignored. It is package-private, so only code in this package can create it.
 */
package com.solvovio.teacher.h;

import com.socks.library.KLog;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

class LoginCallback implements EMCallBack {
    final EventManager helper;

    LoginCallback(EventManager helper) {
        this.helper = helper;
    }

    @Override
    public void onSuccess() {
        // manually load all local groups and conversations
        EMClient.getInstance().groupManager().loadAllGroups();
        EMClient.getInstance().chatManager().loadAllConversations();
        KLog.d("ImHelper", new Object[]{"登录环信聊天服务器成功！"});
    }

    @Override
    public void onProgress(int progress, String status) {

    }

    @Override
    public void onError(int code, String message) {
        // The error code is appended directly after the message with no separator.
        KLog.d("ImHelper", new Object[]{"登录环信聊天服务器失败！" + message + code});
    }
}
