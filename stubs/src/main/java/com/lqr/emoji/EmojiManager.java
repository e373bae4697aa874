// Stand-in for LQREmotionKit (com.lqr.emoji.EmojiManager): matches [name] codes; no emoji images, so no drawable is found.
package com.lqr.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.regex.Pattern;

public class EmojiManager {
    private static final Pattern PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");

    public static Pattern getPattern() {
        return PATTERN;
    }

    public static Drawable getDrawable(Context context, String key) {
        return null;
    }
}
