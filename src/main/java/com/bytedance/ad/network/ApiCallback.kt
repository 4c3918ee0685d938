/*
 * Adds app-level handling to AbsRequestBuilder for calls whose body is a BaseResponse. After the
 * base handling of each response, it sends a tracking event for error code "3000" and opens the
 * permission page for the cases below. Failures are shown as a toast.
 */
package com.bytedance.ad.network

import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.network.entity.BaseResponse
import com.bytedance.ad.thirdpart.tracking.EventTracker
import com.bytedance.ad.utils.orEmpty
import com.bytedance.ad.widget.toast.ToastUtils
import com.bytedance.lynx.webview.TTWebSdk
import com.bytedance.mpaas.app.AppInfo
import com.bytedance.retrofit2.ab
import com.bytedance.retrofit2.b_2

class ApiCallback<D>(call: b_2<BaseResponse<D>>) :
        AbsRequestBuilder<BaseResponse<D>, D>(call) {
    override fun onResponse(response: ab<BaseResponse<D>>?, call: b_2<BaseResponse<D>>) {
        // The base handling runs first, so these checks add to it and never replace it.
        super.onResponse(response, call)
        if (response != null) {
            if ("3000" == response.e()?.errorCode) {
                EventTracker.newEvent("flyfish_ttwebview_not_login")
                        .addInt("use_ttwebview", if (TTWebSdk.isTTWebView()) 1 else 0)
                        .addString("host", call.request()?.host ?: "")
                        .addString("path", call.request()?.path ?: "")
                        .send()
            }
            // Kotlin's && binds tighter than ||, so either branch alone routes to
            // /main/role/permission.
            if (!response.d() && response.b() == 403
                    || response.d() && response.e()?.errorCode == "3600") {
                ARouter.getInstance().build("/main/role/permission").navigation()
            }
        }
    }

    override fun toErrorMessage(throwable: Throwable?): String {
        var message = "网络异常"
        // Release builds always show the fixed text, and debuggable builds show the throwable's
        // message only when it is non-empty.
        if (AppInfo.getInstatnce().isApkDebuggable && throwable != null
                && !throwable.message.isNullOrEmpty()) {
            message = throwable.message.orEmpty()
        }
        return message
    }

    override fun onErrorMessage(msg: String?) {
        ToastUtils.showToast(msg)
    }
}
