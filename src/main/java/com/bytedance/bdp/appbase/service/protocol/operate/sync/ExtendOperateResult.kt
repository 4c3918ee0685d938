/*
 * Result of an operation that returns no value but can fail with a caller-defined enum failType
 * under ERROR_CUSTOM. The companion factories create it only through ExtendOperateResultBuilder,
 * and its build logs any non-OK result using the overridden failureDescription. For custom
 * failures, that description adds the enum constant's name and the optional extra message to the
 * ResultType text.
 */
package com.bytedance.bdp.appbase.service.protocol.operate.sync

import android.text.TextUtils

/**
 * failType is non-null only for results made by createCustomizeFail.
 */
class ExtendOperateResult<E : Enum<E>> private constructor(
        resultType: ResultType,
        errMsg: String?,
        throwable: Throwable?,
        val failType: E?
) : BaseOperateResult(resultType, errMsg, throwable) {

    companion object {

        @JvmStatic
        fun <E : Enum<E>> createOK(): ExtendOperateResult<E> {
            return ExtendOperateResultBuilder<E>(ResultType.OK)
                    .build()
        }

        @JvmStatic
        fun <E : Enum<E>> createNativeException(throwable: Throwable): ExtendOperateResult<E> {
            return ExtendOperateResultBuilder<E>(ResultType.ERROR_NATIVE_EXCEPTION)
                    .withThrowable(throwable)
                    .build()
        }

        @JvmStatic
        fun <E : Enum<E>> createInternalError(internalErrMsg: String): ExtendOperateResult<E> {
            return ExtendOperateResultBuilder<E>(ResultType.ERROR_INTERNAL_ERROR)
                    .withErrMsg(internalErrMsg)
                    .build()
        }

        /**
         * With no extraInfo, errMsg stays null, and the description shows "errMsg: null".
         */
        @JvmStatic
        fun <E : Enum<E>> createCustomizeFail(failType: E): ExtendOperateResult<E> {
            return ExtendOperateResultBuilder<E>(ResultType.ERROR_CUSTOM)
                    .withFailType(failType)
                    .build()
        }

        @JvmStatic
        fun <E : Enum<E>> createCustomizeFail(failType: E, extraInfo: String): ExtendOperateResult<E> {
            return ExtendOperateResultBuilder<E>(ResultType.ERROR_CUSTOM)
                    .withFailType(failType)
                    .withErrMsg(extraInfo)
                    .build()
        }


        @JvmStatic
        fun <E : Enum<E>> createUnknownError(method: String): ExtendOperateResult<E> {
            return ExtendOperateResultBuilder<E>(ResultType.ERROR_UNKNOWN)
                    .withErrMsg(method)
                    .build()
        }

        /**
         * ERROR_CUSTOM passed here produces a result with no failType, which is described by the
         * not-found template.
         */
        @JvmStatic
        fun <E : Enum<E>> createSpecifyCommonError(resultType: ResultType, errMsg: String? = null): ExtendOperateResult<E> {
            val builder = ExtendOperateResultBuilder<E>(resultType)

            errMsg?.let {
                builder.withErrMsg(it)
            }

            return builder.build()
        }
    }

    /**
     * super.failureDescription is empty only for ERROR_CUSTOM. For example, failType DENIED with
     * extraInfo "x" gives "customer error:DENIED errMsg: x".
     */
    override val failureDescription: String?
        get() {
            val describe = super.failureDescription
            return if (!TextUtils.isEmpty(describe)) {
                describe
            } else {
                if (isCustomerBizError && (failType != null)) {
                    "${resultType.desc}:${failType.name} errMsg: ${errMsg}"
                } else {
                    TEMPLATE_CUSTOM_ERROR_NOT_FOUND
                }
            }
        }

    /**
     * Builds results without data. Unset fields remain null.
     */
    class ExtendOperateResultBuilder<E : Enum<E>>(private val resultType: ResultType) {

        private var errMsg: String? = null
        private var throwable: Throwable? = null
        private var failType: E? = null

        fun withErrMsg(errMsg: String): ExtendOperateResultBuilder<E> {
            this.errMsg = errMsg
            return this
        }

        fun withThrowable(throwable: Throwable): ExtendOperateResultBuilder<E> {
            this.throwable = throwable
            return this
        }

        fun withFailType(failType: E): ExtendOperateResultBuilder<E> {
            this.failType = failType
            return this
        }

        /**
         * Because the log call comes after construction, it uses this class's failureDescription
         * override.
         */
        fun build(): ExtendOperateResult<E> {
            return ExtendOperateResult(resultType, errMsg, throwable, failType).also {
                it.logIfFailure()
            }
        }
    }
}
