/*
 * Contract for building an ordered slice list for a sequence type, given a SlicePool.
 */
package com.ss.android.ugc.slice.provider

import com.ss.android.ugc.slice.slice.Slice
import com.ss.android.ugc.slice.slice.SlicePool

interface IAssembleSliceFactory {
    fun getAssembledSliceArray(type: Int, slicePool: SlicePool): MutableList<Slice>
}
