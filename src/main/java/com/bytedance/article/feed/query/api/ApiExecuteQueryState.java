/*
 * Runs the feed API request and chooses between two network paths. The weak-network requestor and
 * parser are used when offline articles exist, the home feed is requested, the weak-network
 * settings allow it and the Cronet connection type is at or below a configured threshold.
 * Otherwise it uses the retrying requestor, which is given the offline article count. The
 * requestOnWeakNet field, set while building the requestor, carries that choice to
 * createQueryParser. Failures are translated into error fields and a load status, and non-zero
 * error codes are reported.
 */
package com.bytedance.article.feed.query.api;

import android.support.annotation.NonNull;

import com.bytedance.android.query.feed.model.AbsFeedQueryHandler;
import com.bytedance.android.query.feed.state.AbsApiExecuteQueryState;
import com.bytedance.android.query.process.IQueryParser;
import com.bytedance.android.query.process.IRequestor;
import com.bytedance.android.state.StateEvent;
import com.bytedance.android.state.StateException;
import com.bytedance.article.dao.ArticleDao;
import com.bytedance.article.feed.query.FeedLoadStatusBean;
import com.bytedance.article.feed.query.FeedMonitor;
import com.bytedance.article.feed.query.TTFeedQueryParser;
import com.bytedance.article.feed.query.WeakNetFeedQueryParser;
import com.bytedance.article.feed.query.model.TTFeedQueryRequest;
import com.bytedance.article.feed.query.model.TTFeedQueryResponse;
import com.bytedance.article.feed.query.model.TTFeedResponseParams;
import com.bytedance.article.feed.util.FeedUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.ttfeed.settings.TTFeedAppSettings;
import com.bytedance.ttnet.HttpClient;
import com.ss.android.article.base.feature.feed.utils.WeaknetFeedMonitor;
import com.ss.android.common.util.NetUtils;
import com.ss.android.newmedia.network.cronet.CronetPluginAdapter;

import java.util.ArrayList;
import java.util.List;

public class ApiExecuteQueryState extends AbsApiExecuteQueryState<TTFeedQueryRequest, TTFeedQueryResponse> {

    private static final String TAG = "CommonApiExecuteQuerySt";
    /**
     * -1 means the offline article count has not been read yet. It is read once per state instance
     * and stays 0 when ArticleDao is unavailable.
     */
    private int offlinePoolArticleCount = -1;
    /**
     * Written by createRequestor and read by createQueryParser, so the parser matches whichever
     * requestor was created last.
     */
    private boolean requestOnWeakNet;

    @Override
    public boolean condition(@NonNull StateEvent event) throws StateException {
        // Only events whose "prepare_result" parameter is a TTFeedQueryRequest let this state run.
        return super.condition(event) && event.getParam("prepare_result") instanceof TTFeedQueryRequest;
    }

    @Override
    protected TTFeedQueryResponse createQueryResponse(TTFeedQueryRequest request) {
        return new TTFeedQueryResponse(new TTFeedResponseParams(request.getParams()));
    }

    @Override
    protected IRequestor createRequestor(TTFeedQueryRequest request) {
        // The requestor gets its own copy of the handler list.
        List handlers = new ArrayList<>();
        for (AbsFeedQueryHandler<TTFeedQueryRequest, TTFeedQueryResponse> handler : queryHandlers) {
            handlers.add(handler);
        }
        if (offlinePoolArticleCount == -1) {
            offlinePoolArticleCount = 0;
            ArticleDao articleDao = ServiceManager.getService(ArticleDao.class);
            if (articleDao != null) {
                offlinePoolArticleCount = articleDao.queryUsefulOfflineArticleCount();
            }
        }
        if (canShowOfflinePoolData(request)) {
            requestOnWeakNet = true;
            FeedUtils.reportWeakNetFeedShow(1, 2);
            return new WeakNetFeedRequestor<>(handlers);
        } else {
            requestOnWeakNet = false;
            // Even on the normal path, a weak-network show event is reported when the connection
            // meets the threshold, which defaults to 3.
            if (showReportWeakNetModeEvent(request)) {
                FeedUtils.reportWeakNetFeedShow(0, 2);
            }
            return new TTRetryFeedRequestor(handlers, offlinePoolArticleCount);
        }
    }

