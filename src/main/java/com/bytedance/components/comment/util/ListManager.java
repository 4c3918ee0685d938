/*
 * Keeps one paged list of items of type T, loads it through a subclass's loadData on a background
 * thread, and applies the result through a WeakHandler message to handleMsg and then onDataLoaded.
 * pullRefresh reloads from offset 0 with the cached token and replaces the list, while loadMore
 * asks for items after the current list size and appends them. Each query bumps mReqId, and only a
 * response carrying the latest id is applied; no new query starts while one is loading. Registered
 * ListClients, held weakly, are told after each finished load whether the list changed and what
 * error code, if any, came back.
 */
package com.bytedance.components.comment.util;

import android.content.Context;
import android.os.Message;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakContainer;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.components.comment.network.CommentNetConstants;
import com.bytedance.components.comment.network.api.AbsCommentApiThread;
import com.ss.android.common.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ListManager<T> implements WeakHandler.IHandler {

    public static final int QUERY_COUNT = 20;

    private static final int MSG_NOTIFY_LOADING_SUCCESS = 10;
    private static final int MSG_NOTIFY_LOADING_FAILED = 11;

    /**
     * Clients are held weakly, so a client that never unregisters can still be collected;
     * notifyClients skips null entries.
     */
    protected final WeakContainer<ListClient> mClients;
    protected final Context mContext;
    protected final List<T> mList;

    /**
     * Token from the last non-empty refresh; it is sent with the next pull refresh, and an empty
     * refresh answered with this same token leaves the list untouched.
     */
    protected String mCacheToken;
    protected boolean mHasMore;
    protected boolean mIsPullRefreshing;

    protected boolean mIsLoading;

    protected String mCursor;

    protected long mLastTime;
    protected long mLastRefreshTime = 0;
    protected int mTotalCount;
    /**
     * Incremented by each queryData; onDataLoaded ignores any response whose id differs, so only
     * the newest request can change state.
     */
    protected int mReqId;

    protected int mAnonymousFollowersCount = 0; //匿名粉丝数

    protected int mVisitDeviceCount = 0; //被访问设备数
    protected int mVisitTotalCount = 0;
    protected int mVisitRecentCount = 0;

    protected ListManager(Context context) {
        mContext = context.getApplicationContext();
        mClients = new WeakContainer<ListClient>();
        mList = new ArrayList<T>();
    }

    public void registerClient(ListClient client) {
        mClients.add(client);
    }

    public void unregisterClient(ListClient client) {
        mClients.remove(client);
    }

    public void tryPullRefresh() {
        // Fires only for a first load: nothing is loaded yet, no refresh time is recorded (0 until
        // a refresh succeeds or clearData resets it), and a network is available.
        if (mList.isEmpty() && mLastRefreshTime <= 0 && NetworkUtils.isNetworkAvailable(mContext)) {
            pullRefresh();
        }
    }

    public void pullRefresh() {
        queryData(true);
    }

    public void loadMore() {
        // With nothing loaded there is no offset to continue from, so this falls back to a full
        // refresh.
        if (mList.isEmpty()) {
            queryData(true);
        } else {
            queryData(false);
        }
    }

    public List<T> getList() {
        // Returns a copy, so callers can iterate while a later load changes mList; getDataList
        // hands out the live list instead.
        return new ArrayList<T>(mList);
    }

    @Deprecated
    public List<T> getDataList() {
        return mList;
    }

    public boolean hasMore() {
        return mHasMore;
    }

    public long getLastRefreshTime() {
        return mLastRefreshTime;
    }

    public void setLastRefreshTime(long time) {
        mLastRefreshTime = time;
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public boolean isPullRefreshing() {
        return mIsPullRefreshing;
    }

    public long getLastTime() {
        return mLastTime;
    }

    public int getAnonymousFollowersCount() {
        return mAnonymousFollowersCount;
    }

    public int getVisitDeviceCount() {
        return mVisitDeviceCount;
    }


    public int getVisitRecentCount() {
        return mVisitRecentCount;
    }

    public int getVisitTotalCount() {
        return mVisitTotalCount;
    }

    public String getCursor() {
        return mCursor;
    }

    /**
     * Returns QUERY_COUNT for every argument; subclasses may override it to vary the page size.
     */
    protected int getQueryCount(boolean is_newest,
            com.bytedance.common.utility.NetworkUtils.NetworkType networkType) {
        return QUERY_COUNT;
    }

    @Override
    public void handleMsg(Message msg) {
        boolean success = true;
        int reqId = msg.arg1;
        switch (msg.what) {
            case MSG_NOTIFY_LOADING_SUCCESS:
                success = true;
                break;
            case MSG_NOTIFY_LOADING_FAILED:
                success = false;
                break;
            default:
                return;
        }
        if (msg.obj instanceof QueryObj<?>) {
            onDataLoaded(reqId, success, (QueryObj<T>) msg.obj);
        }
    }

    protected void onDataLoaded(int reqId, boolean success, QueryObj<T> obj) {
        // Only the response to the latest queryData call, whose id equals mReqId, is applied; any
        // other is dropped without clearing mIsLoading.
        if (reqId != mReqId) {
            return;
        }
        // Cleared before notifyClients, so clients receive isLoading false.
        mIsLoading = false;
        if (success) {
            // Subclasses may reshape the raw data here; the default returns it unchanged.
            List<T> list = getManagedList(obj.data);

            boolean needNotifyListRefresh = true;
            if (mIsPullRefreshing) {
                boolean isCleanList = (list == null || list.isEmpty());
                if (isCleanList) {
                    // An empty refresh with the same token as the last filled one means nothing
                    // changed, so the list and counts stay and clients are told that no list
                    // refresh is needed.
                    if (!StringUtils.isEmpty(mCacheToken) && mCacheToken.equals(obj.token)) {
                        needNotifyListRefresh = false;
                    } else {
                        // Otherwise the server has no items, so the list, cursor and hasMore are
                        // cleared and the counts are taken from the response.
                        mHasMore = false;
                        mList.clear();
                        mTotalCount = obj.total_count;
                        mAnonymousFollowersCount = obj.anonymousFollowersCount;

                        mVisitDeviceCount = obj.visitDeviceCount;
                        mVisitRecentCount = obj.visitRecentCount;
                        mVisitTotalCount = obj.visitTotalCount;
                        mCursor = "";
                    }
                } else {
                    mList.clear();
                    mList.addAll(list);

                    mHasMore = obj.has_more;
                    mCacheToken = obj.token;
                    mTotalCount = obj.total_count;
                    // The total never falls below what is held: a total_count of 5 with 20 items
                    // gives 20.
                    if (mTotalCount < mList.size()) {
                        mTotalCount = mList.size();
                    }
                    mAnonymousFollowersCount = obj.anonymousFollowersCount;

                    mVisitDeviceCount = obj.visitDeviceCount;
                    mVisitRecentCount = obj.visitRecentCount;
                    mVisitTotalCount = obj.visitTotalCount;
                    mCursor = obj.cursor;
                }
                // Set on every successful refresh, including empty ones that change nothing, which
                // stops tryPullRefresh from firing again.
                mLastRefreshTime = System.currentTimeMillis();
            } else { //load more
                // Tests the raw obj.data, not the managed list, to decide whether the page had
                // items.
                if (obj.data != null && !obj.data.isEmpty()) {
                    // getCleanList decides which of the new items to append, given the items
                    // already held.
                    List<T> newlist = getCleanList(mList, list);
                    mList.addAll(newlist);

                    mHasMore = obj.has_more;
                    mCursor = obj.cursor;
                    // A zero or negative total_count keeps the previous total.
                    if (obj.total_count > 0 && obj.total_count != mTotalCount) {
                        mTotalCount = obj.total_count;
                    }
                    if (mTotalCount < mList.size()) {
                        mTotalCount = mList.size();
                    }
                } else {

                    // An empty page ends paging: hasMore is cleared, the total is cut to the held
                    // size (for example 25 down to 20), and clients are told that the list itself
                    // did not change.
                    mHasMore = false;
                    mCursor = obj.cursor;
                    if (mTotalCount > mList.size()) {
                        mTotalCount = mList.size();
                    }
                    needNotifyListRefresh = false;
                }
            }
            mLastTime = obj.last_timestamp;
            notifyClients(needNotifyListRefresh, 0);
        } else {
            int errCode = obj.error;
            // Non-positive error codes are reported as OP_ERROR_UNKNOWN; because QueryObj.error
            // starts at 18, a failure that sets no code reports 18 instead.
            notifyClients(false, errCode > 0 ? errCode : CommentNetConstants.OP_ERROR_UNKNOWN);
        }
    }

    protected abstract List<T> getCleanList(List<T> mOldList, List<T> mNewList);

    protected List<T> getManagedList(List<T> data) {
        return data;
    }

    protected abstract boolean loadData(boolean pull_refresh, String cache_token, int offset,
            QueryObj<T> retObj) throws Throwable;

    /**
     * Resets the list and the refresh time, so tryPullRefresh can fire again; hasMore and the
     * cursor are left as they are.
     */
    protected void clearData() {
        mList.clear();
        mTotalCount = 0;
        mLastRefreshTime = 0;
        mCacheToken = null;
    }

    protected void notifyClients(boolean needNotifyListRefresh, int errCode) {
        if (mClients.isEmpty()) {
            return;
        }
        for (ListClient client : mClients) {
            if (client != null) {
                client.onLoadingStatusChanged(mIsLoading, needNotifyListRefresh, errCode);
            }
        }
    }

    protected void queryData(final boolean pull_refresh) {
        // A running query wins: a pullRefresh made during loadMore is dropped, not queued.
        if (mIsLoading) {
            return;
        }
        mIsPullRefreshing = pull_refresh;
        mIsLoading = true;
        mReqId++;
        final int reqId = mReqId;

        String cacheToken;
        int offset;

        // A refresh starts at offset 0 with the cached token; load more sends no token and
        // continues from the number of items held, for example offset 40 after two pages of 20.
        if (mIsPullRefreshing) {
            cacheToken = mCacheToken;
            offset = 0;
        } else {
            cacheToken = null;
            offset = mList.size();
        }

        AbsCommentApiThread thread = new AbsCommentApiThread("ListManager-Thread") {
            @Override
            public void run() {
                ListManager.this.doQuery(reqId, pull_refresh, cacheToken, offset);
            }
        };

        thread.start();
    }

    void doQuery(int reqId, boolean pull_refresh, String cache_token, int offset) {
        QueryObj<T> retObj = new QueryObj<T>(reqId);

        boolean success;
        try {
            // loadData fills retObj and returns whether the load worked; any throwable counts as a
            // failure, with an error code mapped from it.
            success = loadData(pull_refresh, cache_token, offset, retObj);
        } catch (Throwable e) {
            success = false;
            retObj.error = CommentNetUtils.checkApiException(mContext, e);
        }

        int msgType = success ? MSG_NOTIFY_LOADING_SUCCESS : MSG_NOTIFY_LOADING_FAILED;

        // The result goes back as a message, so onDataLoaded runs on the handler's thread rather
        // than this worker thread.
        Message m = mHandler.obtainMessage(msgType);
        m.obj = retObj;
        m.arg1 = reqId;
        mHandler.sendMessage(m);
    }

    /**
     * Result of one load: loadData fills it on the worker thread, and onDataLoaded reads it once
     * the message arrives.
     */
    public static class QueryObj<T> {
        public String token;
        public List<T> data;
        public boolean has_more;
        public String cursor; //分页
        public int new_count;
        public int total_count;
        public boolean is_first;
        public long last_timestamp;
        public int contacts_count;

        public int anonymousFollowersCount;

        public int visitDeviceCount;
        public int visitRecentCount;
        public int visitTotalCount;
        public int error = 18;

        public final int reqId;

        public QueryObj(int reqId) {
            this.reqId = reqId;
        }
    }

    /**
     * Called after every applied load with mIsLoading, whether the visible list changed, and 0 on
     * success or an error code.
     */
    public static interface ListClient {
        public void onLoadingStatusChanged(boolean isLoading, boolean needNotifyListRefresh,
                int errCode);
    }

    protected WeakHandler mHandler = new WeakHandler(this);
}
