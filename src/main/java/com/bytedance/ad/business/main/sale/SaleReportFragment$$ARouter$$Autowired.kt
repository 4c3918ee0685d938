/*
 * Sets SaleReportFragment's pageIndex from its arguments when ARouter injects into it, after
 * fetching the SerializationService from ARouter.
 */
package com.bytedance.ad.business.main.sale

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class `SaleReportFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(target),
                this,
                changeQuickRedirect,
                false,
                2140
            ).isSupported
        ) {
            return
        }
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // Any other target type throws ClassCastException. A fragment without arguments fails on
        // !!, while a missing page_index key reads as 0.
        val substitute = target as SaleReportFragment
        substitute.pageIndex = substitute.arguments!!.getInt("page_index")
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
