/*
 * Shows a lead's ad details through BaseSaleInfoFragment and only adds lifecycle hooks: each
 * onResume sends an analytics event, and onDestroyView empties the view cache. Every method first
 * calls PatchProxy.proxy and returns without running its own body when the result reports the call
 * as supported.
 */
package com.bytedance.ad.business.sale.clue.detail

import com.bytedance.ad.business.sale.base.BaseSaleInfoFragment
import com.bytedance.ad.thirdpart.tracking.EventTracker
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 * 广告详情
 */
class ClueADInfoFragment : BaseSaleInfoFragment() {

    override fun clearCache() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1716).isSupported) {
            return
        }
        viewCache?.clear()
    }


    override fun onResume() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1717).isSupported) {
            return
        }
        super.onResume()
        // Sent after the superclass resume, on every resume, so coming back to this screen logs
        // the event again.
        EventTracker.newEvent("flyfish_app_leads_detail_ad").send()
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1719).isSupported) {
            return
        }
        super.onDestroyView()
        // Runs after the superclass teardown; clearing is skipped while the nullable viewCache was
        // never created.
        clearCache()
    }

    /*****************************************私有变量区************************************************/
    private var viewCache:HashMap<Any,Any>?= null
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
