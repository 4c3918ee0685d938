/*
 * Builds a BlockGroup whose container is a vertical LinearLayout that fills the parent's width and
 * wraps its height, so child blocks stack top to bottom.
 */
package com.bytedance.components.comment.blocks.detailblocks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bytedance.components.block.Block;
import com.bytedance.components.block.BlockGroup;

public class CommentDetailMainBlockGroup extends BlockGroup {
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        // The container is stored in the inherited mContainer field and is also returned as this
        // block's view.
        mContainer = new LinearLayout(mContext);
        ((LinearLayout) mContainer).setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        mContainer.setLayoutParams(lp);
        return mContainer;
    }

    @Override
    public Block newInstance() {
        // Returns a new group with a fresh container.
        return new CommentDetailMainBlockGroup();
    }
}
