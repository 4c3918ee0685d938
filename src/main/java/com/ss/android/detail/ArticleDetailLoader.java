/*
 * Loads an article's detail body over HTTP and turns the JSON reply into an ArticleDetail that is
 * also written to the local stores. The public overloads at the bottom all call the nine-argument
 * getArticleDetail, which takes either the video-series route or the general route. The general
 * route picks a host list and either hands one request per host to an ArticleDetailFetcher (result
 * type 11) or tries the hosts one after another (type 12). Each single-host attempt builds the
 * base URL, relative path, conditional headers and timeouts, runs the call, and passes the body to
 * processArticleDetailResponse to validate, parse and persist. Two static concurrent maps keyed by
 * the item key hold the in-flight request, and cancelRequest reads them, so each entry is put just
 * before the call and removed right after it.
 */
package com.ss.android.detail;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bytedance.android.ttdocker.article.Article;
import com.bytedance.android.ttdocker.article.ArticleDetail;
import com.bytedance.android.ttdocker.article.ArticleRequestInfo;
import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.android.ttdocker.manager.CellManager;
import com.bytedance.android.ttdocker.provider.CellArticleDelegateHelper;
import com.bytedance.article.common.cdn.ResourceFetchResult;
import com.bytedance.article.common.helper.MonitorEventHelper;
import com.bytedance.article.common.model.detail.ArticleInfo;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.dao.ArticleDao;
import com.bytedance.article.dao.ArticleDetailDao;
import com.bytedance.common.utility.DigestUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.frameworks.baselib.network.http.BaseHttpRequestInfo;
import com.bytedance.frameworks.baselib.network.http.cronet.impl.CronetIOException;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.bytedance.frameworks.baselib.network.http.parser.CacheControlParser;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.bytedance.services.detail.api.IArticleService;
import com.bytedance.services.detail.impl.settings.ArticleAppSettings;
import com.bytedance.ttnet.http.RequestContext;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.ss.android.article.base.IArticleApi;
import com.ss.android.article.base.ImageProvider;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.article.base.feature.feed.ArticleDetailFetcherConfig;
import com.ss.android.common.AbsApiThread;
import com.ss.android.common.lib.MobClickCombiner;
import com.ss.android.common.util.CommonConstants;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.ItemType;
import com.ss.android.model.SpipeItem;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless apart from the two request maps and the built-in host list; every member is static, so
 * calls from different threads share those maps.
 */
public class ArticleDetailLoader {
    private static final String TAG = "ArticleDetailLoader";
    /**
     * 记录单独某一个HOST下的请求，用于在cancelRequest调用时找到对应的请求从而取消
     */
    private static ConcurrentHashMap<String, DetailLoadRequest> mSingleRequestMap = new ConcurrentHashMap<>();

    /**
     * 记录并发多个HOST发起的请求，用于在cancelRequest调用时找到对应的请求从而取消
     */
    private static ConcurrentHashMap<String, ArticleDetailFetcher> mConcurrentRequestMap = new ConcurrentHashMap<>();

    /**
     * Fallback hosts used when the settings return a null or empty list; the list object itself
     * becomes hostList, so callers must not modify it.
     */
    private static final List<String> sBuiltinHostList = new ArrayList<>();

    static {
        // Filled once at class load; list order is the order the sequential path tries hosts and
        // the order tryCount follows.
        sBuiltinHostList.add("a3.cdn-one.example");
        sBuiltinHostList.add("a3.cdn-two.example");
    }

    @Nullable
    public static String getArticleDetailBaseUrl(String host, int tryCount,
                                           boolean isPurchase, boolean isVideoSeries) throws MalformedURLException {
        if (isPurchase || isVideoSeries) {
            final URL urlObj = new URL(host);
            return urlObj.getProtocol() + "://" + urlObj.getHost();
        }
        else if (tryCount <= 3) {
            return "https://" + host;
        }
        return null;
    }

    /**
     * For purchase and series the path is the host URL with its first baseUrl.length() characters
     * cut off, so host must start with baseUrl. One query parameter is added to map: category for
     * purchase, pseries_id for series. Series returns right away with no ids appended. Otherwise
     * the path is built from ids, e.g. a non-full, non-webp Article with group 1, item 2, aggr
     * type 0, version 3 and no abPath gives /article/content/22/1/1/2/0/0/3/.
     */
    @NotNull
    public static String getArticleDetailRelativePath(DetailLoadRequest requestParam,
                                               String host, SpipeItem item,
                                               boolean full, boolean isPurchase,
                                               boolean isVideoSeries, Map<String, String> map,
                                               String baseUrl) {
        StringBuilder relativeUrl;
        if (isPurchase) {
            relativeUrl = new StringBuilder(host);
            relativeUrl.delete(0, baseUrl.length());
            map.put("category", requestParam.category);
        } else if (isVideoSeries) {
            relativeUrl = new StringBuilder(host);
            relativeUrl.delete(0, baseUrl.length());
            map.put("pseries_id", String.valueOf(requestParam.videoSeriesId));

            return relativeUrl.toString();
        }
        else {
            relativeUrl = new StringBuilder();
            // The full flag and the webp setting together pick one of four fixed prefixes;
            // everything appended after them ends with a slash.
            if (full) {
                if (ImageProvider.enableDetailAWebpResources()) {
                    relativeUrl.append("/article/full/24/1/");
                } else {
                    relativeUrl.append("/article/full/22/1/");
                }
            } else {
                if (ImageProvider.enableDetailAWebpResources()) {
                    relativeUrl.append("/article/content/24/1/");
                } else {
                    relativeUrl.append("/article/content/22/1/");
                }
            }
        }
        relativeUrl.append(item.getGroupId());
        relativeUrl.append("/");
        relativeUrl.append(item.getItemId());
        relativeUrl.append("/");
        relativeUrl.append(item.getAggrType());
        relativeUrl.append("/");
        // Only full, non-purchase requests carry the command id segment; series requests have
        // already returned, so they never reach this.
        if (full && (!isPurchase)) {
            Article article = new Article(item.getGroupId(), item.getItemId(), item.getAggrType());
            IArticleService articleService = ServiceManager.getService(IArticleService.class);
            long cmdId = 0;
            if (articleService != null) {
                cmdId = articleService.getCmdId4Group(article.getItemKey());
            }
            // A missing article service leaves the id at 0, and a negative id is written as 0, so
            // the segment is never negative.
            relativeUrl.append(cmdId >= 0 ? cmdId : 0);
            relativeUrl.append("/");
        }
        if (!isPurchase) {
            relativeUrl.append(0);
            relativeUrl.append("/");
        }
        // Article adds its version, RelatedNews adds 0, and any other SpipeItem adds no segment,
        // so path length depends on the item's runtime type.
        if (item instanceof Article) {
            relativeUrl.append(((Article)item).mArticleVersion);
            relativeUrl.append("/");
        } else if (item instanceof ArticleInfo.RelatedNews) {
            relativeUrl.append(0);
            relativeUrl.append("/");
        }
        // abPath is appended only for non-purchase requests; an empty one adds nothing.
        if (!TextUtils.isEmpty(requestParam.abPath) && !isPurchase) {
            relativeUrl.append(requestParam.abPath);
            relativeUrl.append("/");
        }
        return relativeUrl.toString();
    }

