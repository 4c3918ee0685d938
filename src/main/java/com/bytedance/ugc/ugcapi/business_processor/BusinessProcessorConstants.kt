/*
 * Names for the business processors and the type strings they match, plus router keys, the Android
 * package names of the target apps, and a host name.
 */
package com.bytedance.ugc.ugcapi.business_processor

object BusinessProcessorConstants {
    const val TB_PROCESSOR = "TBProcessor"
    const val KL_PROCESSOR = "KaoLaProcessor"
    const val JD_PROCESSOR = "JDProcessor"
    const val SYS_JD_PROCESSOR = "SysJDProcessor"
    const val MA_PROCESSOR = "MicroAppProcessor"
    const val H5_PROCESSOR = "H5Processor"

    /**
     * Type strings are listed in the same order as the processor names above, from TB through H5.
     */
    const val TYPE_TB_STR = "app_taobao"
    const val TYPE_KL_STR = "sys_kaola"
    const val TYPE_JD_STR = "app_jingdong"
    const val TYPE_SYS_JD_STR = "sys_jingdong"
    const val TYPE_MA_STR = "tma"
    const val TYPE_H5_STR = "h5"
    const val ROUTER_LIST_STR = "router_list"
    const val URL_STR = "url"
    const val DEST_STR = "dest"
    /**
     * Android application ids of the target apps, kept apart from the type strings used in
     * schemas.
     */
    const val JD_PKG_STR = "com.jingdong.app.mall"
    const val KL_PKG_STR = "com.kaola"
    const val TB_PKG_STR = "com.taobao.taobao"
    const val WX_PKG_STR = "com.tencent.mm"

    const val BUSINESS_NEW_HOST = "shopping_router"

}
