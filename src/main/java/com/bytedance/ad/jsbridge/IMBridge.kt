package com.bytedance.ad.jsbridge

import com.bytedance.hybrid.bridge.BridgeJson
import com.bytedance.im.core.model.a_2
import com.google.gson.JsonObject
import io.reactivex.Observable

/**
 * The IM calls a page makes through "xiaoLiuPigeon": "method" names the call, on the conversation
 * given by "conversationId". "getConversation" answers the conversation's id, type, short id and
 * unread count; "markRead" marks it read. Anything else answers code 0.
 */
class IMBridge {

    fun handleMethod(context: com.bytedance.hybrid.bridge.d.b, params: JsonObject): Observable<com.bytedance.hybrid.bridge.c.c> {
        val method = params.get("method")?.asString
        val conversationId = params.get("conversationId")?.asString
        val conversation = conversationId?.let { a_2.a().a(it) }
                ?: return Observable.just(com.bytedance.hybrid.bridge.c.c.a(0, "no conversation: $conversationId", null))
        return when (method) {
            "getConversation" -> {
                val data = JsonObject()
                data.addProperty("conversationId", conversation.conversationId)
                data.addProperty("conversationType", conversation.conversationType)
                data.addProperty("conversationShortId", conversation.conversationShortId)
                data.addProperty("unreadCount", conversation.unreadCount)
                Observable.just(com.bytedance.hybrid.bridge.c.c.a(1, "success", BridgeJson.b(data)))
            }
            "markRead" -> {
                a_2.a().b(conversation.conversationId)
                Observable.just(com.bytedance.hybrid.bridge.c.c.a(1, "success", null))
            }
            else -> Observable.just(com.bytedance.hybrid.bridge.c.c.a(0, "unknown method: $method", null))
        }
    }
}
