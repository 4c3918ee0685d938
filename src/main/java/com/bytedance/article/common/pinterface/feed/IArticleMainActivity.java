/*
 * Declares what a feed's main screen offers to other modules: switching and looking up categories,
 * registering delay-init tasks and home-page scroll listeners, splash and publish-button hooks,
 * and access to the current Fragment and hosting Activity. It holds only constants and abstract
 * methods, so every behaviour comes from the implementing class. The nested DelayInitCallback is a
 * no-argument callback.
 */
package com.bytedance.article.common.pinterface.feed;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.article.common.model.feed.CategoryItem;
import com.ss.android.article.base.feature.feed.ScrollListener;
import com.ss.android.article.base.feature.main.task.MainActivityDelayInitTask;

import java.util.List;

public interface IArticleMainActivity {
    /**
     * Interface fields are implicitly public static final, so these are compile-time constants
     * copied into calling classes, and changing one needs those callers rebuilt.
     */
    int SWITCH_REASON_NAVIGATION = 3;
    String TAB_MINE = "tab_mine";
    String TAB_CINEMA = "tab_cinemanew";
    String TAB_VIDEO = "tab_video";
    String TAB_SHORTVIDEO = "hotsoon_video";

    void setCurScreenStatus(boolean screenStatus);

    void tryShowSplashTopView(boolean show);

    void handleCategoryTip(String from, String periodCategory, String periodicalUrl, int count);

    void addDelayInitTask(MainActivityDelayInitTask task);

    void removeDelayInitTask(MainActivityDelayInitTask task);

    /**
     * Returns void, so a caller sees any result only through side effects, such as changes made to
     * the list it passes in.
     */
    void getCurrentList(int refresh_from, List<CellRef> cellRefs);

    Fragment getCurrentFragment();

    boolean isWindowFocus();

    void switchCategory(CategoryItem categoryItem, int switchReason);

    void showPublishDialogAlignBottom(View anchor, int switchParam);

    String getCurrentCategory();

    String getCategory();

    String getCurrentTabId();

    void setSwitchCategory(CategoryItem categoryItem);

    boolean isAllStreamTabShow();

    boolean isActive();

    boolean isStreamTab();

    void onPublickIconClick(View anchor, int switchParam);

    boolean isSplashAdShow();

    void addHomePageScrollListener(ScrollListener scrollListener);

    void removeHomePageScrollListener(ScrollListener scrollListener);

    int getSearchBarHeight();

    boolean isNotStartFromDesktop();

    boolean isAbleCreateScreen();

    void onMediaMakerSettingRefresh();

    Activity getActivity();

    public interface DelayInitCallback {
        void onDelayInit();
    }
}
