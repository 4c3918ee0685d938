package com.bytedance.ad.business.sale.base

import android.content.Context

/**
 * The last searched words of a search screen, newest first, kept in the named preferences.
 */
class SearchHistory(context: Context, prefsName: String) {
    private val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    val words: List<String>
        get() = prefs.getString(KEY_HISTORY, null)?.split(SEPARATOR)?.filter { it.isNotEmpty() } ?: emptyList()

    /** Puts the word first in the history (once, at most MAX_HISTORY words) and returns it. */
    fun add(searchWord: String): List<String> {
        val words = ArrayList<String>()
        words.add(searchWord)
        this.words.filterTo(words) { it != searchWord }
        val kept = words.take(MAX_HISTORY)
        prefs.edit().putString(KEY_HISTORY, kept.joinToString(SEPARATOR)).apply()
        return kept
    }

    fun clear() {
        prefs.edit().remove(KEY_HISTORY).apply()
    }

    companion object {
        private const val KEY_HISTORY = "history"
        private const val SEPARATOR = "\n"
        private const val MAX_HISTORY = 10
    }
}
