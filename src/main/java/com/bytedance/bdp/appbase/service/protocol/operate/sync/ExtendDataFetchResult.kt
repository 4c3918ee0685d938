/*
 * Result type for fetch operations that carry both a data payload and a caller-defined enum
 * failType. ERROR_CUSTOM results are described by that enum value instead of only by ResultType.
 * The factories build through ExtendDataFetchResultBuilder, whose build constructs the result and
 * then logs non-OK outcomes. The overridden failureDescription relies on the base version
 * returning an empty string for ERROR_CUSTOM, then fills in the failType name and message.
 */
package com.bytedance.bdp.appbase.service.protocol.operate.sync

import android.text.TextUtils

/**
 * The Enum bound on ERROR lets failureDescription read failType.name. failType stays null unless a
 * createCustomizeFail factory sets it.
 */
class ExtendDataFetchResult<DATA, ERROR : Enum<ERROR>> private constructor(
        resultType: ResultType,
        errMsg: String?,
        throwable: Throwable?,
        val data: DATA,
        val failType: ERROR?
) : BaseOperateResult(resultType, errMsg, throwable) {

    companion object {

        @JvmStatic
        fun <DATA, ERROR : Enum<ERROR>> createOK(data: DATA): ExtendDataFetchResult<DATA, ERROR> {
            return ExtendDataFetchResultBuilder<DATA, ERROR>(ResultType.OK)
                    .withData(data)
                    .build()
        }

        @JvmStatic
        fun <DATA, ERROR : Enum<ERROR>> createNativeException(throwable: Throwable): ExtendDataFetchResult<DATA, ERROR> {
            return ExtendDataFetchResultBuilder<DATA, ERROR>(ResultType.ERROR_NATIVE_EXCEPTION)
                    .withThrowable(throwable)
                    .build()
        }

        @JvmStatic
        fun <DATA, ERROR : Enum<ERROR>> createInternalError(internalErrMsg: String): ExtendDataFetchResult<DATA, ERROR> {
            return ExtendDataFetchResultBuilder<DATA, ERROR>(ResultType.ERROR_INTERNAL_ERROR)
                    .withErrMsg(internalErrMsg)
                    .build()
        }

        /**
         * This marks the result as ERROR_CUSTOM with no message, so the description ends with
         * "errMsg: null".
         */
        @JvmStatic
        fun <DATA, ERROR : Enum<ERROR>> createCustomizeFail(failType: ERROR): ExtendDataFetchResult<DATA, ERROR> {
            return ExtendDataFetchResultBuilder<DATA, ERROR>(ResultType.ERROR_CUSTOM)
                    .withFailType(failType)
                    .build()
        }

        @JvmStatic
        fun <DATA, ERROR : Enum<ERROR>> createCustomizeFail(failType: ERROR, extraInfo: String): ExtendDataFetchResult<DATA, ERROR> {
            return ExtendDataFetchResultBuilder<DATA, ERROR>(ResultType.ERROR_CUSTOM)
                    .withFailType(failType)
                    .withErrMsg(extraInfo)
                    .build()
        }

        /**
         * This is the only factory that attaches data to a failure, for a partial payload returned
         * together with a custom error.
         */
        @JvmStatic
        fun <DATA, ERROR : Enum<ERROR>> createCustomizeFail(data: DATA, failType: ERROR, extraInfo: String): ExtendDataFetchResult<DATA, ERROR> {
            return ExtendDataFetchResultBuilder<DATA, ERROR>(ResultType.ERROR_CUSTOM)
                    .withData(data)
                    .withFailType(failType)
                    .withErrMsg(extraInfo)
                    .build()
        }

        @JvmStatic
        fun <DATA, ERROR : Enum<ERROR>> createUnknownError(method: String): ExtendDataFetchResult<DATA, ERROR> {
            return ExtendDataFetchResultBuilder<DATA, ERROR>(ResultType.ERROR_UNKNOWN)
                    .withErrMsg(method)
                    .build()
        }

        /**
         * Passing ERROR_CUSTOM here leaves failType null, so failureDescription falls back to
         * TEMPLATE_CUSTOM_ERROR_NOT_FOUND.
         */
        @JvmStatic
        fun <DATA, ERROR : Enum<ERROR>> createSpecifyCommonError(resultType: ResultType, errMsg: String? = null): ExtendDataFetchResult<DATA, ERROR> {
            val builder = ExtendDataFetchResultBuilder<DATA, ERROR>(resultType)

            errMsg?.let {
                builder.withErrMsg(it)
            }

            return builder.build()
        }
    }

    /**
     * The base class returns non-empty text for every type except ERROR_CUSTOM, so the second
     * branch runs only for custom results. For example, failType TIMEOUT with extraInfo "net"
     * gives "customer error:TIMEOUT errMsg: net"; with no extraInfo, Kotlin prints the null as
     * "null".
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
     * Every field starts as null. Each with-method sets one field and returns the same builder for
     * chaining.
     */
    class ExtendDataFetchResultBuilder<DATA, ERROR : Enum<ERROR>>(private val resultType: ResultType) {

        private var errMsg: String? = null
        private var throwable: Throwable? = null
        private var failType: ERROR? = null
        private var data: DATA? = null

        fun withErrMsg(errMsg: String): ExtendDataFetchResultBuilder<DATA, ERROR> {
            this.errMsg = errMsg
            return this
        }

        fun withThrowable(throwable: Throwable): ExtendDataFetchResultBuilder<DATA, ERROR> {
            this.throwable = throwable
            return this
        }

        fun withFailType(failType: ERROR): ExtendDataFetchResultBuilder<DATA, ERROR> {
            this.failType = failType
            return this
        }

        fun withData(data: DATA): ExtendDataFetchResultBuilder<DATA, ERROR> {
            this.data = data
            return this
        }

        /**
         * Logging runs after construction, so the override above already sees failType.
         */
        fun build(): ExtendDataFetchResult<DATA, ERROR> {
            // data may stay null when none was set
            return ExtendDataFetchResult(resultType, errMsg, throwable, data as DATA, failType).also {
                it.logIfFailure()
            }
        }
    }
}
