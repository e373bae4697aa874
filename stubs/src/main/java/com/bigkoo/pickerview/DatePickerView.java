// Stand-in for Android-PickerView (customised build) (com.bigkoo.pickerview.DatePickerView): picks a day, handed back as {yyyy, MM, dd}.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Locale;

public class DatePickerView extends BasePickerView {
    public interface OnDateSelectListener {
        void onDateSelect(String[] date);
    }

    private OnDateSelectListener listener;
    private boolean cyclic;

    public DatePickerView(Context context) {
        super(context);
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
        this.listener = listener;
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
        DatePicker datePicker = new DatePicker(context);
        builder.setView(datePicker)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, w) -> {
                    String[] date = {String.valueOf(datePicker.getYear()),
                            String.format(Locale.US, "%02d", datePicker.getMonth() + 1),
                            String.format(Locale.US, "%02d", datePicker.getDayOfMonth())};
                    if (listener != null) listener.onDateSelect(date);
                });
    }
}
