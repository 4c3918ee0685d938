/*
 * Supplies the implemented interface with the user id, token and device id, an HTTP sender and a
 * model converter. It also reacts to the init result and to token-invalid notices by logging them,
 * and on an invalid token it calls eventCallback. Outgoing requests go through ImHttpClient with
 * uToken and appId, and packets go through ImManager.sendPacket. Most methods with a body first
 * call PatchProxy.proxy with patchRedirect; when isSupported is true they return its result
 * instead of running their own code.
 */
package com.bytedance.ad.network.im

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.Member
import com.bytedance.im.core.model.Message
import com.bytedance.im.core.model.a.a_2
import com.bytedance.mpaas.applog.IBdtrackerService

/**
 * IM sdk 接入
 */
class ImSdkAdapter(
    private val appId: Int,
    private val uToken: String,
    private val userId: String?,
    private val eventCallback: TokenInvalidCallback //token 无效通知
) : com.bytedance.im.core.a.a_2 {
    /**
     * Static hook shared by all instances and read by each PatchProxy.proxy call in the outer
     * class; ImEntityConverter keeps its own.
     */
    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Parses userId as a Long, so null gives 0 and a non-numeric string makes toLong throw
     * NumberFormatException; for example "123" gives 123.
     */
    override fun a(): Long {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 4035)
        if (result.isSupported) {
            return result.result as Long
        }
        return userId?.toLong() ?: 0
    }

    //应用层的http通道
    override fun a(
        request: com.bytedance.im.core.internal.queue.a.b,
        requestCallback: com.bytedance.im.core.internal.queue.a.a_2?
    ) {
        if (PatchProxy.proxy(arrayOf<Any?>(request, requestCallback), this, patchRedirect, false, 4036).isSupported) {
            return
        }
        // The request and its optional callback go to the shared ImHttpClient together with this
        // adapter's uToken and appId.
        ImHttpClient.getInstance().sendRequest(request, requestCallback, uToken, appId)
    }

    // 私信sdk使用的数据模型转换器
    override fun b(): com.bytedance.im.core.a.c? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 4037)
        if (result.isSupported) {
            return result.result as com.bytedance.im.core.a.c?
        }
        // A new converter is built on each call; it has no fields to share.
        return ImEntityConverter()
    }

    override fun e(): String {
        return uToken
    }

    //初始化返回结果
    override fun a(code: Int, aid: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(code, aid), this, patchRedirect, false, 4031).isSupported) {
            return
        }
        // Logs aid under the imsdk tag.
        com.bytedance.mpaas.c.a_2.a("imsdk", " im sdk init result: $aid")
    }

    //设备id
    override fun g(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 4033)
        if (result.isSupported) {
            return result.result as String
        }
        // The device id comes from the IBdtrackerService that ServiceManager returns.
        val tracker = com.bytedance.news.common.service.manager.ServiceManager.getService(IBdtrackerService::class.java)
        return tracker.deviceId
    }

    override fun a(type: Int, status: Long, msgId: Long) {
    }

    override fun b(msgType: Int, error: Int) {
    }

    override fun c(msgType: Int, error: Int) {
    }

    /**
     * h and i always return true, while c, d and f always return null.
     */
    override fun h(): Boolean {
        return true
    }

    override fun c(): String? {
        return null
    }

    override fun d(): com.bytedance.im.core.a.b? {
        return null
    }

    override fun i(): Boolean {
        return true
    }

    override fun f(): MutableMap<String, String>? {
        return null
    }

    //token 无效
    override fun a(code: Int) {
        // The code is only logged; onTokenInvalid takes no arguments, so listeners learn only that
        // the token failed.
        if (PatchProxy.proxy(arrayOf<Any>(code), this, patchRedirect, false, 4034).isSupported) {
            return
        }
        com.bytedance.mpaas.c.a_2.a("imsdk", "notify token invalid : $code")
        eventCallback.onTokenInvalid()
    }

    override fun j() {
    }

    override fun a(type: Int, serverId: Long, encodeType: String, payload: ByteArray) {
        if (PatchProxy.proxy(arrayOf<Any>(type, serverId, encodeType, payload), this, patchRedirect, false, 4032).isSupported) {
            return
        }
        // type is not forwarded; only serverId, payload and encodeType reach ImManager.sendPacket.
        ImManager.getInstance().sendPacket(serverId, payload, encodeType)
    }

    override fun a(score: MutableList<Message>?) {
    }

    override fun a(conversation: Conversation?): Boolean {
        return false
    }

    /**
     * Stateless mapper whose a() always returns false and b() always returns true.
     */
    class ImEntityConverter : com.bytedance.im.core.a.c {
        companion object {
            @JvmField
            var patchRedirect: ChangeQuickRedirect? = null
        }

        override fun a(): Boolean {
            return false
        }

        override fun b(): Boolean {
            return true
        }

        /**
         * Without a proxy result, returns an empty list for any other model type and a single a_2
         * otherwise, each tagged through a(Int): 2 for a Message, 1 for a Conversation and 3 for a
         * Member.
         */
        override fun a(model: Any): List<a_2>? {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(model), this, patchRedirect, false, 4030)
            if (result.isSupported) {
                return result.result as List<a_2>?
            }
            val converted = arrayListOf<a_2>()
            if (model is Message) {
                val message = a_2()
                message.a(2)
                model.apply {
                    // uuid goes to b, conversationId to a and content to d.
                    message.b(uuid)
                    message.a(conversationId)
                    message.d(content)
                }
                converted.add(message)
            } else if (model is Conversation) {
                val message = a_2()
                model.apply {
                    message.a(conversationId)
                    // The conversationId fills both a and d.
                    message.d(conversationId)
                    message.a(1)
                }
                converted.add(message)
            } else if (model is Member) {
                val message = a_2()
                message.a(3)
                model.apply {
                    // uid is written as text to both c and d; for example uid 42 becomes "42".
                    message.c(uid.toString())
                    message.a(conversationId)
                    message.d(uid.toString())
                }
                converted.add(message)
            }
            return converted
        }
    }

}
