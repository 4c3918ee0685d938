/*
 * Wraps the outcome of a synchronous operation as a ResultType plus an optional message and
 * throwable, with one boolean check per common ResultType. Results are made only through the
 * companion factories or the nested Builder, because the constructor is protected. Builder.build
 * constructs the object and then calls logIfFailure, so every non-OK result is written to the
 * debug log once, at creation. failureDescription turns the result into readable text; subclasses
 * override it to describe ERROR_CUSTOM, which this class leaves empty.
 */
package com.bytedance.bdp.appbase.service.protocol.operate.sync

import com.bytedance.bdp.bdpbase.util.StackUtil
import com.tt.miniapphost.AppBrandLogger

open class BaseOperateResult protected constructor(
        val resultType: ResultType,
        val errMsg: String? = null,
        val throwable: Throwable? = null
) {
    companion object {
        /**
         * Log tag used by logIfFailure.
         */
        const val TAG = "BaseOperateResult"
        /**
         * Text that subclasses return when a custom result has no failType to describe.
         */
        const val TEMPLATE_CUSTOM_ERROR_NOT_FOUND = "custom error not found"

        @JvmStatic
        fun createOK(): BaseOperateResult {
            return Builder(ResultType.OK).build()
        }

        @JvmStatic
        fun createNativeException(throwable: Throwable): BaseOperateResult {
            return Builder(ResultType.ERROR_NATIVE_EXCEPTION)
                    .withThrowable(throwable)
                    .build()
        }

        @JvmStatic
        fun createInternalError(errMsg: String): BaseOperateResult {
            return Builder(ResultType.ERROR_INTERNAL_ERROR)
                    .withErrMsg(errMsg)
                    .build()
        }

        @JvmStatic
        fun createUnknownError(method: String): BaseOperateResult {
            return Builder(ResultType.ERROR_UNKNOWN)
                    .withErrMsg(method)
                    .build()
        }

        /**
         * This is the only factory here that can produce types such as ERROR_APP_BACKGROUND or
         * ERROR_USER_CANCEL. A null errMsg skips withErrMsg, so the message stays null and shows
         * as empty in failureDescription.
         */
        @JvmStatic
        fun createSpecifyCommonError(resultType: ResultType, errMsg: String? = null): BaseOperateResult {
            val builder = Builder(resultType)

            errMsg?.let {
                builder.withErrMsg(it)
            }

            return builder.build()
        }
    }

    val isSuccess: Boolean
        get() {
            return resultType == ResultType.OK
        }

    val isNativeException: Boolean
        get() {
            return resultType == ResultType.ERROR_NATIVE_EXCEPTION
        }

    val isInternalError: Boolean
        get() {
            return resultType == ResultType.ERROR_INTERNAL_ERROR
        }

    val isBackgroundError: Boolean
        get() {
            return resultType == ResultType.ERROR_APP_BACKGROUND
        }

    val isFeatureNotSupportedError: Boolean
        get() {
            return resultType == ResultType.ERROR_FEATURE_NOT_SUPPORTED
        }

    val isAuthDenyError: Boolean
        get() {
            return resultType == ResultType.ERROR_USER_AUTH_DENY
        }

    val isSystemAuthDenyError: Boolean
        get() {
            return resultType == ResultType.ERROR_SYSTEM_AUTH_DENY
        }

    val isUserCancelError: Boolean
        get() {
            return resultType == ResultType.ERROR_USER_CANCEL
        }

    val isCustomerBizError: Boolean
        get() {
            return resultType == ResultType.ERROR_CUSTOM
        }

    val isUnknownError: Boolean
        get() {
            return resultType == ResultType.ERROR_UNKNOWN
        }

    /**
     * For example, createInternalError("db closed") gives "occur internal error errMsg: db
     * closed". ERROR_CUSTOM returns "" so that subclass overrides can recognise it and replace it.
     */
    open val failureDescription: String?
        get() {
            if (isSuccess) {
                return "${resultType.desc}"
            } else if (isNativeException) {
                return "${resultType.desc} stacktrace: ${StackUtil.getStackInfoFromThrowable(throwable!!, 0, 5)}"
            } else if (!isCustomerBizError) {
                return "${resultType.desc} errMsg: ${errMsg ?: ""}"
            } else {
                //如果 BaseOperateResult 用到了 ERROR_CUSTOM 建议自定义 BaseOperateResult 对其进行处理
                return ""
            }
        }

    /**
     * This is called from build after construction has finished, so a subclass override of
     * failureDescription already sees that subclass's own fields. OK results are not logged.
     */
    protected fun logIfFailure() {
        if (!isSuccess) {
            AppBrandLogger.d(TAG, failureDescription)
        }
    }

    class Builder(private val resultType: ResultType) {

        private var errMsg: String? = null
        private var throwable: Throwable? = null

        fun withErrMsg(errMsg: String): Builder {
            this.errMsg = errMsg
            return this
        }

        fun withThrowable(throwable: Throwable): Builder {
            this.throwable = throwable
            return this
        }

        /**
         * Creation and logging happen together here, so a result built through this path is never
         * left unlogged.
         */
        fun build(): BaseOperateResult {
            return BaseOperateResult(resultType, errMsg, throwable)
                    .also {
                        it.logIfFailure()
                    }
        }
    }
}