    /**
     * A conditional GET is sent only for content (non-full) requests that have a cache token; full
     * requests or an empty token return null, and the null list goes straight into the API call.
     */
    @Nullable
    public static List<Header> getArticleDetailHeaders(boolean full, String cacheToken) {
        List<Header> headers = null;
        if (full || StringUtils.isEmpty(cacheToken)) {
            return null;
        }
        headers = new ArrayList<>();
        if (!StringUtils.isEmpty(cacheToken)) {
            Header header = new Header("If-None-Match", cacheToken);
            headers.add(header);
        }
        return headers;
    }

    /**
     * The 7-second timeouts apply only while more hosts remain and the attempt is one of the first
     * two, e.g. with 3 hosts attempts 1 and 2 get them and attempt 3 keeps the defaults. On 2G the
     * defaults are kept. A positive request timeout then overrides all three values in every case.
     */
    @NotNull
    public static RequestContext getArticleDetailRequestContext(DetailLoadRequest requestParam, int tryCount, int hostCount) {
        RequestContext requestContext = new RequestContext();
        //request count value is 1 or 2
        if (tryCount < 3 && tryCount < hostCount) {
            boolean is2GNetType = NetworkUtils.is2G(ServiceManager.getService(AppCommonContext.class).getContext().getApplicationContext());
            if (!is2GNetType) { //notice: must not 2G network
                requestContext.timeout_connect = 7 * 1000;
                requestContext.timeout_write = 7 * 1000;
                requestContext.timeout_read = 7 * 1000;
            }
        }
        if (requestParam.timeout > 0) {
            requestContext.timeout_connect = requestParam.timeout;
            requestContext.timeout_write = requestParam.timeout;
            requestContext.timeout_read = requestParam.timeout;
            TLog.i(TAG, "[getArticleDetail] set timeout " + requestParam.timeout);
        }
        // The attempt number goes to the network layer with the request.
        requestContext.cdn_request_num = tryCount;
        return requestContext;
    }

    /**
     * Keeps only ETag, Last-Modified and Cache-Control from the response, matched without regard
     * to case, appended to the caller's list; later steps read ETag and max-age from that list.
     */
    public static void processArticleDetailRespHeaders(List<Header> headers, SsResponse<String> resp) {
        List<Header> respHeaders = resp.headers();
        if (respHeaders != null && respHeaders.size() > 0) {
            for (Header header : respHeaders) {
                String name = header.getName();
                if ("ETag".equalsIgnoreCase(name) || "Last-Modified".equalsIgnoreCase(name) || "Cache-Control".equalsIgnoreCase(name)) {
                    headers.add(header);
                }
            }
        }
    }

    /**
     * A null detail counts as unexpected. A non-deleted detail counts as unexpected when it has no
     * content, no picture items, and is not the web-view case. The web-view case needs bit 0x20000
     * of the group id set and articleType 1, so articleType must already be set. The sequential
     * host loop uses this to decide whether to try the next host.
     */
    private static boolean unexpectedData(ArticleDetail result) {
        if (result == null) {
            return true;
        }
        boolean unexpect = false;
        boolean useWebView = (result.getGroupId() & 0x20000L) > 0L && result.articleType == 1;
        unexpect = !result.mDeleted && StringUtils.isEmpty(result.getContent()) && !useWebView && CollectionUtils.isEmpty(result.mPictureDetailItemList);
        return unexpect;
    }

