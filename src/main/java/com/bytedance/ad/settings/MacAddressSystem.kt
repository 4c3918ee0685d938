/*
 * Filters calls passing through a pipeline by API id. When enabled, preInvoke reads the call info
 * and the optional count info from the entity under its read lock. It picks an id, preferring the
 * count info's id. For ids 101700, 101701 and 100015 it sets a result on the entity and returns
 * false. All other ids, and any disabled instance, return true. postInvoke defers to the interface
 * default.
 */
package com.bytedance.ad.settings

import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timon.pipeline.d
import com.bytedance.timon_monitor_api.pipeline.g
import kotlin.concurrent.withLock

class MacAddressSystem(private val enabled: Boolean = true) : TimonSystem {
    override fun postInvoke(entity: d): Boolean {
        return super.postInvoke(entity)
    }

    override fun preInvoke(entity: d): Boolean {
        // When disabled, every call returns true and the entity is left unchanged.
        return if (!enabled) {
            true
        } else {
            val info = entity.b().readLock().withLock {
                // The hard cast throws if the entry is absent or of another type, while the count
                // info below is read with a safe cast.
                entity.a()[com.bytedance.helios.api.c.a_2::class] as com.bytedance.helios.api.c.a_2
            }

            val countInfo = entity.b().readLock().withLock {
                entity.a()[g::class] as? g
            }

            // The id from the count info takes precedence over the one of the call itself
            val apiId = countInfo?.a() ?: info.a()
            // Ids 101700 and 100015 get a result built with an empty string; 101701 gets one built
            // with null.
            if (apiId == 101700) {
                entity.a(com.bytedance.helios.api.c.b(true, ""))
                return false
            }

            if (apiId == 101701) {
                entity.a(com.bytedance.helios.api.c.b(true, null))
                return false
            }

            if (apiId == 100015) {
                entity.a(com.bytedance.helios.api.c.b(true, ""))
                return false
            }

            return true
        }
    }

    override fun name(): String = "MacAddress"
}
