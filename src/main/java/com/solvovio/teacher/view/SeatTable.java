/*
 * Lays out a rows x columns grid in content pixels, where each cell is the seatType image size
 * (30dp square without one) plus a gap, then scales the grid uniformly to fit the padded view and
 * centres it. The SeatChecker answers per-cell questions during drawing and tapping and is told of
 * each check or uncheck, while the view keeps the checked cells itself as keys row * columns +
 * column. Drawing and hit testing both call fit and use the same cell geometry, so they must
 * change together.
 */
package com.solvovio.teacher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.solvovio.teacher.utils.UiUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Seat chart: a rows x columns grid scaled to fit the view, each cell drawn from the SeatChecker
 * (no seat, unavailable, sold, its own image, or checked with its label). Tapping a free seat
 * checks or unchecks it, up to the maximum selection.
 */
public class SeatTable extends View {

    public interface SeatChecker {
        boolean isValidSeat(int row, int column);

        boolean isSold(int row, int column);

        boolean isNotSeat(int row, int column);

        Bitmap getImg(int row, int column);

        String[] checkedSeatTxt(int row, int column);

        void checked(int row, int column);

        void unCheck(int row, int column);
    }

    private int rows, columns;
    /**
     * No limit until setMaxSelected is called.
     */
    private int maxSelected = Integer.MAX_VALUE;
    private Bitmap seatType, seatSold, seatUnavailable;
    private SeatChecker checker;
    /**
     * Holds keys row * columns + column; with 10 columns, row 2 column 3 is 23. A key is unique
     * only while column < columns, and setData clears the set because the keys depend on columns.
     */
    private final Set<Integer> selected = new HashSet<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for each cell while drawing; drawSeat and drawChecked draw into whatever it currently
     * holds.
     */
    private final RectF cell = new RectF();
    private float scale, offsetX, offsetY;

    public SeatTable(Context context) {
        super(context);
    }

    public SeatTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxSelected(int maxSelected) {
        this.maxSelected = maxSelected;
    }

    public void setSeatType(Bitmap bitmap) {
        seatType = bitmap;
    }

    public void setSeatSold(Bitmap bitmap) {
        seatSold = bitmap;
    }

    public void setSeatUnavailable(Bitmap bitmap) {
        seatUnavailable = bitmap;
    }

    public void setSeatChecker(SeatChecker checker) {
        this.checker = checker;
    }

    public void setData(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
        selected.clear();
        // The grid size changes the content size that onMeasure uses, so layout is redone as well
        // as drawing.
        requestLayout();
        invalidate();
    }

    /** Clears a checked seat without calling back the checker. */
    public void unCheck(int row, int column) {
        // Unlike a tap, this does not notify the checker.
        selected.remove(row * columns + column);
        invalidate();
    }

    private int seatWidth() {
        return seatType != null ? seatType.getWidth() : UiUtils.dpToPx(getContext(), 30);
    }

    private int seatHeight() {
        return seatType != null ? seatType.getHeight() : UiUtils.dpToPx(getContext(), 30);
    }

    private int gap() {
        // A fifth of the seat width, at least 2 px; a 60 px seat gives a 12 px gap and a 72 px
        // cell pitch.
        return Math.max(2, seatWidth() / 5);
    }

    private int contentWidth() {
        // One gap before each column plus one after the last: 10 columns of 60 px give 10 * 72 +
        // 12 = 732.
        return columns * (seatWidth() + gap()) + gap();
    }

