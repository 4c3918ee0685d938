/*
 * Finds a certificate checker and a monitor by reflection the first time the object is used, then
 * hands certificate checks to that checker. If the provider class is absent, the checker stays
 * null, checks return null and callers of getMonitor get null.
 */
package com.bytedance.bpea.entry.common

import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.basics.BpeaLogger
import com.bytedance.bpea.basics.CertChecker
import com.bytedance.bpea.basics.CertContext
import com.bytedance.bpea.basics.CertMonitor
import com.bytedance.bpea.basics.CheckResult
import com.bytedance.bpea.basics.ICorePowerProvider

object CorePowerChecker {
    private var checker: CertChecker? = null
    private var monitor: CertMonitor? = null

    init {
        // 通过反射获取核心能力提供者，未接入时校验不生效
        try {
            // Any failure here is printed and swallowed, so the object still initializes: the
            // class may be absent, the INSTANCE field missing, or the value not an
            // ICorePowerProvider.
            val providerClz = Class.forName("com.bytedance.bpea.core.checker.CorePowerProvider")
            val instance = providerClz.getDeclaredField("INSTANCE")
            instance.isAccessible = true
            // This reads the provider object's static INSTANCE field.
            val provider = instance.get(null) as ICorePowerProvider
            checker = provider.checker
            monitor = provider.monitor
            BpeaLogger.log("get corePowerProvider success")
        } catch (t:Throwable){
            t.printStackTrace()
        }
        if (checker != null) {
            BpeaLogger.log("checker working")
        } else {
            BpeaLogger.log("checker not work")
        }
    }

    fun getMonitor() = monitor

    @Throws(BPEAException::class)
    fun checkCert(certContext: CertContext): CheckResult? {
        // Exceptions thrown by the checker reach the caller unchanged.
        return checker?.check(certContext)
    }
}
