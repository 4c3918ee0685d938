/*
 * Callbacks that report the stages of publishing a comment: the tap on publish, the start of the
 * post, and its finish with a success flag.
 */
package com.bytedance.components.comment.dialog

interface CommentPublishStateListener {
    /**
     * 点击发布评论按钮时回调
     */
    public fun onTryPostCommentImage();

    /**
     * 开始发布动作时回调
     */
    public fun onStartPostComment();

    /**
     * 完成评论发布后回调.
     * @param success 是否发布成功.
     */
    public fun onFinishPostComment(success: Boolean);
}
