/*
 * Wires click reporting into rich text. OnDealSpan walks the TouchableSpans of a built string,
 * writes each reporting span's link type and URL into the shared params, clones them, adds product
 * fields parsed from the URL, and attaches a TouchableSpanClickListener holding that clone. On
 * click, the listener sends one analytics event chosen by the link type, then an mp_click event
 * for little_app or little_game links.
 */
package com.bytedance.article.common.utils

import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.TextUtils

import com.bytedance.article.common.ui.prelayout.view.PreLayoutTextView
import com.bytedance.article.common.ui.richtext.TTRichTextView
import com.bytedance.common.utility.Logger
import com.ss.android.article.base.utils.link.TouchableSpan
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.android.common.util.UriUtils

import org.json.JSONException
import org.json.JSONObject

class PostRichTextClickListener(
  var params: RichTextDataTracker.RichTextTrackParam?
) : TTRichTextView.OnDealedSpanListener, PreLayoutTextView.OnDealedSpanListener {

  override fun OnDealSpan(spannableString: SpannableStringBuilder?) {
    // With no text or no params there is nothing to attach, so no span gets a listener.
    if (spannableString == null || params == null) {
      return
    }
    val start = 0
    val end = spannableString.length
    val spans = spannableString.getSpans(start, end, TouchableSpan::class.java) ?: return
    for (span in spans) {
      if (span.shouldSendClickEvents()) {
        // The shared params are changed before cloning, so each clone carries its own span's type
        // and URL, while the shared object is left holding the last span's values.
        params?.type = span.linkTypeString
        params?.externalUrl = span.getmLink()?.link
        val param = params?.clone()
        param?.let {
          hookParams(it)
          span.addSpanClickListener(TouchableSpanClickListener(it))
        }
      }
    }
  }

  /**
   * Changes the clone only when the URL's id_type query parameter is exactly "43"; then it sets
   * the product flag and copies product_id, promotion_id and item_type.
   */
  private fun hookParams(clone: RichTextDataTracker.RichTextTrackParam) {
    if (clone.externalUrl != null) {
      val uri = Uri.parse(clone.externalUrl)
      if ("43" == UriUtils.getParameterString(uri, "id_type")) {
        clone.isProductExternalLink = true
        clone.productId = UriUtils.getParameterString(uri, "product_id")
        clone.promotionId = UriUtils.getParameterString(uri, "promotion_id")
        clone.itemType = UriUtils.getParameterString(uri, "item_type")
      }
    }
  }

  class TouchableSpanClickListener(
    var params: RichTextDataTracker.RichTextTrackParam
  ) : TouchableSpan.ITouchableSpanClick {

    override fun onSpanClick(url: String?) {
      doReport()
    }

    /**
     * Example: type "external" with the product flag sends "external_link_click" with the product
     * fields and url_click; any other type sends "richtext_link_click". Exceptions are logged, and
     * onMpClickEvent still runs afterwards.
     */
    private fun doReport() {
      try {
        val json = JSONObject()
        json.putOpt("category_name", params.categoryName)
          .putOpt("group_id", params.groupId)
          .putOpt("enter_from", params.enterFrom)
          .putOpt("log_pb", params.logPb)
          .putOpt("group_source", params.groupSource)
          .putOpt("richtext_type", params.type)
          .putOpt("source", params.source)
        if (!TextUtils.isEmpty(params.commentPosition)) {
          json.putOpt("comment_position", params.commentPosition)
        }
        var eventName = "richtext_link_click"
        // A comment_image span from from_group overwrites richtext_type with post_image.
        if ("comment_image" == params.type && "from_group" == params.source) {
          json.putOpt("richtext_type", "post_image")
        }
        if ("external" == params.type) {
          eventName = "external_link_click"
          if (params.isProductExternalLink) {
            json.putOpt("product_id", params.productId)
            json.putOpt("promotion_id", params.promotionId)
            json.putOpt("EVENT_ORIGIN_FEATURE", "TEMAI")
            json.putOpt("position", params.position)
            json.put("item_type", params.itemType)
          }
          json.putOpt("url_click", params.externalUrl)
        }
        AppLogNewUtils.onEventV3(eventName, json)
      } catch (e: Exception) {
        Logger.d(RichTextDataConstants.TAG, "Json Exception", e)
      }

      onMpClickEvent()
    }

    /**
     * Returns at once unless the type is little_app or little_game; it sends mp_click with
     * position publish_weitoutiao and a micro_app or micro_game marker.
     */
    fun onMpClickEvent() {
      if (params.type != "little_app" && params.type != "little_game") {
        return
      }
      val json = JSONObject()
      try {
        json.putOpt("mp_id", params.mpId)
          .putOpt("mp_gid", params.mpGid)
          .putOpt("group_id", params.groupId)
          .putOpt("position", "publish_weitoutiao")
        when (params.type) {
          "little_app" -> json.putOpt("_param_for_special", "micro_app")
          "little_game" -> json.putOpt("_param_for_special", "micro_game")
          else -> return
        }
      } catch (e: JSONException) {
        // After a JSONException the event is still sent, with whatever fields were added before
        // it.
        e.printStackTrace()
      }

      AppLogNewUtils.onEventV3("mp_click", json)
    }
  }

}
