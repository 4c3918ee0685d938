/*
 * Calls the subclass's lazyLoad once, the first time onVisible runs, and clears the cache map, if
 * one exists, when the view is destroyed. Each overridden method first passes its call to
 * PatchProxy and returns without running its body when the proxy reports it as supported.
 */
package com.bytedance.ad.business.base

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

abstract class AppBaseLazyFragment : AppBaseFragment() {
    private var loaded = false
    private var cache: HashMap<Any, Any>? = null
    override fun onVisible() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 467).isSupported) {
            return
        }
        super.onVisible()
        if (!loaded) {
            lazyLoad()
            // Set only after lazyLoad returns, so if lazyLoad throws, the next onVisible tries
            // again.
            loaded = true
        }
    }

    fun isLoaded(): Boolean {
        return loaded
    }

    override fun clearCache() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 466).isSupported) {
            return
        }
        cache?.clear()
    }

    abstract fun lazyLoad()
    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 469).isSupported) {
            return
        }
        super.onDestroyView()
        clearCache()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
