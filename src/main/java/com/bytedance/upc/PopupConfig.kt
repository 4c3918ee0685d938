package com.bytedance.upc

/**
 * Marker interface passed to [IUpcPopupService.showPopup]
 */
interface PopupConfig
