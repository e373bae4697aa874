// Stand-in for Android-PickerView (customised build) (com.bigkoo.pickerview.TimePickerView): a date (and time) picker dialog.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    public enum Type {ALL, YEAR_MONTH}

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Type type;
    private OnTimeSelectListener listener;
    private String title;
    private int startYear;
    private int endYear;
    private Date time = new Date();
    private boolean cyclic;

    public TimePickerView(Context context, Type type) {
        super(context);
        this.type = type;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    public void setTime(Date date) {
        time = date == null ? new Date() : date;
    }

    /**
     * The cyclic flag is stored but never read, unlike the library, whose wheels loop when it is
     * set.
     */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    @Override
    protected void build(AlertDialog.Builder builder) {
        Calendar c = Calendar.getInstance();
        c.setTime(time);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        DatePicker datePicker = new DatePicker(context);
        if (startYear > 0) {
            Calendar bound = Calendar.getInstance();
            bound.clear();
            bound.set(startYear, Calendar.JANUARY, 1);
            datePicker.setMinDate(bound.getTimeInMillis());
            bound.set(endYear, Calendar.DECEMBER, 31);
            datePicker.setMaxDate(bound.getTimeInMillis());
        }
        datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        layout.addView(datePicker);
        TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setHour(c.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(c.get(Calendar.MINUTE));
        if (type == Type.ALL) layout.addView(timePicker);
        if (title != null) builder.setTitle(title);
        builder.setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, w) -> {
                    Calendar picked = Calendar.getInstance();
                    picked.clear();
                    // YEAR_MONTH still shows the day column but always gives day 1, unlike the
                    // library, which shows only year and month wheels for that type.
                    picked.set(datePicker.getYear(), datePicker.getMonth(), type == Type.ALL ? datePicker.getDayOfMonth() : 1);
                    if (type == Type.ALL) {
                        picked.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                        picked.set(Calendar.MINUTE, timePicker.getMinute());
                    }
                    if (listener != null) listener.onTimeSelect(picked.getTime());
                });
    }
}
