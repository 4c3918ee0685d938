/*
 * Reports comment-dialog user actions as v3 events through CommentAppLogManager. Each method
 * builds a Bundle and sends it under a fixed event name. The write-button event starts from common
 * params wrapped from a CommentBuryBundle. The send, success, gif, image and topic events start
 * from params.getCommonCommentEventParams(). The rest build small bundles holding a group id,
 * source, status or query word. onCommentSendClick first runs onAtFunctionStats, so a send with
 * mentions logs two events. Of the methods taking params, only onAtFunctionStats accepts a null
 * one.
 */
package com.bytedance.components.comment.buryhelper;

import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.components.comment.buryhelper.modelwrapper.CommentCommonDataWrapper;
import com.bytedance.components.comment.dialog.TTCommentParams;
import com.bytedance.components.comment.service.applog.CommentAppLogManager;

/**
 * Event reporting for the comment dialog.
 */

public class CommentDialogEventHelper {
    /**
     * Event names for the gif search and choose events reported by the last four methods.
     */
    public static final String COMMENT_GIF_CHOOSE = "comment_gif_choose";
    public static final String COMMENT_GIF_SEARCH_CLOSE = "comment_gif_search_close";
    public static final String COMMENT_GIF_QUERY_CLEAN = "comment_gif_query_clean";
    public static final String COMMENT_GIF_SEARCH_RETRY = "comment_gif_search_retry";

    public static void onCommentWrite(CommentBuryBundle buryBundle, String from) {
        Bundle value = new Bundle();
        // Common params go in first, so the later puts override any entries with the same keys.
        value.putAll(CommentCommonDataWrapper.wrapCommonParams(buryBundle));
        value.putString(CommentConstants.BUNDLE_COMMENT_POSITION, from);
        // For example, from "list" produces comment_position "list" and position "list". From
        // "detail" produces only comment_position "detail".
        if (CommentConstants.VALUE_LIST.equals(from)) {
            value.putString(CommentConstants.BUNDLE_POSITION, CommentConstants.VALUE_LIST);
        }

        // getValue returns "" for a missing key, which fails the instanceof check, so nothing is
        // merged.
        Object object = buryBundle.getValue(CommentConstants.KEY_COMMENT_EVENT_EXTRA_BUNDLE);
        if (object instanceof Bundle) {
            value.putAll((Bundle) object);
        }

        CommentAppLogManager.instance().onEventV3Bundle("comment_write_button", value);
    }

    public static void onCommentSendClick(TTCommentParams params, long typingTime) {
        // The at-mention event is reported before the send event, as a separate event.
        onAtFunctionStats(params);
        Bundle value = params.getCommonCommentEventParams();
        value.putLong(CommentConstants.BUNDLE_TYPING_TIME, typingTime);
        if (params.commentInputData != null) {
            // Both flags are sent as 1 or 0 ints and are left out entirely when there is no input
            // data.
            value.putInt("is_quality_repost_show", params.commentInputData.hasShowForwardGuideLayout ? 1 : 0);
            value.putInt("is_comment_to_repost", params.commentInputData.isCommentForward ? 1 : 0);
        }
        CommentAppLogManager.instance().onEventV3Bundle("rt_post_comment", value);
    }

    public static void onCommentSuccess(TTCommentParams params, String status, long commentId) {
        Bundle value = params.getCommonCommentEventParams();
        value.putString(CommentConstants.BUNDLE_STATUS, status);
        value.putLong(CommentConstants.BUNDLE_COMMENT_ID, commentId);
        if (params.commentInputData != null) {
            value.putInt("is_quality_repost_show", params.commentInputData.hasShowForwardGuideLayout ? 1 : 0);
            value.putInt("is_comment_to_repost", params.commentInputData.isCommentForward ? 1 : 0);
        }
        CommentAppLogManager.instance().onEventV3Bundle("post_comment_success", value);
    }

    public static void onCommentForwardGuideShowEvent(TTCommentParams params) {
        Bundle value = new Bundle();
        // The literal "group_id" is the same text as BUNDLE_GROUP_ID, so both events carry the
        // same key.
        value.putLong("group_id", params.getPageGroupId());
        CommentAppLogManager.instance().onEventV3Bundle("quality_repost_show", value);
    }

