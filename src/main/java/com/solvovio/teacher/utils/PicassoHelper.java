/*
 * Builds Picasso requests for images, avatars and drawable resources, each with a built-in error
 * image, and adds fit-and-center-crop variants on top. Each loader catches exceptions thrown while
 * the request is built and falls back to a request for a bundled drawable.
 */
package com.solvovio.teacher.utils;

import android.content.Context;

import com.solvovio.teacher.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Picasso封装
 *
 */

public class PicassoHelper {
    /**
     * 默认背景
     */
    public static RequestCreator loadImage(Context context, String url) {
        RequestCreator creator;
        try {
            // The catch covers only errors thrown while the request is built, such as Picasso
            // rejecting an empty path; a failed download later shows the error drawable instead.
            creator = Picasso.with(context).load(url).error(R.drawable.b_banner);
        } catch (Exception e) {
            creator = Picasso.with(context).load(R.drawable.b_mv_new).error(R.drawable.b_banner);
        }
        return creator;
    }

    /**
     * 默认头像
     */
    public static RequestCreator loadAvatar(Context context, String avatar) {
        RequestCreator creator;
        try {
            // fit() makes Picasso wait for the target view's measured size, so this request needs
            // an ImageView target.
            creator = Picasso.with(context).load(avatar).error(R.mipmap.icon_head_default).fit().centerCrop();
        } catch (Exception e) {
            creator = Picasso.with(context).load(R.mipmap.icon_head_default).error(R.mipmap.icon_head_default).fit().centerCrop();//这里应该是一个默认头像
        }
        return creator;
    }

    /**
     * 预览缩放显示
     */
    public static RequestCreator loadImageCropped(Context context, String url) {
        // Cropping is applied after loadImage has made its choice, so the fallback request is
        // cropped too.
        return loadImage(context, url).fit().centerCrop();
    }

    /**
     * 设置默认资源背景
     */
    public static RequestCreator loadResource(Context context, int id) {
        RequestCreator creator;
        try {
            // Picasso rejects a zero resource id, which sends control to the fallback.
            creator = Picasso.with(context).load(id).error(R.drawable.b_banner);
        } catch (Exception e) {
            creator = Picasso.with(context).load(R.drawable.b_mv_new).error(R.drawable.b_banner);
        }
        return creator;
    }

    public static RequestCreator loadResourceCropped(Context context, int id) {
        return loadResource(context, id).fit().centerCrop();
    }
}
