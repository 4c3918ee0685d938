/*
 * Turns an integer sequence type into fresh Slice instances. Subclasses register ordered Slice
 * classes per type and map SliceData to a type. The SliceData overload first tries the overridable
 * assemble hook, and otherwise instantiates the registered classes reflectively. It then removes
 * slices whose needFilter is true, returning filtered hook slices to the pool.
 */
package com.ss.android.ugc.slice.provider

import android.support.v4.util.SparseArrayCompat
import com.ss.android.ugc.slice.slice.Slice
import com.ss.android.ugc.slice.slice.SliceData
import com.ss.android.ugc.slice.slice.SlicePool

abstract class SliceSequenceProvider {
    /**
     * Maps each registered type to its class list; registering the same type again replaces the
     * earlier list.
     */
    protected val sliceSequences = SparseArrayCompat<List<Class<out Slice>>>()
    /**
     * 根据[SliceData]决定当前加载的顺序类型，返回的是注册时的key
     */
    abstract fun getSliceQuenceType(sliceData: SliceData): Int

    /**
     * 为sliceSequence设置key与value的绑定关系
     */
    fun register(type: Int, sliceList: List<Class<out Slice>>) {
        sliceList.toMutableList()
        sliceSequences.put(type, sliceList)
    }

    /**
     * 获取加载的队列
     */
    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun getSlicesSequence(type: Int): MutableList<Slice> {
        val slices = sliceSequences[type]
        // Null and empty lists both fall through to the monitor hook and an empty result.
        return if (slices?.isNotEmpty() == true) {
            mutableListOf<Slice>().also {
                for (slice in slices) {
                    // Each call builds new instances through the no-arg constructor, so a class
                    // without an accessible one throws InstantiationException or
                    // IllegalAccessException.
                    it.add(slice.newInstance())
                }
            }
        } else
        {
            sliceSequenceNullMonitor(type, sliceSequences.size())
            mutableListOf()
        }
    }

    @Throws(IllegalAccessException::class, InstantiationException::class)
    open fun getSlicesSequence(sliceData: SliceData, slicePool: SlicePool): MutableList<Slice> {
        val type = getSliceQuenceType(sliceData)
        val slices = getAssembleFactorySlices(type, slicePool)
        // A non-empty hook result wins, and the registered classes are then not instantiated at
        // all.
        if (slices.size > 0) {
            //移除需要过滤的Slice
            filterSlice(sliceData, slices, slicePool)
            return slices
        }
        val sliceSequence = sliceSequences[type]
        return if (sliceSequence != null) {
            //移除需要过滤的Slice
            val list = mutableListOf<Slice>().also {
                for (slice in sliceSequence) {
                    it.add(slice.newInstance())
                }
            }
            filterSlice(sliceData, list)
            list
        } else
            mutableListOf()
    }

    open fun getAssembleFactorySlices(type: Int, slicePool: SlicePool): MutableList<Slice> {
        return mutableListOf()
    }

    private fun filterSlice(sliceData: SliceData, target: MutableList<Slice>, slicePool: SlicePool? = null) {
        val it = target.iterator()
        while (it.hasNext()) {
            val slice = it.next()
            if (slice.needFilter(sliceData)) {
                it.remove()
                slicePool?.putRecycledSlice(slice)
            }
        }
    }

    /**
     * No-op hook, called when a type has no usable sequence; it receives the count of registered
     * types.
     */
    open fun sliceSequenceNullMonitor(type: Int, sliceSequencesSize: Int) {}
}
