/*
 * Builds one TextView per data item, keeps the item as the view's tag and lets a tap flip the
 * view's selected state; getSelectLabelDatas later reads back the tags of the selected children.
 * The selected state drives both text colour and outline through state lists. onMeasure and
 * onLayout run the same left-to-right wrap with a fixed spacing between labels and between lines,
 * so their break rules must stay identical.
 */
package com.solvovio.teacher.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvovio.teacher.R;
import com.solvovio.teacher.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Labels laid out left to right and wrapped into lines; tapping a label toggles its selection.
 */
public class LabelsView extends ViewGroup {

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    /**
     * Gap in px (10dp), used both between labels on a line and between lines.
     */
    private final int spacing;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = UiUtils.dpToPx(context, 10);
    }

    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        removeAllViews();
        // A null list leaves the view empty; otherwise provider is called once per item with its
        // index.
        if (labels == null) return;
        for (int i = 0; i < labels.size(); i++) {
            T data = labels.get(i);
            TextView label = new TextView(getContext());
            int h = UiUtils.dpToPx(getContext(), 12), v = UiUtils.dpToPx(getContext(), 6);
            label.setPadding(h, v, h, v);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Each label gets a fresh drawable, since a drawable holds one state at a time and
            // could not follow each label's own selection if shared.
            label.setBackground(labelBackground());
            // The selected entry must come first: state lists use the first matching entry, and
            // the empty set matches every state.
            label.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{accent(), ContextCompat.getColor(getContext(), R.color.b6)}));
            label.setTag(data);
            label.setText(provider.getLabelText(label, i, data));
            label.setOnClickListener(view -> view.setSelected(!view.isSelected()));
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getSelectLabelDatas() {
        List<T> result = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View label = getChildAt(i);
            if (label.isSelected()) result.add((T) label.getTag());
        }
        return result;
    }

    private int accent() {
        return ContextCompat.getColor(getContext(), R.color.colorAccent);
    }

    private StateListDrawable labelBackground() {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_selected}, outline(accent()));
        drawable.addState(new int[]{}, outline(ContextCompat.getColor(getContext(), R.color.b9)));
        return drawable;
    }

    private GradientDrawable outline(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(UiUtils.dpToPx(getContext(), 4));
        drawable.setStroke(UiUtils.dpToPx(getContext(), 1), color);
        return drawable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED width means no limit, so all labels stay on one line.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // Wraps only when the line already holds a label, so a label wider than the line gets
            // a line of its own. Example: maxWidth 300, spacing 20, three labels of 120: x becomes
            // 140, then 280, and 280 + 120 > 300 wraps the third; widest ends at 260.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth();
            // widest is taken before the spacing is added, so trailing spacing is not counted.
            widest = Math.max(widest, x);
            x += spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Height is the top of the last line plus that line's tallest label.
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Breaks are recomputed from the measured widths and the width actually given, using the
        // same test as onMeasure.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y,
                    getPaddingLeft() + x + child.getMeasuredWidth(), getPaddingTop() + y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
