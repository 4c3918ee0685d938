/*
 * Brings a RootSliceGroup's children in line with a target list by running a diff. Each insert
 * first adds a placeholder slice, taken as a recycled type-1 slice from the pool or created new.
 * Each removal drops the child at that position. Moves and content changes are ignored. A second
 * pass then swaps each PlaceholderSlice for the target slice at the same index and returns the
 * placeholder to the pool.
 */
package com.ss.android.ugc.slice.adapter

import com.ss.android.ugc.slice.exception.SliceException
import com.ss.android.ugc.slice.slice.RootSliceGroup
import com.ss.android.ugc.slice.slice.Slice
import com.ss.android.ugc.slice.slice.SliceData
import com.ss.android.ugc.slice.utils.DiffUtils
import com.ss.android.ugc.slice.utils.ListUpdateCallback
import com.ss.android.ugc.slice.utils.SliceListDiffCallback

class MayersSliceAdapter : SliceAdapter() {
    @Throws(SliceException::class)
    override fun adjustSlice(sliceGroup: RootSliceGroup, targetSlices: List<Slice>) {
        val diffCallback = SliceListDiffCallback(sliceGroup.getCopyChildSlices(), targetSlices)
        val diffResult = DiffUtils.calculateDiff(diffCallback, false)
        diffResult.dispatchUpdatesTo(object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) {
                for (i in 0 until count) {
                    // Each of the count placeholders is inserted at the same position, which
                    // pushes the ones added before it to the right.
                    sliceGroup.addSlice( slicePool?.getRecycledSlice(1)?:PlaceholderSlice(),position)
                }
            }

            override fun onRemoved(position: Int, count: Int) {
                for (i in 0 until count) {
                    sliceGroup.removeSlice(position)
                }
            }

            override fun onMoved(fromPosition: Int, toPosition: Int) {

            }

            override fun onChanged(position: Int, count: Int, payload: Any) {

            }

        })
        // Only children that are PlaceholderSlice instances are replaced. Other positions keep the
        // slice they already had. A null child is skipped.
        for (i in 0 until targetSlices.size) {
            val oldSlice = sliceGroup.getSliceAt(i)
            if (PlaceholderSlice::class.java.isInstance(oldSlice)) {
                sliceGroup.replaceSlice(i, targetSlices[i])
                oldSlice?.let {
                    put(it)
                }
            }
        }
    }

    /**
     * Its type 1 matches the type asked for from the pool in onInserted. needFilter returns true
     * for any data.
     */
    class PlaceholderSlice : Slice() {
        override val sliceType: Int
            get() = 1

        override fun needFilter(sliceData: SliceData): Boolean = true
    }
}
