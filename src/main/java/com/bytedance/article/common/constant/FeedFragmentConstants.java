/*
 * One timing constant, DISLIKE_DISMISS_TIME, held as a long of 5000.
 */
package com.bytedance.article.common.constant;

public class FeedFragmentConstants {
    public static final long DISLIKE_DISMISS_TIME = 5000;
}
