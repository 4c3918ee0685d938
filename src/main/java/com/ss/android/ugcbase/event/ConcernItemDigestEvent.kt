/*
 * Data class event pairing forum and item ids with an integer status.
 */
package com.ss.android.ugcbase.event

data class ConcernItemDigestEvent(var forumId: Long, var itemId: Long, var status: Int)
