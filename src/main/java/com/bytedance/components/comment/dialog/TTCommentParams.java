/*
 * Gathers the settings for one comment or reply publish: its type, source, page reference, publish
 * action and input data. The getters derive labels and ids from these fields.
 * getCommonCommentEventParams merges them into a Bundle of event parameters, layered over the
 * common parameters read from the page's CommentBuryBundle.
 */
package com.bytedance.components.comment.dialog;

import android.os.Bundle;

import com.bytedance.components.comment.buryhelper.CommentBuryBundle;
import com.bytedance.components.comment.buryhelper.FragmentActivityRef;
import com.bytedance.components.comment.buryhelper.modelwrapper.CommentCommonDataWrapper;
import com.bytedance.components.comment.network.publish.BaseCommentPublishAction;
import com.bytedance.components.comment.network.publish.ReplyPublishAction;

public class TTCommentParams {
    public int mCommentType;
    public int mCommentSource;

    public FragmentActivityRef mFragmentActivityRef;
    public BaseCommentPublishAction commentAction;


    public CommentInputData commentInputData;

    // 转发条引导
    public boolean canShowForwardGuideLayout = false;
    public boolean hasShowForwardGuideLayout = false;

    public long getId() {
        if (commentAction != null) {
            return commentAction.getId();
        }

        // With no publish action set, the id is 0.
        return 0;
    }

    public long getPageGroupId() {
        long groupId = 0;
        if (mFragmentActivityRef != null) {
            CommentBuryBundle buryBundle = CommentBuryBundle.get(mFragmentActivityRef);
            // The result is 0 when there is no page reference or the bundle holds no group_id.
            groupId = buryBundle.getLongValue("group_id", 0);
        }
        return groupId;
    }

    public int getCommentType() {
        return mCommentType;
    }

    public int getCommentSource() {
        return mCommentSource;
    }

    /**
     * Maps the source to a position label: 3100 gives list, 1300 gives detail_comment_list, 2200
     * gives comment_detail, and any other value gives detail.
     */
    public String getCommentPosition() {
        String label;
        if (mCommentSource == 3100) {
            label = "list";
        } else if (mCommentSource == 1300) {
            label = "detail_comment_list";
        } else if (mCommentSource == 2200) {
            label = "comment_detail";
        } else {
            label = "detail";
        }

        return label;
    }

    public String getSource() {
        // Type 1 is reported as comment and every other type as comment_reply.
        return mCommentType == 1 ? "comment" : "comment_reply";
    }

    public Bundle getCommonCommentEventParams() {
        Bundle params = CommentCommonDataWrapper.wrapCommonParams(CommentBuryBundle.get(mFragmentActivityRef));
        params.putString("comment_position", getCommentPosition());

        if (mCommentSource == 3100) {
            params.putString("position", "list");
        }

        // Only non-comment types get profile_comment_id. It is the id of the replied-to reply when
        // a ReplyPublishAction has one, and otherwise the action's comment id.
        if (commentAction != null && mCommentType != 1) {
            if (commentAction instanceof ReplyPublishAction && ((ReplyPublishAction)commentAction).mReplyToReply != null) {
                params.putLong("profile_comment_id", ((ReplyPublishAction)commentAction).mReplyToReply.id);
            } else {
                params.putLong("profile_comment_id", commentAction.getCommentId());
            }
        }

        params.putInt("with_hashtag", commentInputData != null && commentInputData.withTopic() ? 1 : 0);
        params.putInt("with_pic", commentInputData != null && commentInputData.withImage() ? 1 : 0);
        // style_type is set only when a GIF is present. For example, a local GIF gives with_gif 1
        // and style_type local_gif, while an online image set gives search_gif.
        if (commentInputData != null && commentInputData.withGif()) {
            params.putInt("with_gif", 1);
            if (commentInputData.isImageOnline) {
                params.putString("style_type", "search_gif");
            } else {
                params.putString("style_type", "local_gif");
            }
        } else {
            params.putInt("with_gif", 0);
        }
        // Values stored under comment_event_extra_bundle are added last, so they override any
        // same-named key set above.
        Object entry = CommentBuryBundle.get(mFragmentActivityRef).getValue("comment_event_extra_bundle");
        if (entry instanceof Bundle) {
            params.putAll((Bundle)entry);
        }
        return params;
    }
}
