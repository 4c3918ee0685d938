/*
 * Reports a user-facing error at most once per repeat window. onError builds a key from the
 * error's fields and asks EventFilterHelper whether the same key recurred within the configured
 * interval. If it did, it only logs a warning. Otherwise it notifies the registered error
 * interceptors and then reports through QualityStatReportUtil.
 */
package com.tt.android.qualitystat.error

import com.tt.android.qualitystat.UserStat
import com.tt.android.qualitystat.base.EventFilterHelper
import com.tt.android.qualitystat.base.QualityStatLog
import com.tt.android.qualitystat.base.QualityStatReportUtil
import com.tt.android.qualitystat.config.ReportConfig
import com.tt.android.qualitystat.constants.IUserScene
import com.tt.android.qualitystat.interceptor.IErrorInterceptor
import org.json.JSONObject

object UserErrorStat {

    private const val MERGE_DUPLICATE_ERROR = true // 是否进行外层的重复事件合并

    internal fun onError(
        scene: IUserScene,
        operationType: String,
        errorType: String,
        extra: JSONObject? = null
    ) {
        // The key includes extra's string form, so the same error with different extra data is not
        // treated as a repeat. A null extra contributes the text null.
        val errCode = "${scene.scene}_${operationType}_${errorType}_$extra"
        val interval = ReportConfig.statConfig.duplicateErrorStatInterval
        if (EventFilterHelper.isDuplicateEvent("error", errCode, interval)) {
            QualityStatLog.w("Error stat interval less than $interval ms ,and it's same as last error: $errCode")
        } else {
            // Interceptors run before the report is sent, and each receives the same fields.
            UserStat.interceptorMaps[IErrorInterceptor::class.java]?.map { it as IErrorInterceptor }
                ?.forEach { interceptor ->
                    interceptor.onError(
                        scene.mainScene,
                        scene.scene,
                        operationType,
                        errorType,
                        extra
                    )
                }
            QualityStatReportUtil.reportError(
                scene.mainScene,
                scene.scene,
                operationType,
                errorType,
                extra
            )
        }
    }

}
