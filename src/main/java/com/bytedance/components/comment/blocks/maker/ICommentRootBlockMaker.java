/*
 * Contract for one kind of comment cell: build its block container, refill it with a cell's data,
 * and report the cellType it serves.
 */
package com.bytedance.components.comment.blocks.maker;

import android.content.Context;

import com.bytedance.components.block.BlockContainer;
import com.bytedance.components.comment.model.basemodel.CommentCell;

public interface ICommentRootBlockMaker {
    BlockContainer createBlockContainer(Context context, CommentCell commentCell);

    void updateBlockContainer(Context context, BlockContainer blockContainer, CommentCell commentCell);

    int cellType();
}
