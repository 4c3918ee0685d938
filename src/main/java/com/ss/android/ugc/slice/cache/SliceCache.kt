/*
 * Pools Slice instances per runtime class. putList files each slice under its class, and getSlice
 * hands them back in insertion order, removing each one as it is returned.
 */
package com.ss.android.ugc.slice.cache

import com.ss.android.ugc.slice.slice.Slice

class SliceCache {
    private val slices: MutableMap<Class<out Slice>, MutableList<Slice>> = mutableMapOf()

    private fun put(slice: Slice) {
        val key = slice::class.java
        val list = slices[key]
        if (list == null) {
            slices[key] = mutableListOf<Slice>().apply { add(slice) }
        } else {
            list.add(slice)
        }
    }

    fun putList(slices: List<Slice>) {
        slices.forEach {
            put(it)
        }
    }

    fun getSlice(clazz: Class<out Slice>): Slice? {
        val list = slices[clazz]
        // Returns null both when the class was never stored and when its list has been drained.
        return if (list.isNullOrEmpty()) null
        else {
            list.removeAt(0)
        }

    }
}
