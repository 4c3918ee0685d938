/*
 * The factory owns one SlicePool and creates a MayersSliceAdapter on first use if none was set.
 * fetchSlices attaches the pool to the adapter and asks the provider for a slice sequence that may
 * draw on that pool. It lets the adapter adjust the group, then checks that the sequence matches
 * childSlices by size and by sliceType at each position. A mismatch throws SliceException.
 * onDestroy empties the pool.
 */
package com.ss.android.ugc.slice.slice

import android.annotation.TargetApi
import android.os.Build
import android.os.Looper

import com.ss.android.ugc.slice.adapter.MayersSliceAdapter
import com.ss.android.ugc.slice.adapter.SliceAdapter
import com.ss.android.ugc.slice.exception.SliceException
import com.ss.android.ugc.slice.provider.SliceSequenceProvider

class SliceFactoryImpl {

    /**
     * Filled lazily by addCacheSlice or fetchSlices when still null.
     */
    var sliceAdapter: SliceAdapter? = null

    private val slicePool: SlicePool = SlicePool()

    fun addCacheSlice(slice: Slice) {
        if (sliceAdapter == null) {
            sliceAdapter = MayersSliceAdapter()
        }
        sliceAdapter!!.put(slice)
    }

    @Throws(SliceException::class, IllegalAccessException::class, InstantiationException::class)
    fun fetchSlices(
        sliceGroup: RootSliceGroup,
        childSlices: List<Slice>,
        sliceSequenceProvider: SliceSequenceProvider,
        sliceData: SliceData
    ) {
        if (sliceAdapter == null) {
            sliceAdapter = MayersSliceAdapter()
        }


        // The pool is attached only when the adapter has none, so an adapter that already has a
        // pool keeps its own.
        if (sliceAdapter != null && sliceAdapter!!.getSlicePool() == null)
            sliceAdapter!!.setSlicePool(slicePool)

        val slices = sliceSequenceProvider.getSlicesSequence(sliceData, slicePool)
        sliceAdapter?.adjustSlice(sliceGroup, slices)

        // The size check comes first so the loop below cannot index past childSlices; for example,
        // 3 provided slices against 2 children throws here.
        if (slices.size != childSlices.size) {
            throw SliceException(
                "first  slice sequence diff error, please check !!!\n"
                        + "Target is  $slices \n , old is $childSlices\n , but finalResult is $childSlices"
            )
        }

        // With equal sizes, types are compared position by position, so sequences of types [1,2]
        // and [2,1] throw the second error.
        for (i in slices.indices) {
            val sliceOld = slices[i]
            val sliceNew = childSlices[i]
            if (sliceNew.sliceType != sliceOld.sliceType) {
                throw SliceException(
                    "second  slice sequence diff error, please check !!!\n"
                            + "Target is  $slices \n , old is $childSlices\n , but finalResult is $childSlices"
                )
            }
        }
    }


    /**
     * Empties each type's list, but the type entries themselves remain in the pool.
     */
    fun onDestroy() {
        slicePool.clear()
    }

    /**
     * 判断当前线程是不是主线程
     *
     * @return True if is main thread
     */
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    private fun isMainThread(): Boolean {
        return (Looper.getMainLooper() == Looper.myLooper() &&
                Looper.getMainLooper().thread == Thread.currentThread())
    }


}
