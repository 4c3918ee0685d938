/*
 * Base for strategies that rebuild a RootSliceGroup's children to match a target list. Slices that
 * are dropped are returned through put or putList.
 */
package com.ss.android.ugc.slice.adapter

import com.ss.android.ugc.slice.exception.SliceException
import com.ss.android.ugc.slice.slice.RootSliceGroup
import com.ss.android.ugc.slice.slice.Slice
import com.ss.android.ugc.slice.slice.SlicePool

abstract class SliceAdapter {
    /**
     * While this is null, put and putList drop slices, and MayersSliceAdapter creates fresh
     * placeholders.
     */
    var slicePool: SlicePool? = null

    @Throws(SliceException::class)
    abstract fun adjustSlice(sliceGroup: RootSliceGroup, targetSlices: List<Slice>)

    fun put(slice: Slice) {
        slicePool?.putRecycledSlice(slice)
    }

    fun putList(slices: List<Slice>) {
        for (i in slices) {
            slicePool?.putRecycledSlice(i)
        }
    }
}
