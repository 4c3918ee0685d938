/*
 * Keeps one UnisusSettings per id for the life of the service and creates it on the first get,
 * using double-checked locking on the map. Concurrent first calls for an id therefore share one
 * instance and one native init.
 */
package com.bytedance.unisus.uniservice.settings

import android.content.Context
import com.bytedance.unisus.uniservice.IUnisusService
import java.util.concurrent.ConcurrentHashMap

class UnisusSettingsService(private val context: Context) : IUnisusService {

    private val settingsMap = ConcurrentHashMap<String, UnisusSettings>()

    fun get(id: String): UnisusSettings {
        var settings = settingsMap[id]
        if (settings == null) {
            synchronized(settingsMap) {
                settings = settingsMap[id]
                if (settings == null) {
                    settings = UnisusSettings(context, id)
                    settingsMap[id] = settings!!
                }
            }
        }
        return settings!!
    }

}
