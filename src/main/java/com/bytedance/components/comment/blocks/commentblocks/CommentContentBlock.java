/*
 * Renders the comment body text and its images, and decides what a tap on the ellipsis or on the
 * single image does. bindData hands the item, the page's tracking bundle and the shared comment
 * state to CommentTextViewManager. Tapping the ellipsis calls expandComment, which either expands
 * the text in place and redraws through refresh(), or opens the detail page. A failed comment
 * turns its single image into a retry button.
 */
package com.bytedance.components.comment.blocks.commentblocks;

import android.os.Bundle;
import android.view.View;

import com.bytedance.components.block.Block;
import com.bytedance.components.comment.blocks.baseblocks.BaseContentBlock;
import com.bytedance.components.comment.buryhelper.CommentBuryBundle;
import com.bytedance.components.comment.buryhelper.FragmentActivityRef;
import com.bytedance.components.comment.depends.ICommentBlockClickDepend;
import com.bytedance.components.comment.model.basemodel.CommentItem;
import com.bytedance.components.comment.service.richtextview.CommentTextViewManager;
import com.bytedance.components.comment.util.CommentDebouncingOnClickListener;

public class CommentContentBlock extends BaseContentBlock {

    @Override
    protected void bindData() {
        final CommentItem data = get(CommentItem.class);
        if (data == null) {
            return;
        }
        FragmentActivityRef activityRef = get(FragmentActivityRef.class);
        // wholeValue carries the tracking parameters held in the page's CommentBuryBundle, looked
        // up through the activity reference, into the rendered text.
        Bundle wholeValue = CommentBuryBundle.get(activityRef).getWholeValue();
        CommentTextViewManager.instance().setCommentItem(mContent, wholeValue, data, getCommentState(), false);
        CommentTextViewManager.instance().setOnEllipsisTextClickListener(mContent, new CommentDebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                expandComment(data);
            }
        });
        bindCommentImage(data.thumbImageList, data.largeImageList);

        // sendState: 1 = sending, 2 = failed
        if (data.commentState.sendState == 1) {
            mSingleImage.setOnClickListener(null);
        } else if (data.commentState.sendState == 2) {
            mSingleImage.setOnClickListener(new CommentDebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    ICommentBlockClickDepend clickDepend = get(ICommentBlockClickDepend.class);
                    if (clickDepend != null) {
                        clickDepend.retryFailedComment(CommentContentBlock.this, data.taskId);
                    }
                }
            });
        }
    }

    public void expandComment(CommentItem data) {
        // Expanding in place only flips isExpand on the shared state; refresh() then redraws the
        // block with the flag set instead of leaving the page.
        if (getCommentState().expandInCurrentPage) {
            getCommentState().isExpand = true;
            refresh();
        } else if (data != null && data.commentState.sendState == 0) {
            ICommentBlockClickDepend clickDepend = get(ICommentBlockClickDepend.class);
            if (clickDepend != null) {
                clickDepend.viewCommentDetail(CommentContentBlock.this, data);
            }
        }
    }

    @Override
    public Block newInstance() {
        return new CommentContentBlock();
    }
}
