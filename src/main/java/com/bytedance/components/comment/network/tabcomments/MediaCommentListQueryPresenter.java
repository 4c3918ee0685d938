/*
 * Loads pages of a group's media comments through the same list endpoint as
 * CommentListQueryPresenter and passes each page to a MediaCommentListListener. loadData advances
 * the shared CommentListRequest and queues it on an AsyncLoader. The loader's proxy runs
 * getComments in the background and delivers its result in onLoaded. parseMediaCommentListData,
 * which CommentListQueryPresenter also calls, collects multimedia stick comments and the
 * media_comment array into one list using CommentListQueryPresenter.parseCommentArray.
 */
package com.bytedance.components.comment.network.tabcomments;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bytedance.common.utility.JsonUtils;
import com.bytedance.components.comment.model.MediaCommentListData;
import com.bytedance.components.comment.network.api.AbsCommentApiThread;
import com.bytedance.components.comment.network.api.ICommentNetworkApi;
import com.bytedance.components.comment.service.ICommentMonitorService;
import com.bytedance.components.comment.util.CommentNetUtils;
import com.bytedance.components.comment.util.CommentProblemTrack;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.ss.android.common.load.AsyncLoader;
import com.ss.android.common.util.NetworkUtils;
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;

import java.util.Map;

import org.json.JSONObject;

public class MediaCommentListQueryPresenter implements IMediaCommentListQueryPresenter {

    public static final String TAB_COMMENTS_URL_V2 = ICommentNetworkApi.URL_COMMENT_LIST;

    private MediaCommentListListener mResultListener;
    @NonNull
    private CommentListRequest mCommentListRequest;
    private Context mContext;

    public MediaCommentListQueryPresenter(@Nullable Context context, @NonNull CommentListRequest request) {
        mContext = context;
        mCommentListRequest = request;
    }

    @Override
    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public void setResultListener(MediaCommentListListener listener) {
        mResultListener = listener;
    }

    /**
     * onLoaded forwards whatever getComments returned, which is null after an exception, along
     * with a clone of the request.
     */
    private AsyncLoader.LoaderProxy<String, CommentListRequest, Void, Void, MediaCommentListData> mCommentProxy = new AsyncLoader.LoaderProxy<String, CommentListRequest, Void, Void, MediaCommentListData>() {

        @Override
        public MediaCommentListData doInBackground(String key, CommentListRequest commentListRequest, Void aVoid) {
            CommentProblemTrack.trackEvent("CommentListQueryPresenter.getComments: begin query, offset " + commentListRequest.offset);
            return getComments(mContext, commentListRequest);
        }

        @Override
        public void onLoaded(String key, CommentListRequest commentListRequest, Void aVoid, Void o2, MediaCommentListData mediaCommentListData) {
            CommentProblemTrack.trackEvent("CommentListQueryPresenter.getComments: begin query, offset " + commentListRequest.offset);

            if (mResultListener != null) {
                mResultListener.onMediaCommentLoaded(commentListRequest.clone(), mediaCommentListData);
            }
        }
    };

    private AsyncLoader<String, CommentListRequest, Void, Void, MediaCommentListData> mCommentLoader =
            new AsyncLoader<String, CommentListRequest, Void, Void, MediaCommentListData>(4, 1, mCommentProxy);

    /**
     * No tracking flag or start time is kept here, so isLoading reflects only request.isLoading
     * once the background fetch has begun.
     */
    @Override
    public void loadData() {
        // Moves the offset past the last successful page; the loader key is the group id and the
        // new offset.
        mCommentListRequest.next();
        mCommentLoader.loadData(mCommentListRequest.groupId + " " + mCommentListRequest.offset, mCommentListRequest, null, null);
    }

    /**
     * Only the offset is cleared; error and realCount stay as they are, and next() still reads
     * them.
     */
    @Override
    public void reset() {
        mCommentListRequest.offset = 0;
    }

