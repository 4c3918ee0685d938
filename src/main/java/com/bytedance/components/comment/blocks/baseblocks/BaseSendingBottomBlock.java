/*
 * Shows the bottom row of a comment that is still sending or has failed: a status text, a retry
 * button and a delete button. initView finds the three views and then attaches listeners. Both
 * buttons pass getTaskId to the click depend found in the block data, so a subclass must return
 * the id of the send task its comment belongs to.
 */
package com.bytedance.components.comment.blocks.baseblocks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.components.block.Block;
import com.bytedance.components.comment.depends.ICommentBlockClickDepend;
import com.bytedance.components.comment.util.CommentDebouncingOnClickListener;
import com.bytedance.ugc.comment.R;

public abstract class BaseSendingBottomBlock extends Block {
    protected TextView mCommentDescription;
    protected TextView mRetryBtn;
    protected TextView mDeleteBtn;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.comment_bottom_content_sending_layout, parent, false);
    }

    @Override
    protected void initView() {
        mCommentDescription = mView.findViewById(R.id.comment_state);
        mRetryBtn = mView.findViewById(R.id.comment_retry);
        mDeleteBtn = mView.findViewById(R.id.comment_delete);
        // Runs after the lookups because it sets listeners on mDeleteBtn and mRetryBtn; it is
        // protected so subclasses can replace the wiring.
        bindClickListeners();
    }

    @Override
    public void refreshUI() {
        super.refreshUI();
        mRetryBtn.setTextColor(mContext.getResources().getColor(R.color.ssxinzi1));
        mDeleteBtn.setTextColor(mContext.getResources().getColor(R.color.ssxinzi1));
    }

    protected void bindClickListeners() {
        mDeleteBtn.setOnClickListener(new CommentDebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The depend and the task id are both read at click time, so a rebind before the
                // tap uses the current task. Without a depend the tap does nothing.
                ICommentBlockClickDepend clickDepend = get(ICommentBlockClickDepend.class);
                if (clickDepend != null) {
                    clickDepend.deleteFailedComment(BaseSendingBottomBlock.this, getTaskId());
                }
            }
        });
        mRetryBtn.setOnClickListener(new CommentDebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ICommentBlockClickDepend clickDepend = get(ICommentBlockClickDepend.class);
                if (clickDepend != null) {
                    clickDepend.retryFailedComment(BaseSendingBottomBlock.this, getTaskId());
                }
            }
        });
    }

    /**
     * Identifies the pending send that the delete and retry actions apply to.
     */
    protected abstract long getTaskId();
}
