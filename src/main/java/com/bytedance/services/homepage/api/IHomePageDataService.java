/*
 * Data-access contract for home page feed lists. List data is stored and read per page index and
 * category name, and single items are looked up, read as Article or removed by a string key.
 * Insert and remove calls cover recommend cards, questionnaires, search labels and ads.
 */
package com.bytedance.services.homepage.api;

import android.support.annotation.Nullable;

import com.bytedance.android.ttdocker.article.Article;
import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.article.common.model.feed.ArticleListData;

import java.util.List;

import org.json.JSONArray;

public interface IHomePageDataService {

    boolean getIsOnPageSelectedFollowCategory();

    void setIsOnPageSelectedFollowCategory(boolean select);

    /**
     * setListData below takes the same pageIndex and categoryName pair, in a different position
     * after the ArticleListData.
     */
    ArticleListData getListData(int pageIndex, String categoryName);

    int getRecommendCardReadThreshold();

    void requestFeedLabel(long concernId, String concernName);

    void clearListData();

    void removeAd(CellRef ref);

    void queryRecommendCard();

    void insertRecommendCard();

    void removeArticleQuestionnaire(long id, int module, String replaceId);

    void insertArticleQuestionnaire(long groupId, String itemId, int module, String replaceId);

    void setListData(ArticleListData articleListData, int pageIndex, String categoryName);

    void insertFeedSearchLabel(long concernId, JSONArray ids, String concernName);

    /**
     * Nullable, so callers must check the CellRef for null before use.
     */
    @Nullable
    CellRef getCellRefByKey(String strKey);

    List<CellRef> getItemRef(List<CellRef> refs);

    void removeArticle(String strKey);

    Article getArticle(String strKey);

    /**
     * Same itemId, categoryName and isLong as handlePanelDeleteOrUpdate below, which adds the
     * mUserLiked flag.
     */
    void handleRNPanelDelete(long itemId, String categoryName, boolean isLong);

    void handlePanelDeleteOrUpdate(long itemId, String categoryName, boolean isLong, boolean mUserLiked);
}
