/*
 * Dispatches calls from a web page's script bridge by their func_name. It answers with app and
 * device info, permission state or a plain success, drives the hosting activity (close, title,
 * scanner, settings, account pages), and sends instant messages into conversations. Synchronous
 * answers come back as an Observable of a code-1 result. Message sends instead return null and
 * reply later through context.a from IM callbacks, or return a code-0 Observable if preparing the
 * send throws. The message path runs sendToConversation, which may first fetch or create the
 * conversation asynchronously, and then sendMessage, which picks either a P2P send or a
 * callback-driven send.
 */
package com.bytedance.ad.jsbridge

import android.util.Base64
import androidx.core.app.NotificationManagerCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.account.AccountManager
import com.bytedance.ad.business.base.AppBaseActivity
import com.bytedance.ad.business.browser.common.BrowserActivity
import com.bytedance.ad.utils.SystemUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hybrid.bridge.BridgeJson
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.Message
import com.bytedance.im.core.model.k
import com.bytedance.im.core.model.p
import com.bytedance.mpaas.app.AppInfo
import com.bytedance.mpaas.app.AppInfoProvider
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.mpaas.applog.IBdtrackerService
import com.bytedance.news.common.service.manager.ServiceManager
import com.google.gson.JsonObject
import com.ss.android.common.app.permission.e
import io.reactivex.Observable
import org.json.JSONObject

/**
 * Every result built here uses code 1 for success and 0 for failure.
 */
class BrowserJsHandler : com.bytedance.hybrid.bridge.b.b() {

