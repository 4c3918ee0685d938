/*
 * Supplies a new SpAdapter on each invoke, for use as a lazy initializer.
 */
package com.bytedance.ad.debug.sp

object SpAdapterProvider : () -> SpAdapter {
    override fun invoke(): SpAdapter {
        return SpAdapter()
    }
}
