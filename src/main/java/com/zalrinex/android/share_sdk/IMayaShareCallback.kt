/*
 * Callback through which the SDK reports how one share request ended.
 */
package com.zalrinex.android.share_sdk

interface IMayaShareCallback {

    /**
     * 分享成功
     */
    fun onSucceed()

    /**
     * 分享失败
     */
    fun onFailed()

    /**
     * 分享取消
     */
    fun onCancel()
}
