// Stand-in for Android-PickerView (customised build) (com.bigkoo.pickerview.OptionsPickerView): up to three linked lists, picked one level after the other.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    private ArrayList<T> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<T>> options2Items;
    private ArrayList<ArrayList<ArrayList<T>>> options3Items;
    private boolean linkage;
    /**
     * The linkage and cyclic flags are never read, unlike the library, whose wheels loop and
     * follow the linked lists on them.
     */
    private boolean cyclic;
    private final int[] selected = new int[3];
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        super(context);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        this.linkage = linkage;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setSelectOptions(int option1, int option2, int option3, int option4) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void build(AlertDialog.Builder builder) {
        level(builder, 0, options1Items, new int[3]);
    }

    private void level(AlertDialog.Builder builder, int depth, List<T> items, int[] picked) {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) labels[i] = String.valueOf(items.get(i));
        int checked = selected[depth] < labels.length ? selected[depth] : -1;
        // Each level is a separate single-choice dialog that opens the next level after a tap,
        // unlike the library's side-by-side wheels with one confirm button.
        builder.setSingleChoiceItems(labels, checked, (d, which) -> {
            d.dismiss();
            picked[depth] = which;
            List<T> next = next(depth + 1, picked);
            if (next != null && !next.isEmpty()) {
                AlertDialog.Builder b = new AlertDialog.Builder(context);
                level(b, depth + 1, next, picked);
                b.show();
            } else if (listener != null) {
                // The view argument is null here, unlike the library, which passes the view that
                // was clicked.
                listener.onOptionsSelect(picked[0], picked[1], picked[2], null);
            }
        });
    }

    private List<T> next(int depth, int[] picked) {
        if (depth == 1 && options2Items != null && picked[0] < options2Items.size()) {
            return options2Items.get(picked[0]);
        }
        if (depth == 2 && options3Items != null && picked[0] < options3Items.size()
                && picked[1] < options3Items.get(picked[0]).size()) {
            return options3Items.get(picked[0]).get(picked[1]);
        }
        return null;
    }
}
