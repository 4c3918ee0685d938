/*
 * Builds a feed cell of caller-chosen type T, either from a cached database row or from a JSON
 * object. The caller supplies newCell to construct the cell and extractCellData to fill it. The
 * local path checks the row's type, key and cell_data, copies them onto the cell, drops old ad
 * rows through filterOldAd, then calls extractCellData with isRemote false. The remote overloads
 * skip those checks. All three parse functions return null when a check fails or extractCellData
 * returns false.
 */
@file:JvmName("CommonCellParser")

package com.bytedance.article.common.feed

import android.database.Cursor

import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.android.ttdocker.provider.ParseCellException
import com.bytedance.common.utility.StringUtils
import com.ss.android.article.base.feature.utils.OtherPersistentUtil
import com.ss.android.db.DBCursorHelper

import org.json.JSONException
import org.json.JSONObject

/**
 * 解析本地的 item 数据, 创建 CellRef
 */
@Throws(ParseCellException::class)
fun <T : CellRef> parseLocalCell(cellType: Int,
                   category: String,
                   cursor: Cursor,
                   newCell: (categoryName: String, behotTime: Long) -> T,
                   extractCellData: (cellRef: T, jsonObject: JSONObject, isRemote: Boolean) -> Boolean
): T? {

    val behotTime = DBCursorHelper.getLong(cursor, "behot_time").toLong()

    // 不认识的模块化类型, 不做解析
    if (!OtherPersistentUtil.isOtherPersistentType(cellType)) {
        return null
    }

    val itemKey = DBCursorHelper.getString(cursor, "key")
    // 本地缓存 key 不正确, 不做解析
    if (StringUtils.isEmpty(itemKey)) {
        return null
    }

    val jsonString = DBCursorHelper.getString(cursor, "cell_data")
    // json 数据为空, 不做解析
    if (StringUtils.isEmpty(jsonString)) {
        return null
    }

    val cellStyle = DBCursorHelper.getInt(cursor, "stick_style")

    // The cell is built only after type, key and JSON text pass, so rejected rows never reach
    // newCell. Its fields are set before the JSON is parsed, so a row that fails later leaves a
    // filled cell that is discarded.
    val cellRef = newCell(category, behotTime)
    cellRef.setKey(itemKey)
    cellRef.setCellData(jsonString)
    cellRef.mAdLoadFrom = 1
    cellRef.stickStyle = cellStyle

    // A JSONException from the constructor or from extractCellData becomes a ParseCellException
    // tagged with cellType and code 3. An old ad, or extractCellData returning false, yields null
    // instead.
    try {
        val json = JSONObject(jsonString)
        // 本地旧广告的做排除处理
        if (filterOldAd(cursor, json)) {
            return null
        }

        // 给 CellRef 塞数据
        val success = extractCellData(cellRef, json, false)
        if (!success) {
            return null
        }

    } catch (e: JSONException) {
        // 抛异常, 携带 cellType 区分具体是哪种类型
        throw ParseCellException(cellType, 3, e.toString())
    }

    return cellRef
}

/**
 * Always passes isRemote true and catches nothing, so exceptions from newCell or extractCellData
 * reach the caller.
 */
@Throws(ParseCellException::class)
fun <T : CellRef> parseRemoteCell(obj: JSONObject,
                     categoryName: String,
                     behotTime: Long,
                     newCell: (categoryName: String, behotTime: Long) -> T,
                     extractCellData: (cellRef: T, jsonObject: JSONObject, isRemote: Boolean) -> Boolean
): T? {

    val cellRef = newCell(categoryName, behotTime)

    // 给 CellRef 塞数据
    val success = extractCellData(cellRef, obj, true)
    if (!success) {
        return null
    }

    return cellRef
}

/**
 * Works like the overload above, but the caller picks the isRemote flag that is passed to
 * extractCellData.
 */
@Throws(ParseCellException::class)
fun <T : CellRef> parseRemoteCell(obj: JSONObject,
                     categoryName: String,
                     behotTime: Long,
                     isRemote: Boolean,
                     newCell: (categoryName: String, behotTime: Long) -> T,
                     extractCellData: (cellRef: T, jsonObject: JSONObject, isRemote: Boolean) -> Boolean
): T? {

    val cellRef = newCell(categoryName, behotTime)

    val success = extractCellData(cellRef, obj, isRemote)
    if (!success) {
        return null
    }

    return cellRef
}

/**
 * Returns true when ad_id is positive and the JSON looks old. It looks old if raw_ad_data is
 * missing or empty, or if any of ad_data, ad_display_type, video_channel_ad_type or ad_button is
 * present. Rows whose ad_id is 0 or below are never filtered.
 */
fun filterOldAd(cursor: Cursor, jsonObject: JSONObject): Boolean {

    val adId = DBCursorHelper.getLong(cursor, "ad_id")

    // raw_ad_data is read from the top level first, and from inside raw_data only when the top
    // level lacks it.
    var rowAdData: JSONObject? = jsonObject.optJSONObject("raw_ad_data")
    if (rowAdData == null) {
        val rawJsonData = jsonObject.optJSONObject("raw_data")
        if (rawJsonData != null) {
            rowAdData = rawJsonData.optJSONObject("raw_ad_data")
        }
    }


    //广告
    if (adId > 0) {
        //没有广告数据 或者 带有旧广告字段, 则认为是本地旧广告
        if (rowAdData == null || rowAdData.length() == 0
            || jsonObject.has("ad_data")
            || jsonObject.has("ad_display_type")
            || jsonObject.has("video_channel_ad_type")
            || jsonObject.has("ad_button")
        ) {
            return true
        }
    }
    return false
}
