/*
 * Extends BaseOperateResult with a typed data payload for operations that return a value. The
 * companion factories mirror the base ones, but they go through DataFetchResultBuilder, whose
 * build also triggers the failure log. Only createOK supplies data; the failure factories leave it
 * unset.
 */
package com.bytedance.bdp.appbase.service.protocol.operate.sync

/**
 * The constructor is private, so callers must use the factories or the builder.
 */
class DataFetchResult<T> private constructor(
        resultType: ResultType,
        errMsg: String?,
        throwable: Throwable?,
        val data: T
) : BaseOperateResult(resultType, errMsg, throwable) {

    companion object {

        /**
         * Pass the fetched value here; it becomes the data property.
         */
        @JvmStatic
        fun <T> createOK(data: T): DataFetchResult<T> {
            return DataFetchResultBuilder<T>(ResultType.OK)
                    .withData(data)
                    .build()
        }

        @JvmStatic
        fun <T> createNativeException(throwable: Throwable): DataFetchResult<T> {
            return DataFetchResultBuilder<T>(ResultType.ERROR_NATIVE_EXCEPTION)
                    .withThrowable(throwable)
                    .build()
        }

        @JvmStatic
        fun <T> createInternalError(internalErrMsg: String): DataFetchResult<T> {
            return DataFetchResultBuilder<T>(ResultType.ERROR_INTERNAL_ERROR)
                    .withErrMsg(internalErrMsg)
                    .build()
        }

        @JvmStatic
        fun <T> createUnknownError(method: String): DataFetchResult<T> {
            return DataFetchResultBuilder<T>(ResultType.ERROR_UNKNOWN)
                    .withErrMsg(method)
                    .build()
        }

        /**
         * With a null errMsg, withErrMsg is skipped and the message stays null.
         */
        @JvmStatic
        fun <T> createSpecifyCommonError(resultType: ResultType, errMsg: String? = null): DataFetchResult<T> {
            val builder = DataFetchResultBuilder<T>(resultType)

            errMsg?.let {
                builder.withErrMsg(it)
            }

            return builder.build()
        }
    }

    /**
     * The data field is nullable here so that failure results can be built without any payload.
     * build then casts it to DATA.
     */
    class DataFetchResultBuilder<DATA>(private val resultType: ResultType) {

        private var errMsg: String? = null
        private var throwable: Throwable? = null
        private var data: DATA? = null

        fun withErrMsg(errMsg: String): DataFetchResultBuilder<DATA> {
            this.errMsg = errMsg
            return this
        }

        fun withThrowable(throwable: Throwable): DataFetchResultBuilder<DATA> {
            this.throwable = throwable
            return this
        }

        fun withData(data: DATA): DataFetchResultBuilder<DATA> {
            this.data = data
            return this
        }

        /**
         * This logs non-OK results through the inherited failureDescription, because this class
         * does not override it.
         */
        fun build(): DataFetchResult<DATA> {
            // data stays null for failure results
            return DataFetchResult(resultType, errMsg, throwable, data as DATA).also {
                it.logIfFailure()
            }
        }
    }
}
