/*
 * Declares the contract for running a dislike flow on a feed cell. The target cell and result
 * callback are held through getter and setter pairs, and showDislikeNew opens the dialog,
 * optionally with the second-level reason page. The remaining methods are hooks for each outcome.
 */
package com.bytedance.services.feed.api;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.ss.android.article.dislike.IDislikeResultCallback;

public interface DislikeController {
    CellRef getDislikeItem();
    void setDislikeItem(CellRef dislikeItem);

    /**
     * 展示dislike对话框
     *
     * @param needStartDislikeReason 是否需要打开二级反馈页
     */
    void showDislikeNew(final CellRef cellRef, final boolean needStartDislikeReason,
                        final IDislikeResultCallback resultCallback);

    IDislikeResultCallback getDislikeResultCallback();
    void setDislikeResultCallback(IDislikeResultCallback dislikeResultCallback);
    void onDislikeResult();
    void onPreDislikeClick();
    void onUGCDislikeClick(boolean isNegative, boolean reImplanted);
    void dislikeClose(boolean isRemove);
    void dislikeCancel();
    /**
     * Takes the negative, punish and re-implanted flags together, the last also passed to
     * onUGCDislikeClick.
     */
    void dislikeRefreshList(boolean isNegative, boolean isPunish, boolean reImplanted);
}
