/*
 * Gives ViewPager pages a 3D turn and a shrink as they move away from the center. A page at
 * position 0 is shown at full size with no rotation. At position ±1 it reaches MIN_SCALE and
 * ±rotation degrees about the Y axis, and pages beyond that stay fixed at those values.
 */
package com.solvovio.teacher.module.common;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScaleRotatePageTransformer implements ViewPager.PageTransformer {

    public static final float MIN_SCALE = 0.90f;//下一个视图最小的缩放比例
    private final static float DEFAULT_ROTATION = 15;//旋转角度
    public static final float SCALE_STEP = 0.4f;
    private float rotation = DEFAULT_ROTATION;

    @Override
    public void transformPage(View view, float position) {
        // Scaling and rotation pivot on the vertical middle of the page.
        view.setPivotY(view.getHeight() / 2);
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            //移出了屏幕左侧
            view.setScaleY(MIN_SCALE);
            view.setScaleX(MIN_SCALE);
            view.setRotationY(rotation * -1);
            view.setPivotX(view.getWidth());
        } else if (position <= 1) { // [-1,1]
            view.setRotationY(rotation * position);
            if (position < 0) {
                float scalePosition = position + 1;
                // Linear from MIN_SCALE at -1 to 1 at 0: position -0.5 gives 0.90 + 0.5 × 0.10 =
                // 0.95.
                float scaleValue = MIN_SCALE + scalePosition * (1 - MIN_SCALE);
                view.setScaleY(scaleValue);
                view.setScaleX(scaleValue);
                // The pivot sits on the right edge, the one next to the centered page, so the left
                // page turns away from the center.
                view.setPivotX(view.getWidth());
            } else {
                // This mirrors the left side: position 0.5 also gives 0.95, and position 1 gives
                // MIN_SCALE.
                float scaleValue = (MIN_SCALE + (1 - position) * (1 - MIN_SCALE));
                view.setScaleY(scaleValue);
                view.setScaleX(scaleValue);
                // The right page pivots on its left edge, again the edge next to the center.
                view.setPivotX(0);
            }
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setScaleY(MIN_SCALE);
            view.setScaleX(MIN_SCALE);
            view.setRotationY(rotation * 1);
            view.setPivotX(0);
        }
    }
}
