/*
 * Implements IBdtrackerService by forwarding events, page changes, id queries, the user id and
 * common parameters to AppLog, turning null ids into empty strings. The session key is kept only
 * in this object, and getSessionId returns null. Construction registers a c_2 callback with
 * AppLog, and its id callbacks pass the device id and install id to the DataListeners held in
 * dataListenerMgr.
 */
package com.bytedance.mpaas.bdtracker

import android.text.TextUtils
import com.bytedance.applog.AppLog
import com.bytedance.applog.c_2
import com.bytedance.bdinstall.Level
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.mpaas.applog.DataListener
import com.bytedance.mpaas.applog.IBdtrackerService
import com.bytedance.mpaas.listener.ListenerManager
import org.json.JSONObject

class BdtrackerService : IBdtrackerService {
    /**
     * Kept in memory only: getSessionKey returns "" until setSessionKey stores a value.
     */
    private var mSessionKey: String = ""

    var dataListenerMgr: ListenerManager<DataListener>


    override fun onEventV3(eventName: String, params: JSONObject?) {
        AppLog.a(eventName, params)
    }

    override fun onEvent(category: String, tag: String, label: String?, value: Long, extValue: Long, params: JSONObject?) {
        AppLog.a(category, tag, label, value, extValue, params)
    }

    override fun onActivityResume(activityName: String, codeLine: Int) {
        AppLog.a(activityName, codeLine)
    }

    override fun onActivityPaused() {
        AppLog.o()
    }

    override fun getInstallId(): String {
        return AppLog.h() ?: ""
    }

    override fun getDeviceId(): String {
        return AppLog.g() ?: ""
    }

    override fun getUserId(): String {
        return AppLog.k() ?: ""
    }

    override fun getClientUdid(): String {
        return AppLog.l() ?: ""
    }

    override fun setUserId(userId: Long) {
        AppLog.a(userId)
    }

    override fun setSessionKey(sessionKey: String) {
        this.mSessionKey = sessionKey
    }

    override fun getSessionKey(): String {
        return mSessionKey
    }

    override fun getSessionId(): String? {
        // Always null, which is also what CommonParams then reports to SDKMonitor.
        return null
    }

    override fun addCommonParams(url: String, isApi: Boolean): String {
        // The level is fixed at Level.L0, as it is in putCommonParams below.
        return AppLog.a(LaunchApplication.getAppContext(), url,
                isApi, Level.L0)
    }

    override fun putCommonParams(params: Map<String, String>, forSign: Boolean) {
        AppLog.a(LaunchApplication.getAppContext(), params, forSign,
                Level.L0)
    }

    override fun putCommonParamsWithLevel(params: Map<String, String>, forSign: Boolean, level: Int) {
        // Only 0 and 1 map to a Level; any other value, such as 2, makes no AppLog call.
        if (level == 0) {
            AppLog.a(LaunchApplication.getAppContext(), params, forSign, Level.L0)
        } else if (level == 1) {
            AppLog.a(LaunchApplication.getAppContext(), params, forSign, Level.L1)
        }
    }

    init {
        AppLog.a(object : c_2 {
            override fun a(did: String?, iid: String?, extraId: String?) {
                // Listeners hear of ids here only when both did and iid are non-empty, and any
                // exception a listener throws is caught and dropped.
                if (!TextUtils.isEmpty(did) && !TextUtils.isEmpty(iid)) {
                    try {
                        dataListenerMgr.forEachListener { listener ->
                            listener.onIdLoaded(did, iid)
                            false
                        }
                    } catch (e: Exception) {
                    }

                }
            }

            // forwards the newly received device id and install id
            override fun a(changed: Boolean, oldDid: String?, newDid: String?, oldIid: String?, newIid: String?, oldExtraId: String?, newExtraId: String?) {
                // This path checks neither id for emptiness and catches nothing, so null or empty
                // ids can reach onIdLoaded, and a listener's exception propagates out of this
                // method.
                dataListenerMgr.forEachListener { listener ->
                    listener.onIdLoaded(newDid, newIid)
                    false
                }
            }

            override fun a(s: String?, s1: String?) {
            }

            override fun a(success: Boolean, jSONObject: JSONObject?) {
            }

            override fun b(success: Boolean, jSONObject: JSONObject?) {
            }
        })
        dataListenerMgr = ListenerManager()
    }

    override fun registerDataListener(listener: DataListener) {
        // Added listeners get onIdLoaded from both id callbacks in init until
        // unregisterDataListener removes them.
        dataListenerMgr.addListener(listener)
    }

    override fun unregisterDataListener(listener: DataListener) {
        dataListenerMgr.removeListener(listener)
    }


}
