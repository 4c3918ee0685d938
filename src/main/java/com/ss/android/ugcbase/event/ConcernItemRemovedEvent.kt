/*
 * Data class event with forum and item ids; equality compares both fields.
 */
package com.ss.android.ugcbase.event

data class ConcernItemRemovedEvent(var forumId: Long, var itemId: Long)
