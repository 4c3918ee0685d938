/*
 * Declares the contract for a comment input dialog: callers configure it through setters (group
 * id, publish and reply callbacks, hint, ban state, activity reference), then trigger writing or
 * replying, and forward activity resume and destroy events to it. The reply targets passed to
 * setReplyComment and setMsgReply have matching getters, so whatever is set there can be read back
 * from the same helper.
 */
package com.bytedance.components.comment;

import android.app.Activity;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.bytedance.components.comment.buryhelper.FragmentActivityRef;
import com.bytedance.components.comment.commentlist.itemclick.ICommentItemClickCallback;
import com.bytedance.components.comment.event.WriteCommentEvent;
import com.bytedance.components.comment.model.CommentBanStateModel;
import com.bytedance.components.comment.model.basemodel.CommentItem;
import com.bytedance.components.comment.model.basemodel.ReplyItem;
import com.bytedance.components.comment.model.basemodel.UpdateItem;
import com.bytedance.components.comment.network.publish.callback.CommentPublishCallback;
import com.bytedance.components.comment.network.publish.callback.CommentReplyCallback;

@Keep
public interface ICommentDialogHelper {
    boolean getNeedFullScreen();

    void writeComment();

    void writeComment(boolean flag);

    void clickWriteCommentButton(boolean flag);

    void createDialog(@NonNull Activity activity, int type);

    boolean isEnable();

    void updateFaceStatus();

    boolean isCommentDialogShowing();

    void onActivityResume();

    void onActivityDestroyed();

    long getPageGroupId();

    void dealWriteCommentEvent(WriteCommentEvent event);

    void setGroupId(long groupId);

    void setCommentPublishCallback(CommentPublishCallback callback);

    void setCommentItemClickCallback(ICommentItemClickCallback callback);

    void replyComment(CommentItem commentItem);

    /**
     * replyReply and replyUpdateComment both take an UpdateItem; replyReply also names the
     * ReplyItem being answered.
     */
    void replyReply(UpdateItem updateItem, ReplyItem replyItem, boolean flag);

    void replyUpdateComment(UpdateItem updateItem, boolean flag);

    void setMsgReply(ReplyItem replyItem);

    void setReplyPublishCallback(CommentReplyCallback callback);

    void setCommentHint(String hint);

    CommentItem getReplyComment();

    void setReplyComment(CommentItem commentItem);

    ReplyItem getMsgReply();

    void setForceBanForward(boolean forceBanForward);

    void setForceBanConfig(CommentBanStateModel banStateModel);

    /**
     * Takes no argument, so it can only switch full screen on; getNeedFullScreen reports the
     * result.
     */
    void setNeedFullScreen();

    void setBanState(CommentBanStateModel banStateModel);

    void setFragmentActivityRef(FragmentActivityRef fragmentActivityRef);
}
