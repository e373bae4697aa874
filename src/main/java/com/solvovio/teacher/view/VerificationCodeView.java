/*
 * Takes a numeric code of CODE_LENGTH digits in a plain EditText whose text, cursor and background
 * are hidden. onDraw then paints a centred row of square boxes with the entered digits inside
 * them. Every text change redraws the view, and any change that leaves exactly six characters
 * passes the text to the listener. By default the view asks for six 44 dp boxes separated by 8 dp
 * gaps, and drawing fits the boxes into whatever size the view gets.
 */
package com.solvovio.teacher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.solvovio.teacher.R;
import com.solvovio.teacher.utils.UiUtils;

/**
 * Code input drawn as a row of digit boxes over one EditText; once every box is filled the
 * listener gets the code.
 */
public class VerificationCodeView extends EditText {
    /**
     * Used by the input filter, the measured size and the drawing loop alike.
     */
    public static final int CODE_LENGTH = 6;

    public interface OnCodeFinishListener {
        void onFinish(String code);
    }

    private OnCodeFinishListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter keeps the text from ever exceeding six characters, so the finish check
        // at six is reached exactly once per fill.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        setCursorVisible(false);
        setLongClickable(false);
        setBackground(null);
        // The real text is transparent; only the digits onDraw paints are seen.
        setTextColor(Color.TRANSPARENT);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                invalidate();
                // With no listener set, a completed code only redraws.
                if (s.length() == CODE_LENGTH && listener != null) listener.onFinish(s.toString());
            }
        });
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int box = UiUtils.dpToPx(getContext(), 44), gap = UiUtils.dpToPx(getContext(), 8);
        // At density 2 a box is 88 px and a gap 16 px, giving 6×88 + 5×16 = 608 by 88; resolveSize
        // lets a smaller parent limit win.
        setMeasuredDimension(resolveSize(box * CODE_LENGTH + gap * (CODE_LENGTH - 1), widthMeasureSpec),
                resolveSize(box, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String code = getText().toString();
        float gap = UiUtils.dpToPx(getContext(), 8);
        // The box side fits the width after gaps and stays two pixels under the height; a 608×88
        // view gives min(88, 86) = 86.
        float size = Math.min((getWidth() - gap * (CODE_LENGTH - 1)) / CODE_LENGTH, getHeight() - 2);
        // Centres the row: 608 − 6×86 − 5×16 = 12, so left starts at 6.
        float left = (getWidth() - size * CODE_LENGTH - gap * (CODE_LENGTH - 1)) / 2;
        float top = (getHeight() - size) / 2;
        paint.setStrokeWidth(UiUtils.dpToPx(getContext(), 1));
        paint.setTextSize(size / 2);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < CODE_LENGTH; i++) {
            box.set(left, top, left + size, top + size);
            paint.setStyle(Paint.Style.STROKE);
            // The box at index equal to the text length, the next to fill, gets the accent colour;
            // with all six filled no box is highlighted.
            paint.setColor(ContextCompat.getColor(getContext(), i == code.length() ? R.color.colorAccent : R.color.b9));
            canvas.drawRect(box, paint);
            if (i < code.length()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(ContextCompat.getColor(getContext(), R.color.b3));
                // Ascent is negative and descent positive, so subtracting half their sum moves the
                // baseline down to centre the glyph in the box.
                canvas.drawText(code.substring(i, i + 1), box.centerX(), box.centerY() - (paint.ascent() + paint.descent()) / 2, paint);
            }
            left += size + gap;
        }
    }
}
