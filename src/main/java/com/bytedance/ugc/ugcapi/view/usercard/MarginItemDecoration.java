/*
 * Adds spacing around each RecyclerView child, with separate edge values for the first and last
 * adapter positions so list edges can differ from inner gaps. Values are set on the Builder,
 * copied into the decoration by build(), then read by getItemOffsets for each child during layout.
 */
package com.bytedance.ugc.ugcapi.view.usercard;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MarginItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Regular margins, used on each side that an edge value does not replace.
     */
    private int marginRight;
    private int marginLeft;
    private int marginTop;
    private int marginBottom;
    /**
     * Edge values: left and top apply to position 0, right and bottom to the last position.
     */
    private int firstItemMarginLeft;
    private int lastItemMarginRight;
    private int firstItemMarginTop;
    private int lastItemMarginBottom;

    /**
     * Private, so instances come only from build(); values are copied here, so later builder
     * changes do not reach a built decoration.
     */
    private MarginItemDecoration(Builder builder) {
        this.marginRight = builder.marginRight;
        this.marginLeft = builder.marginLeft;
        this.marginTop = builder.marginTop;
        this.marginBottom = builder.marginBottom;
        this.firstItemMarginLeft = builder.firstItemMarginLeft;
        this.lastItemMarginRight = builder.lastItemMarginRight;
        this.firstItemMarginTop = builder.firstItemMarginTop;
        this.lastItemMarginBottom = builder.lastItemMarginBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Read on each call, so the last position follows adapter changes.
        int totalItemNumber = parent.getAdapter().getItemCount();
        // Position 0 is tested first, so in a one-item list the last-item right and bottom values
        // are never applied.
        if (parent.getChildAdapterPosition(view) == 0) { // first item
            outRect.left = this.firstItemMarginLeft;
            outRect.right = this.marginRight;
            outRect.top = this.firstItemMarginTop;
            outRect.bottom = this.marginBottom;
        } else if (parent.getChildAdapterPosition(view) == totalItemNumber - 1) { // last item
            outRect.left = this.marginLeft;
            outRect.right = this.lastItemMarginRight;
            outRect.top = this.marginTop;
            outRect.bottom = this.lastItemMarginBottom;
        } else {
            outRect.left = this.marginLeft;
            outRect.right = this.marginRight;
            outRect.top = this.marginTop;
            outRect.bottom = this.marginBottom;
        }
    }

    /**
     * Any setter not called leaves its margin at 0, which adds no offset.
     */
    public static class Builder {
        private int marginLeft;
        private int marginRight;
        private int marginTop;
        private int marginBottom;
        private int firstItemMarginLeft;
        private int lastItemMarginRight;
        private int firstItemMarginTop;
        private int lastItemMarginBottom;

        public Builder setMarginLeft(int marginLeft) {
            this.marginLeft = marginLeft;
            return this;
        }

        public Builder setMarginRight(int marginRight) {
            this.marginRight = marginRight;
            return this;
        }

        public Builder setMarginTop(int marginTop) {
            this.marginTop = marginTop;
            return this;
        }

        public Builder setMarginBottom(int marginBottom) {
            this.marginBottom = marginBottom;
            return this;
        }

        public Builder setFirstItemMarginLeft(int firstItemMarginLeft) {
            this.firstItemMarginLeft = firstItemMarginLeft;
            return this;
        }

        public Builder setLastItemMarginRight(int lastItemMarginRight) {
            this.lastItemMarginRight = lastItemMarginRight;
            return this;
        }

        public Builder setFirstItemMarginTop(int firstItemMarginTop) {
            this.firstItemMarginTop = firstItemMarginTop;
            return this;
        }

        public Builder setLastItemMarginBottom(int lastItemMarginBottom) {
            this.lastItemMarginBottom = lastItemMarginBottom;
            return this;
        }

        public MarginItemDecoration build() {
            return new MarginItemDecoration(this);
        }
    }
}
