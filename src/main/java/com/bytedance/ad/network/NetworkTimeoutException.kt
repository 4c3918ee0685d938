package com.bytedance.ad.network

/**
 * A request that got no answer in time, whether the coroutine timeout or the socket timed out.
 */
class NetworkTimeoutException : Exception("网络超时")
