// Stand-in for the hybrid monitor SDK's blank-screen fields (short setter names as written): the
// share of the page that is drawn (a(Float)), the checked view's width (b) and height (a(Int)),
// and the check's cost (c).
package com.bytedance.android.monitor.lynx.data.entity

class LynxBlankData {
    var effectivePercentage = 0f
        private set
    var width = 0
        private set
    var height = 0
        private set
    var cost = 0
        private set

    fun a(percentage: Float) {
        effectivePercentage = percentage
    }

    fun b(width: Int) {
        this.width = width
    }

    fun a(height: Int) {
        this.height = height
    }

    fun c(cost: Int) {
        this.cost = cost
    }
}
