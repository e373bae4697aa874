/*
 * A LinearLayoutManager whose vertical scrolling can be turned off at runtime while the list keeps
 * its linear layout.
 */
package com.solvovio.teacher.module.common;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 能禁用滚动的LinearLayoutManager
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    private boolean scrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Scrolls only when enabled and the base manager's own orientation check also allows
        // vertical scrolling.
        return scrollEnabled && super.canScrollVertically();
    }
}