    public static void onCheckedChangedEvent(TTCommentParams params, boolean isChecked) {
        Bundle value = new Bundle();
        value.putLong(CommentConstants.BUNDLE_GROUP_ID, params.getPageGroupId());
        // The checkbox state picks between two event names that share the same group-id bundle.
        if (isChecked) {
            CommentAppLogManager.instance().onEventV3Bundle("comment_to_repost", value);
        } else {
            CommentAppLogManager.instance().onEventV3Bundle("comment_to_repost_cancel", value);
        }
    }

    public static void onAtClickEvent(TTCommentParams params, boolean isPanelDisplay) {
        Bundle value = new Bundle();
        value.putString(CommentConstants.BUNDLE_SOURCE, params.getSource());
        // The status is "keyboard" when the panel is displayed and "no_keyboard" otherwise.
        value.putString(CommentConstants.BUNDLE_STATUS, isPanelDisplay ? "keyboard" : "no_keyboard");
        CommentAppLogManager.instance().onEventV3Bundle("at_button_click", value);
    }

    public static void onGifClickEvent(TTCommentParams params) {
        Bundle value = params.getCommonCommentEventParams();
        CommentAppLogManager.instance().onEventV3Bundle("comment_gif_button_click", value);
    }

    public static void onImageClickEvent(TTCommentParams params) {
        Bundle value = params.getCommonCommentEventParams();
        CommentAppLogManager.instance().onEventV3Bundle("comment_image_button_click", value);
    }

    public static void onTopicClickEvent(TTCommentParams params) {
        Bundle value = params.getCommonCommentEventParams();
        CommentAppLogManager.instance().onEventV3Bundle("comment_hashtag_button_click", value);
    }

    public static void onImageDelect(boolean withGif) {
        // withGif picks the gif or image event name, and both events carry an empty bundle.
        if (withGif) {
            CommentAppLogManager.instance().onEventV3Bundle("comment_gif_chosen_delect", new Bundle());
        } else {
            CommentAppLogManager.instance().onEventV3Bundle("comment_image_chosen_delect", new Bundle());
        }
    }

    public static void onAtFunctionStats(TTCommentParams params) {
        // A missing link anywhere in the chain sends no event.
        if (params == null || params.commentInputData == null || params.commentInputData.commentRichSpanRelated == null) {
            return;
        }
        String mentionUser = params.commentInputData.commentRichSpanRelated.mention_user;
        // A null or empty mention string sends nothing. Otherwise it is passed through unchanged
        // as at_user_list.
        if (!TextUtils.isEmpty(mentionUser)) {
            Bundle value = new Bundle();
            value.putLong(CommentConstants.BUNDLE_GROUP_ID, params.getPageGroupId());
            value.putString("at_user_list", mentionUser);
            value.putString(CommentConstants.BUNDLE_SOURCE, params.getSource());
            CommentAppLogManager.instance().onEventV3Bundle("at_function_stats", value);
        }
    }

    public static void onCommentGifSearchRetryEvent(String queryWord) {
        Bundle value = new Bundle();
        value.putString("query_word", queryWord);
        CommentAppLogManager.instance().onEventV3Bundle(COMMENT_GIF_SEARCH_RETRY, value);
    }

    public static void onCommentGifSearchCleanEvent() {
        Bundle value = new Bundle();
        // The clean and close events carry no parameters.
        CommentAppLogManager.instance().onEventV3Bundle(COMMENT_GIF_QUERY_CLEAN, value);
    }

    public static void onCommentGifSearchCloseEvent() {
        Bundle value = new Bundle();
        CommentAppLogManager.instance().onEventV3Bundle(COMMENT_GIF_SEARCH_CLOSE, value);
    }

    public static void onCommentGifChooseEvent(String queryWord, int rank) {
        Bundle value = new Bundle();
        value.putString("query_word", queryWord);
        // The rank is passed through as given, with no range check.
        value.putInt("rank", rank);
        CommentAppLogManager.instance().onEventV3Bundle(COMMENT_GIF_CHOOSE, value);
    }
}
