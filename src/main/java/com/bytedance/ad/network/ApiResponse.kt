/*
 * A contract for a decoded reply: status code, optional message, payload and success flag.
 */
package com.bytedance.ad.network

interface ApiResponse<Data> {

    val code: Int

    val message: String?

    val data: Data

    val isSuccess: Boolean
}
