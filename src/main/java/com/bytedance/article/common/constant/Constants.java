/*
 * One string constant, TAG, for use as a log tag elsewhere.
 */
package com.bytedance.article.common.constant;

public class Constants {
    public static final String TAG = "MultiEmojiDigg";
}
