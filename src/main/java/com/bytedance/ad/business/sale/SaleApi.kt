package com.bytedance.ad.business.sale

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bytedance.ad.business.base.StateListener
import com.bytedance.ad.business.sale.entity.AppointmentEntity
import com.bytedance.ad.business.sale.entity.AppointmentResultEntity
import com.bytedance.ad.network.ServiceProvider
import com.bytedance.ad.network.callback.NetworkCallback
import com.bytedance.ad.network.entity.BaseResponse
import com.bytedance.ad.network.service.SaleService
import com.bytedance.ad.widget.toast.ToastUtils
import com.bytedance.retrofit2.ab
import com.bytedance.retrofit2.b_2
import com.bytedance.retrofit2.e
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import okhttp3.MultipartBody
import java.lang.reflect.Type

/**
 * The sale screens' requests: SaleService answers with the raw envelope text, which is read here
 * into BaseResponse of the wanted type and handed to the callback on the main thread.
 */
object SaleApi {
    private val gson = Gson()
    private val mainHandler = Handler(Looper.getMainLooper())

    val service: SaleService
        get() = ServiceProvider.getService(SaleService::class.java)

    /**
     * The form SaleService sends: each member of the content's JSON form is one field, plain
     * values as their text, lists and objects as their JSON; null members are left out.
     */
    fun formBody(content: Any): MultipartBody {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        for ((key, value) in gson.toJsonTree(content).asJsonObject.entrySet()) {
            if (value.isJsonNull) continue
            builder.addFormDataPart(key, if (value.isJsonPrimitive) value.asString else value.toString())
        }
        return builder.build()
    }

    /** A form of the given fields, each sent as its text. */
    fun form(vararg fields: Pair<String, String>): MultipartBody {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        fields.forEach { builder.addFormDataPart(it.first, it.second) }
        return builder.build()
    }

    /**
     * One page of a list answer: its "list" read as items of [itemType], and whether more follow
     * this [page] of [pageSize] (without a "total" the list alone counts).
     */
    fun <T> readPage(data: JsonObject, itemType: Class<T>, page: Int, pageSize: Int): Pair<MutableList<T>, Boolean> {
        val list: MutableList<T> = gson.fromJson(data.get("list"),
                TypeToken.getParameterized(MutableList::class.java, itemType).type) ?: ArrayList()
        val total = data.get("total")?.asInt ?: list.size
        return list to (page * pageSize < total)
    }

    /**
     * Sends a change of a detail screen under its loading dialog (state 1); a refusal ends the
     * dialog with the server's message.
     */
    fun send(context: Context, view: StateListener, call: b_2<String>, onDone: () -> Unit) {
        view.onStateChanged(1)
        request(call, JsonObject::class.java, object : NetworkCallback<JsonObject>() {
            override fun onSuccess(response: BaseResponse<JsonObject>) {
                onDone()
            }

            override fun onFail(response: BaseResponse<JsonObject>?, message: String?) {
                view.onStateReset(1)
                ToastUtils.showToast(context, if (message.isNullOrEmpty()) "操作失败，请稍后重试" else message)
            }

            override fun onError(throwable: Throwable?) {
                view.onStateReset(1)
                ToastUtils.showToast(context, "网络错误，请稍后重试")
            }
        })
    }

    fun <T> request(call: b_2<String>, dataType: Type, callback: NetworkCallback<T>) {
        call.enqueue(object : e<String> {
            override fun a(c: b_2<String>, response: ab<String>) {
                val parsed: BaseResponse<T>? = try {
                    gson.fromJson<BaseResponse<T>>(response.e(),
                            TypeToken.getParameterized(BaseResponse::class.java, dataType).type)
                } catch (ex: Exception) {
                    null
                }
                mainHandler.post {
                    if (parsed != null && parsed.isSuccess) {
                        callback.onSuccess(parsed)
                    } else {
                        callback.onFail(parsed, parsed?.message)
                    }
                }
            }

            override fun a(c: b_2<String>, t: Throwable) {
                mainHandler.post { callback.onError(t) }
            }
        })
    }

    fun addAppointment(context: Context, body: AppointmentEntity,
                       callback: NetworkCallback<AppointmentResultEntity>) {
        request(service.addAppointment(formBody(body)), AppointmentResultEntity::class.java, callback)
    }
}
