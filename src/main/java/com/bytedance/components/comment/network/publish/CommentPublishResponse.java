/*
 * Maps the data object of a successful publish reply to a CommentItem and stamps it with the task
 * id copied in by CommentPublishAction.
 */
package com.bytedance.components.comment.network.publish;

import com.bytedance.components.comment.model.basemodel.CommentItem;
import com.bytedance.components.comment.util.CommentGson;

import org.json.JSONObject;

public class CommentPublishResponse extends BaseCommentPublishResponse {
    public CommentItem mCommentItem = null;
    public long mGroupId;

    @Override
    protected void parseModelData(JSONObject dataObj) {
        if (dataObj != null) {
            mCommentItem = CommentGson.fromJson(dataObj.toString(), CommentItem.class);
            mCommentItem.taskId = mTaskId;
        }
    }
}
