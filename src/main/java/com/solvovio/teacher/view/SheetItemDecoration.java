package com.solvovio.teacher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.solvovio.teacher.R;
import com.solvovio.teacher.utils.UiUtils;

/**
 * Divider between the rows of a linear list: a band of `size` px in one colour after every item
 * but the last, optionally inset on the cross axis, plus an optional `lead` band before the first
 * item. `horizontal` is for lists laid out left to right.
 */
public class SheetItemDecoration extends RecyclerView.ItemDecoration {
    private final int size;
    private final int lead;
    private final int insetStart;
    private final int insetEnd;
    private final boolean horizontal;
    private final Paint paint = new Paint();

    /** A hairline in the divider colour. */
    public SheetItemDecoration(Context context) {
        this(context, 0, 0);
    }

    /** A hairline in the divider colour, inset by insetStart and insetEnd px at its two ends. */
    public SheetItemDecoration(Context context, int insetStart, int insetEnd) {
        this(context, UiUtils.dpToPx(context, 0.5f), 0, insetStart, insetEnd, false, defaultColor(context));
    }

    /** A band of size px; colour is a "#rrggbb" string, empty for the divider colour. */
    public SheetItemDecoration(Context context, int size, String color) {
        this(context, size, 0, color);
    }

    /** As above, with lead px before the first item. */
    public SheetItemDecoration(Context context, int size, int lead, String color) {
        this(context, size, lead, 0, 0, false, TextUtils.isEmpty(color) ? defaultColor(context) : Color.parseColor(color));
    }

    public SheetItemDecoration(Context context, int size, int lead, boolean horizontal) {
        this(context, size, lead, 0, 0, horizontal, defaultColor(context));
    }

    public SheetItemDecoration(Context context, int size, int lead, boolean horizontal, int colorRes) {
        this(context, size, lead, 0, 0, horizontal, ContextCompat.getColor(context, colorRes));
    }

    private SheetItemDecoration(Context context, int size, int lead, int insetStart, int insetEnd, boolean horizontal, int color) {
        this.size = size;
        this.lead = lead;
        this.insetStart = insetStart;
        this.insetEnd = insetEnd;
        this.horizontal = horizontal;
        paint.setColor(color);
    }

    private static int defaultColor(Context context) {
        return ContextCompat.getColor(context, R.color.grey_divider);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        int before = position == 0 ? lead : 0;
        int after = position < state.getItemCount() - 1 ? size : 0;
        if (horizontal) outRect.set(before, 0, after, 0);
        else outRect.set(0, before, 0, after);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) continue;
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            boolean last = position >= state.getItemCount() - 1;
            if (horizontal) {
                int top = parent.getPaddingTop() + insetStart;
                int bottom = parent.getHeight() - parent.getPaddingBottom() - insetEnd;
                int start = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
                if (!last) c.drawRect(start, top, start + size, bottom, paint);
                if (position == 0 && lead > 0) {
                    int end = child.getLeft() - lp.leftMargin + Math.round(child.getTranslationX());
                    c.drawRect(end - lead, top, end, bottom, paint);
                }
            } else {
                int left = parent.getPaddingLeft() + insetStart;
                int right = parent.getWidth() - parent.getPaddingRight() - insetEnd;
                int start = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
                if (!last) c.drawRect(left, start, right, start + size, paint);
                if (position == 0 && lead > 0) {
                    int end = child.getTop() - lp.topMargin + Math.round(child.getTranslationY());
                    c.drawRect(left, end - lead, right, end, paint);
                }
            }
        }
    }
}
