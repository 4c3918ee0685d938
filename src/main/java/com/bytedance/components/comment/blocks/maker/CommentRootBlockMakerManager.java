/*
 * Routes comment cells to the ICommentRootBlockMaker registered for their cellType, keeping one
 * maker per type in a SparseArray. Creation always yields a container, falling back to an empty
 * BlockContainer. Updates are skipped without notice for unknown types or null arguments.
 */
package com.bytedance.components.comment.blocks.maker;

import android.content.Context;
import android.util.SparseArray;

import com.bytedance.components.block.BlockContainer;
import com.bytedance.components.comment.model.basemodel.CommentCell;

import java.util.List;

public class CommentRootBlockMakerManager {

    private SparseArray<ICommentRootBlockMaker> commentRootBlockMakers;

    public CommentRootBlockMakerManager() {
        commentRootBlockMakers = new SparseArray<>();
    }

    public void addCommentRootBlockMaker(ICommentRootBlockMaker maker) {
        if (maker == null) {
            return;
        }
        // A later maker with the same cellType replaces the earlier one.
        commentRootBlockMakers.put(maker.cellType(), maker);
    }

    public void addCommentRootBlockMakers(List<ICommentRootBlockMaker> makers) {
        if (makers == null || makers.size() <= 0) {
            return;
        }
        for (ICommentRootBlockMaker maker : makers) {
            addCommentRootBlockMaker(maker);
        }
    }

    public BlockContainer createBlockContainer(Context context, CommentCell commentCell) {
        BlockContainer result = null;
        if (context != null && commentCell != null) {
            ICommentRootBlockMaker commentRootBlockMaker = commentRootBlockMakers.get(commentCell.cellType);
            if (commentRootBlockMaker != null) {
                result = commentRootBlockMaker.createBlockContainer(context, commentCell);
            }
        }
        // Covers null arguments, unregistered cell types and makers that return null, so callers
        // never receive null.
        if (result == null) {
            result = new BlockContainer(context);
        }
        return result;
    }

    public void updateBlockContainer(Context context, BlockContainer blockContainer, CommentCell commentCell) {
        if (context == null || blockContainer == null || commentCell == null) {
            return;
        }
        ICommentRootBlockMaker commentRootBlockMaker = commentRootBlockMakers.get(commentCell.cellType);
        if (commentRootBlockMaker == null) {
            return;
        }
        commentRootBlockMaker.updateBlockContainer(context, blockContainer, commentCell);
        // After the maker has put its own data, the cell itself is put into the container as well.
        blockContainer.putAll(commentCell);
    }
}