    @Override
    protected IQueryParser<TTFeedQueryRequest, TTFeedQueryResponse, Object> createQueryParser() {
        List<AbsFeedQueryHandler<TTFeedQueryRequest, TTFeedQueryResponse>> handlers = new ArrayList<>();
        for (AbsFeedQueryHandler<TTFeedQueryRequest, TTFeedQueryResponse> handler : queryHandlers) {
            handlers.add(handler);
        }
        if (requestOnWeakNet) {
            return (IQueryParser<TTFeedQueryRequest, TTFeedQueryResponse, Object>) (IQueryParser) new WeakNetFeedQueryParser(handlers);
        }
        return (IQueryParser<TTFeedQueryRequest, TTFeedQueryResponse, Object>) (IQueryParser) new TTFeedQueryParser(handlers);
    }

    @Override
    public TTFeedQueryResponse queryFeed(TTFeedQueryRequest request) {
        // A non-zero error code in the load status, as set by queryError, triggers failure
        // reporting.
        TTFeedQueryResponse resp = super.queryFeed(request);
        if (request.getLoadStatus().errCode != 0) {
            reportRefreshFailed(request, resp);
        }
        // A preload that returned any data counts as ok, whatever the base query decided.
        if (!CollectionUtils.isEmpty(resp.getData().mData) && request.getParams().mPreload) {
            resp.setOk(true);
        }
        return resp;
    }

    @Override
    protected void queryError(TTFeedQueryRequest request, TTFeedQueryResponse response, Throwable throwable) {
        super.queryError(request, response, throwable);
        TTFeedResponseParams rp = response.getData();
        FeedLoadStatusBean loadStatus = request.getLoadStatus();
        // Converts the throwable into error fields on the response and the load status.
        rp.mError = NetUtils.checkApiException(request.getContext(), throwable);
        String[] remoteIp = new String[1];
        // remoteIp is a one-element holder whose first slot is copied into mRemoteIp.
        rp.mErrorStatus = NetUtils.checkHttpRequestException(throwable, remoteIp);
        // errCode takes the status before the adjustment below. A zero status therefore leaves
        // errCode at 0 while mErrorStatus becomes 1.
        loadStatus.errCode = rp.mErrorStatus;
        loadStatus.throwable = throwable;
        rp.mRemoteIp = remoteIp[0];
        rp.mExceptionMsg = throwable.getMessage();
        rp.mExceptionName = throwable.toString();
        loadStatus.error = throwable.toString();
        //make mErrorStatus > 0
        if (rp.mErrorStatus == 0) {
            rp.mErrorStatus = 1;
        }
    }

    protected void reportRefreshFailed(TTFeedQueryRequest request,
                                       TTFeedQueryResponse response) {
        FeedMonitor.reportFeedLoadStatus(request, response);
        WeaknetFeedMonitor.reportRefreshFailed(response.getData());
    }

    /**
     * True only when offline articles exist, the category is "__all__", the threshold is positive,
     * both weak-network flags are on, Cronet is enabled and the connection type is at or below the
     * threshold. Example: with a threshold of 2, a connection type of 1 passes and 3 does not.
     * Exceptions and a disabled Cronet yield false.
     */
    private boolean canShowOfflinePoolData(TTFeedQueryRequest request) {
        if (offlinePoolArticleCount <= 0) {
            return false;
        }
        if (request.getParams() != null && "__all__".equals(request.getParams().mCategory)) {
            int value = TTFeedAppSettings.Companion.getWeaknetModeConfigModel()
                    .getUseOfflinePoolByNetStat();
            if (value <= 0) {
                return false;
            }
            if (!(TTFeedAppSettings.Companion.getWeaknetModeConfigModel()
                    .getWeaknetModeEnabled() && TTFeedAppSettings.Companion
                    .getWeaknetModeConfigModel().getCacheTriggerEnabled())) {
                return false;
            }

            try {
                if (HttpClient.isCronetClientEnable()) {
                    return CronetPluginAdapter.INSTANCE.getCurrentConnectionType() <= value;
                }
            } catch (Exception e) {
                // do nothing
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Uses the same threshold test as canShowOfflinePoolData, but without the article-count and
     * flag checks, and it replaces a non-positive threshold with 3.
     */
    private boolean showReportWeakNetModeEvent(TTFeedQueryRequest request) {
        if (request.getParams() != null && "__all__".equals(request.getParams().mCategory)) {
            int value = TTFeedAppSettings.Companion.getWeaknetModeConfigModel()
                    .getUseOfflinePoolByNetStat();
            if (value <= 0) {
                value = 3;
            }
            try {
                if (HttpClient.isCronetClientEnable()) {
                    return CronetPluginAdapter.INSTANCE.getCurrentConnectionType() <= value;
                }
            } catch (Exception e) {
                // do nothing
            }
        }
        return false;
    }
}
