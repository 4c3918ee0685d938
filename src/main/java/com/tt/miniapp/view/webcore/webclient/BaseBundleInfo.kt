package com.tt.miniapp.view.webcore.webclient

import com.bytedance.unisus.uniservice.base_bundle.IBaseBundleModel

class BaseBundleInfo (@JvmField val baseBundle: IBaseBundleModel) {
    /**
     * Computed once on first access and reused afterwards.
     */
    val baseBundlePath: String by lazy {
        "file://${baseBundle.getFile("").absoluteFile}"
    }

    val pathFrameUrlPrefix: String by lazy {
        "$baseBundlePath/page-frame.html"
    }

    /**
     * For example, pageIndex 3 gives "<baseBundlePath>/page-frame.html#3".
     */
    fun getPageFrameUrl(pageIndex: Int): String {
        return "$pathFrameUrlPrefix#$pageIndex"
    }
}
