/*
 * Lets a caller ask whether an adapter position is currently visible.
 */
package com.bytedance.article.common.ui.stickyrecyclerview;

public interface IItemVisibilityAdapter {

    boolean isPositionVisible(int position);
}
