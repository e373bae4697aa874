/*
 * Connects HomeFragment to its inflated layout. The constructor looks up each required view by id
 * and stores it in the fragment's annotated fields. It also routes clicks on the name, scan,
 * message and search views to HomeFragment.onClick through debouncing listeners. Those four views
 * are kept here so that unbind can detach their listeners, and unbind clears every field it set;
 * it may run only once.
 */
package com.solvovio.teacher.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * Held only so unbind can remove the listeners; fl_msg and rl_search have no field in the
     * fragment, so these references are the only handle on them.
     */
    private View usernameView;
    private View scanView;
    private View msgView;
    private View searchView;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name in its message if the id is
        // missing or has another type, so a layout change surfaces here rather than as a later
        // null.
        target.gl_menu = Utils.findRequiredViewAsType(source, R.id.gl_menu, "field 'gl_menu'", GridLayout.class);
        target.ll_open_welfare = Utils.findRequiredViewAsType(source, R.id.ll_open_welfare, "field 'll_open_welfare'", LinearLayout.class);
        target.tv_welfare_tip = Utils.findRequiredViewAsType(source, R.id.tv_welfare_tip, "field 'tv_welfare_tip'", TextView.class);
        target.tv_welfare_btn_text = Utils.findRequiredViewAsType(source, R.id.tv_welfare_btn_text, "field 'tv_welfare_btn_text'", TextView.class);
        target.tv_msg_count = Utils.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'tv_msg_count'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.tv_username, "field 'tv_username' and method 'onClick'");
        target.tv_username = Utils.castView(view, R.id.tv_username, "field 'tv_username'", TextView.class);
        usernameView = view;
        // The debouncing listener passes each tap to the single onClick, which switches on the
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ibtn_scan, "field 'ibtn_scan' and method 'onClick'");
        target.ibtn_scan = Utils.castView(view, R.id.ibtn_scan, "field 'ibtn_scan'", ImageButton.class);
        scanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.fl_msg, "method 'onClick'");
        msgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_search, "method 'onClick'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A second call throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.gl_menu = null;
        target.ll_open_welfare = null;
        target.tv_welfare_tip = null;
        target.tv_welfare_btn_text = null;
        target.tv_msg_count = null;

        target.tv_username = null;
        target.ibtn_scan = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the fragment after unbinding.
        usernameView.setOnClickListener(null);
        usernameView = null;
        scanView.setOnClickListener(null);
        scanView = null;
        msgView.setOnClickListener(null);
        msgView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
