/*
 * Loads one page of replies to a comment from the reply-list endpoint and hands the parsed result
 * to a listener. loadData advances the shared ReplyListRequest and queues it on an AsyncLoader.
 * The proxy's doInBackground runs getComments, which builds the URL from the request's params,
 * checks the JSON status, parses sticky, hot and regular replies into a ReplyListResponse and
 * records any failure through dealError. onLoaded reports success and latency to the monitor
 * service and forwards the response. The request object is shared state: getComments writes its
 * error and isLoading flags, and next() and isLoading() read them on later calls.
 */
package com.bytedance.components.comment.network.replylist;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bytedance.common.utility.JsonUtils;
import com.bytedance.components.comment.model.basemodel.ReplyCell;
import com.bytedance.components.comment.model.basemodel.ReplyItem;
import com.bytedance.components.comment.network.api.AbsCommentApiThread;
import com.bytedance.components.comment.network.api.ICommentNetworkApi;
import com.bytedance.components.comment.service.IActionDataCountService;
import com.bytedance.components.comment.service.ICommentMonitorService;
import com.bytedance.components.comment.util.CommentGson;
import com.bytedance.components.comment.util.CommentNetUtils;
import com.bytedance.components.comment.util.CommentProblemTrack;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.ss.android.common.load.AsyncLoader;
import com.ss.android.common.util.NetworkUtils;
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReplyListQueryPresenter {
    /**
     * Base URL that getComments appends the request's query params to.
     */
    public static final String UPDATE_COMMENT_LIST_URL_2 = ICommentNetworkApi.URL_REPLY_LIST;
    private OnCommentListListener mResultListener;
    /**
     * Set by loadData and cleared in onLoaded, so isLoading() reports true from the moment a load
     * is queued, before getComments marks the request itself as loading.
     */
    private boolean mTryLoading = false;
    /**
     * Start time in milliseconds of the current load; zero means no timing is pending, so onLoaded
     * skips the latency metric.
     */
    protected long startLoadTime;
    /**
     * Loader callbacks: doInBackground produces the response through getComments, and onLoaded
     * receives that response together with the same request.
     */
    private AsyncLoader.LoaderProxy<String, ReplyListRequest, Void, Void, ReplyListResponse> mCommentProxy = new AsyncLoader.LoaderProxy<String, ReplyListRequest, Void, Void, ReplyListResponse>() {

        @Override
        public ReplyListResponse doInBackground(String key, ReplyListRequest request, Void extra) {
            CommentProblemTrack.trackEvent("ReplyListQueryPresenter.getComments: begin query, offset " + request.offset);
            return getComments(mContext, request);
        }

        @Override
        public void onLoaded(String key, ReplyListRequest request, Void data, Void extra, ReplyListResponse response) {
            CommentProblemTrack.trackEvent("ReplyListQueryPresenter.getComments: on loaded, error code " + response.mError);
            mTryLoading = false;
            ICommentMonitorService commentMonitorService = ServiceManager.getService(ICommentMonitorService.class);
            if (commentMonitorService != null) {
                // Status value is 1 when the response carries error 0 and 0 for any failure.
                commentMonitorService.onCommentCommonMonitor("ugc_reply_list", response.mError == 0 ? 1 : 0, null);
                // Latency is the current time minus startLoadTime in milliseconds, reported only
                // for successful loads that have a start time; a start at 1000 and a callback at
                // 1350 reports 350.
                if (startLoadTime > 0 && response.mError == 0) {
                    commentMonitorService.onCommentCommonMetric("ugc_reply_list", (int) (System.currentTimeMillis() - startLoadTime), null);
                }
                // Reset so a later callback without a new loadData cannot report a stale duration;
                // this reset only happens when the monitor service exists.
                startLoadTime = 0;
            }

            if (mResultListener != null) {
                // The listener gets the response on failure too and must check the error argument,
                // where 0 means success.
                mResultListener.onCommentLoaded(response, response.mError);
            }
        }
    };
    @NonNull
    private ReplyListRequest mReplyListRequest;
    /**
     * Runs queued requests keyed by comment id and offset and calls back through mCommentProxy.
     */
    private AsyncLoader<String, ReplyListRequest, Void, Void, ReplyListResponse> mCommentLoader = new AsyncLoader<>(4, 1, mCommentProxy);
    @NonNull
    private Context mContext;

    public ReplyListQueryPresenter(@NonNull Context context, @NonNull ReplyListRequest replyListRequest) {
        this.mContext = context;
        this.mReplyListRequest = replyListRequest;
    }

    public void setResultListener(OnCommentListListener listener) {
        this.mResultListener = listener;
    }

    /**
     * Each call fetches the next page: next() moves the offset forward only if the previous load
     * succeeded, so a failed page is retried at the same offset.
     */
    public void loadData() {
        mTryLoading = true;
        startLoadTime = System.currentTimeMillis();
        // Must run before the key is built, so the key carries the offset actually requested.
        mReplyListRequest.next();
        // Key is comment id and offset joined by a space, so comment 123 at offset 20 gives "123
        // 20".
        mCommentLoader.loadData(mReplyListRequest.commentId + " " + mReplyListRequest.offset, mReplyListRequest, null, null);
    }

    private ReplyListResponse getComments(Context context, @NonNull ReplyListRequest request) {
        ReplyListResponse result = new ReplyListResponse();
        // Placeholder error that a later step overwrites, with 0 on success or with a specific
        // code on failure.
        result.mError = 18;
        try {
            mReplyListRequest.error = result.mError;
            mReplyListRequest.isLoading = true;
            // No network gives code 12, and no request is made.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                dealError(mReplyListRequest, result, 12, 5002, "network is not available.");
                return result;
            }
            UrlBuilder uBuilder = new UrlBuilder(UPDATE_COMMENT_LIST_URL_2);
            // Every request param becomes a query parameter; ReplyListRequest.getParams decides
            // which keys are present.
            Set<Map.Entry<String, String>> entries = request.getParams().entrySet();
            Iterator<Map.Entry<String, String>> iterator = entries.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                uBuilder.addParam(entry.getKey(), entry.getValue());
            }
            String resultStr = NetworkUtils.executeGet(200 * 1024, uBuilder.build());
            // A null or empty body is error 16.
            if (resultStr == null || resultStr.length() == 0) {
                dealError(mReplyListRequest, result, 16, 5002, "response is null.");
                return result;
            }
            JSONObject resultJsonObject = new JSONObject(resultStr);
            String message = resultJsonObject.optString("message");
            // Any message other than "success" is error 17; a "crawler" message is reported with
            // monitor state 5003 instead of 5002.
            if (!"success".equals(message)) {
                if ("crawler".equals(message)) {
                    dealError(mReplyListRequest, result, 17, 5003, "request is crawler.");
                } else {
                    dealError(mReplyListRequest, result, 17, 5002, "response is not success.");
                }
                return result;
            }
            JSONObject data = resultJsonObject.optJSONObject("data");
            // A success message without a data object is also treated as error 17.
            if (data == null) {
                dealError(mReplyListRequest, result, 17, 5002, "response is not success.");
            } else {
                result.totalCount = data.optInt("total_count", 0);
                // groupId and updateId from the data block are copied onto every parsed reply.
                long groupId = data.optLong("group_id");
                long updateId = data.optLong("id");

                JSONArray stickArray = data.optJSONArray("stick_comments");
                // Sticky, hot and regular replies go into separate lists of the response; a
                // missing array leaves its list empty.
                parseReplyList(result.mStickComments, stickArray, groupId, updateId);
                JSONArray hotArray = data.optJSONArray("hot_comments");
                parseReplyList(result.mHotComments, hotArray, groupId, updateId);
                JSONArray array = data.optJSONArray("data");
                parseReplyList(result.mComments, array, groupId, updateId);

                result.mHasMore = AbsCommentApiThread.getHasMore(data, false);
                // The server's has-more flag is forced to false when a page brings no regular and
                // no hot replies, so paging stops; sticky replies alone do not keep it going.
                if (result.mComments.isEmpty() && result.mHotComments.isEmpty()) {
                    result.mHasMore = false;
                }
                IActionDataCountService service = ServiceManager.getService(IActionDataCountService.class);
                if (service != null) {
                    // Pushes the server's total reply count for this comment to the shared count
                    // service.
                    service.syncCommentCount(request.commentId, result.totalCount);
                }

                // Only path that marks the request successful, which lets the next call to next()
                // advance the offset.
                result.mError = 0;
                mReplyListRequest.error = result.mError;
                mReplyListRequest.isLoading = false;
            }
        } catch (Exception e) {
            // Any exception, including JSON parse errors, is mapped to an error code by
            // CommentNetUtils.checkApiException and reported with state 5002.
            dealError(mReplyListRequest, result, CommentNetUtils.checkApiException(context, e), 5002, "has an exception " + e.getMessage());
        }
        return result;
    }

    /**
     * Records a failure on both the response and the request, clears the request's loading flag,
     * and reports the given state under ugc_comment_status with the comment id, offset and
     * description as JSON.
     */
    private static void dealError(@NonNull ReplyListRequest request, ReplyListResponse result, int errorCode, int state, String extraDesc) {
        result.mError = errorCode;
        request.error = result.mError;
        request.isLoading = false;
        JSONObject extString = new JSONObject();
        JsonUtils.optPut(extString, "comment_id", request.commentId);
        JsonUtils.optPut(extString, "offset", request.offset);
        JsonUtils.optPut(extString, "desc", extraDesc);

        ICommentMonitorService commentMonitorService = ServiceManager.getService(ICommentMonitorService.class);
        if (commentMonitorService != null) {
            commentMonitorService.onCommentCommonMonitor("ugc_comment_status", state, extString);
        }

    }

    /**
     * Deserializes each element with CommentGson into a ReplyItem wrapped in a ReplyCell and
     * appends it; cells whose replyItem comes back null are dropped, and a null array adds
     * nothing.
     */
    private void parseReplyList(@NonNull List<ReplyCell> result, JSONArray array, long groupId, long updateId) {
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                ReplyCell cell = new ReplyCell(CommentGson.fromJson(object.toString(), ReplyItem.class));
                if (cell.replyItem != null) {
                    cell.replyItem.groupId = groupId;
                    cell.replyItem.updateId = updateId;
                    result.add(cell);
                }
            }
        }
    }

    public boolean isLoading() {
        // True while a load is queued but not yet delivered, or while getComments has the request
        // marked as loading.
        return mReplyListRequest.isLoading || mTryLoading;
    }

    public interface OnCommentListListener {
        void onCommentLoaded(ReplyListResponse data, int error);
    }
}
