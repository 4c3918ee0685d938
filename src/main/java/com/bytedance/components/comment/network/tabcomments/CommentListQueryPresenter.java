/*
 * Loads pages of a group's comment list in the background and hands each parsed page to listeners.
 * loadData advances the shared CommentListRequest with next() and queues it on an AsyncLoader. The
 * loader's proxy runs the static getComments in the background and delivers the result to
 * onLoaded, which reports monitoring and then calls the list listener and the media listener.
 * getComments fetches the list endpoint, parses the stick and ordinary comment arrays through
 * parseCommentArray, and writes success or failure back into the request, where the next call to
 * next() reads it. MediaCommentListQueryPresenter reuses the parsing helpers for the media part of
 * the same response.
 */
package com.bytedance.components.comment.network.tabcomments;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bytedance.common.utility.JsonUtils;
import com.bytedance.components.comment.dialog.TTCommentHintHelper;
import com.bytedance.components.comment.model.basemodel.CommentCell;
import com.bytedance.components.comment.model.basemodel.GroupInfo;
import com.bytedance.components.comment.model.commentcellparser.CommentCellParserManager;
import com.bytedance.components.comment.model.commentcellparser.ICommentCellParser;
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

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentListQueryPresenter {

    /**
     * Alias of the shared list endpoint; MediaCommentListQueryPresenter requests the same URL.
     */
    public static final String TAB_COMMENTS_URL_V2 = ICommentNetworkApi.URL_COMMENT_LIST;

    private OnCommentListListener mResultListener;
    private MediaCommentListListener mMediaCommentListListener;

    /**
     * Set true by loadData and cleared in onLoaded, so isLoading also covers a load that is queued
     * but whose background work has not yet set request.isLoading.
     */
    private boolean mTryLoading = false;
    //评论列表加载耗时
    protected long startLoadTime;

    /**
     * The single request object reused for every page; next(), getComments and reset all change it
     * in place, so the paging state lives here and not in the presenter.
     */
    @NonNull
    private CommentListRequest mCommentListRequest;
    /**
     * May be null; getComments then skips the network availability check.
     */
    private Context mContext;

    public CommentListQueryPresenter(@Nullable Context context, @NonNull CommentListRequest request) {
        mContext = context;
        mCommentListRequest = request;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setResultListener(OnCommentListListener listener) {
        mResultListener = listener;
    }

    public void setMediaCommentListListener(MediaCommentListListener listener) {
        mMediaCommentListListener = listener;
    }

    /**
     * Bridges the loader to getComments: doInBackground builds the page and onLoaded receives it
     * afterwards. Both read presenter fields when they run, so a context or listener set after
     * queuing is still used.
     */
    private AsyncLoader.LoaderProxy<String, CommentListRequest, Void, Void, CommentListData> mCommentProxy = new AsyncLoader.LoaderProxy<String, CommentListRequest,
            Void, Void, CommentListData>() {

        @Override
        public CommentListData doInBackground(String key, CommentListRequest commentListRequest, Void aVoid) {
            CommentProblemTrack.trackEvent("CommentListQueryPresenter.getComments: begin query, offset " + commentListRequest.offset);
            return getComments(mContext, commentListRequest);
        }

        @Override
        public void onLoaded(String key, CommentListRequest commentListRequest, Void aVoid,
                             Void o2, CommentListData commentListData) {
            // getComments returns its data object on every path, so commentListData is not null
            // here.
            CommentProblemTrack.trackEvent("CommentListQueryPresenter.getComments: on loaded, error code " + commentListData.error);

            mTryLoading = false;
            //评论列表请求监控上报
            ICommentMonitorService monitor = ServiceManager.getService(ICommentMonitorService.class);
            if (monitor != null) {
                // Success sample: 1 when error is 0, otherwise 0.
                monitor.onCommentCommonMonitor("ugc_comment_list", (commentListData.error == 0) ? 1 : 0, null);
                // Duration is reported only for a successful load with a recorded start; for
                // example, a start at 1000 ms and delivery at 1350 ms reports 350. startLoadTime
                // is cleared only when a monitor service exists.
                if (startLoadTime > 0 && commentListData.error == 0) {
                    long duration = System.currentTimeMillis() - startLoadTime;
                    monitor.onCommentCommonMetric("ugc_comment_list", (int) duration, null);
                }
                startLoadTime = 0;
            }

            if (mResultListener != null) {
                mResultListener.onCommentLoaded(commentListData,
                        commentListData.isFirstPage, commentListData.error);
            }

            if (mMediaCommentListListener != null) {
                // The media listener gets a clone that keeps the group and id fields, while offset
                // and count return to their defaults, together with the media data parsed from
                // this response.
                mMediaCommentListListener.onMediaCommentLoaded(commentListRequest.clone(), commentListData.mMediaCommentListData);
            }
        }
    };

    private AsyncLoader<String, CommentListRequest, Void, Void, CommentListData> mCommentLoader = new
            AsyncLoader<String, CommentListRequest, Void,
                    Void, CommentListData>(4, 1, mCommentProxy);

    /**
     * Call once for each page. next() first moves the offset past the previous successful page,
     * and then the request is queued under a key of group id and offset, such as "42 20" after a
     * 20-item first page of group 42. If the previous request is still loading, next() leaves the
     * offset as it is and the same key is submitted again.
     */
    public void loadData() {
        mTryLoading = true;

        // Read in onLoaded to report load time.
        startLoadTime = System.currentTimeMillis();
        mCommentListRequest.next();
        mCommentLoader.loadData(mCommentListRequest.groupId + " " + mCommentListRequest.offset,
                mCommentListRequest, null, null);
    }

    /**
     * Rewinds paging to the first page. Error -1 makes the following next() skip adding realCount,
     * so the offset stays 0.
     */
    public void reset() {
        mCommentListRequest.offset = 0;
        mCommentListRequest.realCount = 0;
        mCommentListRequest.error = -1;
    }

    /**
     * Runs on the loader's background side and can also be called directly. Every exit clears
     * request.isLoading, through either dealError or the success branch. The returned object is
     * never null, and its error stays non-zero unless the whole response parsed.
     */
    public static CommentListData getComments(Context context, @NonNull CommentListRequest request) {
        CommentListData commentListData = new CommentListData();
        // Preset to 18 and replaced by 0 only at the end of a full parse.
        commentListData.error = 18;
        // Offset 0 marks the first page, which listeners receive as isFirstPage.
        commentListData.isFirstPage = request.offset == 0;
        request.isLoading = true;

        try {
            //网络错误直接返回
            if (context != null && !NetworkUtils.isNetworkAvailable(context)) {
                dealError(request, commentListData, 12, 3002, "network is not available.");
                return commentListData;
            }

            long groupId = request.groupId;
            String url = TAB_COMMENTS_URL_V2;
            UrlBuilder builder = new UrlBuilder(url);

            // The page fetched is set by the offset and count that next() and the last response
            // left in the request.
            Map<String, String> params = request.getParams();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addParam(entry.getKey(), entry.getValue());
            }
            String result = NetworkUtils.executeGet(200 * 1024, builder.build());
            if (result == null || result.length() == 0) {
                //返回出错信息
                dealError(request, commentListData, 18, 3002, "response is null.");
                return commentListData;
            }

            JSONObject dataJson = new JSONObject(result);
            // getString throws when message is missing, and the catch below turns that into an
            // error result.
            String message = dataJson.getString("message");
            if (!"success".equals(message)) {
                // A "crawler" message gets its own monitor status 3003, and any other non-success
                // message uses 3002; both return error 18.
                if ("crawler".equals(message)) {
                    dealError(request, commentListData, 18, 3003, "request is crawler.");
                } else {
                    dealError(request, commentListData, 18, 3002,
                            "response is not success.");
                }
                return commentListData;
            }

            /** Parse data begin **/
            commentListData.mFetchTime = System.currentTimeMillis();

            commentListData.mBanComment = AbsCommentApiThread.optBoolean(dataJson, "ban_comment", false);
            commentListData.mBanFace = AbsCommentApiThread.optBoolean(dataJson, "ban_face", false);
            commentListData.mBanPic = AbsCommentApiThread.optBoolean(dataJson, "ban_pic_comment", false);
            commentListData.mBanGif = AbsCommentApiThread.optBoolean(dataJson, "ban_gif_suggest", false);

            commentListData.mRepostParam = dataJson.optString("repost_params");
            //提取group info信息
            commentListData.mGroupInfo = getGroupInfo(dataJson);
            //服务器返回的回复关联内容数量
            commentListData.mAppendRelatedCount = dataJson.optInt("post_count");
            commentListData.mNextRequestCount = dataJson.optInt("next_request_count");
            commentListData.mHasMore = AbsCommentApiThread.optBoolean(dataJson, "has_more", false);
            // -1 marks a total the server did not send.
            commentListData.mTotalNumber = dataJson.optInt("total_number", -1);
            commentListData.mStickHasMore = AbsCommentApiThread.optBoolean(dataJson, "stick_has_more", false);
            commentListData.mStickTotalNumber = dataJson.optInt("stick_total_number", -1);

            // 是否展示提示Toast
            commentListData.showStickToast = dataJson.optInt("stick_toast");

            // A non-empty placeholder is pushed as the input hint for this group. The stick array
            // is then parsed with isMediaInstitution false, so only stick cells without multimedia
            // land in mStickList; parseMediaCommentListData collects the multimedia ones below.
            parseCommentHint(dataJson, groupId);

            //提取置顶评论列表
            parseCommentArray(dataJson.optJSONArray("stick_comments"),
                    commentListData.mStickList, true, false, groupId, commentListData);
            //普通的评论列表
            parseCommentArray(dataJson.optJSONArray("data"),
                    commentListData.mCommonList, groupId, commentListData);

            //渲染的数据
            commentListData.mList.addAll(commentListData.mStickList);
            // mList holds stick cells first, then ordinary cells.
            commentListData.mList.addAll(commentListData.mCommonList);

            // parseMediaCommentListData reads group_id from the JSON itself, so the request's id
            // is inserted when the response lacks one.
            if (!dataJson.has("group_id")) {
                dataJson.put("group_id", request.groupId);
            }
            //解析媒体评论的数据
            commentListData.mMediaCommentListData = MediaCommentListQueryPresenter.parseMediaCommentListData(null, dataJson);

            // An empty page ends paging even if the server reported has_more.
            if (commentListData.mList.isEmpty()) {
                commentListData.mHasMore = false;
            }

            // mTotalNumber can be -1 here when the server omitted total_number.
            if (request.offset == 0 || !commentListData.mList.isEmpty()) {
                //第一页或返回非空时才同步评论数
                IActionDataCountService countService = ServiceManager.getService(IActionDataCountService.class);
                if (countService != null) {
                    countService.syncCommentCount(groupId, commentListData.mTotalNumber);
                }
            }

            commentListData.error = 0;

            //标记加载成功
            if (request.useServerCount && commentListData.mNextRequestCount > 0) {
                // With useServerCount the next page asks for the server's suggested size, so
                // next_request_count 30 gives count 30; a missing or zero value falls back to 20.
                request.count = commentListData.mNextRequestCount;
            } else {
                request.count = CommentListRequest.DEFAULT_REQUEST_COUNT;
            }
            // Only ordinary comments advance the offset: a page with 3 stick and 20 ordinary cells
            // sets realCount to 20, so next() moves the offset from 0 to 20.
            request.realCount = commentListData.mCommonList.size();
            request.error = 0;
            request.isLoading = false;
            return commentListData;
            /** Parse data end **/

        } catch (Throwable e) {
            e.printStackTrace();
            // Any throwable, JSON errors included, becomes an error result whose code comes from
            // checkApiException. The returned object keeps whatever fields were filled before the
            // failure.
            int errorType = CommentNetUtils.checkApiException(context, e);
            dealError(request, commentListData, errorType, 3002, "has an exception " + e.getMessage());
            return commentListData;
        }
    }

    /**
     * Update comment hint
     */
    private static void parseCommentHint(JSONObject dataJson, long groupId) {
        String placeholder = dataJson.optString("placeholder");
        if (!TextUtils.isEmpty(placeholder)) {
            TTCommentHintHelper.inst().pushHint(groupId, placeholder);
        }
    }

    /**
     * 提取文章信息的group字段
     */
    private static GroupInfo getGroupInfo(JSONObject jsonObject) {
        // Returns null when there is no group key; otherwise the group value's JSON text is parsed
        // with Gson.
        if (jsonObject != null && jsonObject.has("group")) {
            String groupStr = jsonObject.optString("group");
            return CommentGson.fromJson(groupStr, GroupInfo.class);
        }
        return null;
    }

    /**
     * 提取json数组中的信息
     */
    protected static void parseCommentArray(JSONArray jsonArray, List<CommentCell> list, long groupId, CommentListData listData) {
        // Ordinary-list form: not a stick list, so the multimedia filter never applies.
        parseCommentArray(jsonArray, list, false, false, groupId, listData);
    }

    /**
     * 提取json数组中的信息
     */
    protected static void parseCommentArray(JSONArray jsonArray, List<CommentCell> list, boolean isStickList, boolean isMediaInstitution, long groupId, CommentListData listData) {
        // A missing array leaves the list untouched.
        if (null == jsonArray) {
            return;
        }

        CommentCell cell;
        int len = jsonArray.length();
        // Each element is handled on its own. A cell is dropped when Gson yields null, no parser
        // matches, the parser rejects it, or an exception is thrown while handling it, and the
        // loop goes on to the next element.
        for (int i = 0; i < len; ++i) {
            try {
                String jsonStr = jsonArray.getJSONObject(i).toString();
                cell = CommentGson.fromJson(jsonStr, CommentCell.class);
                if (null == cell) {
                    continue;
                }

                ICommentCellParser parser = CommentCellParserManager.getParser(cell);
                if (null == parser) {
                    continue;
                }

                if (!parser.parseCommentCell(cell)) {
                    continue;
                }

                cell.impressionDealer = parser.getImpressionDealer(cell);

                // 所有的评论都记录一下groupID
                if (cell.comment != null) {
                    //可能是置顶评论
                    if (isStickList && isMediaInstitution != cell.comment.hasMultiMedia) {
                        // In a stick list, only cells whose hasMultiMedia equals
                        // isMediaInstitution stay: the comment list (false) keeps plain stick
                        // comments and the media list (true) keeps multimedia ones. Cells without
                        // a comment skip this filter.
                        continue;
                    }
                    cell.comment.groupId = groupId;
                    cell.comment.isStick = isStickList;
                    // listData is null when called from the media parser, so group and repost
                    // fields are then left unset.
                    if (listData != null) {
                        cell.comment.group = listData.mGroupInfo;
                        cell.comment.repostParams = listData.mRepostParam;
                    }
                }

                //特定类型的cell补充group_id
                if (cell.cellType == 5) {
                    cell.extras.put("group_id", groupId);
                }

                //插入到最前面
                if (cell.comment != null
                        && cell.comment.tags != null) {
                    // A cell tagged 2 is marked stickable and put at the head of the list, so
                    // several such cells end up in reverse order: A(2), B, C(2) gives C, A, B. The
                    // cell is put ahead of whatever the list already held, which matters in the
                    // media parser, where both arrays share mData.
                    int[] tags = cell.comment.tags;
                    boolean inserted = false;
                    for (int tag : tags) {
                        if (tag == 2) {
                            cell.comment.canStick = true;
                            list.add(0, cell);
                            inserted = true;
                            break;
                        }
                    }
                    if (inserted) {
                        continue;
                    }
                }
                list.add(cell);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Records the failure on both the result and the request, clears isLoading, and reports group,
     * offset, code and message under ugc_comment_status with the given status. A non-zero
     * request.error makes the next next() keep the same offset, so the failed page is requested
     * again.
     */
    private static void dealError(@NonNull CommentListRequest request, CommentListData listData, int error, int monitorStatus, String errorMessage) {
        listData.error = error;
        request.error = error;
        request.isLoading = false;

        JSONObject jsonObject = new JSONObject();
        JsonUtils.optPut(jsonObject, "group_id", request.groupId);
        JsonUtils.optPut(jsonObject, "offset", request.offset);
        JsonUtils.optPut(jsonObject, "error", error);
        JsonUtils.optPut(jsonObject, "desc", errorMessage);

        ICommentMonitorService monitor = ServiceManager.getService(ICommentMonitorService.class);
        if (monitor != null) {
            monitor.onCommentCommonMonitor("ugc_comment_status", monitorStatus, jsonObject);
        }
    }

    /**
     * True from loadData until onLoaded, including the gap before getComments sets
     * request.isLoading.
     */
    public boolean isLoading() {
        return mCommentListRequest.isLoading || mTryLoading;
    }

    /**
     * Also true before any load and after reset, since error is then -1.
     */
    public boolean isLastRequestError() {
        return mCommentListRequest.error != 0;
    }

    /**
     * error is 0 on success; any other value is a code set by dealError, such as 12 when offline
     * or 18 for a bad response.
     */
    public interface OnCommentListListener {
        void onCommentLoaded(CommentListData data, boolean isFirstPage, int error);
    }
}
