/*
 * Builds analytics events and sends them through AppLog. newEvent returns an EventBuilder whose
 * add methods put typed values into one Bundle and return the same builder for chaining. send then
 * adds the current CRM user's fields, logs the bundle and hands it to a new EventTracker. Each
 * method first consults PatchProxy with a redirectPatch and returns the proxy's result when it
 * reports isSupported. The tracker and the builder each have their own redirectPatch field.
 */
package com.bytedance.ad.thirdpart.tracking

import android.os.Bundle
import com.bytedance.ad.account.AccountManager
import com.bytedance.ad.utils.AdLogger
import com.bytedance.applog.AppLog
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 * Pairs an event name with its parameter bundle for a single AppLog call.
 */
class EventTracker(private val eventKey: String, private val bundle: Bundle) {

    private fun logEvent() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, redirectPatch, false, 4130).isSupported) {
            return
        }
        AppLog.onEventV3(eventKey, bundle)
    }

    companion object EventFactory {
        @JvmField
        var redirectPatch: ChangeQuickRedirect? = null

        fun newEvent(eventName: String): EventBuilder {
            val result = PatchProxy.proxy(arrayOf<Any?>(eventName), this, redirectPatch, false, 4129)
            if (result.isSupported) {
                return result.result as EventBuilder
            }
            return EventBuilder(eventName)
        }
    }

    class EventBuilder(private val eventName: String) {
        private val params: Bundle

        fun addInt(key: String, value: Int): EventBuilder {
            val result = PatchProxy.proxy(arrayOf<Any?>(key, value), this, redirectPatch, false, 4125)
            if (result.isSupported) {
                return result.result as EventBuilder
            }
            // Bundle keys are overwritten, so adding the same key twice keeps the last value, even
            // when the value types differ.
            params.putInt(key, value)
            return this
        }

        fun addString(key: String, value: String): EventBuilder {
            val result = PatchProxy.proxy(arrayOf<Any?>(key, value), this, redirectPatch, false, 4128)
            if (result.isSupported) {
                return result.result as EventBuilder
            }
            params.putString(key, value)
            return this
        }

        fun addLong(key: String, value: Long): EventBuilder {
            val result = PatchProxy.proxy(arrayOf<Any?>(key, value), this, redirectPatch, false, 4122)
            if (result.isSupported) {
                return result.result as EventBuilder
            }
            params.putLong(key, value)
            return this
        }

        fun addBoolean(key: String, value: Boolean): EventBuilder {
            val result = PatchProxy.proxy(
                    arrayOf<Any?>(key, if (value) 1.toByte() else 0.toByte()),
                    this,
                    redirectPatch,
                    false,
                    4124
            )
            if (result.isSupported) {
                return result.result as EventBuilder
            }
            params.putBoolean(key, value)
            return this
        }

        fun send() {
            if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, redirectPatch, false, 4127).isSupported) {
                return
            }

            // 添加 CRM 内置数据
            val crmUser = AccountManager.getInstance().crmUser
            // With no logged-in user, the event is sent without these fields. Because they are
            // written after the caller's values, a caller key such as user_id or role is replaced.
            if (crmUser != null) {
                params.putString("advertiser_id", crmUser.advertiserId)
                params.putString("user_id", crmUser.crmUserID)
                params.putInt("role", crmUser.role)
            }

            // The log line prints the bundle after the user fields are added, so it shows exactly
            // what is sent.
            AdLogger.i("TrackRecorder", "$eventName: $params")

            // The builder's own Bundle is passed, not a copy, so calling send again sends the
            // accumulated parameters again.
            EventTracker(eventName, params).logEvent()
        }

        init {
            // The init block runs on construction, so each builder starts with an empty Bundle
            // before any add call.
            params = Bundle()
        }

        companion object {
            @JvmField
            var redirectPatch: ChangeQuickRedirect? = null
        }
    }
}
