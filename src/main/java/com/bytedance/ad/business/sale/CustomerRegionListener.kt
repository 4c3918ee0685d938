package com.bytedance.ad.business.sale

import com.bytedance.ad.business.main.entity.RegionEntity

/**
 * Told when the province/city/area tree for the region pickers is ready; null when none could be
 * had.
 */
interface CustomerRegionListener {
    fun onRegionLoaded(entity: RegionEntity?)
}
