/*
 * Contract for a category tab bar bound to a ViewPager through setViewPager, with tab-click and
 * page-change listeners. Tabs are updated by index, and text, red and follow-count tips are set
 * per category name. The bar is restyled through the nested Style enum.
 */
package com.bytedance.services.homepage.api;

import android.support.v4.view.ViewPager;

public interface ICategoryTabStrip {
    void setOnTabClickListener(OnCategoryTabListener onCategoryTabListener);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener);

    void setViewPager(ViewPager pager_categoties);

    void updateTab(int index);

    /**
     * These four getters and setPadding have the same signatures as those on android.view.View, so
     * a View subclass implementing this interface already satisfies them.
     */
    int getPaddingLeft();

    int getPaddingRight();

    int getPaddingBottom();

    int getPaddingTop();

    void setPadding(int left, int top, int right, int bottom);

    void setStyle(Style style);

    void notifyDataSetChanged();

    void refreshTxtTip(String category, String text, int tipType);

    void refreshRedTip(String category, String count);

    void onSetAsPrimary();

    void refreshFollowTopTabCount(String category, String count);

    void hideFollowTopTabCount(String tab);

    enum Style {
        Light,
        Dark,
        Search,
        Search_New,
        Custom,
        Short_Video,
        Short_Video_NONE,
        Short_Video_TWO,
        Short_Video_THREE,
        Immerse
    }

    /**
     * Both callbacks report a tab index; onTabChange adds the isNotify flag.
     */
    public interface OnCategoryTabListener {

        void onTabClick(int index);

        void onTabChange(int index, boolean isNotify);
    }
}
