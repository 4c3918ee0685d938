/*
 * Replaceable adapter that is also told when the playing item changes.
 */
package com.ss.android.video.api.adapter

interface IDetailReplaceableAdapter: IReplaceableAdapter {
    fun onPlayItemChanged(newItem: Any?)
}
