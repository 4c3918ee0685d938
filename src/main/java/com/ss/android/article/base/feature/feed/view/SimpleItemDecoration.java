/*
 * Adds a top offset to the single RecyclerView item at a chosen adapter position and no offset to
 * any other item.
 */
package com.ss.android.article.base.feature.feed.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SimpleItemDecoration extends RecyclerView.ItemDecoration {

    private Rect mRect = new Rect();
    /**
     * -1 means no target, so no item gets an offset.
     */
    private int mTargetPosition = -1;

    // 仅对目标位置的条目应用偏移
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (mTargetPosition == -1) {
            return;
        }
        if (parent.getChildAdapterPosition(view) == mTargetPosition) {
            // Copies all four sides of mRect; only top is ever set, so the other sides stay 0.
            outRect.set(mRect);
        }
    }

    public void setMargnTop(int top) {
        mRect.top = top;
    }

    public void setTargetPosition(int targetPosition) {
        mTargetPosition = targetPosition;
    }
}