    /**
     * Always returns a new ArticleDetail once getRespData has run: state -7 when the data object
     * is missing, -8 when unexpectedData rejects it, otherwise 1. Database writes and audio
     * updates happen only after both checks pass.
     */
    @Nullable
    public static ArticleDetail processArticleDetailResponse(SpipeItem item, boolean full, String cacheToken,
                                                      boolean isPurchase, boolean isVideo,
                                                      ArticleDetailLoadMonitor.Segment monitorSegment,
                                                      List<Header> headers,  String from, String respWithData,
                                                      int tryCount,
                                                      boolean prefetchOfflinePool,
                                                      ArticleRequestInfo info) throws JSONException {
        ArticleDetail result = null;
        JSONObject data = getRespData(item, monitorSegment, from, respWithData, info);
        result = new ArticleDetail();
        result.requestInfo = info;
        if (data == null) {
            TLog.i(TAG, "processArticleDetailResponse#getRespData data == null");
            result.requestInfo.state = -7;
            return result;
        }
        // The delete flag has two meanings. For video items, delete above 0 only skips the cell
        // insert below. For other items it marks the detail as deleted.
        final boolean deleteToad = isVideo && data.optInt("delete") > 0;
        final boolean deleted = !isVideo && data.optInt("delete") > 0;
        final String content = data.optString("content");
        final long timestamp = System.currentTimeMillis();
        // getRespData may have rewritten the item's ids for a video series, so the ids read here
        // are the ones from the response.
        result.setGroupId(item.getGroupId());
        result.setItemId(item.getItemId());
        result.setAggrType(item.getAggrType());
        result.setContent(content);
        result.setCacheToken(cacheToken);
        result.setTimestamp(timestamp);
        // parseImages reads mDeleted, so it must be set before that call.
        result.mDeleted = deleted;

        // Each image list is parsed on its own, so one malformed array does not stop the others.
        parseImages(isPurchase, data, result);

        result.extractExtra(data);
        final int articleType = data.optInt("article_type");
        result.articleType = articleType;
        result.setTransToNative(data.optInt("trans_to_native"));

        // Returning here before any writes keeps empty or unusable replies out of the article and
        // detail stores.
        if (unexpectedData(result)) {
            result.requestInfo.state = -8;
            return result;
        }

        // Default cell type and flag, used by appendExtraData when no cell is built: deleted,
        // purchase or deleted-video items, or newCell returning null.
        int cellType = 9999;
        int extractFlag = 65535;
        Article article = new Article(item.getGroupId(), item.getItemId(), item.getAggrType());
        // Only full responses build result.article; content responses leave it null.
        if (full) {
            CellArticleDelegateHelper.INSTANCE.updateArticle(data, article, 9999, 9);
            article.mDeleted = deleted;
            if (article.mDeleted) {
                // A deleted article has its comment count set to zero rather than taken from the
                // reply.
                article.setCommentCount(0);
            }
            else if (!isPurchase && !deleteToad) {
                List<CellRef> cellRefList = new ArrayList<>();
                // The cell is inserted as a one-element list; its real cell type and extract flag
                // then replace the defaults passed to appendExtraData.
                CellRef currentCellRef = CellManager.newCell(0, "", article.getBehotTime(), article);
                if (currentCellRef != null) {
                    cellRefList.add(currentCellRef);
                    ArticleDao articleDao = ServiceManager.getService(ArticleDao.class);
                    if (articleDao != null) {
                        articleDao.insert(cellRefList, null, false, false);
                    }
                    cellType = currentCellRef.getCellType();
                    extractFlag = currentCellRef.getExtractFlag();
                }
            }
            article.appendExtraData(cellType, extractFlag);
            result.article = article;
        }
        else if (data != null && data.has("audio_info") && item instanceof Article) {
            //update audio info
            Article itemArticle = (Article) item;
            // For content requests, audio info in the reply updates the caller's own Article
            // object, which is then persisted asynchronously when its group id is positive.
            itemArticle.updateAudioInfo(data);
            ArticleDao articleDao = ServiceManager.getService(ArticleDao.class);
            if (articleDao != null && item != null && item.getGroupId() > 0) {
                articleDao.asyncUpdate(itemArticle);
            }
            TLog.i(TAG, "[getArticleDetail] updateAudioInfo");
        }
        if (result.mDeleted) {
            // In some case, a deleted Article need to be delete fully
            ArticleDao articleDao = ServiceManager.getService(ArticleDao.class);
            if (articleDao != null && item != null && item.getItemType() == ItemType.ARTICLE && item.getGroupId() > 0) {
                articleDao.asyncDelete(article);
            }
            sendApiError("delete", item.getGroupId(), null);
        }
        else if (!isPurchase) {
            // The stored cache token becomes the response ETag, or null when there is none,
            // replacing the token set above.
            Header headerETag = getFirstHeader(headers, "ETag");
            String newToken = headerETag != null ? headerETag.getValue() : null;
            long maxAge = extractMaxAge(headers);
            // Expiry is max-age when positive, otherwise 600 seconds, e.g. Cache-Control
            // max-age=300 gives 300, and no header gives -1, so 600.
            result.setExpireSeconds(maxAge > 0 ? maxAge : 60 * 10);
            result.setCacheToken(newToken);
            ArticleDetailDao articleDetailDao = ServiceManager.getService(ArticleDetailDao.class);
            if (articleDetailDao != null) {
                articleDetailDao.insertDetail(result);
            }
            // After a prefetch the caller's Article is marked with offline-pool status 1 and
            // written back.
            if (prefetchOfflinePool && item != null && item instanceof Article) {
                ((Article) item).setOfflinePoolDownloadStatus(1);
                ServiceManager.getService(ArticleDao.class).update(((Article) item));
            }
        }
        // These checks only send error events; the result is still returned with state 1. For
        // articleType 1, a content request always sends one, because result.article is null.
        if (articleType == 1 && (result.article == null || StringUtils.isEmpty(result.article.getArticleUrl()))) {
            JSONObject extra = new JSONObject();
            extra.put("error_type", 1);
            extra.put("error_msg", "webContent with no content");
            sendApiError("error", item.getGroupId(), extra);
        } else if (articleType == 0 && (StringUtils.isEmpty(result.getContent()) && CollectionUtils.isEmpty(result.mImageDetailList))) {
            JSONObject extra = new JSONObject();
            extra.put("error_type", 1);
            if (StringUtils.isEmpty(result.getContent())) {
                extra.put("error_msg", "nativeArticle with no content");
            } else {
                extra.put("error_msg", "nativeGallery with no gallery");
            }
            sendApiError("error", item.getGroupId(), extra);
        }
        // State 1 marks success on the same info object the caller created for the response.
        info.state = 1;
        return result;
    }

