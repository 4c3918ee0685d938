/*
 * Reports user actions in the comment area as analytics events through CommentAppLogManager.
 * Methods that take a BlockData build their parameters with CommentCommonDataWrapper.wrapParams,
 * which chooses the comment fields by the block's EventPosition. Methods that take a
 * CommentBuryBundle use wrapCommonParams instead, which carries page-level keys but no comment
 * fields. Some methods then add a key, or use flags to choose between event names. No state is
 * kept: every method is static and sends exactly one event per call.
 */
package com.bytedance.components.comment.buryhelper;

import android.os.Bundle;

import com.bytedance.components.block.BlockData;
import com.bytedance.components.comment.buryhelper.modelwrapper.CommentCommonDataWrapper;
import com.bytedance.components.comment.service.applog.CommentAppLogManager;

public class CommentEventHelper {
    /**
     * 评论点赞 / 取消点赞
     * section: 点赞来源区域
     */
    public static void onCommentDigg(final BlockData block, final String section, boolean isDigg) {
        // The content of the returned Bundle depends on the block's EventPosition; with no
        // position it holds only "order".
        Bundle params = CommentCommonDataWrapper.wrapParams(block);
        // Written after wrapping, so this section overwrites any "section" key that came from the
        // wrapped params.
        params.putString("section", section);
        // One method serves both directions: isDigg only chooses the event name, and the params
        // are identical for a digg and a cancel.
        CommentAppLogManager.instance().onEventV3Bundle(isDigg
                ? "comment_digg"
                : "comment_digg_cancel", params);
    }


    /**
     * 删除评论点击
     * "comment_type", // 评论的归属:own自己的评论, 其他人：others
     */
    public static void onCommentDeleteClick(final BlockData block, boolean isSelf, boolean isBlacklist, long userId) {

        Bundle params = CommentCommonDataWrapper.wrapParams(block);
        params.putString("comment_type", isSelf ? "own" : "others");
        // A blacklist deletion goes to a separate event and also carries userId as a string; when
        // isBlacklist is false, userId is ignored.
        if (isBlacklist) {
            params.putString("comment_user_id", String.valueOf(userId));
            CommentAppLogManager.instance().onEventV3Bundle("comment_delete_blacklist", params);
        } else {
            CommentAppLogManager.instance().onEventV3Bundle("comment_delete", params);
        }
    }

    /**
     * 删除菜单显示事件
     */
    public static void onCommentDeleteMenuShow(final BlockData block) {
        Bundle params = CommentCommonDataWrapper.wrapParams(block);
        CommentAppLogManager.instance().onEventV3Bundle("comment_delete_menu_show", params);

    }

    public static void onCommentClickMore(final BlockData block) {
        Bundle params = CommentCommonDataWrapper.wrapParams(block);
        CommentAppLogManager.instance().onEventV3Bundle("comment_click_more", params);

    }

    public static void onCommentUnStick(final BlockData block) {
        Bundle params = CommentCommonDataWrapper.wrapParams(block);
        CommentAppLogManager.instance().onEventV3Bundle("comment_unpin", params);
    }

    /**
     * Same parameter shape as onCommentDeleteClick, and only the event names differ, so a key
     * change should be made in all three delete methods.
     */
    public static void onCommentDeleteConfirm(final BlockData block, boolean isSelf, boolean isBlacklist, long userId) {

        Bundle params = CommentCommonDataWrapper.wrapParams(block);
        params.putString("comment_type", isSelf ? "own" : "others");
        if (isBlacklist) {
            params.putString("comment_user_id", String.valueOf(userId));
            CommentAppLogManager.instance().onEventV3Bundle("comment_delete_blacklist_confirm", params);
        } else {
            CommentAppLogManager.instance().onEventV3Bundle("comment_delete_confirm", params);
        }
    }

    /**
     * Mirrors onCommentDeleteConfirm with the "_cancel" event names; comment_type is "own" or
     * "others" from isSelf.
     */
    public static void onCommentDeleteCancel(final BlockData block, boolean isSelf, boolean isBlacklist, long userId) {

        Bundle params = CommentCommonDataWrapper.wrapParams(block);
        params.putString("comment_type", isSelf ? "own" : "others");
        if (isBlacklist) {
            params.putString("comment_user_id", String.valueOf(userId));
            CommentAppLogManager.instance().onEventV3Bundle("comment_delete_blacklist_cancel", params);
        } else {
            CommentAppLogManager.instance().onEventV3Bundle("comment_delete_cancel", params);
        }
    }

    /**
     * 发送失败评论的“删除”点击事件
     */
    public static void onCommentFailedDeleteClick(final BlockData block) {

        Bundle params = CommentCommonDataWrapper.wrapParams(block);
        CommentAppLogManager.instance().onEventV3Bundle("post_comment_fail_delete", params);
    }

    /**
     * 发送失败评论的删除确认事件
     */
    public static void onCommentFailedDeleteConfirm(final BlockData block) {

        Bundle params = CommentCommonDataWrapper.wrapParams(block);
        CommentAppLogManager.instance().onEventV3Bundle("post_comment_fail_delete_confirm", params);
    }

