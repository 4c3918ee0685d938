/*
 * Holds constant message strings for RTC room, token and permission errors.
 */
package com.tt.miniapp.rtc

object RtcErrMsg {
    const val TOKEN_EXPIRE = "token expired"
    const val TOKEN_UPDATE_INVALID = "token update invalid"
    const val EXIT_ROOM_BACK_TO_BACKGROUND = "exit room when back to background"
    /**
     * Format template: the first %s takes the user and the second the room, e.g.
     * String.format(ALREADY_IN_ROOM, "u1", "r1").
     */
    const val ALREADY_IN_ROOM = "user %s is already in the room %s"
    const val JOIN_ROOM_ERROR = "join room error"
    const val RTC_CONTEXT_NOT_READY = "rtcRoomContext not ready"
    const val NO_PUBLISH_PERMISSION = "no publish permission"
    const val NO_SUBSCRIBE_PERMISSION = "no subscribe permission"
    const val NO_CAMERA_PERMISSION = "no camera permission"
    const val NO_MICRO_PHONE_PERMISSION = "no microphone permission"
    const val INVALID_TOKEN = "invalid token"
    const val INTERNAL_ERROR = "internal error"
}
