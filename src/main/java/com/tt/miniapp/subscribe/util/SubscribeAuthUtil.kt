/*
 * Turns the user's subscription dialog choice and each check item's checked state into per-item
 * auth result strings, and maps numeric error codes to SubscribeMsgError values. Both functions
 * are stateless, and resolveAuthResults writes into a map the caller supplies.
 */
package com.tt.miniapp.subscribe.util

import com.bytedance.bdp.appbase.service.protocol.subscribe.entity.SubscribeMsgError
import com.tt.miniapp.view.CheckItemView

object SubscribeAuthUtil {

    @JvmStatic
    fun resolveAuthResults(option: SubScribeOption, checkItemList: ArrayList<CheckItemView>, resultMap: LinkedHashMap<Int, String>) {
        // Clearing first leaves the map with only this call's entries, keyed 0 to n-1 in list
        // order, because LinkedHashMap keeps insertion order.
        resultMap.clear()
        for ((index, view) in checkItemList.withIndex()) {

            val isCurrentItemChecked = view.isItemChecked
            // The deny options ignore the checkbox and the allow options use it, so
            // OPTION_ALLOW_ALWAYS with an unchecked item gives "auth:deny:no_ask".
            val itemAuthResult: String = when (option) {
                SubScribeOption.OPTION_ALLOW -> {
                    if (isCurrentItemChecked) {
                        "auth:ok"
                    } else {
                        "auth:deny"
                    }
                }
                SubScribeOption.OPTION_DENY -> {
                    "auth:deny"
                }
                SubScribeOption.OPTION_ALLOW_ALWAYS -> {
                    if (isCurrentItemChecked) {
                        "auth:ok:no_ask"
                    } else {
                        "auth:deny:no_ask"
                    }
                }
                SubScribeOption.OPTION_DENY_ALWAYS -> {
                    "auth:deny:no_ask"
                }
            }
            resultMap[index] = itemAuthResult

        }
    }

    enum class SubScribeOption {
        OPTION_ALLOW,
        OPTION_ALLOW_ALWAYS,
        OPTION_DENY,
        OPTION_DENY_ALWAYS
    }

    @JvmStatic
    fun mapErrorCode(code: Int): SubscribeMsgError {
        val error: SubscribeMsgError
        when (code) {
            1001, 1002 -> {
                error = SubscribeMsgError.TEMPLATE_INVALID
            }
            1003 -> error = SubscribeMsgError.TEMPLATE_TYPE_MIXED
            1004 -> error = SubscribeMsgError.LOGIN_DENY
            1005 -> error = SubscribeMsgError.UNSUPPORTED
            // Any code not listed, including 1008, falls to else and becomes SERVER_ERROR, the
            // same result as 1006 and 1007.
            1006, 1007 -> error = SubscribeMsgError.SERVER_ERROR
            1009 -> error = SubscribeMsgError.FORBIDDEN
            else -> error = SubscribeMsgError.SERVER_ERROR
        }
        return error
    }


}
