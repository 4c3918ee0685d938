/*
 * Builds the styled text shown for comments, replies and update items. The result is a
 * SpannableStringBuilder with a colored user name, optional verified and author icons drawn over
 * placeholder text, a ": " separator and then the content. Replies and updates put their own
 * content first, then append " //@name: quoted content" for the comment they answer. All public
 * entry points write "" back into a model whose content is null, so they change the caller's
 * object.
 */
package com.bytedance.components.comment.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.bytedance.components.comment.model.basemodel.CommentItem;
import com.bytedance.components.comment.model.basemodel.CommentReferenceItem;
import com.bytedance.components.comment.model.basemodel.ReplyItem;
import com.bytedance.components.comment.model.basemodel.UpdateItem;
import com.bytedance.components.comment.service.account.CommentAccountManager;
import com.bytedance.ugc.comment.R;
import com.ss.android.image.Image;

import java.util.List;

public class CommentContentSimpleMaker {

    /**
     * 评论列表、二楼列表、对话框（二楼下方） 回复人名形式
     */
    public static CharSequence makeReplyContent(Context context, ReplyItem replyItem, int fontSizeLevel) {
        // A null content is replaced in the model itself, so later readers of replyItem also see
        // "" instead of null.
        if (replyItem.content == null) {
            replyItem.content = "";
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(replyItem.content);
        // The quoted comment is appended after the reply's own text. For example, content "ok"
        // replying to user "a" who wrote "hi" gives "ok //@a: hi", plus a verified icon before the
        // colon if "a" has an auth type.
        if (replyItem.replyToComment != null) {
            appendRefContent(context, builder, replyItem.replyToComment, fontSizeLevel, false);
        }
        return builder;
    }

    /**
     * 评论列表、二楼列表、对话框（二楼下方） 评论人名形式
     * @param showUserInfo 一些界面不显示评论人和认证图标等
     */
    public static CharSequence makeCommentContent(Context context, CommentItem commentItem, int fontSizeLevel, boolean showUserInfo) {
        if (commentItem.content == null) {
            commentItem.content = "";
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // When showUserInfo is false, no name, icons or separator are added, and the result is the
        // bare content.
        if (showUserInfo) {
            appendUserInfoSpan(context, builder, false, commentItem.userName,
                    UserAuthInfoUtil.optAuthType(commentItem.userAuthInfo),
                    commentItem.authorBadges, fontSizeLevel, showUserInfo);
        }
        builder.append(commentItem.content);
        return builder;
    }

    /**
     * 更新列表内容，附带所回复的评论
     */
    public static CharSequence makeUpdateItemContent(Context context, UpdateItem item, int fontSizeLevel) {
        if (item.content == null) {
            item.content = "";
        }

        // This follows the same order as makeReplyContent: the item's own content first, then the
        // referenced comment.
        SpannableStringBuilder builder = new SpannableStringBuilder(item.content);
        if (item.replyToComment != null) {
            appendRefContent(context, builder, item.replyToComment, fontSizeLevel, false);
        }
        return builder;
    }

    /**
     * 回复的形式
     */
    private static void appendRefContent(Context context, SpannableStringBuilder builder,
                                         CommentReferenceItem refComment, int fontSizeLevel, boolean showUserInfo) {
        if (refComment.content == null) {
            refComment.content = "";
        }
        // The callers shown always pass false for showUserInfo, and null is passed for badges
        // here. A quoted comment therefore shows a name and a verified icon but never an author
        // badge.
        builder.append(" //");
        appendUserInfoSpan(context, builder, true, refComment.userName, UserAuthInfoUtil.optAuthType(refComment.userAuthInfo),
                null, fontSizeLevel, showUserInfo);
        builder.append(refComment.content);
    }

    /**
     * 评论和回复 评论人的形式
     */
    private static void appendUserInfoSpan(Context context, SpannableStringBuilder builder, boolean at,
                                           String userName, String authType, List<Image> authorBadges,
                                           int fontSizeLevel, boolean showUserInfo) {
        // 用户昵称
        builder.append(makeUserSpan(context, at, userName));

        // 认证说明
        final int fontSize = CommentStyleUtil.getCommentFontSize(fontSizeLevel, showUserInfo);
        // The verified icon comes before the author badge, and both come before ": ". This keeps
        // the icons between the name and the text.
        appendAuthType(context, builder, authType, fontSize);
        appendAuthorIcon(context, builder, authorBadges, fontSize);
        builder.append(": ");
    }

    private static void appendAuthType(Context context, SpannableStringBuilder targetSB, String authType, int msgTextSize) {
        // A null or empty auth type adds nothing, not even the placeholder.
        if (TextUtils.isEmpty(authType)) {
            return;
        }
        String url = CommentAccountManager.instance().getVerifiedWebIconUrl(authType, 2);
        // The icon is square, one unit smaller than the font size, and aligned to the text
        // baseline.
        ImageSpan imageSpan = CommentIconMaker.getIconSpan(context, url, msgTextSize - 1, msgTextSize - 1, DynamicDrawableSpan.ALIGN_BASELINE);
        if (imageSpan != null) {
            int start = targetSB.length();
            // The placeholder text is covered by the ImageSpan, so the icon is drawn in its place.
            // If no span could be made, the placeholder is never appended, so raw "[verified]"
            // text cannot appear.
            targetSB.append("[verified]");
            // EXCLUSIVE_EXCLUSIVE keeps later appends, such as ": " and the content, from
            // extending the icon span.
            targetSB.setSpan(imageSpan, start, targetSB.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 添加 ICON
     * <li>author</li>
     */
    private static void appendAuthorIcon(Context context, SpannableStringBuilder builder, List<Image> authorBadges, int fontSize) {
        if (authorBadges == null || authorBadges.isEmpty()) {
            return;
        }
        // Only the first badge in the list is shown, and any others are ignored.
        ImageSpan imageSpan = CommentIconMaker.getIconSpan(context, authorBadges.get(0), fontSize - 1, 4, 2.0f);
        if (imageSpan != null) {
            int start = builder.length();
            builder.append("[author]");
            builder.setSpan(imageSpan, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 评论用户 简单形式
     * 评论和回复的 人名前 @ 功能
     */
    private static CharSequence makeUserSpan(Context context, boolean at, String userName) {
        SpannableStringBuilder sb = new SpannableStringBuilder(at ? ("@" + userName) : userName);
        // Only the name, including any "@" prefix, gets this color. The exclusive flags keep the
        // color from spreading onto text appended after it.
        sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.ssxinzi5)), 0, sb.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

}
