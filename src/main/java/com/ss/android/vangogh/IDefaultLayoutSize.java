/*
 * Supplies default layout width and height. Two shared instances cover the usual cases: vertical
 * uses match-parent width and wrap-content height, and horizontal swaps them.
 */
package com.ss.android.vangogh;

import android.view.ViewGroup;

public interface IDefaultLayoutSize {
    int getDefaultLayoutWidth();

    int getDefaultLayoutHeight();

    /**
     * Both methods return LayoutParams constants (MATCH_PARENT is -1, WRAP_CONTENT is -2), not
     * pixel sizes.
     */
    IDefaultLayoutSize VERTICAL_DEFAULT_SIZE = new IDefaultLayoutSize() {
        @Override
        public int getDefaultLayoutWidth() {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }

        @Override
        public int getDefaultLayoutHeight() {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    };

    IDefaultLayoutSize HORIZONTAL_DEFAULT_SIZE = new IDefaultLayoutSize() {
        @Override
        public int getDefaultLayoutWidth() {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        @Override
        public int getDefaultLayoutHeight() {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
    };
}
