/*
 * Singleton created on the first getInstance call that sets up the Hyphenate chat client and logs
 * the stored user in. It also registers IncomingCallReceiver for the SDK's incoming-call
 * broadcast. init2 runs these steps in order: init, debug mode, background login, then receiver
 * registration. The Context given last is kept, and unregisterCallReceiver uses it.
 */
package com.solvovio.teacher.h;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.socks.library.KLog;

import com.solvovio.teacher.App;
import com.solvovio.teacher.f.UserPrefs;
import com.solvovio.teacher.utils.DebugUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;

/**
 * 环信聊天服务器相关处理类
 *
 */

public class EventManager {
    private static final String TAG = "ImHelper";
    private static EventManager instance;
    private Context context;
    public static final String IS_COMING_CALL = "isComingCall";

    private EventManager() {
    }

    public static EventManager getInstance() {
        if (instance == null)
            instance = new EventManager();
        return instance;
    }

    private IncomingCallReceiver receiver;

    public void registerCallReceiver(Context c) {
        context = c;
        // The action comes from the SDK's call manager, so the receiver only gets that SDK's
        // incoming-call broadcasts.
        IntentFilter callFilter = new IntentFilter(EMClient.getInstance().callManager().getIncomingCallBroadcastAction());
        // One receiver is reused across calls, so unregisterCallReceiver removes the same instance
        // that was registered.
        if (receiver == null) {
            receiver = new IncomingCallReceiver();
        }
        context.registerReceiver(receiver, callFilter);
    }

    //初始化环信
    public void init2(Context c) {
        KLog.d(TAG, new Object[]{"init: ==========================================\u521d\u59cb\u5316\u73af\u4fe1======================================"});
        context = c;
        EMClient.getInstance().init(App.getInstance(), new EMOptions());
        EMClient.getInstance().setDebugMode(DebugUtils.isDebug());//true打印sdk的log
        // Observable.just evaluates UserPrefs.getId on the calling thread right away; only the
        // login itself runs on a new thread.
        rx.Observable.just(UserPrefs.getId()).subscribeOn(rx.schedulers.Schedulers.newThread()).subscribe(id -> {
            // Login is skipped when App.userToken is null or the stored id is null or empty.
            if (App.userToken == null || TextUtils.isEmpty(id)) return;
            // The stored user id is passed as both the username and the password.
            EMClient.getInstance().login(id, id, new LoginCallback(this));
        }, Throwable::printStackTrace);

        // Runs right after the login is scheduled, without waiting for it to finish.
        registerCallReceiver(c);
    }

    public void unregisterCallReceiver() {
        if (receiver != null) {
            // Uses the Context from the latest registerCallReceiver or init2 call.
            context.unregisterReceiver(receiver);
        }
    }
}
