/*
 * Lays a row's children side by side: the first child fills the row width and each further child
 * sits to its right at its natural width and the first child's height. Showing the menu means
 * scrolling the row horizontally, from scrollX 0 when closed to the summed menu width when fully
 * open. The row either animates there over 200 ms or follows the finger through a clamped dragBy.
 * The nested listener watches a RecyclerView's gestures. It claims a gesture once it turns into a
 * horizontal drag past the touch slop, and it decides on release whether to open or close. It also
 * remembers one opened row and closes it on the next down that lands elsewhere.
 */
package com.solvovio.teacher.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * List row whose first child is the content and whose further children form a menu to its right,
 * revealed by swiping the row left. OnSwipeItemTouchListener drives the rows of a RecyclerView.
 */
public class SwipeItemLayout extends ViewGroup {

    public SwipeItemLayout(Context context) {
        super(context);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no children the default measurement is used and the menu logic never runs.
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        for (int i = 1; i < getChildCount(); i++) {
            // Unspecified width lets each menu child take its natural width; the exact height
            // makes every menu child as tall as the content.
            measureChild(getChildAt(i), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        // The row's height is always the content's height, whatever the height spec allowed.
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The first child takes the row's full width, so every menu child starts beyond the
            // right edge and stays hidden until scrolled.
            int width = i == 0 ? getMeasuredWidth() : child.getMeasuredWidth();
            child.layout(x, 0, x + width, child.getMeasuredHeight());
            x += width;
        }
    }

    /**
     * Sums laid-out widths, so it returns 0 before the first layout; menu children 80 and 120 wide
     * give 200.
     */
    public int getMenuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) width += getChildAt(i).getWidth();
        return width;
    }

    public boolean isOpen() {
        // Any partial scroll, even one pixel, counts as open.
        return getScrollX() > 0;
    }

    public void open() {
        smoothScrollTo(getMenuWidth());
    }

    public void close() {
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x) {
        // Starting from the current scrollX lets a half-dragged row continue from where the finger
        // let go.
        ValueAnimator animator = ValueAnimator.ofInt(getScrollX(), x).setDuration(200);
        animator.addUpdateListener(a -> scrollTo((Integer) a.getAnimatedValue(), 0));
        animator.start();
    }

    private void dragBy(float dx) {
        // A positive dx, from the finger moving left, scrolls toward the menu; with menu 200,
        // scrollX 150 and dx 80 the result is clamped to 200.
        scrollTo((int) Math.max(0, Math.min(getMenuWidth(), getScrollX() + dx)), 0);
    }

    /**
     * Swipes rows horizontally; a touch elsewhere, or on the content of an open row, closes the
     * open row and is consumed.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final int touchSlop;
        /**
         * The row under the current gesture's down event, or null when the down missed every
         * SwipeItemLayout.
         */
        private SwipeItemLayout touched;
        /**
         * The single row this listener last opened; at most one row is tracked as open.
         */
        private SwipeItemLayout opened;
        private float downX, downY, lastX;
        private boolean dragging;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            float x = e.getX(), y = e.getY();
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = x;
                    downY = y;
                    dragging = false;
                    View child = rv.findChildViewUnder(x, y);
                    touched = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    // With menu 200 and row right at 1080, a down at x below 880 is on the content
                    // and closes the row. Returning true claims the gesture so that tap does
                    // nothing else. A down on the open row's menu passes through to the buttons.
                    if (opened != null && (opened != touched || x < opened.getRight() - opened.getMenuWidth())) {
                        opened.close();
                        opened = null;
                        touched = null;
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (touched != null && !dragging) {
                        float dx = x - downX;
                        // The drag must exceed the slop and be more horizontal than vertical;
                        // otherwise the list keeps its vertical scrolling.
                        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(y - downY)) {
                            dragging = true;
                            // Dragging starts from this point, so the slop distance already
                            // travelled is not applied to the row.
                            lastX = x;
                            // Stops the RecyclerView's own parents from taking the rest of this
                            // horizontal gesture.
                            rv.getParent().requestDisallowInterceptTouchEvent(true);
                            return true;
                        }
                    }
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            // Gestures claimed only to close a row reach here with dragging false and are ignored.
            if (!dragging || touched == null) return;
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // lastX minus the new x is positive when the finger moves left, which opens
                    // the menu further.
                    touched.dragBy(lastX - e.getX());
                    lastX = e.getX();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Release decides by half the menu width: with menu 200, scrollX 101 opens and
                    // 100 closes.
                    if (touched.getScrollX() > touched.getMenuWidth() / 2) {
                        touched.open();
                        opened = touched;
                    } else {
                        touched.close();
                        opened = null;
                    }
                    dragging = false;
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
