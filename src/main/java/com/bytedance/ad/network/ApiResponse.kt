package com.bytedance.ad.network

/**
 * Shared shape for a response's code, message, data and success flag.
 */
interface ApiResponse<Data> {

    fun getCode(): Int

    fun getMessage(): String

    fun getData(): Data

    fun isSuccess(): Boolean
}
