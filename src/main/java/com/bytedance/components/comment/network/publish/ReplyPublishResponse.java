/*
 * Maps the nested comment object of a successful reply publish to a ReplyItem. It stamps that item
 * with the group, parent comment and task ids copied in by ReplyPublishAction.
 */
package com.bytedance.components.comment.network.publish;

import com.bytedance.components.comment.model.basemodel.ReplyItem;
import com.bytedance.components.comment.util.CommentGson;

import org.json.JSONObject;

public class ReplyPublishResponse extends BaseCommentPublishResponse {
    public ReplyItem mReplyItem = null;
    public long mGroupId;
    public long mCommentId;
    public boolean isForward;

    @Override
    protected void parseModelData(JSONObject dataObj) {
        // Without a comment object, mReplyItem stays null.
        if (dataObj == null || !dataObj.has("comment")) {
            return;
        }
        mReplyItem = CommentGson.fromJson(dataObj.opt("comment").toString(), ReplyItem.class);
        mReplyItem.groupId = mGroupId;
        mReplyItem.updateId = mCommentId;
        mReplyItem.taskId = mTaskId;
    }
}