    /**
     * Returns the reply's data object, or null with info.msg set. The monitor codes are 2 for
     * unparsable JSON, 3 for an API failure and 4 for any other exception, such as a missing data
     * key. A group id mismatch returns null without a monitor code.
     */
    @Nullable
    private static JSONObject getRespData(SpipeItem item, ArticleDetailLoadMonitor.Segment monitorSegment, String from,
                                          String respWithData, ArticleRequestInfo info) throws JSONException {
        try {
            JSONObject respJsonData = null;
            try {
                // respWithData is non-empty here because getArticleDetail returns earlier on an
                // empty body.
                respJsonData = new JSONObject(respWithData);
            } catch (JSONException je) {
                TLog.e(TAG, "[getArticleDetail] json opt error: ", je);
                sendApiJsonError(null, from, respWithData);
                sendApiJsonMonitor(from, respWithData);
                monitorSegment.error(2); //code=2 BUG: JSONException
                info.msg = "JSONException: " + je.getMessage();
                return null;
            }

            // An API failure status is reported as an event and a monitor error, and the body is
            // not looked at further.
            if (!AbsApiThread.isApiSuccess(respJsonData)) {
                TLog.w(TAG, "[getArticleDetail] get item detail error: " + respWithData);
                JSONObject extra = new JSONObject();
                extra.put("error_type", 1);
                extra.put("error_msg", "api message error");
                sendApiError("error", item.getGroupId(), extra);
                monitorSegment.error(3);    //code=3 BUG: api message error
                info.msg = "api message error";
                return null;
            }
            // getJSONObject throws when data is missing or not an object, so control jumps to the
            // outer catch and reports missing field data.
            JSONObject data = respJsonData.getJSONObject("data");
            long dataGid = data.optLong("group_id");
            // A missing group_id reads as 0, so it matches only an item whose group id is also 0.
            if (item.getGroupId() != dataGid) {
                boolean isVideoSeries = item instanceof Article && ((Article) item).stashPop(Long.class,"pseries_id") != null &&  ((Article) item).stashPop(Long.class,"pseries_id") > 0;
                // The only mismatch allowed is a video-series Article with group id 0 and a
                // positive pseries_id. Its ids are filled from the reply, changing the caller's
                // item.
                if (!(isVideoSeries && item.getGroupId() == 0)) {
                    TLog.e(TAG, "[getArticleDetail] detail error: group_id unmatch: " + item.getGroupId() + ", " + dataGid);
                    info.msg = "!isVideoSeries || item.getGroupId() = " + item.getGroupId();
                    return null;
                } else {
                    item.setGroupId(data.optLong("group_id"));
                    item.setItemId(data.optLong("item_id"));
                    item.setAggrType(data.optInt("aggr_type"));
                }
            }
            return data;    //respDataJson
        } catch (Exception e) { //some unexpected bugs
            TLog.w(TAG, "[getArticleDetail] error.", e);
            JSONObject extra = new JSONObject();
            extra.put("error_type", 1);
            extra.put("error_msg", "missing field data");
            sendApiError("error", item.getGroupId(), extra);
            monitorSegment.error(4);    //code=4 BUG: unexpected data.
            info.msg = "ignore: " + e.getMessage();
        }
        return null;
    }

    /**
     * The four arrays are parsed one by one; a failure logs, leaves that list unset and that raw
     * JSON string empty, and moves on to the next array. authUrl defaults to an empty string.
     */
    private static void parseImages(boolean isPurchase, JSONObject data, ArticleDetail result) {
        String imageDetailJson = "";
        String thumbImageJson = "";
        String webpImageDetailJson = "";
        String webpThumbImageJson = "";
        result.authUrl = data.optString("auth_url", "");
        TLog.i(TAG, "[getArticleDetail] detail.getGroupId= " + result.getGroupId());
        JSONArray imageDeatilJsonArray = data.optJSONArray("image_detail");
        if (imageDeatilJsonArray != null) {
            try {
                // The list is assigned before toString, so a toString failure would keep the list
                // but leave its JSON string empty.
                result.mImageDetailList = ImageInfo.parseImageList(imageDeatilJsonArray,false);
                imageDetailJson = imageDeatilJsonArray.toString();
            } catch (JSONException je) {
                TLog.w(TAG, "[getArticleDetail] image_detail, ignore json op error. ", je);
            } catch (Exception e) {
                TLog.e(TAG, "[getArticleDetail] image_detail", e);
            }
        }

        JSONArray thumbImageJsonArray = data.optJSONArray("thumb_image");
        if (thumbImageJsonArray != null) {
            try {
                result.mThumbList = ImageInfo.parseImageList(thumbImageJsonArray,false);
                thumbImageJson = thumbImageJsonArray.toString();
            } catch (JSONException je) {
                TLog.w(TAG, "[getArticleDetail] thumb_image, ignore json op error. ", je);
            } catch (Exception e) {
                TLog.e(TAG, "[getArticleDetail] thumb_image", e);
            }
        }

        JSONArray webpImagesArray = data.optJSONArray("webp_image_detail");
        if (webpImagesArray != null) {
            try {
                result.mWebPImageDetailList = ImageInfo.parseImageList(webpImagesArray,false);
                webpImageDetailJson = webpImagesArray.toString();
            } catch (JSONException je) {
                TLog.w(TAG, "[getArticleDetail] webp_image_detail , ignore json op error. ", je);
            } catch (Exception e) {
                TLog.e(TAG, "[getArticleDetail] webp_image_detail", e);
            }
        }

        JSONArray webpThumbImagesArray = data.optJSONArray("webp_thumb_image");
        if (webpThumbImagesArray != null) {
            try {
                result.mWebpThumbList = ImageInfo.parseImageList(webpThumbImagesArray,false);
                webpThumbImageJson = webpThumbImagesArray.toString();
            } catch (JSONException je) {
                TLog.w(TAG, "[getArticleDetail] webp_thumb_image , ignore json op error. ", je);
            } catch (Exception e) {
                TLog.e(TAG, "[getArticleDetail] webp_thumb_image", e);
            }
        }
        // Parsed lists stay on the result for every reply, but the raw JSON strings are stored
        // only for non-deleted, non-purchase details.
        if (result.mDeleted || isPurchase) {
            return;
        }
        result.setImageDetailJson(imageDetailJson);
        result.setThumbImageJson(thumbImageJson);
        result.setWebpImageDetail(webpImageDetailJson);
        result.setWebpThumbImage(webpThumbImageJson);
    }

    /**
     * Sends an article/detail_load event with the label and group id; an empty label sends
     * nothing. Callers use the labels error, delete and loading.
     */
    private static void sendApiError(String label, long gId, JSONObject extra) {
        if (StringUtils.isEmpty(label)) {
            return;
        }
        MobClickCombiner.onEvent(ServiceManager.getService(AppCommonContext.class).getContext(),
                "article", "detail_load", label, gId,
                0, extra);
    }

    /**
     * Reports the request URL, when known, and the hex of at most the first 16 UTF-8 bytes of the
     * body, e.g. a 2-byte body gives 4 hex digits; a null context falls back to the application
     * context and any failure is only logged.
     */
    private static void sendApiJsonError(Context context, String from, String resp) {
        if (StringUtils.isEmpty(resp)) {
            return;
        }
        try {
            if (context == null) {
                context = ServiceManager.getService(AppCommonContext.class).getContext();
            }
            JSONObject jsObject = new JSONObject();
            if (!StringUtils.isEmpty(from)) {
                jsObject.put("url", from);
            }
            // 只上报响应前16个字节的十六进制
            byte[] bytes = resp.getBytes("UTF-8");
            jsObject.put("data", DigestUtils.toHexString(bytes, 0, (bytes.length < 16) ? bytes.length : 16));
            MobClickCombiner.onEvent(context, "api_error", "json", 0, 0, jsObject);
        }
        catch (Exception e) {
            TLog.e(TAG, "[sendApiJsonError] error. ",e);
        }
    }


