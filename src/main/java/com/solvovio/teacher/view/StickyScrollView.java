/*
 * Keeps the visible sticky-tagged descendant that was most recently scrolled past drawn again at
 * the top edge of the scroll view. After each layout the tagged views inside the single child are
 * collected. Each draw picks the best one and paints it over the content at the current scroll
 * offset. A gesture whose down event lands inside that painted copy is sent to the real view for
 * all of its events, with x shifted into that view's coordinates. The pinned field is written by
 * drawing and read by touch handling, so a touch acts on whatever the last frame showed.
 */
package com.solvovio.teacher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * ScrollView whose descendants tagged "sticky" stay pinned to the top once scrolled past it; the
 * pinned copy is drawn over the content and receives the touches that land on it.
 */
public class StickyScrollView extends ScrollView {
    public static final String STICKY_TAG = "sticky";

    /**
     * Rebuilt on every layout in tree order; holds only views tagged with STICKY_TAG.
     */
    private final List<View> stickyViews = new ArrayList<>();
    /**
     * Shared scratch rect for bounds(); each call overwrites it, so callers read the result before
     * calling again.
     */
    private final Rect rect = new Rect();
    private View pinned;
    /** The pinned view that the current gesture began on; a redraw may unpin it meanwhile. */
    private View touchedPinned;

    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Clearing first stops views removed since the last layout from being pinned, and stops
        // repeated layouts from adding duplicates.
        stickyViews.clear();
        if (getChildCount() > 0) collect(getChildAt(0));
    }

    private void collect(View view) {
        // A tagged view ends the descent, so a sticky view nested inside another sticky view is
        // never collected.
        if (STICKY_TAG.equals(view.getTag())) {
            stickyViews.add(view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i));
        }
    }

    private Rect bounds(View view) {
        rect.set(0, 0, view.getWidth(), view.getHeight());
        // The rect ends up in the content coordinates of this scroll view, which is why draw
        // compares its top with getScrollY().
        offsetDescendantRectToMyCoords(view, rect);
        return rect;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        pinned = null;
        // Example: scrollY 500 and sticky tops 100, 400 and 700; only 100 and 400 lie above, and
        // 400 wins as the greater. A top equal to scrollY is not pinned because the view already
        // sits at the top.
        int bestTop = Integer.MIN_VALUE;
        for (View view : stickyViews) {
            if (view.getVisibility() != VISIBLE) continue;
            int top = bounds(view).top;
            if (top < getScrollY() && top > bestTop) {
                bestTop = top;
                pinned = view;
            }
        }
        if (pinned == null) return;
        canvas.save();
        // Moving the canvas down by scrollY puts the copy at the visible top while keeping the
        // view's own left offset; the clip keeps it to the view's size.
        canvas.translate(bounds(pinned).left, getScrollY());
        canvas.clipRect(0, 0, pinned.getWidth(), pinned.getHeight());
        pinned.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The choice is made only on ACTION_DOWN and compares the touch y with the pinned
            // height, because the copy is drawn from y 0 of this view.
            touchedPinned = pinned != null && ev.getY() < pinned.getHeight() ? pinned : null;
            // A touch stops a running fling, as it does on the content.
            if (touchedPinned != null) smoothScrollBy(0, 0);
        }
        if (touchedPinned != null) {
            MotionEvent event = MotionEvent.obtain(ev);
            // A copy is shifted so the original event still reaches nothing else altered; y needs
            // no shift since the copy starts at this view's top.
            event.offsetLocation(getScrollX() - bounds(touchedPinned).left, 0);
            boolean handled = touchedPinned.dispatchTouchEvent(event);
            event.recycle();
            return handled;
        }
        return super.dispatchTouchEvent(ev);
    }
}
