/*
 * Replaces the children wholesale. All current children go to the pool and the group is cleared,
 * then each target slice is appended in order.
 */
package com.ss.android.ugc.slice.adapter

import com.ss.android.ugc.slice.slice.RootSliceGroup
import com.ss.android.ugc.slice.slice.Slice

class NormalSliceAdapter : SliceAdapter() {
    override fun adjustSlice(sliceGroup: RootSliceGroup, targetSlices: List<Slice>) {
        val oldSlices = sliceGroup.getCopyChildSlices()
        if (oldSlices.isNotEmpty()) {
            putList(oldSlices)
            sliceGroup.removeAll()
        }
        for (i in targetSlices.indices) {
            sliceGroup.addSlice(targetSlices.get(i))
        }
    }
}
