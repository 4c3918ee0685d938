/*
 * Gson-mapped staff group holding the staff count, name and id from JSON, plus client-side fields
 * for the selection state.
 */
package com.bytedance.ad.business.sale.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ManagerGroupEntity(
    @SerializedName("staff_count") private var staffCount: Int = 0,
    @SerializedName("name") var name: String? = null,
    @SerializedName("id") var id: String? = null
) {
    /**
     * These body properties sit outside the data-class equals, hashCode and copy, so two groups
     * that differ only here compare equal.
     */
    @Expose(serialize = false, deserialize = false)
    var staffWrapper: StaffWrapper? = null

    @Expose(serialize = false, deserialize = false)
    var isChecked: Boolean = false

    @Expose(serialize = false, deserialize = false)
    var choseCount: Int = 0

}
