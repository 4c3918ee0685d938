/*
 * One entry of the selection dialog's data; all four fields start as null.
 */
package com.bytedance.ugc.ugcapi.business.model

class BusinessAllianceItemInfo {

    var icon: String? = null
    var title: String? = null
    var desc: String? = null
    var type: Int? = null
}
