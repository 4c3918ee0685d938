// Stand-in for the comment SDK's digg callback: a digg (like) request answered.
package com.bytedance.components.comment.network.digg;

public interface ICommentDiggCallback {
    void onCommentDiggResult(CommentDiggAction action);
}
