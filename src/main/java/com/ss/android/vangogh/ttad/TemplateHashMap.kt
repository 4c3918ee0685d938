/*
 * HashMap that keeps its source JSON object and, when it is set, prints it instead of its entries.
 */
package com.ss.android.vangogh.ttad

import org.json.JSONObject

class TemplateHashMap(val templateJson: JSONObject?): HashMap<String, Any?>() {
    override fun toString(): String {
        return templateJson?.toString() ?: super.toString()
    }
}
