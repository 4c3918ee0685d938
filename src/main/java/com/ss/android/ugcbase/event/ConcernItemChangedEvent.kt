/*
 * Data class event carrying a forum id and an item id.
 */
package com.ss.android.ugcbase.event

data class ConcernItemChangedEvent(var forumId: Long, var itemId: Long)
