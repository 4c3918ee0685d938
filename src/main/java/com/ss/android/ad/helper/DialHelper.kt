/*
 * Places phone calls for ads, either through the system dial screen or through a smart-phone SDK.
 * The system path looks at the SIM state and opens the dial screen with the given number. The
 * smart path first checks that the ad has a positive instance id and a non-empty phone key. It
 * then builds SmartPhoneAdParams from a CreativeAd or a CallPhoneEventModel, initialises the SDK
 * if that has not been done, and passes the params to SmartPhoneManager.
 */
package com.ss.android.ad.helper

import android.app.Activity
import android.content.Context
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.ss.android.ad.R
import com.ss.android.ad.model.CreativeAd
import com.ss.android.ad.smartphone.SmartPhoneAdParams
import com.ss.android.ad.smartphone.SmartPhoneManager
import com.ss.android.ad.smartphone.core.SmartPhoneModel
import com.ss.android.ad.smartphone.core.SmartResultCallBack
import com.ss.android.common.util.ToastUtils
import com.ss.android.common.util.ToolUtils
import com.ss.android.sdk.smartphone.SmartPhoneSdkInitializer
import com.ss.android.vangogh.ttad.data.CallPhoneEventModel

/**
 * 智能拨号 辅助类
 */
object DialHelper {

    /**
     * 调用系统拨号
     */
    fun onDial(context: Context, phoneNumber: String? = null): Boolean {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // With no SIM a toast is shown and false is returned. Any other SIM state goes on to dial,
        // provided a number was given.
        when (tm.simState) {
            TelephonyManager.SIM_STATE_ABSENT -> {
                //No Sim Card
                ToastUtils.showToast(context, R.string.sim_card_error)
            }

            else -> if (!TextUtils.isEmpty(phoneNumber)) {
                ToolUtils.startPhoneScreen(context, phoneNumber)
                return true
            }
        }
        // Reached when the SIM is absent or the phone number is null or empty.
        return false
    }

    /**
     * 判断是否是智能电话
     */
    fun isSmartPhone(instanceId: Long, phoneKey: String? = null): Boolean {
        // Both parts are required: instanceId 0 with a key gives false, and instanceId 12 with an
        // empty key also gives false.
        return instanceId > 0 && !TextUtils.isEmpty(phoneKey)
    }

    /**
     * 尝试拨打电话
     */
    fun tryMakeSmartPhoneCall(activity: Activity?, adData: CreativeAd, callTag: String, callBack: SmartResultCallBack?): Boolean {
        // Non-smart ads return false before the SDK is touched, so the caller can tell that no
        // smart call was attempted.
        if (!isSmartPhone(adData.instancePhoneId, adData.phoneKey)) {
            return false
        }
        return startCallSmartPhone(activity, createAdSmartPhoneParam(adData, callTag), callBack)
    }

    /**
     * 尝试拨打电话
     */
    fun tryMakeSmartPhoneCall(activity: Activity?, adData: CallPhoneEventModel, callTag: String, callBack: SmartResultCallBack?): Boolean {
        if (!isSmartPhone(adData.instanceId, adData.phoneKey)) {
            return false
        }
        return startCallSmartPhone(activity, createAdSmartPhoneParam(adData, callTag), callBack)
    }

    /**
     * 调用智能拨号
     */
    fun startCallSmartPhone(activity: Activity?, adParams: SmartPhoneAdParams, callBack: SmartResultCallBack?): Boolean {
        // Must run before SmartPhoneManager is used; it skips initialisation when the SDK already
        // reports itself initialised.
        tryInitSmartPhoneSdk()

        // A null callback is replaced with a no-op one, so the manager always receives a non-null
        // callback.
        val resultCallBack = callBack ?: object : SmartResultCallBack {
            override fun onOperationSuccess(model: SmartPhoneModel) {
            }

            override fun onOperationFail(model: SmartPhoneModel) {
            }

        }
        SmartPhoneManager.getInstance().tryMakePhoneCall(activity, adParams, resultCallBack)
        // True means only that the request was handed over; the call's outcome arrives later
        // through the callback.
        return true
    }

    /**
     * The ad id fills both adId and cid, pageType is fixed at 1, and the phone key goes into k.
     */
    private fun createAdSmartPhoneParam(adData: CreativeAd, callTag: String): SmartPhoneAdParams {
        return SmartPhoneAdParams.Builder()
                .phoneNumber(adData.phoneNumber)
                .instanceId(adData.instancePhoneId)
                .siteId(adData.siteId)
                .adId(adData.id.toString())
                .cid(adData.id.toString())
                .pageType(1)
                .logExtra(adData.logExtra)
                .k(adData.phoneKey)
                .tag(callTag)
                .build()
    }

    /**
     * Same as the CreativeAd builder, but it reads the event model's phoneNum and instanceId
     * fields.
     */
    private fun createAdSmartPhoneParam(adData: CallPhoneEventModel, callTag: String): SmartPhoneAdParams {
        return SmartPhoneAdParams.Builder()
                .phoneNumber(adData.phoneNum)
                .instanceId(adData.instanceId)
                .siteId(adData.siteId)
                .adId(adData.id.toString())
                .cid(adData.id.toString())
                .pageType(1)
                .logExtra(adData.logExtra)
                .k(adData.phoneKey)
                .tag(callTag)
                .build()
    }

    private fun tryInitSmartPhoneSdk() {
        if (SmartPhoneSdkInitializer.isSmartPhoneSdkInit()) {
            return
        }
        SmartPhoneSdkInitializer.initSmartPhoneSdk()
    }
}
