/*
 * Builds the query parameters for an article-information request, runs that request synchronously
 * and turns the JSON reply into an ArticleInfo. getUrlBuilder gathers location, ids, ad and source
 * flags, a normalized category and extra play-url parameters. getArticleInfo chooses the v26 or
 * v14 path, executes the call, checks success, extracts fields, adjusts digg and repin state and
 * marks deleted articles. A static fresh-life source is shared by all calls: the overload taking
 * freshLifeSource stores it before delegating, and later calls through the shorter overload keep
 * sending the last stored value.
 */
package com.ss.android.detail;

import android.location.Address;
import android.text.TextUtils;

import com.bytedance.android.ttdocker.article.Article;
import com.bytedance.article.common.model.detail.ArticleInfo;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.dao.ArticleDao;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.bytedance.ugc.ugcbase.UGCInfoLiveData;
import com.ss.android.article.base.IArticleApi;
import com.ss.android.common.AbsApiThread;
import com.ss.android.common.location.LocationHelper;
import com.ss.android.model.ItemType;
import com.ss.android.video.utils.VideoFeedUtils;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class ArticleInfoFetcher {
    private static final String TAG = "ArticleInfoFetcher";
    /**
     * Shared by every caller and sent as fxg_source only when non-empty; it is set by
     * setFreshLifeSource or the longer getArticleInfo overload and nothing in this class clears
     * it.
     */
    private static String sFreshLifeSource;

    public static void setFreshLifeSource(String freshLifeSource) {
        sFreshLifeSource = freshLifeSource;
    }

    @NotNull
    public static UrlBuilder getUrlBuilder(Article article, long ad_id, String category,
            int adInterceptFlag, String clickLabel, int flags, int articlePage, String logExtra,
            String searchId, String query, boolean isLowActived) {
        UrlBuilder builder = new UrlBuilder();

        Address address = LocationHelper.getInstance(
                ServiceManager.getService(AppCommonContext.class).getContext()).getAddress();
        // Location is sent only when the address has both coordinates, so a half-filled address
        // adds neither parameter.
        if (address != null && address.hasLatitude() && address.hasLongitude()) {
            builder.addParam("latitude", address.getLatitude());
            builder.addParam("longitude", address.getLongitude());
        }
        builder.addParam("group_id", article.getGroupId());
        builder.addParam("item_id", article.getItemId());

        builder.addParam("aggr_type", article.getAggrType());
        builder.addParam("context", 1);

        if (adInterceptFlag > 0) {
            builder.addParam("flag", adInterceptFlag);
        }

        if (!StringUtils.isEmpty(clickLabel)) {
            builder.addParam("from", clickLabel);
        }

        if (ad_id > 0) {
            builder.addParam("ad_id", ad_id);
        }

        if (flags > 0) {
            builder.addParam("flags", flags);
        }

        if (article.mVideoSubjectId > 0 ) {
            builder.addParam("video_subject_id", article.mVideoSubjectId);
        }

        // Category is normalized before sending: "news_local_x" becomes "news_local", and
        // "abc_def@game" becomes "abc"; "x@game" with no underscore, or one whose first underscore
        // is at index 0, is sent unchanged.
        if (!StringUtils.isEmpty(category)) {
            String fromCategory = category;
            if (category.startsWith("news_local_")) {
                fromCategory = "news_local";
            } else if (category.endsWith("@game")) {
                int gameIndex = category.indexOf("_");
                if (gameIndex > 0) {
                    fromCategory = category.substring(0, gameIndex);
                }
            }
            builder.addParam("from_category", fromCategory);
        }
        builder.addParam("article_page", articlePage);
        if (!TextUtils.isEmpty(logExtra)) {
            builder.addParam("log_extra", logExtra);
        }
        // Unlike the optional parameters above, search_id and query are added without an emptiness
        // check.
        builder.addParam("search_id", searchId);
        builder.addParam("query", query);
        builder.addParam("is_low_actived", isLowActived ? 1 : 0);

        if (!TextUtils.isEmpty(sFreshLifeSource)) {
            builder.addParam("fxg_source", sFreshLifeSource);
        }

        // app_extra_params carries a JSON object string that VideoFeedUtils fills with play-url
        // settings.
        JSONObject jsonObject = new JSONObject();
        VideoFeedUtils.appendPlayUrlParam(jsonObject);
        builder.addParam("app_extra_params", jsonObject.toString());
        return builder;
    }

    public static ArticleInfo getArticleInfo(Article article, long ad_id,
                                             String category,
                                             int adInterceptFlag, String clickLabel,
                                             int flags,
                                             int articlePage,
                                             boolean isV26Api,
                                             String logExtra,
                                             String searchId,
                                             String query,
                                             boolean isLowActived) throws Throwable {
        // A null article returns null before any URL is built or request is made.
        if (article == null) {
            return null;
        }
        TLog.i(TAG, "[getArticleInfo] method start");
        String apiSuffix = isV26Api ? "/2/article/information/v26/" : "/2/article/information/v14/";
        UrlBuilder urlBuilder = getUrlBuilder(article, ad_id, category, adInterceptFlag,
                clickLabel, flags, articlePage, logExtra, searchId, query, isLowActived);
        IArticleApi api = RetrofitUtils.createSsService("https://api.example", IArticleApi
                .class);
        // execute() blocks the calling thread until the reply arrives; network errors propagate
        // through the declared Throwable.
        String resp = api.articleInfo(-1, apiSuffix, urlBuilder.getParams()).execute().body();
        // An empty body or a failed API status yields null, while malformed JSON or a missing
        // "data" object throws from the JSONObject calls below.
        if (StringUtils.isEmpty(resp)) {
            TLog.e(TAG, "[getArticleInfo] get article info null resp");
            return null;
        }

        JSONObject respJson = new JSONObject(resp);
        if (!AbsApiThread.isApiSuccess(respJson)) {
            TLog.e(TAG, "[getArticleInfo] get article info error: " + respJson);
            return null;
        }
        JSONObject jsonData = respJson.getJSONObject("data");
        TLog.i(TAG, "[getArticleInfo] resp:" + jsonData);
        ArticleInfo articleInfo = new ArticleInfo(article.getGroupId(), article.getItemId(),
                ad_id, 100);
        articleInfo.extractFields(jsonData, isV26Api);
        // Only for non-ad requests, feed_labels is used as a fallback when extractFields left the
        // search labels unset.
        if ((ad_id <= 0) && (articleInfo.mSearchLabelJson == null)) {
            articleInfo.mSearchLabelJson = jsonData.optJSONArray("feed_labels");
        }
        // The last argument of buildUGCInfo is 32 when the article is not repinned and 0
        // otherwise.
        int infoFlags = 0;
        if (!articleInfo.isRepin()) {
            infoFlags = 32;
        }
        // Articles whose group or audio group source is 30 have diggCount zeroed before the digg
        // number is read below.
        if (article.getGroupSource() == 30 ||
            article.mAudioGroupSource == 30) {
            articleInfo.diggCount = 0;
        }
        int diggNum = articleInfo.getDiggNum();
        UGCInfoLiveData ugcInfo = articleInfo.buildUGCInfo(1,
                2, 4, infoFlags);
        // The UGC digg count is only ever raised: with 5 there and diggNum 8 it becomes 8, but 10
        // stays 10.
        if (ugcInfo.getDiggNum() < diggNum) {
            ugcInfo.setDiggNum(diggNum);
        }
        articleInfo.buildFollowInfo();
        // A deleted article is flagged in memory, and it is removed from storage only for ARTICLE
        // items with a positive group id when the DAO service is available.
        if (articleInfo.isDelete()) {
            article.mDeleted = true;
            ArticleDao articleDao = ServiceManager.getService(ArticleDao.class);
            if (articleDao != null && article.getItemType() == ItemType.ARTICLE &&
                    article.getGroupId() > 0) {
                articleDao.asyncDelete(article);
            }
        }
        return articleInfo;
    }

    public static ArticleInfo getArticleInfo(Article article, long ad_id,
                    String category,
                    int adInterceptFlag, String clickLabel,
                    int flags,
                    int articlePage,
                    boolean isV26Api,
                    String logExtra,
                    String freshLifeSource,
                    String searchId,
                    String query,
                    boolean isLowActived) throws Throwable {
        // This overwrites the shared static source, so it also affects later calls made through
        // the shorter overload.
        setFreshLifeSource(freshLifeSource);
        return getArticleInfo(article, ad_id, category, adInterceptFlag, clickLabel, flags,
                articlePage, isV26Api, logExtra, searchId, query, isLowActived);
    }

}
