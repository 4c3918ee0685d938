/*
 * Vertical group holding a reply's content and its bottom bar. It swaps the bar between the normal
 * and the sending variant whenever the reply's send state calls for the other one.
 */
package com.bytedance.components.comment.blocks.replyblocks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bytedance.components.block.Block;
import com.bytedance.components.block.BlockGroup;
import com.bytedance.components.comment.blocks.baseblocks.BaseContentBlock;
import com.bytedance.components.comment.model.basemodel.ReplyItem;

public class ReplyMainBlockGroup extends BlockGroup {
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup mParent) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mContainer = layout;
        return mContainer;
    }

    @Override
    public Block newInstance() {
        return new ReplyMainBlockGroup();
    }

    @Override
    public void refresh() {
        // The bottom block is swapped before super.refresh, so the refresh runs with the
        // replacement in place.
        updateBottomBlock();
        super.refresh();
    }

    private void updateBottomBlock() {
        ReplyItem replyItem = this.get(ReplyItem.class);
        if (null == replyItem) {
            return;
        }
        Block contentBlock = this.getBlock(BaseContentBlock.class);
        if (null == contentBlock) {
            return;
        }
        // 取出当前底部block
        int bottomBlockIndex = mChildren.indexOf(contentBlock) + 1;
        if (bottomBlockIndex >= mChildren.size()) {
            return;
        }
        Block currentBottomBlock = mChildren.get(bottomBlockIndex);
        // Stays null when the current block already has the right type, so an existing block is
        // kept rather than rebuilt.
        Block expectedBottomBlock = null;
        if (replyItem.commentState.sendState == 0) {
            if (!(currentBottomBlock instanceof ReplyNormalBottomBlock)) {
                expectedBottomBlock = new ReplyNormalBottomBlock();
            }
        } else {
            if (!(currentBottomBlock instanceof ReplySendingBottomBlock)) {
                expectedBottomBlock = new ReplySendingBottomBlock();
            }
        }

        if (expectedBottomBlock != null) {
            this.replaceBlock(currentBottomBlock, expectedBottomBlock);
        }
    }

}
