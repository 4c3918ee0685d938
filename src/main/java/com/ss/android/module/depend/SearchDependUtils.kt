/*
 * Helpers that decide, from enter_from, a gd label or extra JSON, whether a page was reached from
 * search.
 */
package com.ss.android.module.depend

import org.json.JSONObject

object SearchDependUtils {
    /**
     * 判断是否从搜索页面触发
     */
    fun isFromSearch(enterFrom: String?, extraJson: JSONObject?, gdLabel: String?): Boolean {
        // Any one of the three sources matching is enough, and a null extraJson only drops its own
        // check.
        return "click_search" == enterFrom || "click_search" == gdLabel || "click_search" == extraJson?.optString("enter_from")
    }

    /**
     * 判断是否为从搜索触发、且 cell_type 为 67 的外部网页
     */
    fun isExternalWebFromSearch(enterFrom: String?, extraJson: JSONObject?, gdLabel: String?): Boolean {
        return isFromSearch(enterFrom, extraJson, gdLabel) && "67" == extraJson?.optString("cell_type")
    }
}
