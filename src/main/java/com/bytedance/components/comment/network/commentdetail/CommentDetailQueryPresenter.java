/*
 * Fetches one comment's detail from the detail endpoint, caches the parsed UpdateItem by id and
 * notifies registered listeners. loadUpdateItemAsync passes the id and params to an AsyncLoader.
 * The loader's proxy runs doLoadItem in doInBackground and hands the result to onUpdateItemLoaded.
 * That method stores the item through addUpdateItem, which also syncs the counts service, and then
 * calls each listener. Cached items can also be added directly or read back with getUpdateItem,
 * and clearData empties the cache.
 */
package com.bytedance.components.comment.network.commentdetail;

import com.bytedance.common.utility.JsonUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakContainer;
import com.bytedance.common.utility.collection.WeakValueMap;
import com.bytedance.components.comment.model.basemodel.UpdateItem;
import com.bytedance.components.comment.network.api.AbsCommentApiThread;
import com.bytedance.components.comment.network.api.ICommentNetworkApi;
import com.bytedance.components.comment.service.IActionDataCountService;
import com.bytedance.components.comment.service.ICommentMonitorService;
import com.bytedance.components.comment.util.CommentGson;
import com.bytedance.components.comment.util.CommentProblemTrack;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.ss.android.common.load.AsyncLoader;
import com.ss.android.common.util.NetworkUtils;
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;

import org.json.JSONObject;

public class CommentDetailQueryPresenter {

    final static String TAG = "CommentDetailQueryPresenter";
    private static CommentDetailQueryPresenter sCommentDetailQueryPresenter;
    private WeakContainer<IUpdateItemClient> mClients = new WeakContainer<>();
    protected WeakValueMap<Long, UpdateItem> mMap = new WeakValueMap<>();

    AsyncLoader.LoaderProxy<Long, CommentDetailQueryParams, Void, Void, UpdateItem> mProxy =
            new AsyncLoader.LoaderProxy<Long, CommentDetailQueryParams, Void, Void, UpdateItem>() {
                @Override
                public UpdateItem doInBackground(Long key, CommentDetailQueryParams params1, Void params2) {
                    CommentProblemTrack.trackEvent(TAG+".loadUpdateItem: begin query.");
                    return doLoadItem(key, params1);
                }

                @Override
                public void onLoaded(Long key, CommentDetailQueryParams params1, Void params2, Void params3, UpdateItem result) {
                    CommentProblemTrack.trackEvent(TAG+".loadUpdateItem: on loaded, is error "+(result==null));
                    onUpdateItemLoaded(key, result);
                }
            };

    AsyncLoader<Long, CommentDetailQueryParams, Void, Void, UpdateItem>
            mLoader = new AsyncLoader<Long, CommentDetailQueryParams, Void, Void, UpdateItem>(3, 1, mProxy);

    /**
     * Creates the shared instance on the first call; every later call returns that same object.
     */
    public static CommentDetailQueryPresenter getInstance() {
        if (sCommentDetailQueryPresenter == null) {
            sCommentDetailQueryPresenter = new CommentDetailQueryPresenter();
        }
        return sCommentDetailQueryPresenter;
    }

    protected CommentDetailQueryPresenter() {

    }

    public void addClient(IUpdateItemClient client) {
        if (client != null) {
            mClients.add(client);
        }
    }

    public void removeClient(IUpdateItemClient client) {
        if (client != null) {
            mClients.remove(client);
        }
    }

    public void clearData() {
        mMap.clear();
    }

    /**
     * Ignores a null item or an id of 0 or less. Before caching, pushes the item's comment,
     * forward and digg counts and digg state to the action count service when one is registered,
     * so that service and the cache hold the same numbers.
     */
    public void addUpdateItem(UpdateItem item) {
        if (item != null && item.id > 0) {
            IActionDataCountService service = ServiceManager.getService(IActionDataCountService.class);
            if (service != null) {
                service.syncAllStatus(item.id, item.commentCount, item.forwardNum, item.diggCount, item.userDigg);
            }
            mMap.put(item.id, item);
        }
    }

