/*
 * Declares the service for the UGC feed: preloading and clearing aggregated list data for a
 * category, parsing API results into cells, making the aggregated list fragment, and handling
 * dislikes and the read-count dialog.
 */
package com.bytedance.ugc.ugcapi.depend;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.article.common.feed.IUgcFragmentWithList;
import com.bytedance.news.common.service.manager.IService;
import com.bytedance.ugc.ugcapi.view.AbsU11TopTwoLineLayout;
import com.ss.android.common.view.IAbsUgcTopTwoLineViewViewHolder;

import java.util.List;

import org.json.JSONObject;

public interface IUgcFeedDepend extends IService {
    void handleThumbPreviewClick(Fragment fragment);

    /**
     * Preloaded data stays until cleared with clearPreloadData or removed with removePreloadData.
     */
    void preloadUgcAggrListData(String category);

    void clearPreloadData();

    /**
     * Parses the JSON into the given cell list and returns a boolean result.
     */
    boolean parseApiBaseInfo(List<CellRef> dataList, JSONObject jsonObject, String orderedGroupIds,
                             boolean hasMore, int dataType);

    /**
     * Both arguments may be null.
     */
    void removePreloadData(@Nullable List<String> list, @Nullable String category);

    IUgcFragmentWithList getUgcAggrListFragmentInstance(String schema, String categoryName);


    IAbsUgcTopTwoLineViewViewHolder generateMyActionTopViewHolder(AbsU11TopTwoLineLayout absU11TopTwoLineLayout);

    String getDislikeNotifyText(CellRef cellRef);

    void filterDislikeUnfollow(CellRef cellRef);

    void showReadCountDialog(Activity activity, CellRef data, View root);
}
