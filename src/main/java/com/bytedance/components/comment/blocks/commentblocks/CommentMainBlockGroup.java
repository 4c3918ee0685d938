/*
 * Lays out a comment's blocks in a vertical LinearLayout and, before each refresh, adjusts which
 * children it holds to fit the current CommentItem. The child right after the content block is
 * swapped between the normal and the sending bottom bar according to sendState. The reply-preview
 * block is added or removed depending on whether the item has replies to preview. Both updates run
 * before super.refresh(), so the children that get rebound already match the item.
 */
package com.bytedance.components.comment.blocks.commentblocks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bytedance.components.block.Block;
import com.bytedance.components.block.BlockGroup;
import com.bytedance.components.comment.blocks.baseblocks.BaseContentBlock;
import com.bytedance.components.comment.model.basemodel.CommentItem;

public class CommentMainBlockGroup extends BlockGroup {

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        LinearLayout container = new LinearLayout(mContext);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mContainer = container;
        return mContainer;
    }

    @Override
    public void refresh() {
        updateBottomBlock();
        updateAuthorDiggSubComment();
        super.refresh();
    }

    private void updateBottomBlock() {
        CommentItem data = get(CommentItem.class);
        if (data == null) {
            return;
        }
        Block contentBlock = getBlock(BaseContentBlock.class);
        if (contentBlock == null) {
            return;
        }
        int index = mChildren.indexOf(contentBlock);
        // The bottom bar is taken to be the child directly after the content block; if the content
        // block is the last child there is no bottom slot and nothing changes.
        int bottomIndex = index + 1;
        if (bottomIndex >= mChildren.size()) {
            return;
        }
        Block bottomBlock = null;
        Block curBlock = mChildren.get(bottomIndex);
        // sendState 0 = sent; anything else shows the sending/failed bottom
        if (data.commentState.sendState == 0) {
            if (!(curBlock instanceof CommentNormalBottomBlock)) {
                bottomBlock = new CommentNormalBottomBlock();
            }
        } else {
            if (!(curBlock instanceof CommentSendingBottomBlock)) {
                bottomBlock = new CommentSendingBottomBlock();
            }
        }
        if (bottomBlock != null) {
            replaceBlock(curBlock, bottomBlock);
        }
    }

    private void updateAuthorDiggSubComment() {
        CommentItem item = get(CommentItem.class);
        if (CommentSubCommentBlock.needShowSubCommentsView(item)) {
            Block blockData = getBlock(CommentSubCommentBlock.class);
            if (blockData == null) {
                // An existing CommentSubCommentBlock is reused, so repeated refreshes add at most
                // one.
                addBlock(new CommentSubCommentBlock());
            }
        } else {
            // With no replies to preview the reply block is dropped from the group.
            removeBlock(getBlock(CommentSubCommentBlock.class));
        }
    }

    @Override
    public Block newInstance() {
        return new CommentMainBlockGroup();
    }

}
