/*
 * Scrolls the fragment's root scroll view two thirds down, dismisses the hint popup 200 ms later,
 * and sends a tracking event scoped to team.
 */
package com.bytedance.ad.business.main.home.sub

import androidx.core.widget.NestedScrollView
import com.bytedance.ad.business.main.home.ClueHintPopup
import com.bytedance.ad.crm.R
import com.bytedance.ad.thirdpart.tracking.EventTracker

internal class ShowHintScrollAction(
    private val fragment: HomeSubFragment, private val totalHeight: Int, private val window: ClueHintPopup
) : () -> Unit {
    /**
     * Multiplying before dividing keeps precision: totalHeight 900 scrolls to y 600. The fragment
     * view must exist, or the cast fails.
     */
    override fun invoke() {
        (fragment.view?.findViewById<NestedScrollView>(R.id.root_nested_view) as NestedScrollView)
            .smoothScrollTo(0, totalHeight * 2 / 3)
        (fragment.view?.findViewById<NestedScrollView>(R.id.root_nested_view) as NestedScrollView)
            .postDelayed({ window.dismiss() }, 200)
        EventTracker.newEvent("flyfish_app_newguide_todo_leadliste_click")
            .addString("scope", "team").send()
    }
}
