/*
 * Reports that the user disliked an ad or has no interest in it by posting a JSON body to the
 * dislike endpoint. Both public entry points pass into requestDislike, which runs the blocking
 * request on the RxJava io scheduler and receives the outcome on the Android main thread. On any
 * error it logs it, records the error code for request failures, and starts a fresh attempt with
 * one fewer try left. Only a successful response reaches dislikeComplete.
 */
package com.ss.android.ad.dislike

import android.support.annotation.WorkerThread
import com.bytedance.article.common.monitor.MonitorToutiao
import com.bytedance.article.common.monitor.TLog
import com.bytedance.common.utility.NetworkUtils.CompressType
import com.bytedance.common.utility.StringUtils
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder
import com.ss.android.ad.safeLet
import com.ss.android.common.util.NetworkUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

object AdDislikeManager {
    /**
     * Error codes reported to the monitor: no response body, a code other than 0, and a message
     * other than success.
     */
    private const val RESPONSE_NULL_CODE = 10
    private const val RESPONSE_CODE_NOT_0_CODE = 11
    private const val RESPONSE_MESSAGE_NOT_SUCCESS_CODE = 12

    @JvmOverloads
    fun reconvertDislike(adId: Long?, logExtra: String?, dislikeId: String?, retryCount: Int = 3
        , dislikeComplete: () -> Unit = {}) {
        // safeLet gives the lambda a non-null id, which requestDislike needs; reconvertDislike
        // sends NO_INTEREST while normalDislike sends DISLIKE.
        safeLet(adId, logExtra) { id, extra ->
            requestDislike(id, extra, dislikeId, InteractType.NO_INTEREST, retryCount, dislikeComplete)
        }
    }

    @JvmOverloads
    fun normalDislike(adId: Long?, logExtra: String?, dislikeId: String?, retryCount: Int = 3
        , dislikeComplete: () -> Unit = {}) {
        safeLet(adId, logExtra) { id, extra ->
            requestDislike(id, extra, dislikeId, InteractType.DISLIKE, retryCount, dislikeComplete)
        }
    }

    private fun requestDislike(adId: Long, logExtra: String?, dislikeId: String?
                               , interactType: InteractType, retryCount: Int
                               , dislikeComplete: () -> Unit) {
        // Counts down per attempt: the default 3 allows attempts with 3, 2 and 1, and the call
        // with 0 stops, so after three failures dislikeComplete is never called.
        if(retryCount <= 0) {
            return
        }

        Observable.create<String> {
            requestDislikeApi(adId, logExtra, dislikeId, interactType, it)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: Observer<String> {
                override fun onComplete() {
                    dislikeComplete()
                }

                override fun onSubscribe(d: Disposable) {

                }

                // Left empty because requestDislikeApi only signals onError or onComplete, never a
                // value.
                override fun onNext(t: String) {

                }

                override fun onError(e: Throwable) {
                    TLog.e("广告dislike接口请求异常", e.message)
                    if (e is AdDislikeRequestException) {
                        MonitorToutiao.monitorStatusRate("ad_dislike_status", e.errorCode, null)
                    }
                    //直接重试
                    requestDislike(adId, logExtra, dislikeId, interactType, retryCount - 1, dislikeComplete)
                }

            })
    }

    @WorkerThread
    private fun requestDislikeApi(adId: Long, logExtra: String?, dislikeId: String?
                                  , interactType: InteractType, emitter: ObservableEmitter<String>) {
        val urlBuilder = UrlBuilder("https://api.adserver.example/api/ad/v1/dislike/")
        val json = JSONObject()
        json.put("creative_id", adId)
        json.put("log_extra", logExtra)
        // dislike_id is sent only when it is non-empty; creative_id, log_extra and interact_type
        // are always present.
        if (!StringUtils.isEmpty(dislikeId)) {
            json.put("dislike_id", dislikeId)
        }
        json.put("interact_type", interactType.type)
        val jsonStr = json.toString()

        val responseStr = NetworkUtils.executePost(20 * 1024
                , urlBuilder.toString(), jsonStr.toByteArray(), CompressType.NONE, "application/json; charset=utf-8")

        if (responseStr == null) {
            emitter.onError(AdDislikeRequestException("dislike接口请求失败:response为null", RESPONSE_NULL_CODE))
            return
        }

        try {
            val responseJo = JSONObject(responseStr)
            // A missing code reads as -1 and fails; the body must be like
            // {"code":0,"message":"success"}, while {"code":0,"message":"ok"} fails with code 12.
            if(responseJo.optInt("code", -1) != 0) {
                emitter.onError(AdDislikeRequestException("dislike接口请求失败:接口返回code不为0,数据为$responseStr", RESPONSE_CODE_NOT_0_CODE))
                return
            }

            if (responseJo.optString("message", "") != "success") {
                emitter.onError(AdDislikeRequestException("dislike接口请求失败:接口返回message不为Success,数据为$responseStr", RESPONSE_MESSAGE_NOT_SUCCESS_CODE))
                return
            }

            emitter.onComplete()
        } catch (e: Exception) {
            emitter.onError(AdDislikeRequestException("dislike接口请求失败:response为null", RESPONSE_NULL_CODE))
        }
    }

    private class AdDislikeRequestException(message: String?, val errorCode: Int) : RuntimeException(message)
}
