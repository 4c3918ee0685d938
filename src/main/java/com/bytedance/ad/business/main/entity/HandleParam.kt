/*
 * Bundles the parameters a menu or operation carries with its action; every field except source
 * may be null.
 */
package com.bytedance.ad.business.main.entity

data class HandleParam(
    val object_id: String?,
    val source: Int,
    val callee_name: String?,
    val object_name: String?,
    val isEncrypted: Boolean?,
    val is_mobile: Int?,
    val telephone: String?,
    val deletable: Boolean?,
    val text: String?,
    //删除线索的参数
    val clueIdExts: List<DeleteClueParamItem>?
)
