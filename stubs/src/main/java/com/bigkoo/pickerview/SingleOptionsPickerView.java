// Stand-in for Android-PickerView (customised build) (com.bigkoo.pickerview.SingleOptionsPickerView): one list of options.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SingleOptionsPickerView extends BasePickerView {
    public interface OnOptionSelectListener {
        void onOptionSelect(String item, int position);
    }

    private final List<String> items = new ArrayList<>();
    private int selected;
    private OnOptionSelectListener listener;

    public SingleOptionsPickerView(Context context) {
        super(context);
    }

    public void setOnOptionSelectListener(OnOptionSelectListener listener) {
        this.listener = listener;
    }

    public void setPicker(List<String> items, int selected) {
        this.items.clear();
        this.items.addAll(items);
        this.selected = selected;
    }

    @Override
    protected void build(AlertDialog.Builder builder) {
        builder.setSingleChoiceItems(items.toArray(new String[0]), selected, (d, which) -> {
            selected = which;
            d.dismiss();
            if (listener != null) listener.onOptionSelect(items.get(which), which);
        });
    }
}