    /**
     * Builds the same URL and 16-byte hex object as sendApiJsonError; any failure, including a
     * null body, is logged and swallowed so it never breaks the JSON error path in getRespData.
     */
    protected static void sendApiJsonMonitor(String from, String resp){
        try {
            JSONObject jsObject = new JSONObject();
            if (!StringUtils.isEmpty(from)) {
                jsObject.put("url", from);
            }
            // 只取响应前16个字节的十六进制
            byte[] bytes = resp.getBytes("UTF-8");
            jsObject.put("data", DigestUtils.toHexString(bytes, 0, (bytes.length < 16) ? bytes.length : 16));
        }
        catch (JSONException | UnsupportedEncodingException e) {
            TLog.w(TAG, "[sendApiJsonMonitor] error. " + e);
        }
        catch (Exception e) {
            TLog.e(TAG, "[sendApiJsonMonitor] error. ",e);
        }
    }

    /**
     * Matches the name exactly, case included, and returns the first match; a null list or empty
     * name gives null.
     */
    public static Header getFirstHeader(List<Header> headers, String name) {
        if (headers == null || StringUtils.isEmpty(name)) return null;
        for (Header h : headers) {
            if (name.equals(h.getName())) {
                return h;
            }
        }
        return null;
    }

    /**
     * Returns the max-age value as a number of seconds, or -1 when the list, header or directive
     * is missing or the value fails to parse. Callers treat any value of 0 or less as the
     * 600-second default.
     */
    public static long extractMaxAge(List<Header> headers) {
        if (headers == null) return -1;
        Header h = getFirstHeader(headers, "Cache-Control");    //RFC2616, CacheControl.CACHE_CONTROL
        if (h == null) return -1;
        try {
            CacheControlParser parser = new CacheControlParser(h.getValue());
            String sMaxAge = parser.getValue(CacheControlParser.Directive.MAXAGE);      //RFC2616, CacheControl.MAXAGE
            if (sMaxAge != null) {
                return Long.parseLong(sMaxAge);
            }
        } catch (Exception e) {
            TLog.w(TAG, "[extractMaxAge] extract max-age exception: " + e);
            return -1;
        }
        return -1;
    }

    /**
     * Only HttpResponseException is handled; other exceptions do nothing here. Every HTTP error
     * sends a status event. A 304 on a content request with a cache token, for a non-purchase
     * item, keeps the stored content and only refreshes its ETag, timestamp and expiry.
     */
    public static void handleArticleDetailException(SpipeItem item, boolean full, String cacheToken, boolean isPurchase, List<Header> headers, Exception exception) throws JSONException {
        if (exception instanceof HttpResponseException) {
            HttpResponseException e = (HttpResponseException) exception;
            int sc = e.getStatusCode();
            JSONObject extra = new JSONObject();
            extra.put("error_type", 0);
            extra.put("status", sc);
            sendApiError("error", item.getGroupId(), extra);
            if (sc == 304) {
                if (!full && (!StringUtils.isEmpty(cacheToken)) && !isPurchase) {
                    final long timeStamp = System.currentTimeMillis();
                    String etag = getFirstHeader(headers, "ETag") != null ? getFirstHeader(headers, "ETag").getValue() : null;
                    long maxAge = extractMaxAge(headers);
                    // Same expiry rule as a fresh response: positive max-age, otherwise 600
                    // seconds.
                    long cacheControl = maxAge > 0 ? maxAge : 60 * 10;
                    ArticleDetailDao articleDetailDao = ServiceManager.getService(ArticleDetailDao.class);
                    if (articleDetailDao != null) {
                        articleDetailDao.updateDetail(item.getGroupId(),item.getItemId(),etag,timeStamp,cacheControl);
                    }
                    TLog.w(TAG, "[getArticleDetail] item detail get 304 :groupId= " + item.getGroupId() + ", cacheToken= " + cacheToken);
                }
            }
        }
    }

