/*
 * Maps a template URL to its local copy in the Gecko channel directory by appending the URL's last
 * path segment to the channel root path. It returns null when the package is not active, when no
 * channel path is available, or when extracting the name throws.
 */
package com.ss.android.vangogh.ttad.preload.gecko

import android.net.Uri
import android.text.TextUtils
import com.ss.android.vangogh.api.log.LoggerHelper

object DynamicAdTemplateManager {

    fun getTemplateFilePath(templateUrl: String): String? {
        if (!DynamicAdGeckoManager.isPackageActive()) {
            LoggerHelper.getLogger().w("vangogh-template", "Gecko is not ready, template url:$templateUrl")
            return null
        }
        val geckoRootPath = DynamicAdGeckoManager.getGeckoChannelRootPath(null)
        if (TextUtils.isEmpty(geckoRootPath)) {
            LoggerHelper.getLogger().w("vangogh-template", "Get gecko channel root path is null,template url:$templateUrl")
            return null
        }
        return try {
            val uri = Uri.parse(templateUrl)
            // For a path of /a/b/card.json the name is card.json; a path ending in a slash or a
            // URL with no path gives an empty name, so the channel directory itself is returned.
            val templateFileName = uri?.path?.split("/")?.lastOrNull() ?: ""
            geckoRootPath + templateFileName
        } catch (e: Exception) {
            LoggerHelper.getLogger().w("vangogh-template", "Get template name throw exception:${e.message}")
            null
        }
    }
}
