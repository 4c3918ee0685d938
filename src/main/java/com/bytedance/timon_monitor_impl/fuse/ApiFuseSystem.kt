/*
 * Checks API calls against the privacy-agreement state and, until agreement is known, replaces one
 * call's result and queues major-issue reports. preInvoke and postInvoke both read the entity's
 * ApiCallInfo under its read lock and branch on the numeric API id. Once isFuseEnabled() is true,
 * both hooks return true at once. Otherwise preInvoke can store an ApiCallResult holding
 * ProcessUtils' replacement list and return false. postInvoke only queues reports through
 * PendingTaskCache and logs.
 */
package com.bytedance.timon_monitor_impl.fuse

import com.bytedance.helios.api.pipeline.ApiCallInfo
import com.bytedance.helios.api.pipeline.ApiCallResult
import com.bytedance.timon.pipeline.TimonEntity
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timon_monitor_impl.pipeline.ProcessInfoConverter
import com.bytedance.timonbase.TimonFoundation
import com.bytedance.timonbase.TimonLogger
import com.bytedance.timonbase.cache.PendingTaskCache
import com.bytedance.timonbase.report.TimonReporter
import com.bytedance.timonbase.scene.PrivacyAgreementMonitor
import com.bytedance.timonbase.utils.ProcessUtils
import org.json.JSONObject

class ApiFuseSystem : TimonSystem {
    
    companion object {

        /**
         * Maps API ids to the label that postInvoke puts before the issue_type of its report; ids
         * missing from this map get no such report.
         */
        val importanceReasons = mapOf(
            10000001 to "importanceReasonComponent",
            10000002 to "importanceReasonPid"
        )

        /**
         * True only when a status provider is registered and the agreement is accepted, so with no
         * provider both hooks keep inspecting calls.
         */
        fun isFuseEnabled(): Boolean {
            if (PrivacyAgreementMonitor.statusProvider() == null) {
                return false
            }
            return PrivacyAgreementMonitor.isAgreed()
        }
    }
    
    override fun preInvoke(entity: TimonEntity): Boolean {
        if (isFuseEnabled()) {
            return true
        }
        // Read the api call info under the entity's read lock
        val lock = entity.readWriteLock().readLock()
        lock.lock()
        // The cast throws if the entity has no ApiCallInfo component; the finally block still
        // releases the read lock.
        val apiCallInfo = try {
            entity.components()[ApiCallInfo::class] as ApiCallInfo
        } finally {
            lock.unlock()
        }
        val apiId = apiCallInfo.id
        when (apiId) {
            // Running process query: answer with a replaced process list
            101303 -> {

                if (TimonFoundation.isEnabled()) {
                    // The first element of the pair says whether replacement is needed, and the
                    // second is the list of processes to return instead.
                    val replacePair = ProcessUtils.checkReplaceProcess()

                    val isNeedReplace = replacePair.first
                    val replaceProcess = replacePair.second

                    if (isNeedReplace) {
                        // The missing provider is reported as a leakage_error, but the replacement
                        // still goes ahead.
                        if (PrivacyAgreementMonitor.statusProvider() == null) {
                            val error = Throwable("未注册隐私政策同意状态自动替换")
                            PendingTaskCache.add {
                                val stackObject = JSONObject()
                                val extraObject = JSONObject()
                                stackObject.put("api_id", apiId.toString())
                                stackObject.put("issue_type", "leakage_error")
                                // The stack trace comes from the Throwable created during
                                // preInvoke, not from the time the queued task runs.
                                stackObject.put("stack_trace", error.stackTrace)
                                // Only the first replacement process is attached, and an empty
                                // list leaves the field out.
                                if (replaceProcess.isNotEmpty()) {
                                    stackObject.put("replaceProcess", ProcessInfoConverter.toJson(replaceProcess[0]))
                                }
                                TimonReporter.report("timon_major_issue", stackObject, null, extraObject)
                            }
                            TimonLogger.log("ProcessUtils", "未注册隐私政策同意状态自动替换")
                        }
                        // The ApiCallResult carries the replacement list, and this is the only
                        // path on which preInvoke returns something other than true.
                        val apiCallInfo = ApiCallResult(true, replaceProcess)
                        entity.updateComponent(apiCallInfo)
                        return false
                    }

                }
            }
        }

        return true
    }

    override fun postInvoke(entity: TimonEntity): Boolean {
        // Read the api call info under the entity's read lock
        val lock = entity.readWriteLock().readLock()
        lock.lock()
        val apiCallInfo = try {
            entity.components()[ApiCallInfo::class] as ApiCallInfo
        } finally {
            lock.unlock()
        }
        // The id is read before the isFuseEnabled check, so a missing component throws here even
        // when the fuse is enabled.
        val apiId = apiCallInfo.id

        if (isFuseEnabled()) {
            return true
        }
        if (TimonFoundation.isEnabled()) {
            // For 10000002 the issue_type becomes "importanceReasonPid" followed by the fixed
            // text; a log entry is written now, while the report is deferred.
            if (importanceReasons.keys.contains(apiId)) {
                val error = Throwable("在隐私弹窗前不可使用")
                PendingTaskCache.add {
                    val stackObject = JSONObject()
                    val extraObject = JSONObject()
                    stackObject.put("api_id", apiId.toString())
                    stackObject.put("issue_type", importanceReasons[apiId] + "在隐私弹窗前不可使用")
                    stackObject.put("stack_trace", error.stackTrace)
                    TimonReporter.report("timon_major_issue", stackObject, null, extraObject)
                }
                TimonLogger.log("ProcessUtils", importanceReasons[apiId] + "在隐私弹窗前不可使用")
            }
            when (apiId) {

                // This id gets a deferred report but no log entry, and is_main is added only if
                // the application context is non-null when the task runs.
                10000003 -> {
                    val error = Throwable("importance 隐私弹窗前使用")
                    PendingTaskCache.add {
                        val stackObject = JSONObject()
                        val extraObject = JSONObject()
                        stackObject.put("api_id", apiId.toString())
                        stackObject.put("issue_type", "importance 隐私弹窗前使用")
                        stackObject.put("stack_trace", error.stackTrace)

                        val context = TimonFoundation.application()
                        context?.let {
                            stackObject.put("is_main", ProcessUtils.isMainProcess(it))
                        }
                        TimonReporter.report("timon_major_issue", stackObject, null, extraObject)
                    }
                }
            }
        }

        return true
    }

    override fun name(): String {
        return "ClarkeTechSystem"
    }
}
