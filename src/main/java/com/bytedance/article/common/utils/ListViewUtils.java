/*
 * A list is at the top when it has no children, or when position 0 is first visible and its top is
 * not above the top padding.
 */
package com.bytedance.article.common.utils;

import android.widget.AbsListView;

public class ListViewUtils {
    public static boolean isScrollToTopNow(AbsListView listView) {
        return listView.getChildCount() == 0 || (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= listView.getPaddingTop());
    }
}
