/*
 * Pulls launch fields from a MicroSchemaEntity as strings or JSON. When a field is absent or
 * cannot be converted, it substitutes an empty value, or "0" for the scene.
 */
package com.bytedance.bdp.appbase.launchoption.contextservice

import com.bytedance.bdp.appbase.base.log.BdpLogger
import com.bytedance.bdp.bdpbase.util.MicroSchemaEntity
import org.json.JSONObject

object LaunchSchemeUtil {
    fun getPathFromSchemeEntity(schemaEntity: MicroSchemaEntity): String {
        return schemaEntity.path ?: ""
    }

    fun getQueryFromSchemeEntity(schemaEntity: MicroSchemaEntity): String {
        return mapToJson(schemaEntity.query)?.toString() ?: ""
    }

    fun getSceneFromSchemeEntity(schemaEntity: MicroSchemaEntity): String {
        // A missing scene defaults to "0" rather than an empty string.
        return schemaEntity.scene ?: "0"
    }

    fun getSubSceneFromSchemeEntity(schemaEntity: MicroSchemaEntity): String {
        return schemaEntity.customFields?.get("sub_scene")?.toString() ?: ""
    }

    fun getRefererInfoFromSchemeEntity(schemaEntity: MicroSchemaEntity): JSONObject {
        return mapToJson(schemaEntity.refererInfo) ?: JSONObject()
    }

    fun getGroupIdFromSchemeEntity(schemaEntity: MicroSchemaEntity): String {
        // group_id counts only when stored as a String; any other type yields an empty string.
        return (schemaEntity.bdpLog?.get("group_id") as? String) ?: ""
    }


    /**
     * Returns null for a null map, or when JSONObject construction throws after logging it;
     * callers map null to their own defaults.
     */
    private fun mapToJson(map: Map<String, Any?>?): JSONObject? {
        map ?: return null
        return try {
            JSONObject(map)
        } catch (e: Exception) {
            BdpLogger.e("LaunchSchemeUtil", "mapToString", e)
            null
        }
    }
}
