/*
 * Receives the share result as an intent, turns its integer result code into a call on the
 * callback stored in MayaShareSdk, then closes itself. On creation it gets an api from
 * MayaShareApiFactory and hands it the activity's own intent, with the activity as handler.
 * MayaShareApiImpl.handleIntent calls onResp directly, so with that implementation the result is
 * dispatched and the activity finishes within onCreate.
 */
package com.zalrinex.android.share_sdk

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Log
import com.zalrinex.android.share_sdk.depend.IMayaApiEventHandler
import com.zalrinex.android.share_sdk.depend.IMayaShareApi
import com.zalrinex.android.share_sdk.utils.MayaShareApiFactory

class MayaShareActivity : AppCompatActivity(), IMayaApiEventHandler {

    private var api: IMayaShareApi? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = MayaShareApiFactory.createMayaShareApi()
        // If the factory yields no api, the activity closes without calling any callback.
        when (api) {
            null -> {
                Log.e("MayaShareActivity", "api not init")
                finish()
            }
            else -> {
                api?.handleIntent(intent, this)
            }
        }
    }

    /**
     * Left empty; only onResp carries a result here.
     */
    override fun onReq() {

    }

    override fun onResp(ext: Int) {
        // 1: 成功, 2: 失败, 3: 取消
        when (ext) {
            1 -> {
                MayaShareSdk.shareCallback?.onSucceed()
            }

            2 -> {
                MayaShareSdk.shareCallback?.onFailed()
            }

            3 -> {
                MayaShareSdk.shareCallback?.onCancel()
            }

            else -> {
                MayaShareSdk.shareCallback?.onFailed()
            }
        }
        // The activity only relays the result, so it closes once the callback has run.
        finish()
    }
}