    /**
     * Returns null for non-positive ids; otherwise returns what the map holds for the id, which is
     * null when nothing was cached.
     */
    public UpdateItem getUpdateItem(long cellId) {
        if (cellId <= 0) {
            return null;
        }

        return mMap.get(cellId);
    }

    /**
     * Sends a GET with comment_id and show_origin. Returns null when the body is empty or its
     * message is not "success", and a "crawler" message also reports monitor code 4003. Any
     * exception, including a missing data object or a null params, is caught and reported as code
     * 4002 with the id and message. The method then returns item as it stood, which is null if the
     * throw came before the Gson parse finished.
     */
    private UpdateItem doLoadItem(long commentId, CommentDetailQueryParams params) {
        UpdateItem item = null;
        try {
            String url = ICommentNetworkApi.URL_COMMENT_DETAIL;
            UrlBuilder builder = new UrlBuilder(url);
            builder.addParam("comment_id", commentId);
            builder.addParam("show_origin", params.showOrigin);
            String response = NetworkUtils.executeGet(-1, builder.build());
            if (StringUtils.isEmpty(response)) {
                return null;
            }

            JSONObject result = new JSONObject(response);
            String msg = result.optString("message");
            if (!"success".equals(msg)) {
                if ("crawler".equals(msg)) {
                    ICommentMonitorService service = ServiceManager.getService(ICommentMonitorService.class);
                    if (service != null) {
                        service.onCommentCommonMonitor("ugc_comment_status", 4003, null);
                    }
                }
                return null;
            }
            item = CommentGson.fromJson(result.optJSONObject("data").toString(), UpdateItem.class);
            item.repostParamsJson = result.optJSONObject("data").optString("repost_params");
            // The ban and entrance flags are read from the top-level response, not from data.
            // Defaults for absent keys: faces allowed, pictures and GIF suggestions banned, repost
            // entrance shown, weitoutiao entrance hidden.
            item.banStateModel.banFace = AbsCommentApiThread.optBoolean(result, "ban_face", false);
            item.banStateModel.banPic = AbsCommentApiThread.optBoolean(result, "ban_pic_comment", true);
            item.banStateModel.banGif = AbsCommentApiThread.optBoolean(result, "ban_gif_suggest", true);
            item.banStateModel.showForward = AbsCommentApiThread.optBoolean(result, "show_repost_entrance", true);
            item.repostWeitoutiaoEntry = AbsCommentApiThread.optBoolean(result, "show_repost_weitoutiao_entrance", false);
        } catch (Exception e) {
            JSONObject info = new JSONObject();
            JsonUtils.optPut(info, "comment_id", commentId);
            JsonUtils.optPut(info, "desc", "has an exception "+e.getMessage());
            ICommentMonitorService service = ServiceManager.getService(ICommentMonitorService.class);
            if (service != null) {
                service.onCommentCommonMonitor("ugc_comment_status", 4002, info);
            }
        }
        return item;
    }

    /**
     * A failed load (null item) or a non-positive id notifies no one. The item is cached before
     * the listeners run, so a listener that calls getUpdateItem inside its callback finds it.
     */
    public void onUpdateItemLoaded(long cellId, UpdateItem item) {
        if (cellId <= 0 || item == null) {
            return;
        }

        addUpdateItem(item);
        for (IUpdateItemClient client : mClients) {
            if (client != null) {
                client.onUpdateItemLoaded(cellId, item);
            }
        }
    }

    /**
     * Non-positive ids are ignored. params is passed through unchecked, and a null params ends in
     * doLoadItem's exception path.
     */
    public void loadUpdateItemAsync(long itemId, CommentDetailQueryParams params) {
        if (itemId > 0) {
            mLoader.loadData(itemId, params, null, null);
        }
    }

    public interface IUpdateItemClient {
        void onUpdateItemLoaded(long cellId, UpdateItem item);
    }

    /**
     * Query options for the detail request; showOrigin is sent as the show_origin value.
     */
    public static class CommentDetailQueryParams {
        public int showOrigin;
    }
}
