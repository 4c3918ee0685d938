/*
 * Base contract for swapping one adapter item for another, with an optional code.
 */
package com.ss.android.video.api.adapter

interface IReplaceableAdapter {

    fun replaceItemFromAdapter(origItem: Any?, newItem: Any?, code: String? = null)

}
