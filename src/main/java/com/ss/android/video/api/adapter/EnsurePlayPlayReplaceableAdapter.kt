/*
 * Replaceable adapter whose replace call also takes an ensurePlay flag, false by default.
 */
package com.ss.android.video.api.adapter

interface EnsurePlayPlayReplaceableAdapter : IReplaceableAdapter {

    fun replaceItemFromAdapter(origItem: Any?, newItem: Any?, code: String? = null, ensurePlay: Boolean = false)
}
