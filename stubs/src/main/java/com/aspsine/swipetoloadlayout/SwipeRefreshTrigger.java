// Stand-in for SwipeToLoadLayout 1.0.4 (com.aspsine.swipetoloadlayout.SwipeRefreshTrigger).
package com.aspsine.swipetoloadlayout;

public interface SwipeRefreshTrigger {
    void onRefresh();
}
