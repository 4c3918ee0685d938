package com.bytedance.ad.business.sale.choose.charge.adapter

import com.bytedance.ad.business.sale.entity.ManagerGroupEntity

/**
 * Told which group the user tapped in the group column.
 */
interface GroupClickListener {
    fun onGroupClick(groupEntity: ManagerGroupEntity)
}
