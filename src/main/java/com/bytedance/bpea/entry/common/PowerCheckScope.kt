/*
 * Wraps a block so the monitor sees entry and exit around it, keyed by the context of an earlier
 * check result.
 */
package com.bytedance.bpea.entry.common

import com.bytedance.bpea.basics.CertContext
import com.bytedance.bpea.basics.CheckResult

/**
 * 在 block 执行前后通知监控器，监控器的异常只打印，不影响 block
 */
inline fun <T> runChecked(source: CheckResult?, block: () -> T): T {
    var lastCert: CertContext? = null
    // A null result, or one with no context, skips both monitor calls and just runs the block.
    if (source != null && source.certContext != null) {
        lastCert = source.certContext
    }
    try {
        lastCert?.let { certContext ->
            try {
                CorePowerChecker.getMonitor()?.onEnter(certContext)
            } catch (t:Throwable) {
                t.printStackTrace()
            }
        }
        return block()
    } finally {
        lastCert?.let { certContext ->
            try {
                CorePowerChecker.getMonitor()?.onExit(certContext)
            } catch (t:Throwable) {
                t.printStackTrace()
            }
        }
    }
}