    /**
     * Returns null for a null request and after any exception; the offline and bad-response paths
     * return the data object with its error set. Once request.isLoading is set, every path clears
     * it.
     */
    public static MediaCommentListData getComments(Context context, CommentListRequest request) {
        if (request == null) {
            return null;
        }
        MediaCommentListData mediaCommentListData = new MediaCommentListData();
        mediaCommentListData.isFirstPage = request.offset == 0;
        request.isLoading = true;

        try {
            //网络错误直接返回
            if (context != null && !NetworkUtils.isNetworkAvailable(context)) {
                // Offline is error 12; the check is skipped when context is null.
                dealError(request, mediaCommentListData, 12, "network is not available.");
                return mediaCommentListData;
            }

            String url = TAB_COMMENTS_URL_V2;
            UrlBuilder builder = new UrlBuilder(url);

            Map<String, String> params = request.getParams();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addParam(entry.getKey(), entry.getValue());
            }
            String result = NetworkUtils.executeGet(200 * 1024, builder.build());
            if (result == null || result.length() == 0) {
                //返回出错信息
                dealError(request, mediaCommentListData, 18, "response is null.");
                return mediaCommentListData;
            }

            JSONObject dataJson = new JSONObject(result);
            String message = dataJson.getString("message");
            // Crawler and other non-success messages are not told apart here.
            if (!"success".equals(message)) {
                dealError(request, mediaCommentListData, 18, "response is not success.");
                return mediaCommentListData;
            }

            mediaCommentListData.mFetchTime = System.currentTimeMillis();

            // parseMediaCommentListData reads the group id from the JSON, so the request's id is
            // filled in when it is missing.
            if (!dataJson.has("group_id")) {
                dataJson.put("group_id", request.groupId);
            }

            parseMediaCommentListData(mediaCommentListData, dataJson);

            mediaCommentListData.error = 0;

            //标记加载成功
            request.error = 0;
            // realCount counts every kept cell, stick and media, so next() advances the offset by
            // that total; for example, 2 stick plus 10 media cells move it by 12.
            request.realCount = mediaCommentListData.mData.size();
            request.isLoading = false;
            return mediaCommentListData;

        } catch (Throwable e) {
            e.printStackTrace();
            // The failure still goes through dealError, so the request leaves the loading state
            // before null is returned.
            int errorType = CommentNetUtils.checkApiException(context, e);
            dealError(request, mediaCommentListData, errorType, "has an exception.");
        }
        return null;
    }

    /**
     * Accepts null and then creates the object, which is how CommentListQueryPresenter calls it.
     * Both arrays are added to the same mData, stick cells first. A null listData is passed down,
     * so the cells get no group or repost fields.
     */
    public static MediaCommentListData parseMediaCommentListData(MediaCommentListData listData, JSONObject dataJson) {
        if (listData == null) {
            listData = new MediaCommentListData();
        }

        //提取置顶评论列表
        CommentListQueryPresenter.parseCommentArray(dataJson.optJSONArray("stick_comments"),
                listData.mData, true, true, dataJson.optLong("group_id"), null);

        //媒体评论列表
        CommentListQueryPresenter.parseCommentArray(dataJson.optJSONArray("media_comment"),
                listData.mData, dataJson.optLong("group_id"), null);

        // mTotalNumber defaults to 0 here, while the comment list uses -1.
        listData.mHasMore = AbsCommentApiThread.optBoolean(dataJson, "media_comment_has_more", false);
        listData.mTotalNumber = dataJson.optInt("media_comment_total_num");
        listData.mEnable = AbsCommentApiThread.optBoolean(dataJson, "media_comment_enable", false);
        return listData;
    }

    /**
     * Always reports monitor status 3002 and puts no error code into the payload.
     */
    private static void dealError(@NonNull CommentListRequest request, MediaCommentListData listData, int error, String errorMessage) {
        listData.error = error;
        request.error = error;
        request.isLoading = false;

        JSONObject jsonObject = new JSONObject();
        JsonUtils.optPut(jsonObject, "group_id", request.groupId);
        JsonUtils.optPut(jsonObject, "offset", request.offset);
        JsonUtils.optPut(jsonObject, "desc", errorMessage);

        ICommentMonitorService monitor = ServiceManager.getService(ICommentMonitorService.class);
        if (monitor != null) {
            monitor.onCommentCommonMonitor("ugc_comment_status", 3002, jsonObject);
        }
    }

    /**
     * Reads only the request flag, so a load that is queued but not yet started reports false.
     */
    @Override
    public boolean isLoading() {
        return mCommentListRequest.isLoading;
    }

    /**
     * Also true before the first load, because error starts at -1.
     */
    @Override
    public boolean isLastRequestError() {
        return mCommentListRequest.error != 0;
    }
}
