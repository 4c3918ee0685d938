/*
 * Provides the container for a comment's sub-comments: it inflates the layout, finds the
 * container, and paints its background on each refresh. Subclasses add rows to
 * mSubCommentContainer and can read the CommentState from the block data, which is created when
 * missing.
 */
package com.bytedance.components.comment.blocks.baseblocks;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bytedance.components.block.Block;
import com.bytedance.components.comment.model.CommentState;
import com.bytedance.ugc.comment.R;

public abstract class BaseSubCommentBlock extends Block {
    protected LinearLayout mSubCommentContainer;



    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.comment_sub_comment_layout, parent, false);
    }

    @Override
    protected void initView() {
        mSubCommentContainer = mView.findViewById(R.id.sub_comments);
    }

    @Override
    public void refreshUI() {
        super.refreshUI();
        // A color resource is loaded as a drawable so it can serve as the container background.
        mSubCommentContainer.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.ssxinmian3));
    }

    @NonNull
    protected CommentState getCommentState() {
        // Same lazy creation as in the content block: a missing state is stored in the block data,
        // so every caller shares one instance.
        CommentState commentState = get(CommentState.class);
        if (commentState == null) {
            commentState = new CommentState();
            this.mBlockData.putData(commentState);
        }
        return commentState;
    }
}
