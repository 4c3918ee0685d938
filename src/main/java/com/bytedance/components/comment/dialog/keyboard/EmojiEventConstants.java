/*
 * String constants for emoji keyboard events: two event names, a status key, and the keyboard and
 * no_keyboard values that key can take.
 */
package com.bytedance.components.comment.dialog.keyboard;

public class EmojiEventConstants {

    public static final String EMOTION_KEYBOARD = "emoticon_keyboard";
    public static final String EMOTION_CLICK = "emoticon_click";
    public static final String STATUS = "status";
    public static final String KEYBOARD = "keyboard";
    public static final String NO_KEYBOARD = "no_keyboard";
}
