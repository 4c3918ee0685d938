/*
 * Builds a certificate context for an entry point, starts its tracker and passes it to
 * CorePowerChecker. checkVideo and checkAudio are shortcuts that fill in a single data type, and
 * every path ends in checkEntry.
 */
package com.bytedance.bpea.entry.common

import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.basics.CertContext
import com.bytedance.bpea.basics.CheckResult
import com.bytedance.bpea.basics.EntryCategory

class EntryHelper {

    companion object {
        /**
         * 隐私权限校验，创建一份证书上下文并交给校验器
         * @param cert 证书
         * @param types 被校验的数据类型
         * @param entryToken 入口标识
         * @return 校验结果，校验器未接入时为空
         */
        @Throws(BPEAException::class)
        fun checkEntry(cert: Cert?, types: Array<out String>?, entryToken: String): CheckResult? {
            // Every context built here is tagged with the numeric value of the BPEA_ENTRY
            // category.
            val context = createContext(
                cert, types, entryToken, EntryCategory.BPEA_ENTRY.value)
            return CorePowerChecker.checkCert(context)
        }

        /**
         * 校验视频相关权限
         */
        @Throws(BPEAException::class)
        fun checkVideo(cert: Cert?, entryToken: String): CheckResult? {
            return checkEntry(cert, arrayOf(DataType.VIDEO), entryToken)
        }

        /**
         * 校验音频相关权限
         */
        @Throws(BPEAException::class)
        fun checkAudio(cert: Cert?, entryToken: String): CheckResult? {
            return checkEntry(cert, arrayOf(DataType.AUDIO), entryToken)
        }

        private fun createContext(
            cert: Cert?,
            types: Array<out String>?,
            entryToken: String,
            category: Int
        ): CertContext {
            // The constructor takes cert, token, types and then category, which is not the order
            // of this method's parameters.
            val certContext = CertContext(cert, entryToken, types, category)
            // The tracker is started before the context reaches the checker, and it is started
            // even when no checker is installed.
            certContext.tracker.start()
            return certContext
        }
    }
}
