/*
 * Base class for the app's fragments: it caches the activity and context in onCreate, binds
 * ButterKnife fields to the view that subclasses build in createContentView, and calls the
 * initData hook once the activity is created. It also offers helpers for building request
 * parameters, throttling clicks, showing toasts and converting dp to pixels.
 */
package com.solvovio.teacher.module;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solvovio.teacher.App;
import com.solvovio.teacher.utils.UiUtils;

import java.util.Map;

public abstract class BaseFragment extends Fragment {

    /**
     * Static, so the click throttle is shared by every fragment instance.
     */
    private static long lastClickTime;
    private static final int clickIntervalMs = 800;
    public Activity activity;
    public Context context;
    protected int currentPage = 1;
    private Unbinder unbinder;
    /**
     * Adds the pair only when the map is non-null and both key and value are neither null nor
     * empty.
     */
    protected void putIfNotEmpty(Map<String, String> params, String key, String value) {
        if (params == null) return;
        if (TextUtils.isEmpty(key)) return;
        if (TextUtils.isEmpty(value)) return;
        params.put(key, value);
    }

    /**
     * True means the click should be ignored. A click counts only if more than 800 ms passed since
     * the last accepted one: after a click accepted at 1000, clicks at 1500 or 1800 are rapid, and
     * one at 1801 is accepted and becomes the new reference. Rapid clicks never move the reference
     * time.
     */
    protected boolean isRapidClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime > clickIntervalMs) {
            lastClickTime = time;
            return false;
        } else {
            return true;
        }
    }

    public abstract View createContentView();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the view exists and the activity is created, so initData may use bound views.
        initData();
    }

    public void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createContentView();
        // Bound fields are filled from the subclass's view before it is returned.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }


    public void showToast(String msg) {
        // Uses the application instance rather than the fragment's context, so the toast does not
        // depend on the fragment being attached.
        if (App.getInstance() == null) return;
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    protected int dpToPx(float dp) {
        // Uses the context captured in onCreate.
        return UiUtils.dpToPx(context, dp);
    }

}
