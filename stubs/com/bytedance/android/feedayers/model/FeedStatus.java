// Stand-in for the feed library's load status: one Status, with the error text of a failed load.
package com.bytedance.android.feedayers.model;

public class FeedStatus {
    public static final FeedStatus REFRESH = new FeedStatus(Status.REFRESH, null);
    public static final FeedStatus PULLING_REFRESH = new FeedStatus(Status.PULLING_REFRESH, null);
    public static final FeedStatus PULLED_REFRESH = new FeedStatus(Status.PULLED_REFRESH, null);
    public static final FeedStatus REFRESH_COMPLETE = new FeedStatus(Status.REFRESH_COMPLETE, null);
    public static final FeedStatus LOADING_MORE = new FeedStatus(Status.LOADING_MORE, null);
    public static final FeedStatus LOADED_MORE = new FeedStatus(Status.LOADED_MORE, null);
    public static final FeedStatus NO_MORE_CONTENT = new FeedStatus(Status.NO_MORE_CONTENT, null);

    public final Status status;
    public final String msg;

    public FeedStatus(Status status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public static FeedStatus error(String msg) {
        return new FeedStatus(Status.LOAD_ERROR, msg);
    }
}
