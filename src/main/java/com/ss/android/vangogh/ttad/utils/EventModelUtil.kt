/*
 * Turns ad model objects into org.json structures: the dislike and filter-word lists become
 * JSONArrays of small objects, and a Location or an Image becomes a single JSONObject. Each
 * converter builds a new result and returns an empty array or object for null input (and, for the
 * lists, for empty input), so callers always get a non-null value. The list converters catch
 * JSONException for each item and leave that item out. The object converters declare the exception
 * and let it reach the caller.
 */
package com.ss.android.vangogh.ttad.utils

import com.ss.android.vangogh.ttad.model.Dislike
import com.ss.android.vangogh.ttad.model.Image
import com.ss.android.vangogh.ttad.model.Location
import com.ss.android.vangogh.ttad.model.Url
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class EventModelUtil {

    companion object {

        /**
         * Each dislike becomes an object with name and open_url. If a put throws, its stack trace
         * is printed and that entry is skipped, so the array can be shorter than the list.
         */
        fun convertDislikeListToJson(dislikeList: List<Dislike>?): JSONArray {
            val jsonArray = JSONArray()
            if (dislikeList == null || dislikeList.isEmpty()) {
                return jsonArray
            }
            var obj: JSONObject
            var dislike: Dislike
            for (i in 0 until dislikeList.size) {
                dislike = dislikeList[i]
                obj = JSONObject()
                try {
                    obj.put("name", dislike.name)
                    obj.put("open_url", dislike.openUrl)
                    jsonArray.put(obj)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
            return jsonArray
        }

        /**
         * Same shape as the dislike converter, with the keys name, id and is_selected for each
         * filter word.
         */
        fun convertFilterWordListToJson(filterWordList: List<com.ss.android.vangogh.ttad.model.FilterWord>?): JSONArray {
            val jsonArray = JSONArray()
            if (filterWordList == null || filterWordList.isEmpty()) {
                return jsonArray
            }
            var obj: JSONObject
            var filterWord: com.ss.android.vangogh.ttad.model.FilterWord
            for (i in 0 until filterWordList.size) {
                filterWord = filterWordList[i]
                obj = JSONObject()
                try {
                    obj.put("name", filterWord.name)
                    obj.put("id", filterWord.id)
                    obj.put("is_selected", filterWord.isSelected)
                    jsonArray.put(obj)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
            return jsonArray
        }

        @Throws(JSONException::class)
        fun convertLbsInfoToJson(location: Location?): JSONObject {
            val obj = JSONObject()
            if (location == null) {
                return obj
            }
            obj.put("district", location.district)
            obj.put("distance", location.distance)
            obj.put("url", location.url)
            obj.put("street", location.street)
            return obj
        }

        @Throws(JSONException::class)
        fun convertImageToJson(image: Image?): JSONObject {
            val obj = JSONObject()
            if (image == null) {
                return obj
            }
            obj.put("width", image.width)
            obj.put("height", image.height)
            obj.put("url", image.url)
            obj.put("uri", image.uri)

            // url_list is added only when the image has at least one Url, and each Url becomes an
            // object holding just its url. An image with a null or empty list gets no url_list key
            // at all.
            if (image.urlList != null && !image.urlList!!.isEmpty()) {
                val jsonArray = JSONArray()
                var url: Url
                var obj1: JSONObject
                for (i in 0 until image.urlList!!.size) {
                    url = image.urlList!![i]
                    obj1 = JSONObject()
                    obj1.put("url", url.url)
                    jsonArray.put(obj1)
                }
                obj.put("url_list", jsonArray)
            }
            return obj
        }
    }
}
