/*
 * Holds a Gson-mapped token response whose only content is the TokenData under the JSON key data.
 * Equality, hashing and the string form all delegate to that one value, each after asking
 * PatchProxy and returning its result when it reports isSupported. Unlike the entities beside it,
 * it is not Parcelable.
 */
package com.bytedance.ad.account.entity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

@Suppress("unused")
class XiaoLiuToken {
    // token
    @SerializedName("data")
    var data: TokenData? = null
        /**
         * Nothing in this class assigns data, so it stays null unless it is set reflectively, as
         * during deserialization.
         */
        private set

    override fun equals(other: Any?): Boolean {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 154)
        if (proxyResult.isSupported) return proxyResult.result as Boolean

        if (this === other) return true
        if (other !is XiaoLiuToken) return false

        // Relies on TokenData's own equals; two tokens that both hold null are equal.
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 153)
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }
        // A null data hashes to 0, which is consistent with equals treating two null tokens as
        // equal.
        return data?.hashCode() ?: 0
    }

    override fun toString(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 156)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        return "XiaoLiuToken(data=$data)"
    }

    companion object {
        // 热修复拦截入口
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
