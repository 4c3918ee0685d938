/*
 * Replaceable adapter with a second replace method for the dislike case.
 */
package com.ss.android.video.api.adapter

interface IDislikeReplaceableAdapter : IReplaceableAdapter {

    fun replaceItemFromAdapterForDislike(origItem: Any?, newItem: Any?)
}
