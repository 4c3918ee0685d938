/*
 * Compares two lists for DiffUtil, treating a null list as empty. Both item identity and content
 * are judged by equals, so an item that changed becomes a removal plus an insertion rather than an
 * in-place change.
 */
package com.bytedance.android.feedayers.view

import android.support.v7.util.DiffUtil

class FeedDiffCallback<T>(private val mOldList: List<T>?, private val mNewList: List<T>?) :
    DiffUtil.Callback() {
    /**
     * DiffUtil only passes positions below the reported size, which is 0 for a null list, so a
     * null list is never indexed.
     */
    private fun getOldItem(position: Int): T? {
        return mOldList?.get(position)
    }

    private fun getNewItem(position: Int): T? {
        return mNewList?.get(position)
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = getOldItem(oldItemPosition)
        val newItem = getNewItem(newItemPosition)
        return oldItem == newItem
    }

    override fun getOldListSize(): Int {
        return mOldList?.size ?: 0
    }

    override fun getNewListSize(): Int {
        return mNewList?.size ?: 0
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = getOldItem(oldItemPosition)
        val newItem = getNewItem(newItemPosition)
        return oldItem == newItem
    }
}