    /**
     * 获取某一个HOST下的文章详情，是否并发由getArticleDetail处理
     */
    public static ArticleDetail getArticleDetail(DetailLoadRequest requestParam) throws Throwable {
        // Runs exactly one request to one host. The request fields are copied to locals once so
        // later steps read a consistent set.
        final String host = requestParam.host;
        final int tryCount = requestParam.tryCount;
        final int hostCount = requestParam.hostCount;
        final SpipeItem item = requestParam.item;
        final boolean full = requestParam.full;
        final String cacheToken = requestParam.cache_token;
        final boolean isPurchase = requestParam.isPurchase;
        final boolean isVideoSeries = requestParam.isVideoSeries;

        // Holds the single query parameter that getArticleDetailRelativePath adds for purchase or
        // series requests; otherwise it stays empty.
        final HashMap<String, String> map = new HashMap<>(1);
        final boolean isVideo = requestParam.isVideo;
        // Returned only on early failures, holding just requestInfo: -3 for no host, -4 for no
        // base URL, -5 for an exception, -6 for an empty body. On success
        // processArticleDetailResponse builds its own detail.
        final ArticleDetail result = new ArticleDetail();
        ArticleRequestInfo requestInfo = new ArticleRequestInfo();
        result.requestInfo = requestInfo;
        TLog.i(TAG, "[getArticleDetail] requestParam= " + requestParam);
        if (host == null) {
            result.requestInfo.state = -3;
            TLog.i(TAG, "[getArticleDetail] host == null");
            return result;
        }
        // requestParam.monitor must not be null. When the monitor gives no segment, a local one
        // stands in so the later segment calls still have a target.
        ArticleDetailLoadMonitor.Segment monitorSegment = requestParam.monitor.newHostStart(tryCount, host);
        if (monitorSegment == null) {
            monitorSegment = new ArticleDetailLoadMonitor.Segment(tryCount, host);
        }

        ArrayList<Header> headers = new ArrayList<>();
        String baseUrl = getArticleDetailBaseUrl(host, tryCount, isPurchase, isVideoSeries);
        if (baseUrl == null) {
            result.requestInfo.state = -4;
            TLog.i(TAG, "[getArticleDetail] baseUrl == null");
            return result;
        }

        String relativeUrl = getArticleDetailRelativePath(requestParam, host, item, full, isPurchase, isVideoSeries, map, baseUrl);
        // The full URL is used only in the JSON error reports.
        String from = baseUrl  + relativeUrl;
        List<Header> addHeaders = getArticleDetailHeaders(full, cacheToken);

        String respWithData = null;

        int resp_code = 0;

        ArticleRequestInfo successInfo = null;

        long beginReqTime = 0;
        try {
            // elapsedRealtime measures timeCost for request info, while the wall-clock baseTime
            // drives the slow-load event and the monitor cost.
            beginReqTime = SystemClock.elapsedRealtime();
            long baseTime = System.currentTimeMillis();
            RequestContext requestContext = getArticleDetailRequestContext(requestParam, tryCount, hostCount);
            IArticleApi articleApi = RetrofitUtils.createSsService(baseUrl, IArticleApi.class);
            Call<String> call = articleApi.articleDetail(-1, relativeUrl, map, addHeaders, requestContext);
            // Registering the call lets cancelRequest abort it; the abort then appears here as an
            // exception and lands in the catch block.
            requestParam.attachCall(call);
            SsResponse<String> resp = call.execute();
            // The kept headers fill the shared list used for the new ETag and max-age.
            processArticleDetailRespHeaders(headers, resp);
            resp_code = resp.code();
            respWithData = resp.body();
            long timeCost = SystemClock.elapsedRealtime() - beginReqTime;
            successInfo = new ArticleRequestInfo(resp_code, timeCost, item, "success", full, isVideo, isPurchase,
                    StringUtils.isEmpty(respWithData));
            setTTNetInfo(resp, successInfo);
            baseTime = System.currentTimeMillis() - baseTime;
            // A request taking more than 3000 ms sends a loading event but is still processed
            // normally.
            if (baseTime > 3000) {
                sendApiError("loading", item.getGroupId(), null);
            }
            monitorSegment.timeout(requestContext.timeout_connect, requestContext.timeout_write, requestContext.timeout_read);
            monitorSegment.costTime(baseTime);
        } catch (Exception e) { //maybe cancelled by exception
            TLog.e(TAG, "[getArticleDetail] err", e);
            long timeCost = SystemClock.elapsedRealtime() - beginReqTime;
            ArticleRequestInfo errorInfo = new ArticleRequestInfo(0, timeCost, item, e.getMessage(), full, isVideo, isPurchase, true);
            int state = -5;
            errorInfo.state = state;
            if (e instanceof HttpResponseException) {
                errorInfo.httpCode = ((HttpResponseException) e).getStatusCode();
                handleArticleDetailException(item, full, cacheToken, isPurchase, headers, e);
            } else if (e instanceof CronetIOException) {
                errorInfo.httpCode = ((CronetIOException) e).getStatusCode();
            } else {
                errorInfo.httpCode = -100;
            }
            result.requestInfo = errorInfo;
            monitorSegment.exception(e);
            return result;
        }
        // An empty body keeps the success info, which already marks the response as empty, and
        // sets state -6.
        if (StringUtils.isEmpty(respWithData)) {
            JSONObject extra = null;
            extra = new JSONObject();
            extra.put("error_type", 1);
            extra.put("error_msg", "missing response");
            sendApiError("error", item.getGroupId(), extra);
            monitorSegment.error(1);         //code=1 BUG: body == null
            result.requestInfo = successInfo;
            result.requestInfo.state = -6;
            return result;
        }
        return processArticleDetailResponse(item, full, cacheToken, isPurchase, isVideo, monitorSegment, headers, from,
                respWithData, resp_code, requestParam.prefetchOfflinePool, successInfo);
    }

    /**
     * Copies the network layer's total time and the net_error value from the base object of its
     * request log; a missing piece or unparsable log leaves the defaults.
     */
    private static void setTTNetInfo(SsResponse<String> resp, ArticleRequestInfo requestInfo) {
        if (resp != null && resp.raw() != null && resp.raw().getExtraInfo() != null) {
            Object info = resp.raw().getExtraInfo();
            if (info instanceof BaseHttpRequestInfo) {
                requestInfo.ttnetTotalTime = ((BaseHttpRequestInfo)info).totalTime;
                String reqLog = ((BaseHttpRequestInfo)info).requestLog;
                if (!TextUtils.isEmpty(reqLog)) {
                    try {
                        JSONObject logObj = new JSONObject(reqLog);
                        JSONObject baseObj = logObj.optJSONObject("base");
                        if (baseObj != null) {
                            int error = baseObj.optInt("net_error");
                            requestInfo.ttnetCode = error;
                        }
                    } catch (JSONException e) {
                        TLog.e(TAG, e);
                    }
                }
            }
        }
    }

