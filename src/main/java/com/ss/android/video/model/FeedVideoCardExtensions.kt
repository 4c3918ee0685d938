/*
 * Maps a feed video card's extension data to and from a flat JSON object keyed by capitalised
 * field names. parseFrom reads each field with lenient opt getters. It hands the type to
 * FeedVideoCardExtensionsType and the nested button to ExtensionButton, and toJson writes the
 * fields back through the same helpers.
 */
package com.ss.android.video.model

import org.json.JSONObject

class FeedVideoCardExtensions(
  val mGroupId: Long?,
  val mType: FeedVideoCardExtensionsType,
  val mTitle: String?,
  val mText: String?,
  val mSchema: String?,
  val mButton: ExtensionButton?,
  val mImgUrl: String?,
  val mInsertTime: Long?,
  val mDisplayDuration: Long?,
  val mExtra: JSONObject?
) {
  companion object Creator {
    private const val GROUP_ID = "GroupId"
    private const val TYPE = "Type"
    private const val TITLE = "Title"
    private const val TEXT = "Text"
    private const val SCHEMA = "Schema"
    private const val BUTTON = "Button"
    private const val IMG_URL = "ImgUrl"
    private const val INSERT_TIME = "InsertTime"
    private const val DISPLAY_DURATION = "DisplayDuration"
    private const val EXTRA = "Extra"

    fun parseFrom(data: JSONObject): FeedVideoCardExtensions? {
      return data.run {
        try {
          // Absent numeric and string keys come back as 0 and empty string, so after parsing only
          // mButton and mExtra can be null.
          val groupId = data.optLong(GROUP_ID)
          val type: FeedVideoCardExtensionsType =
            FeedVideoCardExtensionsType.parse(data.optInt(TYPE))
          val title = data.optString(TITLE)
          val text = data.optString(TEXT)
          val schema = data.optString(SCHEMA)
          val button = ExtensionButton.parseFrom(data.optJSONObject(BUTTON))
          val imgUrl = data.optString(IMG_URL)
          val insertTime = data.optLong(INSERT_TIME)
          val display = data.optLong(DISPLAY_DURATION)
          val extra = data.optJSONObject(EXTRA)

          FeedVideoCardExtensions(
            groupId, type, title, text, schema, button, imgUrl, insertTime, display, extra
          )
        } catch (e: Exception) {
          null
        }
      }
    }

    fun toJson(extensions: FeedVideoCardExtensions): JSONObject {
      val json = JSONObject()
      // Exceptions from put are swallowed, so a failure returns an object holding only the fields
      // written before it.
      kotlin.runCatching {
        // On Android's JSONObject, putting a null value removes the key, so null fields are absent
        // from the output.
        json.put(GROUP_ID, extensions.mGroupId)
        json.put(TYPE, FeedVideoCardExtensionsType.toJson(extensions.mType))
        json.put(TITLE, extensions.mTitle)
        json.put(TEXT, extensions.mText)
        json.put(SCHEMA, extensions.mSchema)
        extensions.mButton?.let {
          json.put(BUTTON, ExtensionButton.toJson(it))
        }
        json.put(IMG_URL, extensions.mImgUrl)
        json.put(INSERT_TIME, extensions.mInsertTime)
        json.put(DISPLAY_DURATION, extensions.mDisplayDuration)
        json.put(EXTRA, extensions.mExtra)
      }

      return json
    }
  }
}
