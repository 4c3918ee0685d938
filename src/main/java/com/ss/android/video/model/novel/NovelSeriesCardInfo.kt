/*
 * Holds a novel card's fields, which are read from a FeedVideoCardExtensions and written back out
 * as JSON. extractFields copies the keyed values from the extension's mExtra object, plus its
 * title and text. toJson rebuilds a nested shape, with the extra values under "Extra" and title
 * and text on the outer object. Every field is a non-null string, so callers never check for null,
 * and an empty string stands for a value that was not supplied.
 */
package com.ss.android.video.model.novel

import android.text.TextUtils

import com.ss.android.video.model.FeedVideoCardExtensions

import org.json.JSONException
import org.json.JSONObject

/**
 * 小说卡
 * @property cardType String
 * @property imageUrl String
 * @property schema String
 * @property buttonTxt String
 * @property category String
 * @property bookName String
 * @property readCount String
 */

class NovelSeriesCardInfo {
    var cardType = ""
    var imageUrl = ""
    var schema = ""
    var buttonTxt = ""
    var category = ""
    var bookName = ""
    var readCount = ""
    var freeStatus = ""
    var title = ""
    var text = ""
    var videoType = ""
    var displayDuration = ""
    var `abstract` = ""
    var description = ""
    var subDescription = ""
    var groupId = ""
    var novelId = ""

    /**
     * When mExtra is null, the fields backed by it keep their previous values. Title and text are
     * always overwritten, and a null becomes an empty string.
     */
    fun extractFields(extension: FeedVideoCardExtensions) {
        val obj = extension.mExtra
        if (obj != null) {
            // optString with a default yields "" for a missing key and the string form of any
            // other value, so a numeric read_count of 1200 is stored as "1200".
            `abstract` = obj.optString("abstract", "")
            cardType = obj.optString("card_type", "")
            category = obj.optString("category", "")
            freeStatus = obj.optString("free_status", "")
            imageUrl = obj.optString("image_url", "")
            readCount = obj.optString("read_count", "")
            schema = obj.optString("schema", "")
            videoType = obj.optString("video_type", "")
            buttonTxt = obj.optString("button_text", "")
            displayDuration = obj.optString("display_duration", "")
            bookName = obj.optString("book_name", "")
            description = obj.optString("description", "")
            subDescription = obj.optString("sub_description", "")
            groupId = obj.optString("group_id", "")
            novelId = obj.optString("novel_id", "")
        }
        title = extension.mTitle ?: ""
        text = extension.mText ?: ""
    }

    /**
     * Only non-empty fields are written, so an empty field and a missing key look the same in the
     * output. The Extra object is attached before it is filled, which works because jsonObj holds
     * that same instance, so later puts into jsonExtra still appear in the result.
     */
    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val jsonObj = JSONObject()
        val jsonExtra = JSONObject()
        jsonObj.put("Extra", jsonExtra)

        if (!TextUtils.isEmpty(`abstract`)) {
            jsonExtra.put("abstract", `abstract`)
        }
        if (!TextUtils.isEmpty(cardType)) {
            jsonExtra.put("card_type", cardType)
        }
        if (!TextUtils.isEmpty(category)) {
            jsonExtra.put("category", category)
        }
        if (!TextUtils.isEmpty(freeStatus)) {
            jsonExtra.put("free_status", freeStatus)
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            jsonExtra.put("image_url", imageUrl)
        }
        if (!TextUtils.isEmpty(readCount)) {
            jsonExtra.put("read_count", readCount)
        }
        if (!TextUtils.isEmpty(schema)) {
            jsonExtra.put("schema", schema)
        }
        if (!TextUtils.isEmpty(videoType)) {
            jsonExtra.put("video_type", videoType)
        }
        if (!TextUtils.isEmpty(buttonTxt)) {
            jsonExtra.put("button_text", buttonTxt)
        }
        if (!TextUtils.isEmpty(displayDuration)) {
            jsonExtra.put("display_duration", displayDuration)
        }
        if (!TextUtils.isEmpty(bookName)) {
            jsonExtra.put("book_name", bookName)
        }
        if (!TextUtils.isEmpty(description)) {
            jsonExtra.put("description", description)
        }
        if (!TextUtils.isEmpty(subDescription)) {
            jsonExtra.put("sub_description", subDescription)
        }
        if (!TextUtils.isEmpty(groupId)) {
            jsonExtra.put("group_id", groupId)
        }
        if (!TextUtils.isEmpty(novelId)) {
            jsonExtra.put("novel_id", novelId)
        }
        // Title and Text go on the outer object rather than inside Extra, mirroring extractFields,
        // which takes them from the extension itself and not from mExtra.
        if (!TextUtils.isEmpty(title)) {
            jsonObj.put("Title", title)
        }
        if (!TextUtils.isEmpty(text)) {
            jsonObj.put("Text", text)
        }
        return jsonObj
    }
}
