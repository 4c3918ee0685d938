/*
 * Callbacks a main-tab fragment uses to reach its host: list and position queries, refresh and
 * back-press handling, category tips and theme checks. Several methods take an IMainTabFragment,
 * which lets the host tell which tab is calling.
 */
package com.bytedance.article.common.pinterface.feed;

import android.support.v4.app.Fragment;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.article.common.pinterface.other.IMainTabFragment;

import java.util.List;

public interface MainContext {
    Fragment getCurrentFragment();

    int getFirstVisiblePosition();

    void getCurrentList(int refresh_from, List<CellRef> cellRefs);

    boolean isViewCategory();

    void onCategoryClick();

    boolean doBackPressRefresh(boolean rightNow);

    void onLoadingStatusChanged(IMainTabFragment fragment);

    void addIRecentFragment(IMainTabFragment articleRecentFragment);

    void onUserPullToRefresh();

    void refreshPromotionCount();

    void updateCategoryTip(String textStr);

    void checkDayNightMode();

    boolean isPrimaryPage(IMainTabFragment iRecentFragment);
}
