// Stand-in for Android-PickerView (customised build) (com.bigkoo.pickerview.TimeRangePickerView): picks a start and end time of day.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Locale;

public class TimeRangePickerView extends BasePickerView {
    public static class TimeRange {
        private final int start;
        private final int end;

        TimeRange(int start, int end) {
            this.start = start;
            this.end = end;
        }

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }
    }

    public interface OnTimeRangeSelectListener {
        void onTimeRangeSelect(String text, TimeRange range);
    }

    private OnTimeRangeSelectListener listener;

    public TimeRangePickerView(Context context) {
        super(context);
    }

    public void setOnTimeRangeSelectListener(OnTimeRangeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void build(AlertDialog.Builder builder) {
        LinearLayout layout = new LinearLayout(context);
        TimePicker startPicker = new TimePicker(context);
        TimePicker endPicker = new TimePicker(context);
        startPicker.setIs24HourView(true);
        endPicker.setIs24HourView(true);
        layout.addView(startPicker);
        layout.addView(endPicker);
        builder.setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, w) -> {
                    String text = String.format(Locale.US, "%02d:%02d-%02d:%02d", startPicker.getHour(), startPicker.getMinute(),
                            endPicker.getHour(), endPicker.getMinute());
                    TimeRange range = new TimeRange(startPicker.getHour() * 3600 + startPicker.getMinute() * 60,
                            endPicker.getHour() * 3600 + endPicker.getMinute() * 60);
                    if (listener != null) listener.onTimeRangeSelect(text, range);
                });
    }
}
