/*
 * Holds a token and a uid read from the JSON keys "token" and "uid". The token is publicly
 * readable but has a private setter, and the uid is private. equals, hashCode and toString cover
 * both values. Each of them first defers to PatchProxy.proxy when it reports isSupported.
 */
package com.bytedance.ad.account.entity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

class TokenData {
		@SerializedName("token")
		var token: String? = null
				/**
				 * Outside code can read the token but not assign it. Gson sets the backing field
				 * directly.
				 */
				private set

		@SerializedName("uid")
		private var uid: String? = null

		override fun equals(other: Any?): Boolean {
				val iPatchRedirect = Companion.changeQuickRedirect
				val iPatch =
						PatchProxy.proxy(arrayOf<Any?>(other), this, iPatchRedirect, false, 135)
				if (iPatch.isSupported) {
						return iPatch.result as Boolean
				}
				if (this === other) {
						return true
				}
				if (other !is TokenData) {
						return false
				}
				return if (token != other.token) {
						false
				} else uid == other.uid
		}

		override fun hashCode(): Int {
				val iPatchRedirect = Companion.changeQuickRedirect
				val iPatch =
						PatchProxy.proxy(arrayOfNulls<Any>(0), this, iPatchRedirect, false, 134)
				if (iPatch.isSupported) {
						return iPatch.result as Int
				}
				// A null token or uid hashes to 0 through Kotlin's Any?.hashCode(). An empty
				// object therefore yields 0.
				var result = token.hashCode()
				result = 31 * result + uid.hashCode()
				return result
		}

		override fun toString(): String {
				val iPatchRedirect = Companion.changeQuickRedirect
				val iPatch =
						PatchProxy.proxy(arrayOfNulls<Any>(0), this, iPatchRedirect, false, 137)
				if (iPatch.isSupported) {
						return iPatch.result as String
				}
				return "TokenData(token=$token, uid=$uid)"
		}

		companion object {
				@JvmField
				var changeQuickRedirect: ChangeQuickRedirect? = null
		}
}
