/*
 * Builds a TTUser whose UserInfo takes name, avatar_url and user_auth_info from the object's info
 * child; with no info child, optString on a blank JSONObject gives empty strings.
 */
@file:JvmName("JsonExtractUtilsKt")

package com.bytedance.article.common.utils

import com.bytedance.article.common.model.ugc.user.TTUser
import com.bytedance.article.common.model.ugc.user.UserInfo

import org.json.JSONObject

fun extractTTUser(obj: JSONObject): TTUser {
  val user = TTUser()
  val infoObj = obj.optJSONObject("info") ?: JSONObject()
  val info = UserInfo()
  info.name = infoObj.optString("name")
  info.avatarUrl = infoObj.optString("avatar_url")
  info.userAuthInfo = infoObj.optString("user_auth_info")
  user.info = info
  return user
}
