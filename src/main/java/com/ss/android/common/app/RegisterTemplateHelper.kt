/*
 * Sets up TemplateManager-based WebView preloading. initTemplatePreload initializes the manager
 * once, with a cache size of three pre-created WebViews. The two register functions each build a
 * TemplateInfo for a template id and URL, plus a callback. On fallback, that callback loads the
 * fallback URL into the WebView of that template's snapshot if the URL is non-empty. The factory
 * variant also passes an IWebViewFactory and the reuse and always-create flags. TTPreloader.safe()
 * is called before each registration and before initialization. The constants at the end define
 * one template's id, preload URL, fallback URL and tag.
 */
package com.ss.android.common.app

import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.bytedance.article.common.monitor.TLog
import com.bytedance.bytewebview.precreate.IWebViewFactory
import com.bytedance.bytewebview.template.IPreloadCallback
import com.bytedance.bytewebview.template.ITemplateWebViewCacheSetting
import com.bytedance.bytewebview.template.TemplateConfig
import com.bytedance.bytewebview.template.TemplateInfo
import com.bytedance.bytewebview.template.TemplateManager
import com.bytedance.sdk.bridge.BridgeConfig
import com.bytedance.sdk.bridge.BridgeManager
import com.ss.android.common.preload.TTPreloader

const val KEY_APP_PRELOAD_WEBVIEW = "key_app_preload_webview"

/**
 * Passes null as the WebView factory and sets no reuse or always-create flags, unlike
 * registerFactoryTemplateInfos.
 */
fun registerTemplateInfos(templateId: String, templateUrl: String, templateFallBackUrl: String) {
    TTPreloader.safe()
    val temp = TemplateInfo.Builder(templateId).setTemplateUrl(templateUrl).build()
    val templatePreloadCallback: IPreloadCallback = object : IPreloadCallback {
        override fun onTemplatePreloadSuccess() {
            TLog.i("pre", "预加载成功")
        }

        override fun onFallback() {
            TLog.i("pre", "模板化预加载失败了，需要兜底")
            if (!TextUtils.isEmpty(templateFallBackUrl)) {
                // The snapshot is looked up with the same templateId that the config was
                // registered under.
                TemplateManager.getInstance().getTemplateSnapshot(templateId).getWebView().loadUrl(templateFallBackUrl)
            }
        }
    }
    TLog.i("pre", "registerTemplateConfig")
    TemplateManager.getInstance().registerTemplateConfig(temp, null, templatePreloadCallback)
}

@JvmOverloads
fun registerFactoryTemplateInfos(context: Context, templateId: String, templateUrl: String,
                                 templateFallBackUrl: String,
                                 webViewFactory: IWebViewFactory, isWebViewReuse: Boolean,
                                 alwaysCreateWebViewWhileGet: Boolean = true) {
    TTPreloader.safe()
    val temp = TemplateInfo.Builder(templateId)
            .isWebViewReuse(isWebViewReuse)
            .setTemplateUrl(templateUrl)
            .alwaysCreateWebViewWhileGet(alwaysCreateWebViewWhileGet)
            .build()
    val templatePreloadCallback: com.bytedance.bytewebview.template.IPreloadCallback = object : com.bytedance.bytewebview.template.IPreloadCallback {
        override fun onTemplatePreloadSuccess() {
            TLog.i("pre", "预加载成功")
        }

        override fun onFallback() {
            TLog.i("pre", "模板化预加载失败了，需要兜底")
            if (!TextUtils.isEmpty(templateFallBackUrl)) {
                TemplateManager.getInstance().getTemplateSnapshot(templateId).getWebView().loadUrl(templateFallBackUrl)
            }
        }
    }
    TemplateManager.getInstance().registerTemplateConfig(temp, webViewFactory, templatePreloadCallback)
}

fun initTemplatePreload(application: Application) {
    // The guard makes repeat calls do nothing once the manager is initialized, so the cache
    // setting below applies only on the first successful call.
    if (!TemplateManager.getInstance().isInitialized()) {
        TTPreloader.safe()
        val config = TemplateConfig.newBuilder()
                .preloadSetting(object : ITemplateWebViewCacheSetting {
                    override fun getMaxCacheWebViewSize(): Int {
                        return 3 // 默认预创建Size
                    }

                    // No permanent template ids are supplied.
                    override fun getPermanentTemplateIds(): List<String>? {
                        return null
                    }
                })
                .build()
        TLog.i("pre", "initialize")
        TemplateManager.getInstance().initialize(application, config)
    }
}

/**
 * bridge的初始化
 */
private fun initBridgeSdk() {
    // Debug mode is always switched on in this bridge configuration.
    val bridgeConfig: BridgeConfig = BridgeConfig.Builder()
            .isDebug(true)
            .build()
    BridgeManager.config(bridgeConfig)
}

const val LEARNING_TEMPLATE_ID = "toutiao_learning_detail"
/**
 * The preload URL differs from the fallback URL only by the is_preload=1 query parameter.
 */
const val LEARNING_TEMPLATE_URL = "https://app.example/page/article.html?is_preload=1"

const val LEARNING_TEMPLATE_FAIL_URL = "https://app.example/page/article.html"

const val LEARNING_TEMPLATE_TAG = "learning"
