/*
 * Groups the permission details for the modify and remove actions; either side is null when absent
 * from the JSON.
 */
package com.bytedance.ugc.ugcapi.model.ugc

import com.bytedance.utils.commonutils.keep.Keepable
import com.google.gson.annotations.SerializedName

data class ControlEntity(
    @SerializedName("modify")
    val modify: ControlDetail?,
    @SerializedName("remove")
    val remove: ControlDetail?
) : Keepable
