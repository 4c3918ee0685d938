/*
 * Holds a menu entry's id and title; ItemsContenterPopupWindow displays the title and reports the
 * id on click.
 */
package com.bytedance.selectable;

public class SelectMenuItem {
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int itemId, String[] selectedTexts);
    }

    int mItemId;
    String mMenuTitle;

    SelectMenuItem(int itemId, String menuTitle) {
        mItemId = itemId;
        mMenuTitle = menuTitle;
    }
}
