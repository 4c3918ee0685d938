/*
 * Turns parsed org.json data into plain Kotlin collections. convert maps each JSONObject to a
 * TemplateHashMap and convertArray maps each JSONArray to a TemplateList, the two calling each
 * other for nested objects. Each result keeps its source JSON, so its toString shows the original
 * text even after the collection is changed.
 */
package com.ss.android.vangogh.ttad

import org.json.JSONArray
import org.json.JSONObject

object TemplateModelConverter {
     fun convert(data: JSONObject?): TemplateHashMap? {
        if (data == null) {
            return null
        }
        val map = TemplateHashMap(data)
        val keys = data.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val tmp = data.opt(key)
            if (tmp is JSONObject) {
                val tmpMap = convert(tmp)
                if (tmpMap != null) {
                    map[key] = tmpMap
                }
            } else if (tmp is JSONArray) {
                val list = convertArray(tmp)
                if (list != null) {
                    map[key] = list
                }
            } else {
                // Other values, JSONObject.NULL included, are stored as they are.
                map[key] = tmp
            }
        }
        return map
    }

     fun convertArray(dataArray: JSONArray?): TemplateList? {
        if (dataArray == null) {
            return null
        }
        val list = TemplateList(dataArray)
        val size = dataArray.length()
        for (i in 0 until size) {
            val tmp = dataArray.opt(i)
            if (tmp is JSONObject) {
                val tmpMap = convert(tmp)
                if (tmpMap != null) {
                    list.add(tmpMap)
                }
            } else if (tmp != null) {
                list.add(tmp)
            }
        }
        return list
    }
}