    // region methods
    override fun a(
            context: com.bytedance.hybrid.bridge.d.b,
            params: JsonObject): Observable<com.bytedance.hybrid.bridge.c.c>? {
        // A supported PatchProxy result replaces the whole dispatch, and every method below opens
        // with the same kind of guard.
        val result = PatchProxy.proxy(arrayOf(context, params), this, changeQuickRedirect, false, 3675)
        if (result.isSupported) {
            return result.result as Observable<com.bytedance.hybrid.bridge.c.c>?
        }
        com.bytedance.mpaas.c.a_2.a(TAG, "call: $params")
        // A missing or empty func_name, or a page with no activity, yields null rather than an
        // error result.
        val funcName = params.get("func_name")?.asString
        if (funcName.isNullOrEmpty()) {
            return null
        }
        val activity = context.a()
                ?: // activity为空不处理
                return null
        // The hard cast throws ClassCastException when the host is not an AppBaseActivity, and
        // every branch below relies on it.
        val baseActivity = com.bytedance.hybrid.bridge.a_2.b(activity) as AppBaseActivity
        return when (funcName) {
            CALL_APPINFO -> {
                val appInfoMap = JsonObject()
                val appInfo = AppInfo.getInstatnce()
                val bdtrackerService = ServiceManager.getService(IBdtrackerService::class.java)
                appInfoMap.addProperty("version_code", appInfo.versionCode)
                appInfoMap.addProperty("device_platform", "android")
                appInfoMap.addProperty("version_name", appInfo.versionName)
                appInfoMap.addProperty("channel_name", ServiceManager.getService(AppInfoProvider::class.java).channel)
                appInfoMap.addProperty("device_id", bdtrackerService.deviceId)
                // The map is passed through BridgeJson.b as the result's data, so the page
                // receives version, platform, channel and device id in one object.
                Observable.just(com.bytedance.hybrid.bridge.c.c.a(1, "success", BridgeJson.b(appInfoMap)))
            }
            CALL_POPVIEW -> {
                baseActivity.finish()
                Observable.just(com.bytedance.hybrid.bridge.c.c.a(1, "success", null))
            }
            CALL_SHOW_SCAN_QRCODE -> {
                // Reads context.a() again instead of using activity, and ARouter navigates to the
                // scan route from that context.
                ARouter.getInstance().build("/function/scan/page").navigation(context.a().getContext())
                Observable.just(com.bytedance.hybrid.bridge.c.c.a(1, "success", null))
            }
            CALL_SET_TITLE -> {
                val title = params.get("title")?.asString
                // A missing title leaves the navigation bar untouched but still reports success.
                title?.let {
                    baseActivity.setNavigationTitle(it)
                }
                Observable.just(com.bytedance.hybrid.bridge.c.c.a(1, "success", null))
            }
            CALL_APPLY_AUTHORIZATION -> {
                applyAuthorization(params, context)
                Observable.just(com.bytedance.hybrid.bridge.c.c.a(1, "success", null))
            }
            CALL_PAGE_NOTICE -> {
                handlePageNotice(params, context)
                Observable.just(com.bytedance.hybrid.bridge.c.c.a(1, "success", null))
            }
            CALL_GET_AUTHORIZATION -> {
                // One notification-enabled check feeds both notification and push, and
                // process_outgoing_calls is reported as true without any check.
                val notificationsEnabled = NotificationManagerCompat.from(LaunchApplication.sApplication).areNotificationsEnabled()
                val map = JsonObject()
                map.addProperty("call", hasPermission(context, android.Manifest.permission.CALL_PHONE))
                map.addProperty("call_record", hasPermission(context, android.Manifest.permission.READ_CALL_LOG))
                map.addProperty("notification", notificationsEnabled)
                map.addProperty("run_in_background", SystemUtils.isIgnoringBatteryOptimization(baseActivity))
                map.addProperty("process_outgoing_calls", true)
                map.addProperty("push", notificationsEnabled)
                Observable.just(com.bytedance.hybrid.bridge.c.c.a(1, "success", BridgeJson.b(map)))
            }
            // Success returns null because the reply goes out later through context.a. Only an
            // exception thrown while preparing the send becomes an immediate code-0 result, such
            // as an empty guest_ids array on the single-guest path.
            CALL_SEND_TEXT_MESSAGE -> {
                try {
                    sendToConversation(context, params)
                } catch (e: Exception) {
                    return Observable.just(createResult(0, "send msg error:$e"))
                }
                null
            }
            CONFIG_EVENT_NAME_SEND_P2P_MESSAGE -> {
                try {
                    sendToConversation(context, params, true)
                } catch (e: Exception) {
                    return Observable.just(createResult(0, "send p2p msg error:$e"))
                }
                null
            }
            // The try is an expression, so the when yields either IMBridge's Observable or the
            // code-0 error Observable.
            CALL_XIAOLIU_PIGEON -> {
                try {
                    handleXiaoLiuPigeon(context, params)
                } catch (e: Exception) {
                    Observable.just(createResult(0, "xiaoliupigeon error:$e"))
                }
            }
            CALL_XIAOLIU_SYNC_CONVERSATION_ID -> {
                val conversationId = params.get("conversationId")?.asString
                // The id is stored only when the host is a BrowserActivity; other hosts ignore it,
                // yet success is still returned.
                conversationId?.let {
                    (baseActivity as? BrowserActivity)?.setConversationId(it)
                }
                Observable.just(com.bytedance.hybrid.bridge.c.c.a(1, "success", null))
            }
            else -> null
        }
    }

