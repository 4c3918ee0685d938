/*
 * Adds horizontal spacing to the quick-share row: the first item gets padding on its left, every
 * item but the last gets space on its right, and the last gets padding on its right.
 */
package com.bytedance.services.share.impl.panel;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RocketQuickShareItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int padding;

    public RocketQuickShareItemDecoration(int space,int padding) {
        this.space = space;
        this.padding = padding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        final int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            outRect.left = padding;
        }
        // Uses the state's item count, e.g. with 4 items only position 3 gets padding.
        if (position != state.getItemCount() - 1) {
            outRect.right = space;
        }else {
            outRect.right = padding;
        }
    }
}
