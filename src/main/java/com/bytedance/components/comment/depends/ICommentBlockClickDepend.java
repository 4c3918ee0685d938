package com.bytedance.components.comment.depends;

import com.bytedance.components.block.Block;
import com.bytedance.components.comment.event.WriteCommentEvent;
import com.bytedance.components.comment.model.basemodel.CommentItem;
import com.bytedance.components.comment.model.basemodel.GroupInfo;
import com.bytedance.components.comment.network.delete.CommentDeleteAction;
import com.bytedance.components.comment.network.digg.CommentDiggAction;
import com.bytedance.components.comment.network.report.CommentReportAction;

/**
 * Implementers must also handle the user and image clicks inherited from IBaseBlockClickDepend.
 */
public interface ICommentBlockClickDepend extends IBaseBlockClickDepend {
    /**
     * Uses the same WriteCommentEvent type as the item and reply click callbacks.
     */
    void writeComment(Block block, WriteCommentEvent commentEvent);

    /**
     * Enter comment detail page.
     * @param comment {@link CommentItem} comment.
     */
    void viewCommentDetail(Block block, CommentItem comment);

    /**
     * Top post.
     * @param stick True is top post, false is cancel top post.
     */
    void stickComment(Block block, boolean stick);

    /**
     * Forward post.
     */
    void repostComment(Block block, long groupId,
               boolean isRepost, String msg, GroupInfo mOriginGroup, long mOriginCommentId, String from, String categoryName,
               String logpb);

    /**
     * Delete, digg and report get action objects carrying the request; the Block only names the
     * source.
     */
    void deleteComment(Block block, CommentDeleteAction deleteAction);

    /**
     * Like/Cancel like
     */
    void diggComment(Block block, CommentDiggAction diggAction, String categoryName);

    void reportComment(Block block, CommentReportAction reportAction);

    /**
     * Given only a user id, with no comment attached.
     */
    void blockUser(Block block, long userId);

    /**
     * Delete failed post
     */
    void deleteFailedComment(Block block, long groupId);

    /**
     * Retry failed post
     */
    void retryFailedComment(Block block, long groupId);
}