    /**
     * 发送失败评论的删除取消事件
     */
    public static void onCommentFailedDeleteCancel(final BlockData block) {

        Bundle params = CommentCommonDataWrapper.wrapParams(block);
        CommentAppLogManager.instance().onEventV3Bundle("post_comment_fail_delete_cancel", params);
    }

    /**
     * 点击重试按钮
     */
    public static void onCommentFailedRetry(final BlockData block) {
        Bundle params = CommentCommonDataWrapper.wrapParams(block);
        CommentAppLogManager.instance().onEventV3Bundle("post_comment_retry", params);
    }

    /**
     * 评论长按
     */
    public static void onCommentLongClick(final BlockData block) {
        Bundle params = CommentCommonDataWrapper.wrapParams(block);
        CommentAppLogManager.instance().onEventV3Bundle("comment_longpress", params);

    }

    /**
     * 长按评论弹框，点击复制按钮
     */
    public static void onCommentCopyClick(final BlockData block) {
        Bundle params = CommentCommonDataWrapper.wrapParams(block);
        CommentAppLogManager.instance().onEventV3Bundle("comment_longpress_copy", params);

    }

    /**
     * 点击举报按钮
     */
    public static void onCommentReportClick(final BlockData block) {
        Bundle params = CommentCommonDataWrapper.wrapParams(block);

        CommentAppLogManager.instance().onEventV3Bundle("comment_report", params);
    }

    public static void onCommentForwardClick(final BlockData block) {
        Bundle commentParams = CommentCommonDataWrapper.wrapParams(block);
        EventPosition position = block.getData(EventPosition.class);
        // Copies whatever string the wrapped params hold under "comment_detail" into "source";
        // Bundle.getString returns null when that key is absent.
        commentParams.putString("source", commentParams.getString("comment_detail"));
        CommentAppLogManager.instance().onEventV3Bundle("repost_button_click", commentParams);
    }

    public static void onCommentMoreClick(final BlockData block) {
        Bundle params = CommentCommonDataWrapper.wrapParams(block);
        // The same event name is sent by onCommentFoldFooterClick, but there the params come from
        // a CommentBuryBundle plus a caller-given order, not from a block.
        CommentAppLogManager.instance().onEventV3Bundle("comment_more_button_click", params);
    }

    public static void onCommentImageClick(final BlockData block) {
        Bundle params = CommentCommonDataWrapper.wrapParams(block);
        CommentAppLogManager.instance().onEventV3Bundle("comment_image_click", params);
    }

    /**
     * @param buryBundle
     * @param action
     */
    public static void onCommentLoadmore(CommentBuryBundle buryBundle, String action) {
        // The caller decides comment_position here, because wrapCommonParams never sets that key
        // itself.
        Bundle bundle = CommentCommonDataWrapper.wrapCommonParams(buryBundle);
        bundle.putString("comment_position", action);
        CommentAppLogManager.instance().onEventV3Bundle("comment_loadmore", bundle);
    }

    public static void onCommentRollDown(CommentBuryBundle buryBundle) {
        // Sends only the page-level params, with no comment fields and no order.
        CommentAppLogManager.instance().onEventV3Bundle("comment_roll_down", CommentCommonDataWrapper.wrapCommonParams(buryBundle));
    }

    public static void onEnterComment(CommentBuryBundle buryBundle) {

        Bundle bundle = CommentCommonDataWrapper.wrapCommonParams(buryBundle);
        // The "comment_event_extra_bundle" key is read here, in addition to the
        // "comment_event_extra_params" already merged by wrapCommonParams; this merge runs last,
        // so its values win on shared keys.
        Object extraBundle = buryBundle.getValue("comment_event_extra_bundle");
        if (extraBundle instanceof Bundle) {
            bundle.putAll((Bundle) extraBundle);
        }
        CommentAppLogManager.instance().onEventV3Bundle("enter_comment", bundle);

    }

    /**
     * 查看更多评论按钮出现
     */
    public static void onCommentFoldFooterShow(CommentBuryBundle buryBundle, final int order) {
        Bundle bundle = CommentCommonDataWrapper.wrapCommonParams(buryBundle);
        // Here order comes from the caller, unlike the block-based events, where wrapParams fills
        // order from "position_in_list".
        bundle.putInt("order", order);
        CommentAppLogManager.instance().onEventV3Bundle("comment_more_button_show", bundle);
    }

    /**
     * 查看更多评论按钮点击
     */
    public static void onCommentFoldFooterClick(CommentBuryBundle buryBundle, final int order) {
        Bundle bundle = CommentCommonDataWrapper.wrapCommonParams(buryBundle);
        bundle.putInt("order", order);
        CommentAppLogManager.instance().onEventV3Bundle("comment_more_button_click", bundle);
    }

    /**
     * Tells wrapParams which wrapper to use: COMMENT_LIST reads a CommentItem, V2_COMMENT_LIST and
     * REPLY_LIST read a ReplyItem, and COMMENT_DETAIL reads an UpdateItem.
     */
    public enum EventPosition {
        COMMENT_LIST, // 评论列表
        V2_COMMENT_LIST, // V2评论列表
        REPLY_LIST, // 评论详情
        COMMENT_DETAIL, // 个人评论详情
    }
}
