/*
 * Builds title text for comment, reply and like counts from string resources. Counts of 10000 or
 * more are shown in units of ten thousand with one decimal, and a trailing ".0" is dropped. Counts
 * from 1 to 9999 are shown as plain numbers. Zero or negative counts use the "empty" title
 * resource.
 */
package com.bytedance.components.comment.util;

import android.content.Context;

import com.bytedance.ugc.comment.R;

import java.util.Locale;

/**
 * Description: 评论文案
 */

public class CommentStringHelper {
    // 获取评论和回复的文案
    public static String getCommentCountTitle(Context context, int totalCount, boolean fromReply) {
        String title = context.getResources().getString(R.string.comment_detail_title_empty);
        String detail_title_count = context.getResources().getString(R.string.comment_detail_title_count);
        String detail_title_count_wan = context.getResources().getString(R.string.comment_detail_title_count_wan);
        if (totalCount >= 10000) {
            // Locale.US keeps '.' as the separator, so cutting the last two characters removes
            // exactly ".0". Example: 12345 gives "1.2", 20000 gives "2.0" and then "2", and 19999
            // rounds to "2.0" and then "2".
            String countStr = String.format(Locale.US, "%.1f", totalCount * 1.0 / 10000);
            if ('0' == countStr.charAt(countStr.length() - 1)) {
                countStr = countStr.substring(0, countStr.length() - 2);
            }
            title = countStr + detail_title_count_wan;
        } else if (totalCount > 0) {
            title = String.valueOf(totalCount) + detail_title_count;
        }

        // The reply or comment suffix is appended in every case, including the empty title.
        if (fromReply) {
            title = title + context.getResources().getString(R.string.comment_detail_title_reply);
        } else {
            title = title + context.getResources().getString(R.string.comment_detail_title_comment);
        }
        return title;
    }

    // 获取赞的文案
    public static String getLikeCountTitle(Context context, int totalCount) {
        String title = context.getResources().getString(R.string.comment_detail_title_like_count_empty);
        String detail_title_count = context.getResources().getString(R.string.comment_detail_title_like_count);
        String detail_title_count_wan = context.getResources().getString(R.string.comment_detail_title_like_count_wan);
        if (totalCount >= 10000) {
            // Same formatting as the comment title. For example, 150000 becomes "15" followed by
            // the like-count ten-thousand suffix.
            String countStr = String.format(Locale.US, "%.1f", totalCount * 1.0 / 10000);
            if ('0' == countStr.charAt(countStr.length() - 1)) {
                countStr = countStr.substring(0, countStr.length() - 2);
            }
            title = countStr + detail_title_count_wan;
        } else if (totalCount > 0) {
            title = String.valueOf(totalCount) + detail_title_count;
        }
        return title;
    }
}
