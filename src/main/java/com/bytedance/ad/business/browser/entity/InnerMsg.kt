/*
 * Maps one message record to and from JSON through Gson. Each constructor argument is copied into
 * a private field whose SerializedName gives its JSON key. equals, hashCode and toString all cover
 * the same ten fields, so two messages are equal only when every field matches. Each of the three
 * methods first calls PatchProxy with its own index and returns the proxy result when isSupported
 * is true.
 */
package com.bytedance.ad.business.browser.entity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

/**
 * The parameters are not properties; each one only sets the annotated field of the same name
 * below.
 */
class InnerMsg(
    content: String,
    covId: String,
    covShortId: Long,
    covType: Int,
    createTime: Long,
    ext: String,
    msgType: Int,
    status: Int,
    mentionedUsers: List<Long>?,
    sender: String
) {

    override fun equals(other: Any?): Boolean {
        // Unlike in hashCode and toString, the proxy here receives the compared object as its one
        // argument.
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 908)
        if (proxyResult.isSupported)
            return proxyResult.result as Boolean
        if (this === other) return true
        if (other !is InnerMsg) return false
        if (content != other.content) return false
        if (covId != other.covId) return false
        if (covShortId != other.covShortId) return false
        if (covType != other.covType) return false
        if (createTime != other.createTime) return false
        if (ext != other.ext) return false
        if (msgType != other.msgType) return false
        if (status != other.status) return false
        // This list is nullable. It counts as equal when both sides are null, or when both hold
        // the same elements in the same order.
        if (mentionedUsers != other.mentionedUsers) return false
        if (sender != other.sender) return false
        return true
    }

    override fun hashCode(): Int {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 907)
        if (proxyResult.isSupported)
            return proxyResult.result as Int
        var result = content.hashCode()
        result = 31 * result + covId.hashCode()
        result = 31 * result + covShortId.hashCode()
        result = 31 * result + covType.hashCode()
        result = 31 * result + createTime.hashCode()
        result = 31 * result + ext.hashCode()
        result = 31 * result + msgType.hashCode()
        // The Int status is added directly, which gives the same value as status.hashCode().
        result = 31 * result + status
        // A null list adds 0, while an empty list adds 1 under the List hash rule. The two cases
        // therefore hash differently, which matches equals, since equals also tells them apart.
        result = 31 * result + (mentionedUsers?.hashCode() ?: 0)
        result = 31 * result + sender.hashCode()
        return result
    }

    override fun toString(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 911)
        if (proxyResult.isSupported)
            return proxyResult.result as String
        return "InnerMsg(content=$content, covId=$covId, covShortId=$covShortId, covType=$covType, createTime=$createTime, ext=$ext, msgType=$msgType, status=$status, mentionedUsers=$mentionedUsers, sender=$sender)"
    }

    @SerializedName("conversation_short_id")
    private var covShortId: Long = covShortId

    @SerializedName("sender")
    private var sender: String = sender

    @SerializedName("mentioned_users")
    private val mentionedUsers: List<Long>? = mentionedUsers

    @SerializedName("content")
    private var content: String = content

    /**
     * Gson reads either create_time or createTime from JSON, but always writes create_time.
     */
    @SerializedName("create_time", alternate = ["createTime"])
    private var createTime: Long = createTime

    @SerializedName("message_type")
    private var msgType: Int = msgType

    @SerializedName("ext")
    private var ext: String = ext

    @SerializedName("conversation_type")
    private var covType: Int = covType

    @SerializedName("conversation_id")
    private var covId: String = covId

    @SerializedName("status")
    private var status: Int = status

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
