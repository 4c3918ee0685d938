/*
 * Runs two requests against one service in parallel and reports a single combined outcome to a
 * ResponseCallback on the main thread. It checks connectivity first. It then calls onStart and
 * awaits both bodies. It ends with onSuccess carrying both payloads or onError carrying one
 * ResponseError, followed by onFinish. Error handling maps a few codes to navigation (login or
 * permission screen) and shows a toast for the rest.
 */
package com.bytedance.ad.network

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.EnvConfig
import com.bytedance.ad.account.AccountManager
import com.bytedance.ad.business.account.login.LoginActivity
import com.bytedance.ad.business.base.AppBaseActivity
import com.bytedance.ad.network.entity.BaseResponse
import com.bytedance.ad.utils.LogUtils
import com.bytedance.ad.widget.toast.ToastUtils
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.mpaas.activity.ActivityStack
import com.bytedance.retrofit2.RetrofitCall
import com.bytedance.ttnet.service.TTNetServiceFactory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class NetWorkAPI2<Service>(private val mContext: Context, private val mServiceClass: Class<Service>) {

    /**
     * 处理两个并发请求返回的结果：注意异常处理，当有任何一个抛出异常，返回的都是异常的结果
     */
    fun <Data1, Data2> enqueueDoubleRequest(
            modelScope: CoroutineScope,
            requestFun1: (service: Service) -> RetrofitCall<BaseResponse<Data1>?>,
            requestFun2: (service: Service) -> RetrofitCall<BaseResponse<Data2>?>,
            callback: ResponseCallback<Data1, Data2>
    ) {
        // This overload takes the base URL from EnvConfig and delegates to the explicit-URL
        // version.
        val baseUrl: String = EnvConfig.getBaseUrl()
        enqueueDoubleRequest<Data1, Data2>(modelScope, baseUrl, requestFun1, requestFun2, callback)
    }


    fun <Data1, Data2> enqueueDoubleRequest(
            modelScope: CoroutineScope,
            baseUrl: String,
            requestFun1: (service: Service) -> RetrofitCall<BaseResponse<Data1>?>,
            requestFun2: (service: Service) -> RetrofitCall<BaseResponse<Data2>?>,
            callback: ResponseCallback<Data1, Data2>
    ) {
        // The coroutine is launched on Main so that callbacks, toasts and navigation run on the
        // main thread.
        modelScope.launch(Dispatchers.Main) {
            // When offline, only onError is called; onStart and onFinish are skipped.
            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                val responseError = handleError("no_network_error", null)
                callback.onError(responseError)
                return@launch
            }
            callback.onStart()
            val service = createService(baseUrl)

            // Both requests start before either is awaited, so they run concurrently on IO. With a
            // fresh SupervisorJob as parent, a failure surfaces at await instead of cancelling the
            // launching coroutine.
            val deferred1 = async(Dispatchers.IO + SupervisorJob()) {
                requestFun1.invoke(service).execute()?.body()
            }
            val deferred2 = async(Dispatchers.IO + SupervisorJob()) {
                requestFun2.invoke(service).execute()?.body()
            }
            try {
                // A null body becomes an exception that is reported below as runtime_error. If the
                // first await throws, the second result is never examined.
                val data1 = deferred1.await() ?: throw NullPointerException("response1 parse error")
                val data2 = deferred2.await() ?: throw NullPointerException("response2 parse error")

                val request1Successful = isSuccessful(data1)
                val request2Successful = isSuccessful(data2)
                // Only one error is reported; when both fail, the else branch reports request 1's
                // error.
                when {
                    request1Successful && request2Successful -> //成功返回
                        callback.onSuccess(data1.data, data2.data)
                    request1Successful -> {
                        val errorCode = getErrorCode(data2)
                        val responseError = handleError(errorCode, data2.msg)
                        callback.onError(responseError)
                    }
                    else -> {
                        val errorCode = getErrorCode(data1)
                        val responseError = handleError(errorCode, data1.msg)
                        callback.onError(responseError)
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so a cancelled scope is not reported as a parsing
                // failure.
                throw e
            } catch (e: Exception) {
                LogUtils.logException(e)
                val responseError = handleError("runtime_error", null)
                callback.onError(responseError)
            } finally {
                // This also runs when an error was reported or the coroutine was cancelled.
                callback.onFinish()
            }
        }
    }

    /**
     * The string errorCode is preferred. If it is null or empty, callErrorCode is used as text;
     * for example, an empty errorCode with callErrorCode 3000 yields "3000" and leads to login.
     */
    private fun <Data> getErrorCode(data: BaseResponse<Data>): String {
        val errorCode = data.errorCode
        if (errorCode.isNullOrEmpty()) {
            return "${data.callErrorCode}"
        }
        return errorCode
    }

    /**
     * "3000" and "3600" trigger navigation without a toast. Other codes show a toast, with fixed
     * text for the two local codes and the server message otherwise. An empty message shows
     * nothing. The ResponseError is returned in every case.
     */
    private fun handleError(errCode: String, msg: String?): ResponseError {
        val responseError = ResponseError(errCode, msg)
        when (errCode) {
            "3000" -> {
                navigateToLogin()
            }
            "3600" -> {
                //跳转到权限申请界面
                ARouter.getInstance().build("/main/role/permission").navigation()
            }
            else -> {
                var errMessage = msg
                if (errCode == "runtime_error") {
                    errMessage = "数据解析失败，请稍后重试"
                } else if (errCode == "no_network_error") {
                    errMessage = "网络错误，请稍后重试"
                }
                if (!errMessage.isNullOrEmpty()) {
                    ToastUtils.showToast(mContext, errMessage)
                }
            }
        }
        return responseError
    }

    /**
     * Outside an AppBaseActivity, this opens the login route and finishes every stacked activity
     * that is not already finishing and is not a LoginActivity.
     */
    private fun navigateToLogin() {
        val activity = mContext as? AppBaseActivity
        if (activity != null) {
            AccountManager.navigateToLogin(activity)
        } else {
            ARouter.getInstance().build("/account/login/emailAndPhone").navigation()
            ActivityStack.getActivities().forEach {
                if (!it.isFinishing && it !is LoginActivity) {
                    it.finish()
                }
            }
        }
    }

    /**
     * Any one marker is enough; for example, status "fail" with code 1 still counts as success.
     */
    private fun <Data> isSuccessful(dataWrapper: BaseResponse<Data>): Boolean {
        return "success" == dataWrapper.status
                || 1 == dataWrapper.code
                || "0" == dataWrapper.errorCode
    }

    /**
     * A service is built on each call for the given base URL.
     */
    private fun createService(baseUrl: String): Service {
        return TTNetServiceFactory.createService(baseUrl, mServiceClass)
    }

    companion object
}
