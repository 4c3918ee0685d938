/*
 * Records the outcome of one article request. It holds which item was asked for (group, item and
 * aggregation type), the HTTP and TTNET codes, timings, a message and flags describing the
 * response. state takes one of the STATE_ values: 1 means success and each negative number names a
 * kind of failure.
 */
package com.bytedance.android.ttdocker.article;

import com.ss.android.model.SpipeItem;

public class ArticleRequestInfo {

    public int aggrType;
    public long groupId;
    public long itemId;
    /**
     * No constructor sets index, so it stays -1 unless assigned directly. The same holds for
     * state, ttnetTotalTime and ttnetCode.
     */
    public int index = -1;
    public int state;
    public int httpCode;
    public long totalTime;
    public String msg;
    public boolean isFull;
    public boolean isVideo;
    public boolean isPurchase;
    public boolean isResponseEmpty;
    public long ttnetTotalTime;
    public int ttnetCode;

    public ArticleRequestInfo() {
    }

    public ArticleRequestInfo(int httpCode, long totalTime, long groupId, long itemId, int aggrType, String msg, boolean isFull, boolean isVideo, boolean isPurchase, boolean isResponseEmpty) {
        this.httpCode = httpCode;
        this.totalTime = totalTime;
        this.groupId = groupId;
        this.itemId = itemId;
        this.aggrType = aggrType;
        this.msg = msg;
        this.isFull = isFull;
        this.isVideo = isVideo;
        this.isPurchase = isPurchase;
        this.isResponseEmpty = isResponseEmpty;
    }

    /**
     * A null item leaves groupId, itemId and aggrType at 0.
     */
    public ArticleRequestInfo(int httpCode, long totalTime, SpipeItem item, String msg, boolean isFull, boolean isVideo, boolean isPurchase, boolean isResponseEmpty) {
        if (null != item) {
            this.groupId = item.getGroupId();
            this.itemId = item.getItemId();
            this.aggrType = item.getAggrType();
        }
        this.httpCode = httpCode;
        this.msg = msg;
        this.totalTime = totalTime;
        this.isFull = isFull;
        this.isVideo = isVideo;
        this.isPurchase = isPurchase;
        this.isResponseEmpty = isResponseEmpty;
    }

    public static final int STATE_OK = 1;
    public static final int STATE_CANCEL = -1;
    public static final int STATE_EXECUTE_EXCEPTION = -2;
    public static final int STATE_HOST_NULL = -3;
    public static final int STATE_BASE_URL_NULL = -4;
    public static final int STATE_REQUEST_EXCEPTION = -5;
    public static final int STATE_RESPONSE_EMPTY = -6;
    public static final int STATE_RESPONSE_DATA_NULL = -7;
    public static final int STATE_UNEXPEXTED_DATA = -8;
    public static final int STATE_RETURN_NULL = -9;
}
