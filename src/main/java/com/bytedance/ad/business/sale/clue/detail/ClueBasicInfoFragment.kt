/*
 * Shows a lead's basic details through BaseSaleInfoFragment, adding only lifecycle hooks: onResume
 * sends an analytics event and onDestroyView empties the view cache. Each method first asks
 * PatchProxy.proxy and skips its own body when the call is reported as supported.
 */
package com.bytedance.ad.business.sale.clue.detail

import com.bytedance.ad.business.sale.base.BaseSaleInfoFragment
import com.bytedance.ad.thirdpart.tracking.EventTracker
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 * 线索详情
 */
class ClueBasicInfoFragment : BaseSaleInfoFragment() {

    override fun clearCache() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1727).isSupported) {
            return
        }
        viewCache?.clear()
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1728).isSupported) {
            return
        }
        super.onResume()
        // Sent after the superclass resume on every resume, so each return to this screen is
        // logged again.
        EventTracker.newEvent("flyfish_app_leads_detail_basic").send()
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1730).isSupported) {
            return
        }
        super.onDestroyView()
        // Clears only after the superclass teardown; a null viewCache is simply skipped.
        clearCache()
    }

    /*****************************************私有变量区************************************************/
    private var viewCache:HashMap<Any,Any>?= null
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
