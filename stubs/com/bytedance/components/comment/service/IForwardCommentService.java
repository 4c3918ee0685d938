// Stand-in for the comment SDK's forward/share service of a comment's detail (the host may register one).
package com.bytedance.components.comment.service;

import android.content.Context;

import com.bytedance.components.comment.model.basemodel.UpdateItem;

public interface IForwardCommentService {
    void forwardComment(long groupId, boolean needForwardComment, String forwardId,
                        com.bytedance.components.comment.model.basemodel.GroupInfo groupInfo, long forwardCommentId,
                        String quoteText, String quoteUserId, String quoteUserName);

    void forwardOrShareCommentDetail(Context context, UpdateItem updateItem);
}
