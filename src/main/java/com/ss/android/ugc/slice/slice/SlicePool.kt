/*
 * SlicePool keeps recycled Slice instances in a SparseArray keyed by sliceType, with at most 5 per
 * type. putRecycledSlice resets a slice and stores it unless that type's list is full.
 * getRecycledSlice hands back the most recently stored slice of a type, or null.
 */
package com.ss.android.ugc.slice.slice

import android.util.SparseArray

import java.util.ArrayList

/**
 * 池化的数据，所有的trade slice 共享
 */
class SlicePool {

    private val DEFAULT_MAX_SCRAP = 5

    private val mScrap = SparseArray<ScrapData>()

    fun clear() {
        if (mScrap.size() <= 0) {
            return
        }
        val size = mScrap.size()
        for (i in 0 until size) {
            val keyAt = mScrap.valueAt(i)
            keyAt?.scrapHeap?.clear()
        }
    }


    fun putRecycledSlice(slice: Slice) {
        val type = slice.sliceType
        val scrapData = getScrapDataByType(type)
        val scrapHeap = scrapData.scrapHeap
        // A full list drops the slice without resetting it; with a cap of 5, a sixth put for the
        // same type is ignored.
        if (scrapHeap.size >= mScrap[type].maxScrap) {
            return
        } else {
            slice.reset()
            scrapHeap.add(slice)
        }
    }


    private fun getScrapDataByType(type: Int): ScrapData {
        var scrapData = mScrap[type]
        if (scrapData == null) {
            scrapData = ScrapData()
            mScrap.put(type, scrapData)
        }
        return scrapData
    }

    /**
     * 如果能够从池子中获取，返回slice，否则为空
     */
    fun getRecycledSlice(type: Int): Slice? {
        // Returns early when every list is empty.
        return if (poolTotalSize() <= 0) {
            null
        } else {
            val scrapData = mScrap[type]
            if (scrapData == null || scrapData.scrapHeap.isEmpty()) {
                null
            } else {
                // Takes the last element, so reuse is last-in first-out within a type.
                scrapData.scrapHeap.removeAt(scrapData.scrapHeap.size - 1)
            }
        }

    }

    /**
     * Sums all lists; for example, 2 slices of type 1 and 3 of type 4 give 5.
     */
    fun poolTotalSize(): Int {
        var total = 0
        if (mScrap.size() <= 0) {
            return total
        }
        val size = mScrap.size()
        for (i in 0 until size) {
            val scrapData = mScrap.valueAt(i)
            val mSize = scrapData?.scrapHeap?.size ?: 0
            total += mSize
        }
        return total
    }

    /**
     * It is inner so that it can read the outer DEFAULT_MAX_SCRAP.
     */
    inner class ScrapData {
        val scrapHeap: MutableList<Slice> = ArrayList()
        val maxScrap = DEFAULT_MAX_SCRAP
    }
}
