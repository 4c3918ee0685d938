/*
 * A screen that fetches a QR image URL from the wechat messaging service on start, displays it,
 * and lets the user save it to the gallery. Saving goes from the save tap to a storage permission
 * request, then to PermissionCallback when permission is granted, then ImageSaver, then
 * SaveImageCallback. SaveImageCallback shows a toast, reports an event and tries to open WeChat.
 * qrImageUrl is the shared state: it is written when the fetch returns and read by both the save
 * guard and the saver.
 */
package com.bytedance.ad.business.setting.settingcenter.message.wechat

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.bytedance.ad.business.base.AppBaseActivity
import com.bytedance.ad.crm.R
import com.bytedance.ad.network.ServiceProvider
import com.bytedance.ad.network.service.MsgSettingWechatService
import com.bytedance.ad.network.toApiCallback
import com.bytedance.ad.utils.FrescoImageLoader
import com.bytedance.ad.utils.ImageSaver
import com.bytedance.ad.utils.SystemUtils
import com.bytedance.ad.utils.reportEvent
import com.bytedance.ad.widget.toast.ToastUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.ss.android.common.app.permission.PermissionResultHandler
import kotlinx.coroutines.launch

class WechatMsgBindingActivity : AppBaseActivity() {

    /**
     * This stays null until the QR response arrives, and stays null if the response has no url.
     */
    private var qrImageUrl: String? = null

    override fun initContent(savedInstanceState: Bundle?) {
        requestQRImg()
        setNavigationTitle("开通微信通知步骤")
        findViewById<TextView>(R.id.tv_save).setOnClickListener {
            saveQrImage()
        }

        reportEvent("flyfish_app_notification_wechat_lead")
    }

    override fun createContentView(inflater: LayoutInflater, rootView: LinearLayout): View {
        return inflater.inflate(R.layout.activity_wechat_msg_binding, rootView, false)
    }

    private fun saveQrImage() {
        // Tapping save before the QR loads, or after an empty result, does nothing and requests no
        // permission.
        if (qrImageUrl.isNullOrEmpty()) return

        safeRequestPermission(
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), PermissionCallback(this),
                "飞鱼crm想要访问您的照片，用于app写\n" +
                        "入\\下载\\保存\\修改\\删除图片、文件信\n" +
                        "息，以便完成服务号的绑定")
    }

    /**
     * It keeps the activity so that the granted path reads qrImageUrl at grant time, not at
     * request time.
     */
    class PermissionCallback(private val activity: WechatMsgBindingActivity) : PermissionResultHandler() {

        /**
         * On denial nothing is saved and no message is shown.
         */
        override fun onPermissionDenied(permission: String) {
        }

        override fun onAllPermissionsGranted() {
            ImageSaver(SaveImageCallback(activity)).saveImage(activity, activity.qrImageUrl)
        }

        class SaveImageCallback(private val activity: WechatMsgBindingActivity) : ImageSaver.SaveCallback {

            override fun onSaved() {
                ToastUtils.showToast("图片已保存至相册")
                reportEvent("flyfish_app_notification_wechat_save_click")

                // The activity closes only when openWeChat reports success. Otherwise the user
                // stays on this screen with the image already saved.
                if (SystemUtils.openWeChat(activity, "")) {
                    activity.finish()
                }
            }
        }

    }

    private fun requestQRImg() {
        lifecycleScope.launch {
            // A null response leaves qrImageUrl null, which keeps the save button inert.
            toApiCallback(ServiceProvider.getService(MsgSettingWechatService::class.java).getWechatBindingQr()).execute {
                qrImageUrl = it?.url
                val ivQr = findViewById<SimpleDraweeView>(R.id.iv_qr)
                FrescoImageLoader.loadImage(ivQr, qrImageUrl, 400, 400)
            }
        }
    }

}
