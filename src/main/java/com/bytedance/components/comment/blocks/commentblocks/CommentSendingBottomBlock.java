/*
 * Bottom bar shown while a comment is being sent or after sending failed. For sendState 1 it hides
 * the retry and delete buttons and shows a plain in-progress label. For sendState 2 it shows both
 * buttons, an error icon and the failure text. getTaskId exposes the item's send task id to the
 * base class.
 */
package com.bytedance.components.comment.blocks.commentblocks;

import android.text.TextUtils;
import android.view.View;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.components.block.Block;
import com.bytedance.components.comment.blocks.baseblocks.BaseSendingBottomBlock;
import com.bytedance.components.comment.model.basemodel.CommentItem;
import com.bytedance.ugc.comment.R;

public class CommentSendingBottomBlock extends BaseSendingBottomBlock {

    @Override
    protected void bindData() {
        CommentItem data = get(CommentItem.class);
        if (data == null) {
            return;
        }
        // sendState: 1 = sending, 2 = failed
        if (data.commentState.sendState == 1) {
            mRetryBtn.setVisibility(View.GONE);
            mDeleteBtn.setVisibility(View.GONE);
            mCommentDescription.setTextColor(mContext.getResources().getColor(R.color.ssxinzi1));
            mCommentDescription.setText("发布中...");
            mCommentDescription.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCommentDescription.setCompoundDrawablePadding(0);
        } else if (data.commentState.sendState == 2) {
            mCommentDescription.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.error_message_icon), null, null, null);
            // The 5dp gap separates the error icon from the text and is reset to 0 in the sending
            // branch.
            mCommentDescription.setCompoundDrawablePadding((int) UIUtils.dip2Px(mContext, 5));
            mRetryBtn.setVisibility(View.VISIBLE);
            mDeleteBtn.setVisibility(View.VISIBLE);
            mCommentDescription.setTextColor(mContext.getResources().getColor(R.color.ssxinzi4));
            // The item's own failure text is used when present; a null or empty sendFailedDesc
            // falls back to the default retry message.
            if (!TextUtils.isEmpty(data.commentState.sendFailedDesc)) {
                mCommentDescription.setText(data.commentState.sendFailedDesc);
            } else {
                mCommentDescription.setText("发布失败，请稍后重试");
            }
        }
    }

    @Override
    protected long getTaskId() {
        CommentItem data = get(CommentItem.class);
        if (data != null) {
            return data.taskId;
        }
        // 0 is returned when no item is bound.
        return 0;
    }

    @Override
    public Block newInstance() {
        return new CommentSendingBottomBlock();
    }
}