    /**
     * 混合不同的并发策略用于替代原先的请求模块
     */
    public static ArticleDetailResult getArticleDetail(boolean firstRequest, SpipeItem item, boolean full, String cacheToken,
                                                       boolean isPurchase, boolean isVideo, String category,
                                                       @NonNull ArticleDetailLoadMonitor monitor,
                                                       boolean prefetchOfflinePool) throws Throwable {
        // A null item returns null rather than an empty result, so the caller skips the monitor
        // event.
        if (item == null) {
            TLog.i(TAG, "getArticleDetai#item == null");
            return null;
        }
        // Despite the annotation, a null monitor is replaced, so later segment calls always have
        // one.
        if (monitor == null) {
            monitor = new ArticleDetailLoadMonitor(item, full, cacheToken, isPurchase);
        }
        List<String> hostList;
        // Purchase uses a single fixed endpoint, full or content, and that full URL is the host.
        if (isPurchase) {
            // 付费时域名单独处理
            hostList = new ArrayList<>();
            hostList.add(full ? Constants.P_ARTICLE_FULL_URL : Constants.P_ARTICLE_CONTENT_URL);
        } else {
            // 非付费时域名从配置中读取
            ArticleAppSettings appSettings = SettingsManager.obtain(ArticleAppSettings.class);
            // Content requests use the content host list, and full requests switch to the full
            // host list.
            hostList = appSettings.getArticleContentHostList();
            if (full) {
                hostList = appSettings.getArticleHostList();
            }
            if (hostList == null || hostList.isEmpty()) {
                hostList = sBuiltinHostList;
            }
        }

        int hostCount = hostList.size();
        int tryCount = 0;
        // Concurrent fetching needs a content, non-purchase request and a timeout option with
        // enableOptimize on; everything else is sequential.
        boolean shouldUseConcurrentRequest = !full && !isPurchase;

        TLog.i(TAG, "[getArticleDetail] " + new StringBuilder(64).append("getArticleDetail").
                append(" item:").append(item.getItemKey()).append(" full:").append(full).
                append(" preload:").append(firstRequest).append(" token:").
                append(cacheToken).append(" isPurchase:").append(isPurchase).toString());

        //打开开关后，会同时进行文章详情页的并发请求
        ArticleDetailResult result = new ArticleDetailResult();
        ArticleDetailFetcherConfig.TTContentTimeoutOption option = ArticleDetailFetcherConfig.getsContentTimeoutOption();
        // abPath comes from a non-purchase Article, or, for full requests only, from a RelatedNews
        // item; otherwise it stays null.
        String abPath = null;
        if (!isPurchase && item instanceof Article && !TextUtils.isEmpty(((Article) item).abPath)) {
            abPath = ((Article) item).abPath;
        } else if (full && item instanceof ArticleInfo.RelatedNews) {
            ArticleInfo.RelatedNews relatedItem = (ArticleInfo.RelatedNews) item;
            if (!TextUtils.isEmpty(relatedItem.abPath)) {
                abPath = relatedItem.abPath;
            }
        }
        if (shouldUseConcurrentRequest && option != null && option.enableOptimize) {
            TLog.i(TAG, "[getArticleDetail] shouldUseConcurrentRequest is true");
            result.type = 11;

            List<DetailLoadRequest.Builder> builders = new ArrayList<>();
            // Each host gets a builder with tryCount 1, 2, 3 and so on, so only the first three
            // hosts get a base URL and the timeout rule sees each one's position.
            for (int i = 0; hostList != null && i < hostList.size(); i ++) {
                 String host = hostList.get(i);
                 tryCount ++;
                 builders.add(new DetailLoadRequest.Builder(host, item, full, cacheToken, isPurchase,  isVideo,
                         prefetchOfflinePool, abPath).setMonitor(monitor).setTryCount(tryCount).setHostCount(hostCount).setCategory(category));
            }
            ArticleDetailFetcher detailFetcher = new ArticleDetailFetcher(option, true, firstRequest, builders);
            // The fetcher is findable by item key only while fetch runs, so cancelRequest can
            // cancel all its calls.
            mConcurrentRequestMap.put(item.getItemKey(), detailFetcher);
            ResourceFetchResult re = detailFetcher.fetch();
            mConcurrentRequestMap.remove(item.getItemKey());
            // The fetcher's chosen data and index are used as they are; unlike the sequential
            // loop, unexpectedData is not checked here.
            if (re != null) {
                result.detail = (ArticleDetail) re.data;
                result.index = re.index;
                //monitor
                if (result.detail != null && result.detail.requestInfo != null) {
                    ArticleRequestInfo requestInfo = result.detail.requestInfo;
                    requestInfo.index = result.index;
                    MonitorEventHelper.onArticleDetailRequestMonitor(requestInfo.totalTime, requestInfo.groupId, requestInfo.itemId,
                            requestInfo.aggrType, requestInfo.isFull, requestInfo.isPurchase, requestInfo.isVideo,
                            requestInfo.isResponseEmpty, requestInfo.httpCode, requestInfo.index, requestInfo.state,
                            requestInfo.ttnetCode, requestInfo.ttnetTotalTime, requestInfo.msg);
                }
            }
            TLog.i(TAG, "getArticleDetail#concurrent result: " + result);
            return result;
        } else {
            // Hosts are tried in list order. index is 0-based and tryCount is 1-based, so a fourth
            // host gets a null base URL and state -4.
            long beginTime = SystemClock.elapsedRealtime();
            result.type = 12;
            for (String host : hostList) {
                result.index = tryCount;
                tryCount ++;
                DetailLoadRequest.Builder builder;
                builder = new DetailLoadRequest.Builder(host, item, full, cacheToken, isPurchase,
                        isVideo, abPath);
                DetailLoadRequest requestParam = builder.setMonitor(monitor).setTryCount(tryCount).
                        setHostCount(hostCount).setCategory(category).createDetailLoadRequest();
                mSingleRequestMap.put(item.getItemKey(), requestParam);
                // Runs on this thread. The request is in the single-request map only during the
                // call, so a cancel aborts this attempt.
                ArticleDetail detail = getArticleDetail(requestParam);
                mSingleRequestMap.remove(item.getItemKey());
                //monitor
                if (detail != null && !unexpectedData(detail)) {
                    result.detail = detail;
                    if (result.detail.requestInfo != null) {
                        ArticleRequestInfo requestInfo = result.detail.requestInfo;
                        requestInfo.index = result.index;
                        MonitorEventHelper.onArticleDetailRequestMonitor(requestInfo.totalTime, requestInfo.groupId, requestInfo.itemId,
                                requestInfo.aggrType, requestInfo.isFull, requestInfo.isPurchase, requestInfo.isVideo,
                                requestInfo.isResponseEmpty, requestInfo.httpCode, requestInfo.index, requestInfo.state,
                                requestInfo.ttnetCode, requestInfo.ttnetTotalTime, requestInfo.msg);
                    }
                    TLog.i(TAG, "getArticleDetail#else result: " + result);
                    return result;
                }
            }
            // When every host fails, a summary event is sent with status -200, state -9 and the
            // attempt count. The result is returned with a null detail and index set to the last
            // attempt.
            long totalTime = SystemClock.elapsedRealtime() - beginTime;
            int statusCode = -200;
            MonitorEventHelper.onArticleDetailRequestMonitor(totalTime, item.getGroupId(),
                    item.getItemId(), item.getAggrType(), full, isPurchase, isVideo,
                    true, statusCode, tryCount, -9, 0, 0, "result null");
        }
        TLog.i(TAG, "getArticleDetail#result: " + result);
        return result;
    }

