/*
 * ArrayList that keeps its source JSON array and, when it is set, prints it instead of its
 * elements.
 */
package com.ss.android.vangogh.ttad

import org.json.JSONArray

class TemplateList(private val mTemplateJson: JSONArray?): ArrayList<Any?>() {
    override fun toString(): String {
        return mTemplateJson?.toString() ?: super.toString()
    }
}
