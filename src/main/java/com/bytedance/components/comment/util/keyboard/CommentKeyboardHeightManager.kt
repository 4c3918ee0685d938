/*
 * Holds one shared keyboard height, accepting only positive values and flagging once any was
 * stored.
 */
package com.bytedance.components.comment.util.keyboard

object CommentKeyboardHeightManager {
    var hasInitKeyboardHeight = false
        private set
    var keyboardHeight = 0
        set(value) {
            if (value > 0) {
                field = value
                hasInitKeyboardHeight = true
            }
        }

}
