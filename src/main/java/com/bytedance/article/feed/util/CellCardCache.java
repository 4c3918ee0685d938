/*
 * Caches card-type feed cells per category and trims each response's cards against that cache.
 * getCachedCards merges a response's cards into the category cache, sorts all cached cards by
 * behot time, keeps at most CACHE_SIZE of them, and rebuilds the response from its non-card cells
 * plus those of its own cards that survived. The singleton's state persists between calls until
 * clear or remove.
 */
package com.bytedance.article.feed.util;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.article.common.model.feed.CellConstants;
import com.bytedance.article.feed.query.model.TTFeedRequestParams;
import com.bytedance.article.feed.query.model.TTFeedResponseParams;
import com.bytedance.common.utility.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CellCardCache {
    /**
     * At most this many cards per category remain cached after each getCachedCards call.
     */
    private static final int CACHE_SIZE = 15;
    private static CellCardCache sInstance;
    private Comparator<CellRef> mCmp;
    private Comparator<CellRef> mCmpRevert;
    private final HashMap<String, HashMap<String, CellRef>> mMap = new HashMap();

    public static synchronized CellCardCache getInstance() {
        if (sInstance == null) {
            sInstance = new CellCardCache();
        }
        return sInstance;
    }

    private CellCardCache() {
    }

    public void clear() {
        this.mMap.clear();
    }

    public void remove(String category, String key) {
        Map<String, CellRef> map = (Map) this.mMap.get(category);
        if (map != null) {
            map.remove(key);
        }
    }

    /**
     * Does nothing when requestParams is null, mData is null or empty, or the category is empty;
     * otherwise mData is replaced by a new list.
     */
    public void getCachedCards(TTFeedResponseParams responseParams) {
        TTFeedRequestParams feedRequestParam = responseParams.requestParams;
        if (feedRequestParam != null && responseParams.mData != null && !responseParams.mData.isEmpty()) {
            if (!StringUtils.isEmpty(feedRequestParam.mCategory)) {
                HashMap<String, CellRef> map = (HashMap) this.mMap.get(feedRequestParam.mCategory);
                if (map == null) {
                    map = new HashMap();
                    this.mMap.put(feedRequestParam.mCategory, map);
                }
                List<CellRef> newCards = new ArrayList();
                for (CellRef cellRef : responseParams.mData) {
                    if (cellRef.getCellType() != CellConstants.TYPE_CARD) {
                        newCards.add(cellRef);
                    } else {
                        // A card whose key is already cached replaces the older entry.
                        map.put(cellRef.getKey(), cellRef);
                    }
                }
                List<CellRef> cardsInCache = new ArrayList();
                cardsInCache.addAll(map.values());
                // The map is emptied and refilled from the sorted list so that only the kept cards
                // stay.
                map.clear();
                Comparator cmp;
                if (feedRequestParam.isDbRevert || feedRequestParam.isLoadMoreRevert) {
                    if (this.mCmpRevert == null) {
                        this.mCmpRevert = new CellItemComparator(CellItemComparator.FACTOR_BEHOTTIME, true);
                    }
                    cmp = this.mCmpRevert;
                } else {
                    if (this.mCmp == null) {
                        this.mCmp = new CellItemComparator(CellItemComparator.FACTOR_BEHOTTIME);
                    }
                    cmp = this.mCmp;
                }
                Collections.sort(cardsInCache, cmp);
                // E.g. 12 cached cards plus 6 new ones give 18; after sorting newest first, the
                // first 15 are kept and the 3 oldest dropped.
                int keepCount = Math.min(cardsInCache.size(), CACHE_SIZE);
                int i = 0;
                for (CellRef cellRef : cardsInCache) {
                    map.put(cellRef.getKey(), cellRef);
                    i++;
                    if (i >= keepCount) {
                        break;
                    }
                }
                // Cached cards from earlier responses are not added to the result; a response card
                // passes only if its key is still in the trimmed cache.
                for (CellRef cellRef : responseParams.mData) {
                    if (cellRef.getCellType() == CellConstants.TYPE_CARD && map.containsKey(cellRef.getKey())) {
                        newCards.add(cellRef);
                    }
                }
                Collections.sort(newCards, cmp);
                responseParams.mData = newCards;
            }
        }
    }
}
