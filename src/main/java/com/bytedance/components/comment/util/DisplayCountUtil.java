/*
 * Formats counts for display labels. Comment and reply counts are shown as the number plus a
 * label. Forward and digg counts are shown as the bare number. Zero or negative counts show the
 * label alone. Values of 10000 or more become one-decimal multiples of 万. getSafeCount adjusts a
 * digg count for the user's own digg and never goes below zero.
 */
package com.bytedance.components.comment.util;

import android.content.Context;

import com.bytedance.ugc.comment.R;

/**
 * Description: 处理一些位数的问题
 */

public class DisplayCountUtil {
    public static String getCommentCount(Context context, int commentCount) {
        if (commentCount <= 0) {
            return context.getResources().getString(R.string.comment_item_comment);
        } else {
            return getDisplayCount(commentCount) + context.getResources().getString(R.string.comment_item_comment);
        }
    }

    public static String getReplyCount(Context context, int replyCount) {
        if (replyCount <= 0) {
            return context.getResources().getString(R.string.comment_item_reply);
        } else {
            return getDisplayCount(replyCount) + context.getResources().getString(R.string.comment_item_reply);
        }
    }

    public static String getForwardCount(Context context, int forwardCount) {
        if (forwardCount <= 0) {
            return context.getResources().getString(R.string.comment_item_repost);
        } else {
            // Unlike comments and replies, a positive forward count carries no label text.
            return getDisplayCount(forwardCount);
        }
    }

    public static String getDiggCount(Context context, int diggCount) {
        if (diggCount <= 0) {
            return context.getResources().getString(R.string.comment_item_digg);
        } else {
            return getDisplayCount(diggCount);
        }
    }

    public static int getSafeCount(boolean userDigg, int count) {
        // Examples: count 5 gives 6 with userDigg and 4 without. Count 0 without a digg stays 0.
        // Count -3 is first clamped to 0, so with userDigg it gives 1.
        int safeDiggCount = Math.max(0, count); // force digg_count >= 0
        if (userDigg) {
            safeDiggCount += 1;
        } else {
            safeDiggCount = Math.max(0, safeDiggCount - 1);
        }
        return safeDiggCount;
    }

    /**
     * @Description 用来处理超过1w，展示为1.x万
     */
    public final static String getDisplayCount(int digg_count) {
        String result = String.valueOf(digg_count);
        // 15000 gives "1.5万", 30000 gives "3.0" and then "3万", and 9999 stays "9999".
        if (digg_count >= 10000) {
            // Uses the default locale, so the separator may be ','. The last-two-character cut
            // still removes ",0" in that case.
            String countStr = String.format("%.1f", digg_count * 1.0 / 10000);
            if ('0' == countStr.charAt(countStr.length() - 1)) {
                countStr = countStr.substring(0, countStr.length() - 2);
            }
            result = countStr + "万";
        }
        return result;
    }
}
