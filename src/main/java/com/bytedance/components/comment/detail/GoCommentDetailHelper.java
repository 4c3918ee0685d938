/*
 * Builds the launcher for a comment detail screen from a comment in a list. It converts the
 * comment to an UpdateItem and registers it with the shared CommentDetailQueryPresenter, decides
 * whether the reply dialog should open, joins the ids of the comment's inline replies, and copies
 * tracking values from the bury bundle. It returns null when the context or comment is missing or
 * the id is not positive.
 */
package com.bytedance.components.comment.detail;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.components.comment.buryhelper.CommentBuryBundle;
import com.bytedance.components.comment.model.CommentModelConverter;
import com.bytedance.components.comment.model.basemodel.CommentItem;
import com.bytedance.components.comment.model.basemodel.UpdateItem;
import com.bytedance.components.comment.network.commentdetail.CommentDetailQueryPresenter;

public class GoCommentDetailHelper {

    public static CommentDetailBuilder createCommentDetailBuilder(Context context, CommentBuryBundle commentBuryBundle, CommentItem commentItem, boolean shouldHideCommentDialog) {
        if (context == null || commentItem == null || commentItem.id <= 0) {
            return null;
        }

        String categoryName = "";
        String enterFrom = "";
        String fromPage = "";
        String extJson = "";
        String logPb = "";
        Object eventDict = null;
        Object eventBundle = null;
        if (commentBuryBundle != null) {
            // Each value is prefixed with "", so a missing key becomes the string "null" rather
            // than null.
            categoryName = "" + commentBuryBundle.getValue("category_name");
            enterFrom = "" + commentBuryBundle.getValue("enter_from");
            fromPage = "" + commentBuryBundle.getValue("from_page");
            extJson = "" + commentBuryBundle.getValue("ext_json");
            logPb = "" + commentBuryBundle.getValue("log_pb");
            eventDict = commentBuryBundle.getValue("comment_event_extra_params");
            eventBundle = commentBuryBundle.getValue("comment_event_extra_bundle");
        }
        UpdateItem updateItem = CommentModelConverter.commentItem2UpdateItem(commentItem);
        CommentDetailQueryPresenter.getInstance().addUpdateItem(updateItem);

        // The dialog opens when there are no replies or the comment is pinned, but
        // shouldHideCommentDialog overrides both. For example, replyCount 0 with isStick false
        // gives true, and the hide flag turns it back to false.
        boolean showCommentDialog = commentItem.replyCount <= 0;
        if (commentItem.isStick) {
            showCommentDialog = true;
        }

        if (shouldHideCommentDialog) {
            showCommentDialog = false;
        }

        // Reply ids are joined with commas and the trailing comma is removed. Replies 11 and 12
        // give "11,12"; no replies give "".
        StringBuilder stick2CommentId = new StringBuilder();

        if (commentItem.mReplyList != null) {
            for (CommentItem reply : commentItem.mReplyList) {
                stick2CommentId.append(reply.id).append(",");
            }
        }
        if (stick2CommentId.length() > 0) {
            stick2CommentId.deleteCharAt(stick2CommentId.length() - 1);
        }

        CommentDetailBuilder builder = CommentDetailBuilder.create(context)
                .withCommentId(commentItem.id)
                .withGroupId(commentItem.groupId)
                .withShowCommentDialog(showCommentDialog)
                .withSimpleStickCommentId(stick2CommentId.toString())
                .withExtJson(extJson)
                .withEnterFrom(enterFrom)
                .withCategory(categoryName)
                .withFromPage(fromPage)
                .withLogPb(logPb);

        // Extras are applied only when the stored values are Bundles; values of any other type are
        // ignored.
        if (eventDict instanceof Bundle) {
            builder.withExtraParams((Bundle) eventDict);
        }

        if (eventBundle instanceof Bundle) {
            builder.withExtraBundle((Bundle) eventBundle);
        }

        return builder;
    }
}
