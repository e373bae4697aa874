package com.solvovio.teacher.module.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvovio.teacher.Screens;
import com.solvovio.teacher.module.MainActivity2;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;

/** Helpers of the chat-area tests: push broadcasts, taps a second apart, views found by their text. */
final class Chats {
    private Chats() {
    }

    static Intent push(String action, String extra) {
        return new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("cn.jpush.android.EXTRA", extra);
    }

    /** An opened notification whose redirect names the screen and its string extras (k, v pairs). */
    static Intent opened(Class<?> screen, String... kv) {
        StringBuilder p = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2)
            p.append(i == 0 ? "" : ",").append("{\"k\":\"").append(kv[i]).append("\",\"v\":\"").append(kv[i + 1]).append("\",\"t\":\"string\"}");
        return push("cn.jpush.android.intent.NOTIFICATION_OPENED",
                "{\"android\":{\"path\":\"" + screen.getName() + "\",\"params\":[" + p + "]}}");
    }

    /** Signs in and returns the main screen (its IM listener is then registered). */
    static MainActivity2 main(String mobile) {
        Screens.signIn(mobile, "secret1");
        return Screens.next(MainActivity2.class);
    }

    /** Taps a view a second after the last tap (screens drop rapid repeated taps). */
    static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** Lays the (popup) view out and returns its first text view showing text, or null. */
    static TextView findText(View root, String text) {
        if (root.getParent() == null || root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, 1080, root.getMeasuredHeight());
        }
        return walk(root, text);
    }

    private static TextView walk(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = walk(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }
}
