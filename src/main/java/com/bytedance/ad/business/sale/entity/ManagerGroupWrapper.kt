/*
 * One page of staff groups from a paged response: a total count and that page's entries.
 */
package com.bytedance.ad.business.sale.entity

import com.google.gson.annotations.SerializedName

data class ManagerGroupWrapper(
    @SerializedName("total") private var total: Int = 0,
    @SerializedName("page_data") var pageData: List<ManagerGroupEntity>? = null
)
