/*
 * Event with an integer change type from the constants above and an id; only the secondary
 * constructor sets params.
 */
package com.ss.android.ugcbase.event

const val ADD = 0
const val DELETE = 1
const val MODIFY = 2
const val UNFOLD = 3
const val REPLACE = 4
const val APPEND = 5
const val SHOW = 6

class CardCellChangeEvent(var type: Int, var id: Long) {
    lateinit var params: String
    lateinit var paramss: Array<Any>

    constructor(type: Int, params: String, moduleId: Long) : this(type, moduleId) {
        this.params = params
    }
}
