/*
 * Pages through the list of users who liked an item, identified by id, on top of ListManager.
 * loadData fetches one page using the id, page size and offset. It turns a failed reply into an
 * error code or a monitor event, and fills the query object with users and paging fields.
 * getCleanList then drops users already held from earlier pages. The anonymous count from the
 * latest page, and setSelfDigg, which adds or removes the current user in the held list, keep
 * local state in step with a like or unlike.
 */
package com.bytedance.components.comment.network.digglist;

import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.components.comment.model.basemodel.CommentUser;
import com.bytedance.components.comment.network.api.ICommentNetworkApi;
import com.bytedance.components.comment.service.ICommentMonitorService;
import com.bytedance.components.comment.service.account.CommentAccountManager;
import com.bytedance.components.comment.util.CommentGson;
import com.bytedance.components.comment.util.ListManager;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateUserListManager extends ListManager<CommentUser> {
    /**
     * Base URL; id, count and offset are appended for each page.
     */
    private String mUrl = ICommentNetworkApi.URL_DIGG_LIST;
    private long mId;
    /**
     * Replaced by the anonymous_count of each successful page, or set directly through
     * updateAnonymousCount.
     */
    private int mAnonymousCount = 0;
    /**
     * Page size sent as count; it is 20 unless the three-argument constructor sets it.
     */
    private int requestCount = 20;

    public UpdateUserListManager(Context ctx, long id) {
        super(ctx);
        mId = id;
    }

    public UpdateUserListManager(Context context, long id, int requestCount) {
        super(context);
        this.mId = id;
        this.requestCount = requestCount;
    }

    @Override
    protected List<CommentUser> getCleanList(List<CommentUser> oldList, List<CommentUser> newList) {
        // When nothing is held or nothing new arrived, the new page is returned as is, null
        // included.
        if (oldList == null || oldList.isEmpty() || newList == null || newList.isEmpty()) {
            return newList;
        }

        // Removes users already held, matched by userId; e.g. old ids {1,2} and new ids {2,3}
        // yield only user 3. Duplicates inside the new page itself are kept.
        Set<Long> userIds = new HashSet<>();
        for (CommentUser user : oldList) {
            userIds.add(user.userId);
        }

        List<CommentUser> result = new ArrayList<>();
        for (CommentUser user : newList) {
            if (!userIds.contains(user.userId)) {
                result.add(user);
            }
        }

        return result;
    }

    @Override
    protected boolean loadData(boolean isRefresh, String cacheToken, int loadCount, QueryObj<CommentUser> queryObj) throws Throwable {
        // With no network, error 12 is set and no request is made.
        if (com.ss.android.common.util.NetworkUtils.getNetworkType(mContext) == NetworkUtils.NetworkType.NONE) {
            queryObj.error = 12;
            return false;
        }
        UrlBuilder urlBuilder = new UrlBuilder(mUrl);
        urlBuilder.addParam("id", mId);
        urlBuilder.addParam("count", requestCount);
        // The loadCount passed in by ListManager is sent as the offset.
        urlBuilder.addParam("offset", loadCount);
        String feedApiData = com.ss.android.common.util.NetworkUtils.executeGet(200 * 1024, urlBuilder.build());
        // An empty body fails the load without setting an error.
        if (StringUtils.isEmpty(feedApiData)) {
            return false;
        }
        JSONObject result = new JSONObject(feedApiData);
        // getString and getJSONObject throw when "message" or "data" is missing, and loadData
        // declares Throwable, so the exception propagates to its caller.
        String message = result.getString("message");
        JSONObject data = result.getJSONObject("data");
        if (!"success".equals(message)) {
            // Only an "error" reply named "session_expired" sets an error code (105), and a
            // "crawler" reply reports monitor event 6003 instead. Every non-success message
            // returns false after logging.
            if ("error".equals(message)) {
                String errName = data.optString("name");
                if ("session_expired".equals(errName)) {
                    queryObj.error = 105;
                }
            } else if ("crawler".equals(message)) {
                ICommentMonitorService commentMonitorApi = ServiceManager.getService(ICommentMonitorService.class);
                if (commentMonitorApi != null) {
                    commentMonitorApi.onCommentCommonMonitor("ugc_comment_status", 6003, null);
                }
            }
            Logger.w("UserListManager", "get user list failed: " + feedApiData);
            return false;
        }
        // Users sit in a nested "data" array inside the outer "data" object.
        JSONArray userList = data.getJSONArray("data");
        List<CommentUser> userListResult = new ArrayList<>();
        int length = userList.length();
        for (int i = 0; i < length; i++) {
            JSONObject item = userList.getJSONObject(i);
            CommentUser irUser = CommentGson.fromJson(item.toString(), CommentUser.class);
            // Items that parse to null are skipped rather than failing the page.
            if (irUser != null) {
                userListResult.add(irUser);
            }
        }
        queryObj.data = userListResult;
        // Paging fields use opt getters, so missing ones default to an empty string, 0 or false.
        queryObj.token = data.optString("cache_token");
        queryObj.total_count = data.optInt("total_count");
        queryObj.has_more = data.optBoolean("has_more");
        queryObj.last_timestamp = data.optLong("last_timestamp");
        mAnonymousCount = data.optInt("anonymous_count");
        return true;
    }

    public int getAnonymousCount() {
        return mAnonymousCount;
    }

    public void updateAnonymousCount(int anonymousCount) {
        mAnonymousCount = anonymousCount;
    }

    /**
     * Mirrors a local like on the held list. A like puts the current user first unless that id is
     * already present, and an unlike removes every entry with that id. When getCurrentUser returns
     * null, nothing changes.
     */
    public void setSelfDigg(boolean isDigg) {
        CommentUser user = CommentAccountManager.instance().getCurrentUser();
        if (user == null) {
            return;
        }

        long uid = user.userId;
        if (isDigg) {
            boolean contain = false;
            for (CommentUser user1 : mList) {
                if (user1.userId == uid) {
                    contain = true;
                    break;
                }
            }
            if (!contain) {
                mList.add(0, user);
            }
        } else {
            // Removing through the iterator is needed to delete while traversing, and it also
            // clears any duplicate entries.
            Iterator<CommentUser> it = mList.iterator();
            while (it.hasNext()) {
                CommentUser item = it.next();
                if (item.userId == uid) {
                    it.remove();
                }
            }
        }
    }
}
