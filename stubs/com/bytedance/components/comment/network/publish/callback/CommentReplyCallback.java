// Stand-in for the comment SDK's callback of the reply dialog: a reply tapped, sent or failed.
package com.bytedance.components.comment.network.publish.callback;

import com.bytedance.components.comment.model.basemodel.ReplyItem;

public interface CommentReplyCallback {
    void onReplyClick(ReplyItem item);

    void onReplySuccess(ReplyItem replyItem);

    void onReplyFailed(int errCode);
}
