/*
 * Extends a lifecycle service with popup display, configured through the memberless PopupConfig
 * type.
 */
package com.bytedance.upc

interface IUpcPopupService : IUpcLifecycleService {

    /**
     * Show a popup
     */
    fun showPopup(title: String, content: String, source: String, config: PopupConfig)
}
