/*
 * Static helpers for comment lists. They find a comment or reply cell by id with a linear scan,
 * and tell whether a cell's item id equals its taskId. They also check whether an image list, or a
 * list of local file paths, holds a GIF.
 */
package com.bytedance.components.comment.util;

import com.bytedance.common.utility.io.FileUtils;
import com.bytedance.components.comment.model.basemodel.CommentCell;
import com.bytedance.components.comment.model.basemodel.ReplyCell;
import com.ss.android.image.Image;

import java.io.File;
import java.util.List;

public class CommentUtils {
    public static CommentCell findCommentCell(List<CommentCell> list, long taskIdOrId) {
        // An id of 0 never matches and returns null before any scan, as does a null or empty list.
        if (taskIdOrId == 0L) {
            return null;
        } else if (list == null || list.size() <= 0) {
            return null;
        }
        for (CommentCell item : list) {
            // The match is on cellId, and the first match wins, so a duplicate id returns the
            // earliest cell.
            if (item.cellId == taskIdOrId) {
                return item;
            }
        }
        return null;
    }

    public static ReplyCell findReplyCell(List<ReplyCell> list, long id) {
        if (id == 0L) {
            return null;
        } else if (list == null || list.size() <= 0) {
            return null;
        }
        for (ReplyCell item : list) {
            // Every cell scanned must have a non-null replyItem, because it is read without a
            // check.
            if (item.replyItem.id == id) {
                return item;
            }
        }
        return null;
    }

    public static boolean isFakeCommentCell(CommentCell commentCell) {
        // True only when the cell and its comment are non-null and the comment's id equals its
        // taskId.
        return commentCell != null && commentCell.comment != null && commentCell.comment.id == commentCell.comment.taskId;
    }

    public static boolean isFakeReplyCell(ReplyCell replyCell) {
        // Same rule for replies, comparing replyItem.id with replyItem.taskId.
        return replyCell != null && replyCell.replyItem != null && replyCell.replyItem.id == replyCell.replyItem.taskId;
    }

    public static boolean isImagesListWithGif(final List<Image> images) {
        if (images == null || images.isEmpty()) {
            return false;
        } else {
            for (Image image : images) {
                if (image.isGif()) {
                    return true;
                }
            }
            return false;
        }
    }

    public static boolean isImagesPathsWithGif(List<String> images) {
        try {
            // The first Throwable, such as one from a null path, ends the scan, so later paths are
            // never checked and the result is false.
            if (images != null && images.size() > 0) {
                for (String path : images) {
                    File file = new File(path);
                    if (FileUtils.isGif(file)) {
                        return true;
                    }
                }
            }
        } catch (Throwable ex) {
            // unreadable paths are treated as non-gif
        }
        return false;
    }
}