    /**
     * convert base64 to string and send to conversation
     */
    private fun sendToConversation(context: com.bytedance.hybrid.bridge.d.b, params: JsonObject, isP2P: Boolean = false) {
        if (PatchProxy.proxy(arrayOf(context, params, isP2P), this, changeQuickRedirect, false, 3667).isSupported) {
            return
        }
        // Without a conversationId, or with neither content_android nor content, the method
        // returns without calling context.a.
        val conversationId = params.get("conversationId")?.asString ?: return
        var extContent = params.get("content_android")?.asString
        // content_android takes precedence over content. It is Base64-decoded with NO_WRAP and
        // turned into a String with the platform default charset.
        val text = if (extContent != null) {
            val decode = Base64.decode(extContent, Base64.NO_WRAP)
            extContent = String(decode)
            extContent
        } else {
            extContent = params.get("content")?.asString ?: return
            extContent
        }
        // The local lookup decides the path: an existing conversation is sent to at once, and a
        // missing one is first fetched or created from extraForApp.
        val conversation: Conversation? = com.bytedance.im.core.model.a_2.a().a(conversationId)
        if (conversation == null) {
            // 会话不存在
            val extraForApp = params.getAsJsonObject("extraForApp")
                    ?: return context.a(createResult(0, "error params for [extraForApp]"))
            // Both conversation_type and guest_ids must be present, and each missing field is
            // reported through context.a and ends the method.
            val conversationType = extraForApp.get("conversation_type")
            val guestIds = extraForApp.get("guest_ids")
            if (conversationType == null || guestIds == null) {
                return context.a(createResult(0, "error params for [conversation_type | guest_ids]"))
            }
            val guestList = ArrayList<Long>()
            // asJsonArray and asLong throw on a non-array or a non-number entry, and the try in
            // a() turns that into a code-0 result.
            guestIds.asJsonArray.forEach { guestList.add(it.asLong) }
            // When the type equals com.bytedance.im.core.a.e.a_2.a, only the first guest id is
            // used; otherwise the whole list is passed. With guest_ids [7, 9], this path uses 7
            // alone.
            if (conversationType.asInt == com.bytedance.im.core.a.e.a_2.a) {
                com.bytedance.im.core.model.a_2.a().a(guestList[0], object : com.bytedance.im.core.a.a.b<Conversation> {
                    // These callbacks run after a() has already returned null, so every outcome
                    // must reach the page through context.a, as both branches do.
                    override fun a(conversation: Conversation?) {
                        if (PatchProxy.proxy(arrayOf(conversation), this, changeQuickRedirect, false, 3662).isSupported) {
                            return
                        }
                        if (conversation != null) {
                            sendMessage(params, conversation, text, context, isP2P)
                        } else {
                            context.a(createResult(0, "get conversation failed"))
                        }
                    }

                    override fun a(error: k) {
                        if (PatchProxy.proxy(arrayOf(error), this, changeQuickRedirect, false, 3661).isSupported) {
                            return
                        }
                        context.a(createResult(0, "get conversation failed"))
                    }
                })
            } else {
                // This path follows the same reply rules as the single-guest path, but the lookup
                // takes the full guest list.
                com.bytedance.im.core.model.a_2.a().a(guestList, object : com.bytedance.im.core.a.a.b<Conversation> {
                    override fun a(conversation: Conversation?) {
                        if (PatchProxy.proxy(arrayOf(conversation), this, changeQuickRedirect, false, 3664).isSupported) {
                            return
                        }
                        if (conversation != null) {
                            sendMessage(params, conversation, text, context, isP2P)
                        } else {
                            context.a(createResult(0, "get conversation failed"))
                        }
                    }

                    override fun a(error: k) {
                        if (PatchProxy.proxy(arrayOf(error), this, changeQuickRedirect, false, 3663).isSupported) {
                            return
                        }
                        context.a(createResult(0, "get conversation failed"))
                    }
                })
            }
        } else {
            sendMessage(params, conversation, text, context, isP2P)
        }
    }

    /**
     * Builds a text message with optional ext; P2P messages go only to the first visible user.
     */
    private fun sendMessage(params: JsonObject,
                            conversation: Conversation,
                            text: String?,
                            context: com.bytedance.hybrid.bridge.d.b,
                            isP2P: Boolean) {
        if (PatchProxy.proxy(arrayOf(params, conversation, text, context, isP2P), this, changeQuickRedirect, false, 3670).isSupported) {
            return
        }
        val message = Message.a_2().a(10001).a(conversation).a(text).a()
        // ext is turned back into JSON text and parsed into a flat string map; if parsing fails,
        // the message goes out without ext.
        val extraMap = params.get("ext")
        if (extraMap != null) {
            val extStr = extraMap.toString()
            val extHash = parseExt(extStr)
            if (extHash != null) {
                message.setExt(extHash)
            }
        }
        // The P2P branch replies code 1 as soon as p.a returns, without waiting for delivery. A
        // userId of 0 means no usable visibleUser and gives code 0 instead.
        if (isP2P) {
            val userId = getVisibleUserId(params)
            if (userId == 0L) {
                context.a(createResult(0, ""))
            } else {
                p.a(message, userId)
                context.a(createResult(1, ""))
            }
        } else {
            // Normal sends reply only when MessageSendCallback is invoked.
            p.a(message, MessageSendCallback(context, this))
        }
    }

