/*
 * Implements IBdtrackerService by forwarding events, activity changes, the user id and common
 * parameters to static a_2 calls, and by keeping a session key and a list of DataListener objects.
 * Its constructor registers an h_2 callback with a_2, and when that callback reports ids, each
 * registered listener gets onDataLoaded. registerDataListener and unregisterDataListener edit the
 * list that the callback walks. A listener added after a report therefore hears only later
 * reports.
 */
package com.ss.android.init.tasks.applog

import android.text.TextUtils
import com.bytedance.applog.h_2
import com.bytedance.bdinstall.Level
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.mpaas.applog.DataListener
import com.bytedance.mpaas.applog.IBdtrackerService
import com.bytedance.mpaas.listener.ListenerList
import org.json.JSONObject

class BdtrackerService : IBdtrackerService {
    init {
        com.bytedance.applog.a_2.a(
            object : h_2 {
                override fun a(changed: Boolean, jsonObject: JSONObject?) {
                    // no-op
                }

                // Passes only the new ids, ignoring changed, the old ids and the extra ids, and
                // does not filter empty ids, unlike the three-argument form.
                override fun a(
                    changed: Boolean,
                    oldDid: String?,
                    newDid: String?,
                    oldIid: String?,
                    newIid: String?,
                    oldExtraId: String?,
                    newExtraId: String?
                ) {
                    // The predicate calls onDataLoaded and returns false, so no listener is
                    // matched.
                    dataListenerMgr.removeMatching {
                        it.onDataLoaded(newDid, newIid)
                        false
                    }
                }

                override fun a(did: String?, iid: String?, extraId: String?) {
                    // An exception from any listener ends notification for this report and is not
                    // passed on.
                    try {
                        // Either id null or empty skips the report: did "123" with iid "" notifies
                        // no listener.
                        if (TextUtils.isEmpty(did) || TextUtils.isEmpty(iid)) {
                            return
                        }
                        dataListenerMgr.removeMatching {
                            it.onDataLoaded(did, iid)
                            false
                        }
                    } catch (e: Exception) {
                    }
                }
            })
    }

    /**
     * Held only in memory, starting empty and never passed to a_2.
     */
    private var mSessionKey = ""
    var dataListenerMgr: ListenerList<DataListener> = ListenerList()

    override fun onEventV3(eventName: String, params: JSONObject?) {
        com.bytedance.applog.a_2.a(eventName, params)
    }

    override fun onEvent(
        category: String,
        tag: String,
        label: String?,
        value: Long,
        extValue: Long,
        extJson: JSONObject?
    ) {
        com.bytedance.applog.a_2.a(category, tag, label, value, extValue, extJson)
    }

    override fun onActivityResume(activityName: String, refer: Int) {
        com.bytedance.applog.a_2.a(activityName, refer)
    }

    override fun onActivityPaused() {
        com.bytedance.applog.a_2.j()
    }

    override fun getInstallId(): String {
        val iid = com.bytedance.applog.a_2.e()
        // A null from a_2 becomes "", so callers of this non-null return type get "" rather than
        // null.
        return if (iid == null) "" else iid
    }

    override fun getDeviceId(): String {
        val did = com.bytedance.applog.a_2.d()
        return if (did == null) "" else did
    }

    /**
     * Declared nullable, but null from a_2 is also mapped to "".
     */
    override fun getUserId(): String? {
        val uid = com.bytedance.applog.a_2.f()
        return if (uid == null) "" else uid
    }

    override fun getSessionId(): String? {
        // Always null, and SDKMonitorService's session-id callback reads this value.
        return null
    }

    override fun getClientUdid(): String? {
        val clientUdid = com.bytedance.applog.a_2.g()
        return if (clientUdid == null) "" else clientUdid
    }

    override fun setUserId(uid: Long) {
        com.bytedance.applog.a_2.a(uid)
    }

    override fun setSessionKey(sessionKey: String) {
        mSessionKey = sessionKey
    }

    override fun getSessionKey(): String? {
        return mSessionKey
    }

    /**
     * This method and putCommonParams use Level.L1, the same level putCommonParamsWithLevel
     * chooses for 1.
     */
    override fun addCommonParams(url: String, isApi: Boolean): String {
        return com.bytedance.applog.a_2.a(LaunchApplication.getContext(), url, isApi, Level.L1)
    }

    override fun putCommonParams(params: Map<String?, String?>, isMainAbTest: Boolean) {
        com.bytedance.applog.a_2.a(LaunchApplication.getContext(), params, isMainAbTest, Level.L1)
    }

    override fun putCommonParamsWithLevel(
        params: Map<String?, String?>,
        isMainAbTest: Boolean,
        level: Int
    ) {
        // Level 0 maps to Level.L0 and level 1 to Level.L1; any other value, such as 2, sends
        // nothing.
        if (level == 0) {
            com.bytedance.applog.a_2.a(
                LaunchApplication.getContext(),
                params,
                isMainAbTest,
                Level.L0
            )
        } else if (level == 1) {
            com.bytedance.applog.a_2.a(LaunchApplication.getContext(), params, isMainAbTest, Level.L1)
        }
    }

    override fun registerDataListener(listener: DataListener) {
        dataListenerMgr.add(listener)
    }

    override fun unregisterDataListener(listener: DataListener) {
        dataListenerMgr.remove(listener)
    }

}
