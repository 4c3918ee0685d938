/*
 * Single IService entry point for the home page. It hands out the main activity as an interface,
 * an Activity, a Class or an Intent, and returns the category, data and settings sub-services. It
 * creates helpers such as ICateAdapter and ISearchTopHelper. Other members cover tab placement
 * queries, scroll-listener registration, a tips View, article type checks and feed list cleaning.
 */
package com.bytedance.services.homepage.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bytedance.android.ttdocker.article.Article;
import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.article.common.model.feed.CategoryItem;
import com.bytedance.article.common.model.feed.FilterWord;
import com.bytedance.article.common.pinterface.feed.IArticleMainActivity;
import com.bytedance.news.common.service.manager.IService;
import com.bytedance.services.homepage.api.model.NewFeedTopSearchConfig;
import com.ss.android.article.base.feature.feed.ScrollListener;
import com.ss.android.article.base.feature.feed.docker.DockerListContext;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 主要提供给homepage对外使用的接口
 */
public interface IHomePageService extends IService {

    /**
     * 获得主Activity接口
     */
    IArticleMainActivity getIMainActivity();
    /**
     * Besides getIMainActivity, the main activity role is reachable as an Activity and as an
     * Intent built from a Context.
     */
    Activity getMainActivity();
    Intent getMainActivityIntent(Context context);

    ICategoryService getCategoryService();

    public Class<? extends Activity> getMainActivityClass();

    JSONArray getClickInfos();

    void tryShowLocationDialogs(Activity activity);

    IHomePageDataService getDataService();

    IHomePageSettingsService getHomePageSettingsService();

    /**
     * Takes the same IArticleMainActivity type that getIMainActivity returns.
     */
    void setMainActivity(IArticleMainActivity activity);

    void tryUpdateGecko();

    /**
     * The getter reports a boolean, while the setter below takes an int named canBack.
     */
    boolean isLocalBackRefreshSwitch();
    void setLocalBackRefreshSwitch(int canBack);

    boolean isShowSearchWord();

    String getPublisherNewOwnerKey();

    void updateDefaultTab(String key);

    boolean isHuoshanTabReplacedByCinemaTab();

    boolean isHuoshanVideoTabInThird();

    boolean isHuoshanVideoTabInForth();

    boolean isHuoshanVideoTabInSecond();

    /**
     * The first parameter is typed Context though named activity, and the NonNull context supplies
     * the ImmersedStatusBarHelper through ISearchTopHelper.SearchTopHelperContext.
     */
    ISearchTopHelper createSearchTopHelper(Context activity, String source, @NonNull ISearchTopHelper.SearchTopHelperContext context);

    int getLoadMoreSearchWordCacheSize();

    long getFindTabVisitorMessageShow();

    void removeHomePageScrollListener(ScrollListener l);

    void addHomePageScrollListener(ScrollListener l);

    /**
     * The ICateAdapter.Callback passed here is the nested interface that reports category switches
     * by position, whether the switch came from a tab click, and the pending switch style.
     */
    ICateAdapter createCateAdapter(FragmentManager fm, List<CategoryItem> categoryItems,
                                   ViewPager pager, ICateAdapter.Callback callback, boolean isNetworkTabCallback,
                                   boolean hasSmallVideoTab);

    /**
     * Paired with setTipsView below as a get and set of one View.
     */
    View getTipsView();

    void setTipsView(View tipsView);

    long getArticleUserId(Article article);

    /**
     * Takes the current list, a list of items to insert and an isLocal flag, and returns a
     * List<CellRef>; the signature alone does not say whether the inputs are changed in place.
     */
    List<CellRef> getCleanList(List<CellRef> dataList, List<CellRef> tempInsertList, boolean isLocal);

    boolean isLoadMoreFetchNew();

    boolean isPictureGroupArticle(Article article);

    boolean isPictureDetailArticle(Article article);

    /**
     * categoryName is a DockerListContext and article_text is an int, so the arguments are matched
     * by position.
     */
    void onArticleItemClick(CellRef article, DockerListContext categoryName, int article_text, boolean isStickStyle, boolean isCellClick);

    boolean isShortVideoAvailable();

    void setLaunchDefaultShortVideoPage(boolean val);

    void initMainActivityClass();

    boolean isTransArticleDetail(Article article);

    void startBatchActionService(Context context);

    boolean theForthTabIsMine();

    void handleCellImageImprStat(CellRef data, JSONObject ja, boolean showLarge, int position);

    NewFeedTopSearchConfig getNewFeedTopSearchConfig();

    long getHomepageLaunchTime();

    /**
     * Maps a list of FilterWord to a list of String reasons.
     */
    List<String> getDislikeReasonFromFilterWords(List<FilterWord> filterWords);
}
