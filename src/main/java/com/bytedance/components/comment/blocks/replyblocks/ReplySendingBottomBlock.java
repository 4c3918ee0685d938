/*
 * Fills the bottom bar of a reply that is sending or failed, switching text, colour, icon and the
 * retry and delete buttons by send state.
 */
package com.bytedance.components.comment.blocks.replyblocks;

import android.text.TextUtils;
import android.view.View;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.components.block.Block;
import com.bytedance.components.comment.blocks.baseblocks.BaseSendingBottomBlock;
import com.bytedance.components.comment.model.basemodel.ReplyItem;
import com.bytedance.ugc.comment.R;

/**
 * 提交评论时，未提交成功和提交评论失败时底部的UI
 */
public class ReplySendingBottomBlock extends BaseSendingBottomBlock {
    @Override
    protected void bindData() {
        ReplyItem replyItem = this.get(ReplyItem.class);
        if (null == replyItem) {
            return;
        }

        // Each branch sets the visibility, colour, text, icon and padding that the other branch
        // sets, so a view reused between the two states keeps nothing stale; any other state
        // leaves the views untouched.
        if (replyItem.commentState.sendState == 1) {
            // 发布中
            mRetryBtn.setVisibility(View.GONE);
            mDeleteBtn.setVisibility(View.GONE);
            mCommentDescription.setTextColor(mContext.getResources().getColor(R.color.ssxinzi1));
            mCommentDescription.setText("发布中...");
            mCommentDescription.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCommentDescription.setCompoundDrawablePadding(0);
        } else if (replyItem.commentState.sendState == 2) {
            // 发布失败
            mCommentDescription.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.error_message_icon), null, null, null);
            // 5dp is converted to pixels for the current screen density before the cast to int.
            mCommentDescription.setCompoundDrawablePadding((int) UIUtils.dip2Px(mContext, 5));
            mRetryBtn.setVisibility(View.VISIBLE);
            mDeleteBtn.setVisibility(View.VISIBLE);
            mCommentDescription.setTextColor(mContext.getResources().getColor(R.color.ssxinzi4));
            // A stored failure description is preferred; an empty or null one falls back to the
            // default message.
            if (!TextUtils.isEmpty(replyItem.commentState.sendFailedDesc)) {
                mCommentDescription.setText(replyItem.commentState.sendFailedDesc);
            } else {
                mCommentDescription.setText("发布失败，请稍后重试");
            }
        }
    }

    @Override
    protected long getTaskId() {
        // Returns the reply's taskId, or 0 when no reply is bound.
        ReplyItem replyItem = this.get(ReplyItem.class);
        return replyItem != null ? replyItem.taskId : 0;
    }

    @Override
    public Block newInstance() {
        return new ReplySendingBottomBlock();
    }
}
