/*
 * A static table of the five reaction types, keyed by the ids "0" to "4". For each id it holds a
 * panel drawable, a selected drawable, an unselected drawable and a label. emojiIds gives the
 * display order, and SELECTED_POS and COUNT_TEXT_SIZE are shared mutable settings. Everything is
 * filled once, in the static block, when the class loads.
 */
package com.bytedance.article.common.emoji;

import com.bytedance.article.common.util.EmojiUtil;
import com.bytedance.businessviewdigglayout.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EmojiData {
    /**
     * All four maps share the same id keys, so a type added to one must be added to every map and
     * to emojiIds.
     */
    public static final Map<String, Integer> emojiMap = new HashMap();
    public static final Map<String, Integer> emojiSelectMap = new HashMap();
    public static final Map<String, Integer> emojiUnselectMap = new HashMap();
    public static final Map<String, String> emojiIndicMap = new HashMap();
    public static final ArrayList<String> emojiIds = new ArrayList();
    public static final String TYPE_DEFAULT = "0";
    public static final String TYPE_HAPPY = "1";
    public static final String TYPE_AMAZE = "2";
    public static final String TYPE_SAD = "3";
    public static final String TYPE_ANGER = "4";
    public static final String TYPE_DEFAULT_INDIC = "赞";
    public static final String TYPE_HAPPY_INDIC = "哈哈";
    public static final String TYPE_AMAZE_INDIC = "震惊";
    public static final String TYPE_SAD_INDIC = "伤心";
    public static final String TYPE_ANGER_INDIC = "愤怒";
    /**
     * Mutable and global; the default 4 is the last index of emojiIds, which holds id "0".
     */
    public static int SELECTED_POS = 4;
    /**
     * Not final: it is copied from EmojiUtil.NUMBER_TEXT_SIZE_LARGE at class load, and
     * EmojiCountText reads it as a dip size.
     */
    public static float COUNT_TEXT_SIZE;

    public EmojiData() {
    }

    static {
        COUNT_TEXT_SIZE = EmojiUtil.NUMBER_TEXT_SIZE_LARGE;
        emojiMap.put("0", R.drawable.emoji_panel_dig);
        emojiMap.put("1", R.drawable.emoji_panel_happy);
        emojiMap.put("2", R.drawable.emoji_panel_amaze);
        emojiMap.put("3", R.drawable.emoji_panel_sad);
        emojiMap.put("4", R.drawable.emoji_panel_anger);
        emojiSelectMap.put("0", R.drawable.emoji_select_dig);
        emojiSelectMap.put("1", R.drawable.emoji_select_happy);
        emojiSelectMap.put("2", R.drawable.emoji_select_amaze);
        emojiSelectMap.put("3", R.drawable.emoji_select_sad);
        emojiSelectMap.put("4", R.drawable.emoji_select_anger);
        emojiUnselectMap.put("0", R.drawable.emoji_unselect_dig);
        emojiUnselectMap.put("1", R.drawable.emoji_unselect_happy);
        emojiUnselectMap.put("2", R.drawable.emoji_unselect_amaze);
        emojiUnselectMap.put("3", R.drawable.emoji_unselect_sad);
        emojiUnselectMap.put("4", R.drawable.emoji_unselect_anger);
        emojiIndicMap.put("0", "赞");
        emojiIndicMap.put("1", "哈哈");
        emojiIndicMap.put("2", "震惊");
        emojiIndicMap.put("3", "伤心");
        emojiIndicMap.put("4", "愤怒");
        // Added in reverse order, so index 0 is "4" and index 4 is "0"; code that indexes this
        // list depends on that order.
        emojiIds.add("4");
        emojiIds.add("3");
        emojiIds.add("2");
        emojiIds.add("1");
        emojiIds.add("0");
    }
}
