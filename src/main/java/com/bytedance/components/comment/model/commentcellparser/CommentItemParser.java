/*
 * Default parser, registered for cell type 1: it accepts every cell without changing it and wraps
 * each cell in a new default impression item for impression tracking.
 */
package com.bytedance.components.comment.model.commentcellparser;

import android.support.annotation.NonNull;

import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.components.comment.buryhelper.impression.CommentDefaultImpressionItem;
import com.bytedance.components.comment.model.basemodel.CommentCell;

public class CommentItemParser implements ICommentCellParser {
    @Override
    public boolean parseCommentCell(@NonNull CommentCell commentCell) {
        // There are no fields to extract, so parsing here never fails.
        return true;
    }

    @NonNull
    @Override
    public ImpressionItem getImpressionDealer(@NonNull CommentCell commentCell) {
        return new CommentDefaultImpressionItem(commentCell);
    }
}
