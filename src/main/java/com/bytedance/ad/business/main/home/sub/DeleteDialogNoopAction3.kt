/*
 * Does nothing when invoked; fills a () -> Unit slot needing no action.
 */
package com.bytedance.ad.business.main.home.sub

internal object DeleteDialogNoopAction3 : () -> Unit {
    override fun invoke() {
    }
}
