/*
 * Keeps the GifNode entries that share one uniqueId in a circular singly linked list that starts
 * at headerNode, alongside an optional weak reference to a view. addChildNode appends a node only
 * after canAdd finds no node with an equal getPlayView(). getChildNode, getFirstPlayableNode and
 * onMovedToRecycle each walk the ring once from the header until they come back to it, and they
 * return null or do nothing when the ring is empty.
 */
package com.bytedance.ugc.ugcapi.ugc.gif.model

import android.view.View
import java.lang.ref.WeakReference

/**
 * 一个链表中的 playInfo具有相同的 唯一id。
 * 又因为一个playInfo可以对应多个view。所以使用环形链表来记录这些view。
 */
class LinkNode {

    var uniqueId: Long = -1
    var headerNode: GifNode? = null
    var mViewRef: WeakReference<View>? = null

    constructor(view: View, uniqueId: Long) {
        this.mViewRef = WeakReference(view)
        this.uniqueId = uniqueId
    }

    constructor(uniqueId: Long) {
        this.uniqueId = uniqueId
    }

    fun addChildNode(node: GifNode) {
        if (!canAdd(node)) {
            return
        }
        val firstNode = headerNode
        var tmp: GifNode?
        if (firstNode == null) {
            headerNode = node
            node.next = node

        } else {
            tmp = firstNode.next
            // Walks to the last node, the one whose next is the header, and links the new node in
            // behind it. For example, adding C to the ring A->B->A stops at B, sets B.next to C
            // and C.next to A, which keeps the ring closed.
            while (tmp != null && tmp.next !== firstNode) {
                tmp = tmp.next
            }
            tmp?.next = node
            node.next = firstNode
        }

    }

    fun canAdd(node: GifNode): Boolean {
        var temp = headerNode
        // The loop checks every node except the last one; the check after the loop covers that
        // last node, or the lone header when the ring has a single node.
        while (temp?.next != null && temp.next !== headerNode) {
            if (temp.getPlayView() == node.getPlayView()) {
                return false
            }
            temp = temp.next
        }
        if (temp != null && temp.getPlayView() == node.getPlayView()) {
            return false
        }
        return true
    }

    fun getChildNode(info: PlayingInfo): GifNode? {
        if (!info.isValid()) {
            return null
        }
        var tmp: GifNode? = headerNode ?: return null
        while (tmp != null && tmp.next !== headerNode) {
            if (tmp.isSameInfo(info)) {
                return tmp
            }
            tmp = tmp.next
        }
        if (tmp != null && tmp.isSameInfo(info)) {
            return tmp
        }
        return null
    }

    fun getFirstPlayableNode(threShold: Float): GifNode? {
        var tmp = headerNode
        while (tmp?.next != null && tmp.next !== headerNode) {
            if (tmp.canPlay(threShold)) {
                return tmp
            }
            tmp = tmp.next
        }
        if (tmp != null && tmp.canPlay(threShold)) {
            return tmp
        }
        return null
    }

    /**
     * Calls onMoveToRecycle once per node, and the call after the loop reaches the last node.
     */
    fun onMovedToRecycle() {
        var tmp: GifNode? = headerNode
        while (tmp?.next != null && tmp.next != headerNode) {
            tmp.onMoveToRecycle()
            tmp = tmp.next
        }

        tmp?.onMoveToRecycle()
    }
}
