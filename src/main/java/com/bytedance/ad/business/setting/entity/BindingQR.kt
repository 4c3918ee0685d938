/*
 * Wraps a nullable QR code URL, so callers must handle a missing value.
 */
package com.bytedance.ad.business.setting.entity

data class BindingQR(
    val url: String?)
