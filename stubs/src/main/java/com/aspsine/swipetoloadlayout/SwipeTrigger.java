// Stand-in for SwipeToLoadLayout 1.0.4 (com.aspsine.swipetoloadlayout.SwipeTrigger).
package com.aspsine.swipetoloadlayout;

public interface SwipeTrigger {
    void onPrepare();

    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
