/*
 * The main IService contract of the feed module. It gathers start-up steps (initialisation,
 * preloading, component registration and settings), runtime queries on weak-network mode and error
 * counts, and click and visit tracking per category. It also provides factories for view-type
 * strategies, adapters, view holders and cell providers. It hands out the IFeedSettingsService and
 * IArticleItemActionHelperService implementations, so callers reach those through this service.
 */
package com.bytedance.services.feed.api;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.android.ttdocker.provider.CellProvider;
import com.bytedance.apiservice.IBaseItemViewHolder;
import com.bytedance.article.common.IFeedHelper;
import com.bytedance.news.common.service.manager.IService;
import com.ss.android.article.base.feature.feed.docker.DockerListContext;
import com.ss.android.article.base.feature.feed.docker.ViewTypeStrategy;
import com.ss.android.article.base.feature.feed.docker.adapter.FeedComponentAdapter;

import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public interface IFeedService extends IService {

    /**
     * A plain flag setter; tryAsyncInit is the variant that receives an ExecutorService.
     */
    void setAsyncInit(boolean asyncInit);

    int getDoodleSize();

    void initCategoryAllFeedDataProvider();

    void preloadCategoryAll();

    void boostClassTask();

    // 上报去重的数据
    void uploadFeedDedupItems();

    void initFeedInitializer();

    void registerFeedComponentCreator();

    void checkNeedAlert();

    /**
     * 展示 dislike
     */
    void showDislike(View anchorView, DockerListContext mListContext, CellRef cellRef, int position);

    boolean isFeedActionDialogEmpty();

    // preload相关
    void preload();

    /**
     * Declared beside preload(), separating initialisation of preloading from running it;
     * getPreloadOriginViewCount reports a count as an int.
     */
    void onlyInitPreload();
    int getPreloadOriginViewCount();

    void onFeedStop();

    void tryAsyncInit(ExecutorService executorService);

    JSONObject getCategoryNameConfig();

    /**
     * The config goes in as a String here, but getCategoryNameConfig returns it as a JSONObject.
     */
    void setCategoryNameConfig(String config);

    void setTacticsConfig(String tacticsConfig);

    //弱网相关
    boolean cacheTriggerEnabled();

    void recordRefreshCount();

    int getWeaknetTimeOut();

    void initLocationUploadData(Context context);

    /**
     * Both this and addVisitedCellItem take the category name with the cell, so clicks and visits
     * are kept per category.
     */
    void addClickCellItem(String category, CellRef cellRef);

    void addVisitedCellItem(String category, CellRef cellRef);

    boolean isDoodleAnimateComplete();

    void registerLifeCycleCallback();

    void initCategoryManager(Context context);

    void initLoadImageChoiceHelper(Context context);

    /**
     * 注册地理信息收集sdk
     */
    void registerILocationUploadSdk(Context context);

    IFeedSettingsService getFeedSettingsService();

    IArticleItemActionHelperService getArticleItemActionHelperService();

    boolean isWeaknetModeEnabled();

    JSONObject getBusinessExtra(CellRef cellRef, String categoryName);

    void insertRecommendFollowCell(List<CellRef> list, String categoryName, String platformId);

    /**
     * The last error time, recent error count, count limit and time gap form one group. Only the
     * first two have setters; the limit and gap are read-only through this interface.
     */
    void setFeedLastErrorTime(long time);

    void setFeedRecentErrorCount(int count);

    long getFeedLastErrorTime();
    int getFeedRecentErrorCount();
    int getFeedRecentErrorCountLimit();

    int getFeedErrorTimeGap();

    void initSettings(Context context);

    Intent getMainActivityIntent(Context context);

    ViewTypeStrategy<CellRef> getArticleViewTypeStrategy();

    FeedComponentAdapter getFeedComponentAdapter(DockerListContext listContext);

    IBaseItemViewHolder getBaseItemViewHolder();

    void initHomePageUIConfigHelper();

    IFeedHelper getFeedHelper();

    //创建cellProvider
    CellProvider createFeedCellProvider(int type);
}