    private int contentHeight() {
        return rows * (seatHeight() + gap()) + gap();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(contentWidth(), widthMeasureSpec);
        // Height keeps the grid's aspect ratio at the resolved width; 732 by 372 content at width
        // 366 gives 186.
        int height = contentWidth() == 0 ? 0 : contentHeight() * width / contentWidth();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    private void fit() {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The smaller ratio fits both axes, and the space left on the other axis is split evenly
        // into the offsets.
        scale = Math.min((float) w / contentWidth(), (float) h / contentHeight());
        offsetX = getPaddingLeft() + (w - contentWidth() * scale) / 2;
        offsetY = getPaddingTop() + (h - contentHeight() * scale) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (checker == null || rows == 0 || columns == 0) return;
        fit();
        canvas.save();
        canvas.translate(offsetX, offsetY);
        canvas.scale(scale, scale);
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                // Each cell is tested in order: not a seat is skipped, then unavailable, sold,
                // checked, and finally the checker's image or seatType for a free seat.
                if (checker.isNotSeat(row, column)) continue;
                float left = gap() + column * (seatWidth() + gap());
                float top = gap() + row * (seatHeight() + gap());
                cell.set(left, top, left + seatWidth(), top + seatHeight());
                if (!checker.isValidSeat(row, column)) drawSeat(canvas, seatUnavailable, Color.LTGRAY);
                else if (checker.isSold(row, column)) drawSeat(canvas, seatSold, Color.GRAY);
                else if (selected.contains(row * columns + column)) drawChecked(canvas, checker.checkedSeatTxt(row, column));
                else drawSeat(canvas, checker.getImg(row, column) != null ? checker.getImg(row, column) : seatType, Color.WHITE);
            }
        }
        canvas.restore();
    }

    private void drawSeat(Canvas canvas, Bitmap bitmap, int fallbackColor) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, cell, paint);
        } else {
            paint.setColor(fallbackColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(cell, 4, 4, paint);
        }
    }

    private void drawChecked(Canvas canvas, String[] text) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF1AAD19);
        canvas.drawRoundRect(cell, 4, 4, paint);
        if (text == null || text.length == 0) return;
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        // Text size is cell height over (lines + 1), and each line gets a slot of cell height over
        // lines; a 60 px cell with 2 lines gives 20 px text in 30 px slots.
        paint.setTextSize(cell.height() / (text.length + 1));
        float lineHeight = cell.height() / text.length;
        for (int i = 0; i < text.length; i++) {
            // ascent is negative, so this baseline centres each line's glyphs vertically in its
            // slot.
            float baseline = cell.top + lineHeight * i + (lineHeight - paint.ascent() - paint.descent()) / 2;
            canvas.drawText(text[i], cell.centerX(), baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (checker == null || rows == 0 || columns == 0) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            fit();
            // A zero-size view gives a scale of 0; returning here avoids dividing by it.
            if (scale <= 0) return true;
            // Maps the touch into content pixels and drops the leading gap, so each pitch starts
            // at a seat's left or top edge. A tap in the gap right of or below a seat counts as
            // that seat, and a tap in the leading gap floors to -1 and is ignored. With a 72 px
            // pitch, content x 80 gives (80 - 12) / 72, which floors to column 0.
            float x = (event.getX() - offsetX) / scale - gap();
            float y = (event.getY() - offsetY) / scale - gap();
            int column = (int) Math.floor(x / (seatWidth() + gap()));
            int row = (int) Math.floor(y / (seatHeight() + gap()));
            if (row >= 0 && row < rows && column >= 0 && column < columns) toggle(row, column);
        }
        // Every event is consumed while the grid is usable, so the ACTION_UP of the same gesture
        // is delivered.
        return true;
    }

    private void toggle(int row, int column) {
        // Cells that drawing shows as not free cannot be toggled.
        if (checker.isNotSeat(row, column) || !checker.isValidSeat(row, column) || checker.isSold(row, column)) return;
        int key = row * columns + column;
        // remove reports whether the seat was checked, so one call both tests and unchecks it.
        if (selected.remove(key)) {
            checker.unCheck(row, column);
        } else if (selected.size() < maxSelected) {
            selected.add(key);
            checker.checked(row, column);
        } else {
            // At the limit the seat stays unchecked, a short toast naming the limit is shown, and
            // nothing is redrawn.
            Toast.makeText(getContext(), "最多只能选择" + maxSelected + "个座位", Toast.LENGTH_SHORT).show();
            return;
        }
        invalidate();
    }
}
