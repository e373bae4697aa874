// Stand-in for LQREmotionKit (com.lqr.emoji.LQREmotionKit): keeps the image loader; there are no emoji assets.
package com.lqr.emoji;

import android.content.Context;

public class LQREmotionKit {
    private static IImageLoader imageLoader;

    public static void init(Context context, IImageLoader loader) {
        imageLoader = loader;
    }
}
