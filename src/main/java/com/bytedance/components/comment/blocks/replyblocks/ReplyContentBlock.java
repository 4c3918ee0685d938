/*
 * Binds a reply's rich text and images into the shared content layout, and sets the single image's
 * click behaviour from the send state.
 */
package com.bytedance.components.comment.blocks.replyblocks;

import android.os.Bundle;
import android.view.View;

import com.bytedance.components.block.Block;
import com.bytedance.components.comment.blocks.baseblocks.BaseContentBlock;
import com.bytedance.components.comment.buryhelper.CommentBuryBundle;
import com.bytedance.components.comment.buryhelper.FragmentActivityRef;
import com.bytedance.components.comment.depends.ICommentBlockClickDepend;
import com.bytedance.components.comment.model.basemodel.ReplyItem;
import com.bytedance.components.comment.service.richtextview.CommentTextViewManager;
import com.bytedance.components.comment.util.CommentDebouncingOnClickListener;

public class ReplyContentBlock extends BaseContentBlock {
    @Override
    protected void bindData() {
        final ReplyItem replyItem = this.get(ReplyItem.class);
        if (null == replyItem) {
            return;
        }
        // Tracking values tied to the activity are passed to the text manager along with the reply
        // and the current comment state.
        Bundle wholeValue = CommentBuryBundle.get(this.get(FragmentActivityRef.class)).getWholeValue();
        CommentTextViewManager.instance().setReplyItem(mContent, wholeValue, replyItem, getCommentState());
        bindCommentImage(replyItem.thumbImageList, replyItem.largeImageList);
        // While sending (1) the image's click listener is removed so it cannot be tapped; after a
        // failure (2) a tap retries the send by taskId; for 0 the listener is left as it is.
        if (replyItem.commentState.sendState == 1) {
            mSingleImage.setOnClickListener(null);
        } else if (replyItem.commentState.sendState == 2) {
            // 发送失败时点击图片重试
            mSingleImage.setOnClickListener(new CommentDebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // Looked up on each tap; a missing handler turns the tap into a no-op.
                    ICommentBlockClickDepend blockClickDepend = get(ICommentBlockClickDepend.class);
                    if (null == blockClickDepend) {
                        return;
                    }
                    blockClickDepend.retryFailedComment(ReplyContentBlock.this, replyItem.taskId);
                }
            });
        }
    }

    @Override
    public Block newInstance() {
        return new ReplyContentBlock();
    }
}
