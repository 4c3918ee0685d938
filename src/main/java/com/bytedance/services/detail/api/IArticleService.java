/*
 * A service contract for article detail and feed cells. It covers loading and preloading
 * ArticleDetail, parsing JSON into CellRef and Article fields, building rich-content items, and
 * preparing WebView and JS. It also handles sharing and the registration of group-modify clients.
 * It serves as a hub that returns narrower services, such as the share, data, audio, settings,
 * monitor-event and open-URL services, so callers reach those through this one.
 */
package com.bytedance.services.detail.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.bytedance.android.ttdocker.article.Article;
import com.bytedance.android.ttdocker.article.ArticleDetail;
import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.article.common.GroupModifyClient;
import com.bytedance.article.common.ui.richtext.model.RichContentItem;
import com.bytedance.news.common.service.manager.IService;
import com.bytedance.services.detail.api.settings.CheckInfoSettings;
import com.bytedance.services.share.api.panel.ShareItemType;
import com.bytedance.ugc.ugcapi.model.detail.IRepostModel;
import com.ss.android.http.legacy.Header;
import com.ss.android.model.SpipeItem;
import com.ss.android.newmedia.model.HttpResponseData;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public interface IArticleService extends IService {

    /**
     * Takes three booleans (unknownBool, loadLocal, runAsync) and two adjacent Strings (tag, key),
     * so positions are easy to swap without a compile error.
     */
    ArticleDetail getArticleDetail(boolean unknownBool, SpipeItem mArticle,
                                   boolean loadLocal, boolean runAsync,
                                   String tag, String key);

    boolean checkIfArticleExpired(ArticleDetail articleDetail);

    void checkPreload(Article article);

    boolean loadDetailLimit();

    int getMaxHeight(String fragment);

    void tryTurboLaunch();

    boolean isNewDetailActivity(Context context);

    void preCreateWebView(Context context);

    int get1of3ImageHeight();

    int get1of3ImageWidth();

    String loadDetailRegex();

    INovelEventService createNovelEventService();

    /**
     * Maps a group id given as a String to a long.
     */
    long getCmdId4Group(String groupId);

    void extractFilterWords(CellRef cellRef, JSONObject jObj, boolean isDebug);

    void appendExtraData(CellRef cellRef, String key, int section);

    IMonitorEventService getMonitorEventService();

    void tryPreloadArticleDetail(Article article);

    RichContentItem getRichContentItem(CellRef data);

    /**
     * The three-argument overload omits notifyToMineLatestFragment, which the four-argument form
     * further down adds.
     */
    boolean extractCellData(CellRef cellRef, JSONObject jsonObject, boolean isRead);

    HttpResponseData getHttpWithUrlConnection(String data, int urlTo, List<Header> headers);

    void makeRichContentItem(CellRef cellRef);

    void parseArticleExtraData(Article article, int groupFlag, int itemId);

    boolean isAudioViewWithWebFlags(int i);

    /**
     * Pair each register call with unregisterGroupModifyClient on the same client.
     */
    void registerGroupModifyClient(GroupModifyClient commonDetailFragment);

    void unregisterGroupModifyClient(GroupModifyClient commonDetailFragment);

    /**
     * Declares the checked JSONException, so callers must handle a malformed imageList.
     */
    void parseImageList(Article article, JSONArray imageList) throws JSONException;

    void updateItemRefFields(CellRef oldData, CellRef sourceData, boolean shouldChange);

    /**
     * Takes three adjacent booleans and an int flag, plus a CountDownLatch that the caller can
     * await.
     */
    void startExecuteAppListStr(Context context, boolean preLoad, boolean loadLocal, boolean needRefresh, int flag, CountDownLatch countDownLatch);

    void addCommandHandler(Context context);

    boolean extractCellData(CellRef cellRef, JSONObject jsonObject, boolean isRead, boolean notifyToMineLatestFragment);

    void queryFullArticle(Handler handler, Article article);

    boolean extractCardArticleRelated(CellRef cellRef, JSONObject jsonObject, boolean isFlow);

    void updateArticleItemFields(Article oldItem, Article cellRef, int firstFlag, int secondFlag);

    String getLocalJsPath();

    /**
     * The accessors from here on return the narrower service interfaces rather than doing the work
     * themselves.
     */
    IArticleShareService getArticleShareService();

    void shareWebArticle(Activity mActivity, Article mArticle);

    String getAppListStr();

    void initAdClickPositionFields(CellRef dataRef);

    IDetailArticleConfig getDetailArticleConfig();

    IDetailDataService getDetailDataService();

    IDetailAudioService getDetailAudioService();

    IDetailSettingsService getDetailSettingsService();

    void onDetailMiddleBarShare(ShareItemType type, Activity mActivity);

    void registerArticleComponentCreator();

    void addFlowDataOnView(View flowText, String key, boolean isFeed, boolean notReady);

    void tryFetchJs();

    void cancel(String key);

    CheckInfoSettings getCheckInfoSettings();

    IDetailOpenUrlService getDetailOpenUrlServcie();

    IRepostModel getLearningLiveRepostModel(Article article, int param1, int param2, String param3);
}
