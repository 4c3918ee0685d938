/*
 * Runnable that calls g.a(); InitWsTask posts it with a 5000 ms delay.
 */
package com.ss.android.init.tasks

import com.bytedance.common.wschannel.g

internal object DelayedWsStarter : Runnable {
    override fun run() {
        g.a()
    }
}
