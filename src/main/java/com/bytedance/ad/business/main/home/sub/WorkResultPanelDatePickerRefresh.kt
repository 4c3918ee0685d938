/*
 * Loads work result panel data for an index, wrapped between onStateChanged(4) and
 * onStateReset(4).
 */
package com.bytedance.ad.business.main.home.sub

import com.bytedance.ad.business.main.entity.Panel

internal suspend fun workResultPanelDatePickerRefresh(
    fragment: HomeSubFragment, index: Int, panel: Panel
) {
    fragment.onStateChanged(4)
    fragment.getViewModel().getWorkResultPanelData(index, panel)
    fragment.onStateReset(4)
}