    /**
     * Needs an Article with a positive pseries_id in its stash, otherwise null. There is one host,
     * whose full URL is built from a fixed path; the request is always full, non-purchase, video
     * and prefetch.
     */
    public static ArticleDetailResult getVideoSeriesArticleDetail(SpipeItem item, String cacheToken, String category,
                                                                      @NonNull ArticleDetailLoadMonitor monitor) throws Throwable {

        if (!(item instanceof Article)) {
            return null;
        }
        Article itemArticle = (Article) item;
        Long pseries = itemArticle.stashPop(Long.class,"pseries_id");
        if (pseries == null || pseries <= 0) {
            return null;
        }
        List<String> hostList = new ArrayList<>();
        // Because the host is a full URL, getArticleDetailBaseUrl splits it by URL parsing and
        // ignores the attempt limit.
        hostList.add(CommonConstants.i("/video/app/article/full/new/v1/"));

        int hostCount = hostList.size();
        int tryCount = 0;

        TLog.i(TAG, "[getArticleDetail] " + new StringBuilder(64).append("getArticleDetail").
                append(" item:").append(item.getItemKey()).append(" full:").append(true).
                append(" preload:").append(false).append(" token:").
                append(cacheToken).append(" isPurchase:").append(false).append("pseries_id\uff1a").append(pseries).toString());
        ArticleDetailResult result = new ArticleDetailResult();
        String abPath = null;
        if (!TextUtils.isEmpty(itemArticle.abPath)) {
            abPath = itemArticle.abPath;
        }

        result.type = 12;
        for (String host : hostList) {
            result.index = tryCount;
            tryCount ++;
            DetailLoadRequest.Builder builder;
            builder = new DetailLoadRequest.Builder(host, item, true, cacheToken, false,
                    true, true, abPath);
            DetailLoadRequest requestParam = builder.setMonitor(monitor).setTryCount(tryCount).
                    setHostCount(hostCount).setCategory(category).setIsVideoSeries(true).setVideoSeriesId(pseries).createDetailLoadRequest();
            mSingleRequestMap.put(item.getItemKey(), requestParam);
            ArticleDetail detail = getArticleDetail(requestParam);
            mSingleRequestMap.remove(item.getItemKey());
            // Any non-null detail is accepted, even one with a negative state, since
            // unexpectedData is not checked on this route.
            if (detail != null) {
                result.detail = detail;
                break;
            }
        }
        return result;
    }

    /**
     * key is the item key used when the entries were stored. A pending single request and a
     * pending concurrent fetch are both removed and cancelled.
     */
    public static void cancelRequest(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (mSingleRequestMap.get(key) != null) {
            mSingleRequestMap.remove(key).cancelCall();
        }
        if (mConcurrentRequestMap.get(key) != null) {
            mConcurrentRequestMap.remove(key).cancelAllCall();
        }
    }

    /**
     * Rejects a null item or a negative group id; 0 is allowed, which the video-series case needs.
     * Every Throwable from the loaders is logged and turned into null.
     */
    public static ArticleDetail getArticleDetail(boolean firstRequest, SpipeItem item, boolean full, String cacheToken,
                                                 boolean isPurchase, boolean isVideo, boolean isSeries, String category,
                                                 boolean prefetchOfflinePool) {

        if (item == null || item.getGroupId() < 0) {
            return null;
        }
        try {
            ArticleDetailLoadMonitor monitor = new ArticleDetailLoadMonitor(item, full, cacheToken, isPurchase);
            ArticleDetailResult result;
            if (isSeries) {
                TLog.i(TAG, "getArticleDetail#isVideoSeries");
                result = getVideoSeriesArticleDetail(item, cacheToken, category, monitor);
            } else {
                TLog.i(TAG, "getArticleDetail#article");
                result = getArticleDetail(firstRequest, item, full, cacheToken, isPurchase, isVideo, category,
                        monitor, prefetchOfflinePool);
            }

            if (result != null) {
                // The monitor event runs whenever a result exists, even with a null detail, so
                // failures are counted too.
                monitor.trySendEvent(result.detail != null, result.type, result.index);
                if (result.detail != null) {
                    // Records whether the concurrent fetcher produced the detail (type 11) and
                    // which host index did.
                    result.detail.setLoadInfo(result.type == 11, result.index);
                }
                TLog.i(TAG, "getArticleDetail#return result.detail: " + result.detail);
                return result.detail;
            }
        } catch (Throwable t) {
            TLog.w(TAG, "[loadDetail] get article detail exception: " + t);
        }
        TLog.i(TAG, "getArticleDetail#return null");
        return null;
    }

    /**
     * Video detail with no cache token, so no If-None-Match header is sent.
     */
    public static ArticleDetail getVideoArticleDetail(boolean firstRequest, SpipeItem item, boolean full, String category) {
        return getArticleDetail(firstRequest, item, full, null, false, true, false, category, false);
    }

    /**
     * Plain article detail, not purchase, not video and no prefetch.
     */
    public static ArticleDetail getArticleDetail(boolean firstRequest, SpipeItem item, boolean full, String cacheToken, String category) {
        return getArticleDetail(firstRequest, item, full, cacheToken, false, false, false, category, false);
    }

    /**
     * Same as the overload above with the preload flag false.
     */
    public static ArticleDetail getArticleDetail(SpipeItem item, boolean full, String cacheToken, String category) {
        return getArticleDetail(false, item, full, cacheToken, false, false,false, category, false);
    }

    /**
     * Always a full purchase request, so no conditional header is sent whatever token is passed.
     */
    public static ArticleDetail getPurchaseArticleDetail(boolean firstRequest, SpipeItem item, String cacheToken) {
        return getArticleDetail(firstRequest, item, true, "", true, false,false, cacheToken, false);
    }

    /**
     * Goes down the video-series route, which always requests the full variant; full only affects
     * the monitor.
     */
    public static ArticleDetail getVideoSeriesArticleDetail(SpipeItem item, boolean full, String cacheToken, String category){
        return getArticleDetail(false, item, full, cacheToken, false, true,true, category,false);
    }

    /**
     * Plain article detail whose prefetch flag marks the item's offline-pool status after a
     * successful save.
     */
    public static ArticleDetail getArticleDetail(boolean firstRequest, SpipeItem item, boolean full, boolean prefetchOfflinePool, String cacheToken, String category) {
        return getArticleDetail(firstRequest, item, full, cacheToken, false, false,false, category, prefetchOfflinePool);
    }
}
