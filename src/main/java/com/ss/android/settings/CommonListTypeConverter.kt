/*
 * Converts a settings value between a JSON array string and a list of strings, in both directions.
 */
package com.ss.android.settings

import android.text.TextUtils
import com.bytedance.common.utility.collection.CollectionUtils
import com.bytedance.news.common.settings.api.annotation.ITypeConverter
import org.json.JSONArray
import org.json.JSONException

/**
 * Common list converter.
 */
class CommonListTypeConverter : ITypeConverter<List<String>> {
	override fun to(json: String): List<String> {
		// Malformed JSON prints its stack trace and yields an empty list instead of throwing.
		val array: JSONArray? = try {
			JSONArray(json)
		} catch (ex: JSONException) {
			ex.printStackTrace()
			null
		}
		val list: MutableList<String> = mutableListOf()
		array?.let { js ->
			var i = 0
			val len = js.length()
			while (i < len) {
				val item = js.optString(i)
				list.add(item)
				i++
			}
		}
		return list
	}

	override fun from(strings: List<String>): String {
		val array = JSONArray()
		if (!CollectionUtils.isEmpty(strings)) {
			for (item in strings) {
				// Null or empty items are dropped, so ["a", "", "b"] serializes as ["a","b"] and
				// does not round-trip.
				if (!TextUtils.isEmpty(item)) {
					array.put(item)
				}
			}
		}
		return array.toString()
	}
}
