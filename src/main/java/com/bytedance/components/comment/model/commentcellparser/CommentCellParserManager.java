/*
 * Keeps one static table, shared by the whole process, from a comment cell's integer cellType to
 * its parser; type 1 is preset when the class loads and callers register others.
 */
package com.bytedance.components.comment.model.commentcellparser;

import android.support.annotation.NonNull;

import com.bytedance.components.comment.model.basemodel.CommentCell;

import java.util.HashMap;
import java.util.Map;

public class CommentCellParserManager {
    private static Map<Integer, ICommentCellParser> commentCellParsers = new HashMap<>();

    static {
        commentCellParsers.put(1, new CommentItemParser());
    }

    public static void addCommentCellParser(int cellType, ICommentCellParser parser) {
        // Registering a cellType that is already present replaces its parser, the preset one
        // included.
        commentCellParsers.put(cellType, parser);
    }

    public static ICommentCellParser getParser(@NonNull CommentCell commentCell) {
        // Returns null for a cellType with no registered parser.
        return commentCellParsers.get(commentCell.cellType);
    }
}
