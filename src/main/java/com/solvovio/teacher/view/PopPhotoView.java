/*
 * Shows a photo full-screen on black inside a popup, loaded from a local file or from a URL. If
 * the source is missing or empty, the photo is left blank and an error tip is shown instead. Both
 * constructors inflate the same layout, bind its views, and then apply the same window setup.
 * show() applies the open animation and places the window at the parent window's top-left. Any
 * tap, on the photo or beside it, dismisses the popup.
 */
package com.solvovio.teacher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.PaintDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvovio.teacher.R;
import com.solvovio.teacher.utils.PicassoHelper;

import java.io.File;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PopPhotoView extends PopupWindow {
    @BindView(R.id.pv_photo)
    PhotoView pv_photo;
    @BindView(R.id.tv_error_tip)
    TextView tv_error_tip;

    public PopPhotoView(Context mContext, File file) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_photo_view, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
        // An empty or missing file only reveals the error tip in place of the photo; size,
        // background, focus and the tap listener are set for that popup as well.
        if (!file.exists() || TextUtils.isEmpty(file.getAbsolutePath())) {
            tv_error_tip.setVisibility(View.VISIBLE);
        } else {
            // Decodes the whole file at full size into one in-memory bitmap before handing it to
            // the photo view.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            pv_photo.setImageBitmap(bitmap);
        }
        // Instance field initializers run before the constructor body, so onPhotoTapListener is
        // already assigned here.
        pv_photo.setOnPhotoTapListener(onPhotoTapListener);
        pv_photo.setZoomable(true);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new PaintDrawable(ContextCompat.getColor(mContext, R.color.black)));
        setOutsideTouchable(true);
        // With clipping off, the full-screen window may extend past the screen edges, for example
        // under the status bar.
        setClippingEnabled(false);
        setFocusable(true);
    }

    public PopPhotoView(Context mContext, String url) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_photo_view, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
        // A null or empty URL shows the error tip and never reaches PicassoHelper.
        if (TextUtils.isEmpty(url)) {
            tv_error_tip.setVisibility(View.VISIBLE);
        } else {
            PicassoHelper.loadImage(mContext, url).into(pv_photo);
        }
        pv_photo.setOnPhotoTapListener(onPhotoTapListener);
        pv_photo.setZoomable(true);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new PaintDrawable(ContextCompat.getColor(mContext, R.color.black)));
        setOutsideTouchable(true);
        setClippingEnabled(false);
        setFocusable(true);
    }

    public void show(View parentView) {
        // The animation style has to be set before showAtLocation for it to apply to this showing.
        setAnimationStyle(R.style.pop_photo_view_anim_style);
        // NO_GRAVITY with offsets 0,0 puts the window's top-left at the parent window's top-left,
        // and the MATCH_PARENT size then covers the whole window.
        showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Both callbacks dismiss the popup, so a tap on the image and a tap on the area around it
     * close it the same way.
     */
    PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener = new PhotoViewAttacher.OnPhotoTapListener() {
        @Override
        public void onPhotoTap(View view, float x, float y) {
            dismiss();
        }

        @Override
        public void onOutsidePhotoTap() {
            dismiss();
        }
    };

}
