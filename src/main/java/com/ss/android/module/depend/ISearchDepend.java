/*
 * Service contract for search features used from other modules: building search intents, fetching
 * and rotating the hint words shown in the search bar, creating the hot-search cell provider,
 * switching and showing the search notification, and preparing easter-egg data.
 */
package com.ss.android.module.depend;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.android.ttdocker.provider.CellProvider;
import com.bytedance.news.common.service.manager.IService;

import org.json.JSONObject;

public interface ISearchDepend extends IService {
    int getSearchTextRefreshCount();

    void cancelSearchNotification();

    int getSearchTextLoadMoreCount();

    Drawable getSearchBarDrawable(Context context);

    Intent getPGCSearchIntent(Context context);

    void mayEnterSearch(boolean isHome);

    Intent getSearchIntent(Context context);

    Intent getSearchIntentWithPreRequest(Context context, String keywords, String originSource, String originId, String tabName, String aid, String extra);

    void recordTranAnimInfo(String url, int[] location);

    /**
     * The four fetchSearchText overloads differ only in the context sent with the URL (source,
     * category, trigger, tab name, a timestamp); callers pick the one matching what they have.
     */
    void fetchSearchText(String url, String source);

    void fetchSearchText(String url, String categoryId, int trigger, String tabName, long time);

    void fetchSearchText(String url, String categoryId, String source, long enterTime);

    void fetchSearchText(String url, String source, int trigger);

    String getSearchTopHintText();

    void selectSearchWord(String word);

    void updateAnimIndex(int index);

    CellProvider createHotSearchCellProvider();

    boolean hasHotSearchEntity(CellRef cellRef);

    boolean isLoadingSearchNotification();

    void setSearchNotificationEnabled(boolean enabled);

    void setSearchWordFromLoadMore(boolean fromLoadMore);

    void showSearchNotification();

    void tryAsyncInitEasterEggList();

    /**
     * The parameter is a boxed Boolean, so callers may pass null as well as true or false.
     */
    void tryPreloadEasterEggFromAppLaunch(Boolean isAppLaunch);

    int getSearchNotificationWordCount();

    int getSearchNotificationType();

    boolean isShowHintSearchWord();

    boolean isSearchExternalWeb(String category, JSONObject commonParams, String queryId, String type);

    int showSearchHeaderWordCount();

    boolean isSearchNotificationEnabled();
}
