package com.bytedance.ad.lynx

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.bytedance.ad.lynx.xbridge.BridgeRegistrar
import com.bytedance.mpaas.app.LaunchApplication

/**
 * Opens the app's container pages (Lynx/web) by schema, e.g. "sslocal://webview?url=...". A
 * schema is opened as a VIEW intent inside this app, so the activity that declares its scheme and
 * host takes it.
 */
object LynxHelper {
    private var appContext: Context? = null

    fun init() {
        appContext = LaunchApplication.getContext()
        BridgeRegistrar.initialize()
    }

    fun openSchema(context: Context? = null, schema: String) {
        val from = context ?: appContext ?: LaunchApplication.getContext()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(schema)).setPackage(from.packageName)
        if (context == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        from.startActivity(intent)
    }
}
