/*
 * Listener list kept newest first, with every mutation synchronized on the list instance.
 */
package com.bytedance.mpaas.listener

import java.util.LinkedList

class ListenerList<T> {
    private val items = LinkedList<T>()

    @Synchronized
    fun add(o: T) {
        items.addFirst(o)
    }

    @Synchronized
    fun remove(o: T) {
        items.remove(o)
    }

    @Synchronized
    fun removeMatching(action: (T) -> Boolean) {
        // Iterates a snapshot so that removing from items cannot disturb the loop, and each
        // matching duplicate in it is removed in turn.
        val list = LinkedList(items)

        list.forEach { element ->
            if (action(element)) {
                remove(element)
            }
        }
    }
}
