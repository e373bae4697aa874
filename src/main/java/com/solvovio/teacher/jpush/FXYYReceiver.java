/*
 * Handles JPush broadcasts by checking the intent action and sending each to one of two handlers.
 * Registration, custom-message and notification-received broadcasts read the EXTRA JSON as a
 * PushBean and pass it to EventBus.getDefault().post inside an EventMessage with code 66. A tap on a
 * notification reads the same extra as a NotifyBean and opens a screen through
 * UiUtils.startRedirect. The notification manager is fetched once and kept on the receiver
 * instance.
 */
package com.solvovio.teacher.jpush;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.socks.library.KLog;

import com.solvovio.teacher.bean.NotifyBean;
import com.solvovio.teacher.bean.PushBean;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.utils.JsonUtils;
import com.solvovio.teacher.utils.UiUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义接收器
 */
public class FXYYReceiver extends BroadcastReceiver {
	private static final String TAG = "FXYYReceiver";

	private NotificationManager nm;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Looked up only on the first broadcast this instance handles; later broadcasts reuse the
		// stored manager.
		if (null == nm) {
			nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		Bundle bundle = intent.getExtras();

		// Three actions share handleReceivedMessage, so subscribers see registration, custom
		// messages and incoming notifications the same way; only the opened action navigates.
		if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
			handleReceivedMessage(context, bundle);

		} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
			System.out.println("-------------------接受到推送下来的自定义消息");
			handleReceivedMessage(context, bundle);

		} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
			System.out.println("--------------------接受到推送下来的通知");
			handleReceivedMessage(context, bundle);

		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
			System.out.println("--------------------用户点击打开了通知");
			handleOpenedNotification(context, bundle);
		} else {
			KLog.d(TAG, "Unhandled intent - " + intent.getAction());
		}
	}

	private void handleReceivedMessage(Context context, Bundle bundle) {
		String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
		KLog.d(TAG," title : " + title);
		String message = bundle.getString("cn.jpush.android.ALERT");
		KLog.d(TAG,"message : " + message);
		String extras = bundle.getString("cn.jpush.android.EXTRA");
		KLog.d(TAG,"extras : " + extras);
		try {
			// Missing or empty extras skip the event entirely, and any exception from parsing or
			// posting is caught and dropped, so no event goes out for that broadcast.
			if(!TextUtils.isEmpty(extras)) {
				PushBean pushBean = JsonUtils.fromJson3(extras, PushBean.class);
				EventBus.getDefault().post(new EventMessage(66,pushBean));
			}
		} catch (Exception e) {
		}

	}

	private void handleOpenedNotification(Context c, Bundle bundle) {
		String extras = bundle.getString("cn.jpush.android.EXTRA");
		// The EXTRA JSON becomes a NotifyBean, and its android field decides where
		// UiUtils.startRedirect sends the user.
		NotifyBean notifyBean;
		try {
			notifyBean = new Gson().fromJson(extras,new TypeToken<NotifyBean>(){}.getType());
		} catch (JsonSyntaxException e) {
			KLog.e(TAG, "Unparseable notification extras: " + e.getMessage());
			return;
		}
		if (notifyBean == null) {
			return;
		}
		UiUtils.startRedirect(c,notifyBean.android);
	}

}
