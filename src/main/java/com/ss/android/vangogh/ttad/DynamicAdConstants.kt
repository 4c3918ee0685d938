/*
 * String constants naming event types, in three groups split by blank lines. Each value is the
 * constant's name, lower-cased, with the _EVENT suffix removed: CALL_PHONE_EVENT is "call_phone".
 */
package com.ss.android.vangogh.ttad

 const val COUPON_EVENT = "coupon"
 const val OPEN_FORM_EVENT = "open_form"
 const val OPEN_COUNSEL_EVENT = "open_counsel"
 const val OPEN_DISCOUNT_EVENT = "open_discount"
 const val OPEN_LOCATION_EVENT = "open_location"
 const val CALL_PHONE_EVENT = "call_phone"
 const val LBS_EVENT = "lbs"

 const val OPEN_URL_EVENT = "open_url"
 const val OPEN_LINK_EVENT = "open_link"
 const val OPEN_DETAIL_EVENT = "open_detail"
 const val OPEN_WEBVIEW_EVENT = "open_webview"
 const val DOWNLOAD_APP_EVENT = "download_app"

 const val REPLAY_EVENT = "replay"
 const val CLOSE_EVENT = "close"
 const val SHARE_EVENT = "share"
 const val DISLIKE_EVENT = "dislike"
 const val TRACK_EVENT = "track"
