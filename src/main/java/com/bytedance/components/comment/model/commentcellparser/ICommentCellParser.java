/*
 * Contract each cell-type parser fulfils: report whether a cell parsed successfully and supply a
 * non-null impression item for it.
 */
package com.bytedance.components.comment.model.commentcellparser;

import android.support.annotation.NonNull;

import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.components.comment.model.basemodel.CommentCell;

public interface ICommentCellParser {
    boolean parseCommentCell(@NonNull CommentCell commentCell);

    @NonNull
    ImpressionItem getImpressionDealer(@NonNull CommentCell commentCell);
}
