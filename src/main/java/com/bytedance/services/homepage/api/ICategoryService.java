/*
 * Declares the category operations of the home page. It covers subscription queries and changes
 * keyed by category name, lookups of CategoryItem by name or numeric id, and refresh tips with
 * their tag, type and interval. It also covers per-category view and top times, and parsing a JSON
 * array alongside a caller-supplied CategoryItem map.
 */
package com.bytedance.services.homepage.api;

import com.bytedance.article.common.model.feed.CategoryItem;
import com.ss.android.common.callback.SSCallback;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public interface ICategoryService {

    boolean PluginListenerRegistered();

    void setRefreshTipTag(String tipTag);

    String getRefreshTipTag();

    void setRefreshTipType(int tipType);

    int getRefreshTipType();

    void updateCityName(String name);

    List<String> getSubscribedChannelList();

    void getSubscribedChannelListFromServer(SSCallback callback);

    int getSubscribedCatesNumber();

    List<CategoryItem> getDownloadEditList();

    void subscribeCategory(CategoryItem categoryItem, final boolean subscribe);

    boolean isCateSubscribed(String category);

    int getSubscribedCatePosition(String cateName);

    boolean isCateVisible(String category);

    int getCategoryAllPosition();

    boolean isFollowInLeft();

    void insertFollowChannel();

    String getSpecialCateName();

    String getSpecialSchema();

    void saveSpecialCategory(String channelName, String schema, int position);

    void updateCategoryList(int cateTypeByInt, Collection<String> categorys);

    CategoryItem getCategoryItem(String categoryName);

    /**
     * Overload by numeric id: a long argument, or an int that widens to long, selects this one,
     * while a String argument selects the name overload above.
     */
    CategoryItem getCategoryItem(long categoryId);

    long getCategoryRefreshInterval();

    void resetCategoryTipTime(String category, long recoverTime);

    void onCategoryBadgeChanged(String categoryName, boolean isHide);

    Map<String ,CategoryItem> getCategoryMap( int cateType);

    /**
     * Returns void and declares the checked JSONException, so every caller must catch or rethrow
     * it when handing over dataArray.
     */
    void parseList( Map<String ,CategoryItem> feedCategoryMap, JSONArray dataArray, boolean unNeedRefresh) throws JSONException;

    void setCategoryTopTime(String categoryName, long top_time);

    /**
     * Takes a category name plus three flags and returns a String, while tryRefresh below takes
     * only isUserAuto and returns nothing.
     */
    String getCategoryTipAndTryRefresh(String category, boolean pullDown, boolean preLoad, boolean previousClickIsNew);

    void tryRefresh(boolean isUserAuto);

    void setCategoryViewTime(String category, long viewTime);

    void clearCategoryViewStatus();

    boolean isCategoryViewedRecently(String category);

    void onLoginStatusChanged();

    String getLocalCityName();

    boolean isFirstVisiable(String category);

    void notifyRefresh();

    void registerPluginCallListener();

}
