/*
 * Carries a comment-state change for the JS layer as a code, an action type from the companion
 * constants and a JSON payload. getValue rewrites that same payload in place, so Long ids become
 * strings and the type is embedded before the payload is handed on.
 */
package com.bytedance.components.comment.event

import org.json.JSONException
import org.json.JSONObject

// Data Model For [JsCommentUpdateEvent]
data class JsCommentUpdateEvent(val code: Int, val type: String, val data: JSONObject) {

    companion object {

        const val JS_TYPE_DIGG_COMMENT = "digg_comment"
        const val JS_TYPE_DIGG_REPLY = "digg_comment_reply"
        const val JS_TYPE_DELETE_COMMENT = "delete_comment"
        const val JS_TYPE_DELETE_REPLY = "delete_comment_reply"
        const val JS_TYPE_DISLIKE_COMMENT = "dislike_comment"
        const val JS_TYPE_DISLIKE_REPLY = "dislike_comment_reply"
        /** 置顶评论 */
        const val JS_TYPE_STICK_COMMENT = "stick_comment"
        /** 取消置顶评论 */
        const val JS_TYPE_UNSTICK_COMMENT = "unstick_comment"

    }

    /**
     * 将Id部分由Long类型替换成String类型，添加type字段
     * @throws JSONException
     */
    @Throws(JSONException::class)
    fun getValue(): JSONObject {
        val commentIdObject = data.opt("comment_id")
        val replyIdObject = data.opt("reply_id")
        // Only Long values are converted; ids already stored as strings or Integers pass through
        // unchanged.
        if (commentIdObject is Long) {
            data.put("comment_id", data.optLong("comment_id").toString())
        }
        if (replyIdObject is Long) {
            data.put("reply_id", data.optLong("reply_id").toString())
        }
        data.put("type", type)
        return data
    }

}
