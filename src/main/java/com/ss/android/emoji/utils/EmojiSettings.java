/*
 * Static facade over the default emoji preference file. It stores a common-emoji string, a
 * sort-list string, a long under the last-get-sort-list-time key, and one int count per emoji,
 * keyed by the emoji string itself. Every accessor first calls ensureInit, which lazily obtains
 * the shared helper through the application context from EmojiUIUtils.
 */
package com.ss.android.emoji.utils;

/**
 * emoji的设置
 */
public class EmojiSettings {
    private static final String EMOJI_COMMON_LIST = "emoji_common";

    private static final String EMOJI_SORT_LIST = "emoji_sort_list";

    private static final String EMOJI_LAST_GET_SORT_LIST_TIME = "emoji_last_get_sort_list_time";

    @Deprecated
    private static volatile EmojiPrefHelper sPrefHelper;

    private EmojiSettings() {}

    /**
     * Double-checked lazy init on the volatile field. The first accessor call needs EmojiUIUtils
     * to already return a usable application context.
     */
    private static void ensureInit() {
        if (sPrefHelper == null) {
            synchronized (EmojiSettings.class) {
                if (sPrefHelper == null) {
                    sPrefHelper = EmojiPrefHelper.getInstance(EmojiUIUtils.getApplicationiContext());
                }
            }
        }
    }

    private static void setPref(String key, String value) {
        ensureInit();
        sPrefHelper.setPref(key, value);
    }

    private static void setPref(String key, int value) {
        ensureInit();
        sPrefHelper.setPref(key, value);
    }

    private static void setPref(String key, long value) {
        ensureInit();
        sPrefHelper.setPref(key, value);
    }

    private static String getPref(String key, String defVale) {
        ensureInit();
        return sPrefHelper.getPref(key, defVale);
    }

    private static int getPref(String key, int defVale) {
        ensureInit();
        return sPrefHelper.getPref(key, defVale);
    }

    private static long getPref(String key, long defVale) {
        ensureInit();
        return sPrefHelper.getPref(key, defVale);
    }

    private static float getPref(String key, float defVale) {
        ensureInit();
        return sPrefHelper.getPref(key, defVale);
    }

    /**
     * The emoji text itself is the key, so an emoji whose text equals one of the fixed keys would
     * share that entry.
     */
    public static void setEmojiCommonCount(String emoji, int count) {
        setPref(emoji, count);
    }

    public static int getEmojiCommonCount(String emoji) {
        // An emoji that has never been stored reads as 0.
        return getPref(emoji, 0);
    }

    public static void setEmojiCommon(String emojiList) {
        setPref(EMOJI_COMMON_LIST, emojiList);
    }

    public static String getEmojiCommon() {
        return getPref(EMOJI_COMMON_LIST, "");
    }

    public static void setEmojiSortList(String emojiSortList) {
        setPref(EMOJI_SORT_LIST, emojiSortList);
    }

    public static String getEmojiSortList() {
        return getPref(EMOJI_SORT_LIST, "");
    }

    public static void setEmojiLastGetSortListTime(long emojiLastGetSortListTime) {
        setPref(EMOJI_LAST_GET_SORT_LIST_TIME, emojiLastGetSortListTime);
    }

    public static long getEmojiLastGetSortListTime() {
        // 0L is returned when no time has been stored yet.
        return getPref(EMOJI_LAST_GET_SORT_LIST_TIME, 0L);
    }
}
