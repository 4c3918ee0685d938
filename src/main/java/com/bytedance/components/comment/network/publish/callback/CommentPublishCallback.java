/*
 * Callback for one comment post: click and success carry the item, and failure carries an error
 * code.
 */
package com.bytedance.components.comment.network.publish.callback;

import com.bytedance.components.comment.model.basemodel.CommentItem;

//It is a commentPost resultCallback

public interface CommentPublishCallback {

    void onPublishClick(CommentItem commentItem);

    void onPublishSuccess(CommentItem commentItem);

    void onPublishFailed(int errorCode);
}
