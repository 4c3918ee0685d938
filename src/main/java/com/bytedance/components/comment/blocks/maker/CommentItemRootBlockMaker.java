/*
 * Builds and rebinds the block tree for a top-level comment cell of type 1. createBlockContainer
 * lays out an avatar beside a vertical group of top info, content, a bottom bar chosen by send
 * state, and optional sub-comments. updateBlockContainer then refreshes a per-cell CommentState
 * and puts the comment, that state, the page type and any extra data objects into the container.
 * Both methods write the cell's list position under "position_in_list".
 */
package com.bytedance.components.comment.blocks.maker;

import android.content.Context;

import com.bytedance.components.block.Block;
import com.bytedance.components.block.BlockContainer;
import com.bytedance.components.comment.blocks.commentblocks.CommentBlockContainer;
import com.bytedance.components.comment.blocks.commentblocks.CommentContentBlock;
import com.bytedance.components.comment.blocks.commentblocks.CommentMainBlockGroup;
import com.bytedance.components.comment.blocks.commentblocks.CommentNormalBottomBlock;
import com.bytedance.components.comment.blocks.commentblocks.CommentSendingBottomBlock;
import com.bytedance.components.comment.blocks.commentblocks.CommentSubCommentBlock;
import com.bytedance.components.comment.blocks.commentblocks.CommentTopInfoBlock;
import com.bytedance.components.comment.blocks.commentblocks.CommentUserAvatarBlock;
import com.bytedance.components.comment.buryhelper.CommentEventHelper;
import com.bytedance.components.comment.model.CommentState;
import com.bytedance.components.comment.model.DetailPageType;
import com.bytedance.components.comment.model.basemodel.CommentCell;
import com.bytedance.components.comment.service.uistate.CommentStateManager;
import com.bytedance.components.comment.service.uistate.ICommentStateUpdateHelper;

import java.util.List;

public class CommentItemRootBlockMaker implements ICommentRootBlockMaker {

    private DetailPageType mDetailPageType;
    /**
     * Extra objects put into each container on update; null means none.
     */
    private List<Object> mCommentBlockDatas;

    /**
     * Fetched once here; if it is null, updates use the cell's stored state without refreshing it.
     */
    private ICommentStateUpdateHelper mCommentStateUpdateHelper;

    public CommentItemRootBlockMaker(DetailPageType pageType) {
        mDetailPageType = pageType;
        mCommentStateUpdateHelper = CommentStateManager.getCommentStateUpdateImpl();
    }

    public void setCommentBlockDatas(List<Object> commentBlockDatas) {
        mCommentBlockDatas = commentBlockDatas;
    }

    @Override
    public BlockContainer createBlockContainer(Context context, CommentCell commentCell) {
        // Returning null here lets CommentRootBlockMakerManager fall back to an empty
        // BlockContainer.
        if (context == null || commentCell == null) {
            return null;
        }
        CommentBlockContainer blockContainer = new CommentBlockContainer(context);
        Block bottomBlock;
        // A missing comment or sendState 0 gets the normal bottom bar; any other state, such as 1
        // while sending or 2 after a failure, gets the sending bar.
        if (commentCell.comment == null || commentCell.comment.commentState.sendState == 0) {
            bottomBlock = new CommentNormalBottomBlock();
        } else {
            bottomBlock = new CommentSendingBottomBlock();
        }
        blockContainer.addBlock(new CommentUserAvatarBlock())
                .addBlock(new CommentMainBlockGroup()
                                .addBlock(new CommentTopInfoBlock())
                                .addBlock(new CommentContentBlock())
                                .addBlock(bottomBlock)
                                .addBlockIf(CommentSubCommentBlock.needShowSubCommentsView(commentCell.comment),
                                        new CommentSubCommentBlock())
                );
        // Written at creation as well, so a fresh container already carries the position.
        blockContainer.getBlockData().putData(Integer.class, "position_in_list", commentCell.positionOrder);
        return blockContainer;
    }

    @Override
    public void updateBlockContainer(Context context, BlockContainer blockContainer, CommentCell commentCell) {
        // The state lives in the cell's extras under "comment_state", so the same object survives
        // across rebinds of this cell; one is created and stored on first use.
        CommentState commentState = (CommentState) commentCell.extras.get("comment_state");

        if (commentState == null) {
            commentState = new CommentState();
            commentCell.extras.put("comment_state", commentState);
        }

        // 更新commentState，获取当前最新的状态
        if (mCommentStateUpdateHelper != null) {
            mCommentStateUpdateHelper.updateCommentState(mDetailPageType, commentState);
        }
        blockContainer.putAll(commentCell.comment, commentState, CommentEventHelper.EventPosition.COMMENT_LIST, mDetailPageType);
        if (mCommentBlockDatas != null) {
            for (Object data : mCommentBlockDatas) {
                blockContainer.putAll(data);
            }
        }
        // Rewritten on every update because a reused container may now show a cell at a different
        // position.
        blockContainer.getBlockData().putData(Integer.class, "position_in_list", commentCell.positionOrder);
    }

    @Override
    public int cellType() {
        return 1;
    }
}
