/*
 * Calls the feed data layer makes back to its view side: received cells with new sticky cells and
 * context, list refreshes, empty-state display, source-data processing and network queries.
 */
package com.bytedance.article.feed.data;

import android.support.annotation.NonNull;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.ss.android.article.base.feature.feed.docker.FeedResponseContext;

import java.util.List;

public interface FeedDataCallbacks {
    void onArticleListReceived(@NonNull List<CellRef> data, @NonNull List<CellRef> newStickData, @NonNull FeedResponseContext context);

    void onBackPressRefresh();

    void refreshListAll();

    int refreshList(int from);

    void showNoDataView();

    void onProcessSourceData(@NonNull List<CellRef> unstallList);

    void onQueryNetwork();
}
