/*
 * Builds comment events and posts them on the message bus. Each stick, dislike, delete or digg
 * helper packs the Long comment id into a fresh JSONObject, adding the reply id or digg state
 * where relevant. It wraps that object in a JsCommentUpdateEvent with CODE_SUCCESS, and the
 * event's getValue later turns those Long ids into strings. The publish helpers send
 * JsCommentPublishEvent instead.
 */
package com.bytedance.components.comment.util

import com.bytedance.components.comment.event.JsCommentPublishEvent
import com.bytedance.components.comment.event.JsCommentUpdateEvent
import com.ss.android.messagebus.BusProvider
import org.json.JSONObject

class JsCommentEventHelper {

    companion object {
        /**
         * Result codes carried by events; every helper here sends CODE_SUCCESS except
         * onPublishReply, and CODE_ERROR is not used in this class.
         */
        const val CODE_ERROR = 0
        const val CODE_SUCCESS = 1

        @JvmStatic
        fun onPublishComment(result: JSONObject?) {
            BusProvider.post(JsCommentPublishEvent(JsCommentEventHelper.CODE_SUCCESS, result))
        }

        @JvmStatic
        fun onPublishReply(result: JSONObject?, commentId: String?) {
            // Posts with the literal code 2, not CODE_SUCCESS; commentId is set on the event
            // before posting so subscribers receive it.
            JsCommentPublishEvent(2, result).run {
                this.commentId = commentId
                BusProvider.post(this)
            }
        }

        @JvmStatic
        fun onUnStickComment(commentId: Long) {
            val jsonObject = JSONObject()
            // Stored as a Long, so JsCommentUpdateEvent.getValue converts it to a string later.
            jsonObject.put("comment_id", commentId)
            BusProvider.post(JsCommentUpdateEvent(CODE_SUCCESS, JsCommentUpdateEvent.JS_TYPE_UNSTICK_COMMENT, jsonObject))
        }

        @JvmStatic
        fun onStickComment(commentId: Long) {
            val jsonObject = JSONObject()
            jsonObject.put("comment_id", commentId)
            BusProvider.post(JsCommentUpdateEvent(CODE_SUCCESS, JsCommentUpdateEvent.JS_TYPE_STICK_COMMENT, jsonObject))
        }

        @JvmStatic
        fun onDislikeComment(commentId: Long) {
            val jsonObject = JSONObject()
            jsonObject.put("comment_id", commentId)
            BusProvider.post(JsCommentUpdateEvent(CODE_SUCCESS, JsCommentUpdateEvent.JS_TYPE_DISLIKE_COMMENT, jsonObject))
        }

        @JvmStatic
        fun onDislikeReply(commentId: Long, replyId: Long) {
            val jsonObject = JSONObject()
            jsonObject.put("comment_id", commentId)
            jsonObject.put("reply_id", replyId)
            BusProvider.post(JsCommentUpdateEvent(CODE_SUCCESS, JsCommentUpdateEvent.JS_TYPE_DISLIKE_REPLY, jsonObject))
        }

        @JvmStatic
        fun onDeleteComment(commentId: Long) {
            val jsonObject = JSONObject()
            jsonObject.put("comment_id", commentId)
            BusProvider.post(JsCommentUpdateEvent(CODE_SUCCESS, JsCommentUpdateEvent.JS_TYPE_DELETE_COMMENT, jsonObject))
        }

        @JvmStatic
        fun onDeleteReply(commentId: Long, replyId: Long) {
            val jsonObject = JSONObject()
            jsonObject.put("comment_id", commentId)
            jsonObject.put("reply_id", replyId)
            BusProvider.post(JsCommentUpdateEvent(CODE_SUCCESS, JsCommentUpdateEvent.JS_TYPE_DELETE_REPLY, jsonObject))
        }

        @JvmStatic
        fun onDiggComment(commentId: Long, isDigg: Boolean) {
            val jsonObject = JSONObject()
            jsonObject.put("comment_id", commentId)
            // user_digged holds the new digg state; getValue leaves it untouched and only rewrites
            // comment_id and reply_id.
            jsonObject.put("user_digged", isDigg)
            BusProvider.post(JsCommentUpdateEvent(CODE_SUCCESS, JsCommentUpdateEvent.JS_TYPE_DIGG_COMMENT, jsonObject))
        }

        @JvmStatic
        fun onDiggReply(commentId: Long, replyId: Long, isDigg: Boolean) {
            val jsonObject = JSONObject()
            jsonObject.put("comment_id", commentId)
            jsonObject.put("reply_id", replyId)
            jsonObject.put("user_digged", isDigg)
            BusProvider.post(JsCommentUpdateEvent(CODE_SUCCESS, JsCommentUpdateEvent.JS_TYPE_DIGG_REPLY, jsonObject))
        }

    }

}