    /**
     * Returns the first entry of visibleUser as a Long, so ["12","34"] gives 12. A missing or
     * empty array, or any parse exception, gives 0, which cannot be told apart from a real id of
     * 0.
     */
    private fun getVisibleUserId(params: JsonObject): Long {
        val result = PatchProxy.proxy(arrayOf(params), this, changeQuickRedirect, false, 3677)
        if (result.isSupported) {
            return result.result as Long
        }
        try {
            params.getAsJsonArray("visibleUser")?.let {
                if (it.size() > 0) {
                    return it[0].asLong
                }
            }
        } catch (e: Exception) {
        }
        return 0
    }

    /**
     * Copies each top-level key with getString, so {"a":"x","b":"y"} becomes {a=x, b=y}; text that
     * is not a JSON object is logged and yields null.
     */
    private fun parseExt(extStr: String): HashMap<String, String>? {
        val result = PatchProxy.proxy(arrayOf(extStr), this, changeQuickRedirect, false, 3673)
        if (result.isSupported) {
            return result.result as HashMap<String, String>?
        }
        return try {
            val json = JSONObject(extStr)
            val keys = json.keys()
            val ext = HashMap<String, String>()
            for(key in keys) {
                val value = json.getString(key)
                ext[key] = value
            }
            ext
        } catch (e: Exception) {
            com.bytedance.mpaas.c.a_2.d("CommonBridge error", e.toString())
            null
        }
    }

    /**
     * Builds a result that carries no data, only the code and the message.
     */
    private fun createResult(code: Int, msg: String): com.bytedance.hybrid.bridge.c.c {
        val result = PatchProxy.proxy(arrayOf(code, msg), this, changeQuickRedirect, false, 3678)
        if (result.isSupported) {
            return result.result as com.bytedance.hybrid.bridge.c.c
        }
        return com.bytedance.hybrid.bridge.c.c.a(code, msg, null)
    }

    // endregion

    // region inner classes

    class MessageSendCallback internal constructor(private val context: com.bytedance.hybrid.bridge.d.b, private val handler: BrowserJsHandler) : com.bytedance.im.core.a.a.b<Message> {

        /**
         * Holds the page context and the handler so the asynchronous send can reply after a() has
         * returned; success replies code 1 with an empty message.
         */
        override fun a(message: Message) {
            if (PatchProxy.proxy(arrayOf(message), this, changeQuickRedirect, false, 3666).isSupported) {
                return
            }
            context.a(handler.createResult(1, ""))
        }

