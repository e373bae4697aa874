/*
 * Spaces the cells of a grid RecyclerView by filling each child's offset rect from its column, and
 * skips a fixed number of leading header items.
 */
package com.solvovio.teacher.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;
    private int headerCount;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, int headerCount) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.headerCount = headerCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Adapter positions below headerCount become negative, so header views get zero offsets
        // and the first grid cell lands in column 0.
        int position = parent.getChildAdapterPosition(view) - headerCount;

        if (position >= 0) {
            int column = position % spanCount;

            if (includeEdge) {
                // With edges, neighbouring columns share the gaps evenly: spanCount 3 and spacing
                // 30 give left/right of 30/10, 20/20 and 10/30.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                if (position < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;

            } else {
                // Without edges, the outer sides get 0: spanCount 3 and spacing 30 give 0/20,
                // 10/10 and 20/0.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;

                // Only rows after the first get top spacing, so the first row sits flush with the
                // top.
                if (position >= spanCount) {
                    outRect.top = spacing;
                }
            }

        } else {
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }
}
