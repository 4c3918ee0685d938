/*
 * Login state result that toMap flattens into a nested map for the bridge response. The outer map
 * carries hasLoggedIn and a userInfo submap whose keys are renamed, e.g. userId becomes userID,
 * secUserId becomes secUserID and avatarUrl becomes avatarURL.
 */
package com.bytedance.ies.xbridge.account.model

import com.bytedance.ies.xbridge.model.results.XBaseResultModel

class LoginStateResult : XBaseResultModel() {

    var userInfo: UserInfo? = null

    var hasLoggedIn: Boolean? = null

    override fun provideResultList(): List<String> = listOf("userInfo", "hasLoggedIn")

    companion object {

        // Returns null when login state, user info or any required user field is missing
        fun toMap(data: LoginStateResult): Map<String, Any>? {
            if (data.hasLoggedIn != null && data.userInfo != null) {
                // Both values were checked non-null just above, so the let blocks below run; the
                // null-safe calls are needed only because these are mutable properties of another
                // object.
                val res = mutableMapOf<String, Any>().apply {
                    data.hasLoggedIn?.let { hasLoggedIn ->
                        set("hasLoggedIn", hasLoggedIn)
                    }
                    data.userInfo?.let { userInfo ->
                        val dic = mutableMapOf<String, Any>().apply {
                            if (userInfo.userId != null) {
                                userInfo.userId?.let { userId ->
                                    set("userID", userId)
                                }
                            } else {
                                // This return exits toMap itself, not just the apply block,
                                // because apply is inline; one missing required field discards the
                                // whole result, including the already filled outer map.
                                return null
                            }
                            if (userInfo.secUserId != null) {
                                userInfo.secUserId?.let { secUserId ->
                                    set("secUserID", secUserId)
                                }
                            } else {
                                return null
                            }
                            if (userInfo.uniqueId != null) {
                                userInfo.uniqueId?.let { uniqueId ->
                                    set("uniqueID", uniqueId)
                                }
                            } else {
                                return null
                            }
                            if (userInfo.nickname != null) {
                                userInfo.nickname?.let { nickname ->
                                    set("nickname", nickname)
                                }
                            } else {
                                return null
                            }
                            // avatarUrl is optional: when it is null the avatarURL key is simply
                            // left out instead of failing the conversion.
                            userInfo.avatarUrl?.let { avatarUrl ->
                                set("avatarURL", avatarUrl)
                            }
                            if (userInfo.hasBoundPhone != null) {
                                userInfo.hasBoundPhone?.let { hasBoundPhone ->
                                    set("hasBoundPhone", hasBoundPhone)
                                }
                            } else {
                                return null
                            }
                            // bindPhone is optional while hasBoundPhone above is required; e.g.
                            // hasBoundPhone=false with bindPhone=null still yields a map without a
                            // bindPhone key.
                            userInfo.bindPhone?.let { bindPhone ->
                                set("bindPhone", bindPhone)
                            }
                        }
                        set("userInfo", dic)
                    }
                }
                return res
            }
            return null
        }

    }

    /**
     * Plain holder for the user fields; all are nullable, and toMap decides which ones are
     * required.
     */
    class UserInfo {
        var userId: String? = null
        var secUserId: String? = null
        var uniqueId: String? = null
        var nickname: String? = null
        var avatarUrl: String? = null
        var hasBoundPhone: Boolean? = null
        var bindPhone: String? = null
    }

}