        /**
         * Failure replies code 0 with the error's toString as the message.
         */
        override fun a(error: k) {
            if (PatchProxy.proxy(arrayOf(error), this, changeQuickRedirect, false, 3665).isSupported) {
                return
            }
            handler.createResult(0, error.toString()).let {
                context.a(it)
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Maps each authorization_list entry to an Android permission, or records it as a settings
     * action. index advances in every branch, so it always matches the loop position. Any
     * non-permission entry cancels the whole permission request, the last such entry wins, and
     * only "push" opens notification settings. For example, ["call","call_record"] requests
     * CALL_PHONE and READ_CALL_LOG, while ["call","push"] only opens notification settings.
     */
    private fun applyAuthorization(params: JsonObject, context: com.bytedance.hybrid.bridge.d.b) {
        if (PatchProxy.proxy(arrayOf(params, context), this, changeQuickRedirect, false, 3668).isSupported) {
            return
        }
        val authorizationList = params.get(PARAM_AUTHORIZATION_LIST)?.asJsonArray
        if (authorizationList != null && authorizationList.size() > 0) {
            val permissionStrings = arrayOfNulls<String>(authorizationList.size())
            var hasNotification: String? = null
            var index = 0
            for (ignored in authorizationList) {
                when (authorizationList[index].asString) {
                    "call" -> permissionStrings[index++] = android.Manifest.permission.CALL_PHONE
                    "call_record" -> permissionStrings[index++] = android.Manifest.permission.READ_CALL_LOG
                    else -> hasNotification = authorizationList[index++].asString
                }
            }
            // Both actions need a BrowserActivity host; with any other host the request is
            // dropped.
            val browserActivity = com.bytedance.hybrid.bridge.a_2.b(context.a()) as? BrowserActivity
            if (hasNotification != null) {
                if ("push" == hasNotification && browserActivity != null) {
                    browserActivity.openNotificationSettings()
                }
            } else if (browserActivity != null) {
                // The cast to Array<String> holds because this branch runs only when every entry
                // was a permission, so no slot is left null.
                browserActivity.requestPermissions(permissionStrings as Array<String>)
            }
        }

    }

    /**
     * Asks e.b().a whether the permission is granted, using the page's context.
     */
    private fun hasPermission(context: com.bytedance.hybrid.bridge.d.b,
                              permissionString: String): Boolean {
        val result = PatchProxy.proxy(arrayOf(context, permissionString), this, changeQuickRedirect, false, 3671)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return e.b().a(context.a().getContext(), permissionString)
    }

    /**
     * Only a BrowserActivity host is handled. logout opens the login screen, switchAccount opens
     * tenant selection, and a missing or unknown pageType does nothing.
     */
    private fun handlePageNotice(params: JsonObject, context: com.bytedance.hybrid.bridge.d.b) {
        if (PatchProxy.proxy(arrayOf(params, context), this, changeQuickRedirect, false, 3679).isSupported) {
            return
        }
        val baseActivity = com.bytedance.hybrid.bridge.a_2.b(context.a())
        val browserActivity: BrowserActivity? = if (baseActivity is BrowserActivity)  baseActivity else null
        if (browserActivity == null) {
            return
        }
        val pageType = params.get("pageType")?.asString
        when (pageType) {
            "logout" -> {
                AccountManager.navigateToLogin(browserActivity)
            }
            "switchAccount" -> {
                browserActivity.openTenantChoose()
            }
            "updateClueAppealStatus" -> {
                pageType.equals("updateClueAppealStatus")
            }
        }
    }


    /**
     * Passes the call to a new IMBridge instance each time and returns its Observable unchanged.
     */
    private fun handleXiaoLiuPigeon(context: com.bytedance.hybrid.bridge.d.b, params: JsonObject): Observable<com.bytedance.hybrid.bridge.c.c> {
        val result = PatchProxy.proxy(arrayOf(context, params), this, changeQuickRedirect, false, 3669)
        if (result.isSupported) {
            return result.result as Observable<com.bytedance.hybrid.bridge.c.c>
        }
        return IMBridge().handleMethod(context, params)
    }

    companion object {

        /**
         * Log tag for each incoming call.
         */
        val TAG = "BROWSER_ACTIVITY_LOG"

        /**
         * js 调用方法名称
         */
        private val CALL_SEND_TEXT_MESSAGE = "xiaoLiuSendTextMsg"
        private val CONFIG_EVENT_NAME_SEND_P2P_MESSAGE = "xiaoLiuSendP2PMsg"
        /**
         * Each name below is compared with func_name in a(); any value not listed falls to the
         * else branch and yields null.
         */
        private val CALL_APPINFO = "appInfo"
        private val CALL_POPVIEW = "popView"
        private val CALL_SHOW_SCAN_QRCODE = "openScanPage"
        private val CALL_SET_TITLE = "setTitle"
        private val CALL_APPLY_AUTHORIZATION = "applyAuthorization"
        private val CALL_GET_AUTHORIZATION = "getAuthorization"
        private val CALL_PAGE_NOTICE = "pageNotice"
        private val CALL_XIAOLIU_PIGEON = "xiaoLiuPigeon"
        private val CALL_XIAOLIU_SYNC_CONVERSATION_ID = "syncXiaoLiuConversationID"

        /**
         * Key of the array that applyAuthorization reads.
         */
        private val PARAM_AUTHORIZATION_LIST = "authorization_list"

        /**
         * Shared by every method of this class through PatchProxy.proxy; MessageSendCallback and
         * the anonymous callbacks pass their own hooks.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    // endregion
}
