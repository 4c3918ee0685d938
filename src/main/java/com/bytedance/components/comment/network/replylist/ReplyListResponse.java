/*
 * Result of one reply-list page: three reply lists, total count, has-more flag and error code,
 * filled in by the presenter.
 */
package com.bytedance.components.comment.network.replylist;

import com.bytedance.components.comment.model.basemodel.ReplyCell;

import java.util.concurrent.CopyOnWriteArrayList;

public class ReplyListResponse {
    /**
     * Stays -1 unless the server's data block was parsed.
     */
    public int totalCount = -1;
    public boolean mHasMore = true;
    public CopyOnWriteArrayList<ReplyCell> mHotComments = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<ReplyCell> mComments = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<ReplyCell> mStickComments = new CopyOnWriteArrayList<>();
    public int mError;

    public boolean hasMore() {
        return mHasMore;
    }

    public int getErrorCode() {
        return mError;
    }

    /**
     * True only when the sticky, hot and regular lists are all empty.
     */
    public boolean isEmpty() {
        return mComments.isEmpty() && mStickComments.isEmpty() && mHotComments.isEmpty();
    }
}
