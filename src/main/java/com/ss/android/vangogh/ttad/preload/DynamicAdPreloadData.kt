/*
 * Supplies VanGogh template text for dynamic ads, either inline from the ad data or by template
 * URL. Inline data comes in as Base64 of a gzip stream and is inflated to a string. A URL is
 * looked up first in the gecko package file and then in the preload disk cache. Each lookup
 * records a PreloadInfo through setInfo, which later steps read back and update with a status code
 * and any caught exceptions.
 */
package com.ss.android.vangogh.ttad.preload

import android.text.TextUtils
import android.util.Base64
import com.ss.android.vangogh.api.log.LoggerHelper
import com.ss.android.vangogh.template.BaseTemplateCompiler
import com.ss.android.vangogh.ttad.VanGoghRenderInfo.VanGoghGeckoStatusCode
import com.ss.android.vangogh.ttad.VanGoghRenderInfo.VanGoghGeckoStatusCode.VANGOGH_GECKO_NOT_CONTAINS
import com.ss.android.vangogh.ttad.VanGoghRenderInfo.VanGoghGeckoStatusCode.VANGOGH_GECKO_NOT_READY
import com.ss.android.vangogh.ttad.VanGoghRenderInfo.VanGoghGeckoStatusCode.VANGOGH_GECKO_SUCCESS
import com.ss.android.vangogh.ttad.VanGoghRenderInfo.VanGoghGeckoStatusCode.VANGOGH_WITHOUT_GECKO
import com.ss.android.vangogh.ttad.VanGoghRenderInfo.VanGoghTemplateReferCode
import com.ss.android.vangogh.ttad.VanGoghRenderInfo.VanGoghTemplateReferCode.VANGOGH_TEMPLATE_FROM_GECKO
import com.ss.android.vangogh.ttad.VanGoghRenderInfo.VanGoghTemplateReferCode.VANGOGH_TEMPLATE_FROM_REALTIME
import com.ss.android.vangogh.ttad.VanGoghRenderInfo.VanGoghTemplateReferCode.VANGOGH_TEMPLATE_FROM_URL
import com.ss.android.vangogh.ttad.preload.gecko.DynamicAdGeckoManager
import com.ss.android.vangogh.ttad.preload.gecko.DynamicAdTemplateManager
import com.ss.android.vangogh.ttad.utils.GZipEncodeUtil
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.atomic.AtomicInteger

/**
 * Vangogh template data for dynamicAd preload and gecko
 *
 * 重写 getTemplateFromData & getTemplateIns 的TemplateData
 */
class DynamicAdPreloadData(private val isFromPreload : Boolean = false) : BaseTemplateCompiler.BaseTemplateData() {

    /**
     * Preload instances never take inline data, so their templates can come only from
     * getTemplateIns.
     */
    override fun getTemplateFromData(data: String?): String? {
        if (isFromPreload) {
            return null
        }
        if (!TextUtils.isEmpty(data)) {
            setInfo(PreloadInfo(VANGOGH_TEMPLATE_FROM_REALTIME))
            // Base64 is decoded first and the result is then gunzipped; the bytes become a String
            // in the platform default charset.
            val bytes = GZipEncodeUtil.decompress(Base64.decode(data, Base64.DEFAULT))
            DynamicAdGeckoManager.checkUpdate()
            return String(bytes)
        }
        return null
    }

    /**
     * No string form is offered for a key; templates by key come from getTemplateIns as a stream.
     */
    override fun getTemplateStr(key: String?): String? {
        return null
    }

    override fun getTemplateIns(key: String?): InputStream? {
        var templateIns: InputStream? = null
        if (key != null) {
            // The info is set before any lookup, so the casts of getInfo() to PreloadInfo below
            // hold on every path.
            setInfo(PreloadInfo(VANGOGH_TEMPLATE_FROM_URL))
            if (!isFromPreload) {
                try {
                    // A null path skips straight to the retry check and the disk-cache fallback.
                    DynamicAdTemplateManager.getTemplateFilePath(key)?.let { path ->
                        val geckoFile = File(path).let {
                            if (it.exists()) it else null
                        }
                        geckoFile?.let {
                            // The refer code is replaced with GECKO only when the file exists;
                            // otherwise the URL info stays in place.
                            setInfo(PreloadInfo(VANGOGH_TEMPLATE_FROM_GECKO, VANGOGH_GECKO_SUCCESS))
                            // Typed as InputStream: the compiler's stack frames here fail the
                            // class's bytecode check when a FileInputStream meets an InputStream.
                            templateIns = FileInputStream(geckoFile) as InputStream
                            return templateIns
                        }
                    }

                } catch (e: IOException) {
                    // Only IOException is caught here, and it is recorded in errorInfo; the code
                    // then falls through to the disk cache.
                    e.printStackTrace()
                    LoggerHelper.getLogger().e("vangogh-template",
                        "Get template file inputStream from gecko throw exception:${e.message},template url:$key",
                        e)
                    (getInfo() as PreloadInfo).errorInfo.add(e)
                }
                // Across all instances this triggers at most three gecko update checks, for
                // counter values 3, 2 and 1; later misses skip it.
                if (sRetryCount.getAndDecrement() > 0) {
                    DynamicAdGeckoManager.checkUpdate()
                }
            }
            try {
                (getInfo() as PreloadInfo).geckoStatusCode = if (DynamicAdGeckoManager.isPackageActive()) VANGOGH_GECKO_NOT_CONTAINS else VANGOGH_GECKO_NOT_READY
                // Preload instances come straight here, so their status code is set even though
                // gecko was never queried.
                templateIns = VanGoghAdPreloadManager.getDataFromDiskCache(key)
            } catch (e: Exception) {
                LoggerHelper.getLogger().e("vangogh-template",
                    "Get template file inputStream from ad preload throw exception:${e.message},template url:$key",
                    e)
                (getInfo() as PreloadInfo).errorInfo.add(e)
            }
        }
        return templateIns
    }

    /**
     * errorInfo collects each exception caught during a lookup; geckoStatusCode stays
     * VANGOGH_WITHOUT_GECKO for inline data.
     */
    data class PreloadInfo(val templateReferCode: VanGoghTemplateReferCode, var geckoStatusCode: VanGoghGeckoStatusCode = VANGOGH_WITHOUT_GECKO, val errorInfo: ArrayList<Throwable> = ArrayList())

    companion object {
        /**
         * The counter lives in the companion object, so one budget is shared by every instance in
         * the process.
         */
        val sRetryCount = AtomicInteger(3)
    }
}
