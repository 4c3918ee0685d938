/*
 * Wraps one MotionEvent in a holder whose event can be swapped later.
 */
package com.ss.android.comment

import android.view.MotionEvent

class OnMainActivityTouchEvent {
    var event: MotionEvent

    constructor(event: MotionEvent) {
        this.event = event
    }
}
