/*
 * Request to start writing, with mType fixed by the constructor used. A group id alone means a new
 * comment, and a group plus a CommentItem means replying to a comment. An UpdateItem means
 * replying to an update comment, and an UpdateItem plus a ReplyItem means replying to a reply.
 * Fields the chosen constructor does not set stay null or 0, so readers should branch on mType
 * first.
 */
package com.bytedance.components.comment.event;

import android.support.annotation.NonNull;

import com.bytedance.components.comment.model.basemodel.CommentItem;
import com.bytedance.components.comment.model.basemodel.ReplyItem;
import com.bytedance.components.comment.model.basemodel.UpdateItem;

public class WriteCommentEvent {

    public static final int TYPE_WRITE_COMMENT            = 1;
    public static final int TYPE_REPLY_TO_COMMENT         = 2;
    public static final int TYPE_REPLY_TO_UPDATE_COMMENT  = 3;
    public static final int TYPE_REPLY_TO_REPLY           = 4;

    public int mType;

    public long mGroupId;
    public CommentItem mCommentItem;
    public UpdateItem mUpdateItem;
    public ReplyItem mReplyItem;

    public WriteCommentEvent(long groupId) {
        mType = TYPE_WRITE_COMMENT;
        mGroupId = groupId;
    }

    public WriteCommentEvent(long groupId, @NonNull CommentItem commentItem) {
        mType = TYPE_REPLY_TO_COMMENT;
        mGroupId = groupId;
        mCommentItem = commentItem;
    }

    /**
     * mGroupId stays 0 on this constructor and the next one, so update-based events carry no group
     * id.
     */
    public WriteCommentEvent(@NonNull UpdateItem updateItem) {
        mType = TYPE_REPLY_TO_UPDATE_COMMENT;
        mUpdateItem = updateItem;
    }

    public WriteCommentEvent(@NonNull UpdateItem updateItem, @NonNull ReplyItem replyItem) {
        mType = TYPE_REPLY_TO_REPLY;
        mUpdateItem = updateItem;
        mReplyItem = replyItem;
    }

}
