package com.tt.miniapp.view.webcore.webclient

import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.bytedance.bdp.app.miniapp.industrysdk.MiniAppIndustrySdkManager
import com.bytedance.bdp.appbase.base.log.BdpLogger
import com.bytedance.bdp.bdpbase.util.IOUtils
import com.bytedance.bdp.bdpbase.util.MimeTypeUtil
import com.tt.miniapp.view.webcore.BaseWebView
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException

class JsSdkInterceptor(@JvmField val baseBundleInfo: BaseBundleInfo): BaseWebInterceptor {

    private val TAG = "JsSdkInterceptor"

    /**
     * Compares canonical paths, so .. segments and symlinks are resolved first. The separator
     * check keeps /base2/x from matching /base, and a path that cannot be resolved counts as
     * outside.
     */
    private fun isWithin(base: File, file: File): Boolean {
        return try {
            val basePath = base.canonicalPath
            val filePath = file.canonicalPath
            filePath == basePath || filePath.startsWith(basePath + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    override fun handleRequest(view: WebView, urlString: String): InterceptorResult? {
        if (urlString.startsWith("ttjssdk://")) {
            val fileName = urlString.substring(10)
            var fileBytes: ByteArray? = null
            var result: String? = null
            val file = baseBundleInfo.baseBundle.getFile(fileName)
            if (file.exists() && isWithin(baseBundleInfo.baseBundle.getFile(""), file)) {
                fileBytes = IOUtils.readBytes(file.absolutePath)
            } else {
                result = "ttjssdk_filenotfound1,realUrl:${file.absolutePath}"
                BdpLogger.e(TAG, "Intercept file not exist1 : ${file.absolutePath}")
            }
            // Reached when the file was rejected or IOUtils.readBytes returned null; in the
            // rejected case this replaces the not-found message.
            if (fileBytes == null) {
                fileBytes = ByteArray(0)
                result = "ttjssdk_file_empty,realUrl:${file.absolutePath}"
            }

            return InterceptorResult(WebResourceResponse(
                    MimeTypeUtil.getMimeType(fileName),
                    "UTF-8",
                    ByteArrayInputStream(fileBytes)
            )).apply {
                errMsg = result
            }
        }
        if (urlString.startsWith(baseBundleInfo.baseBundlePath)) {
            var fileBytes = ByteArray(0)
            var result: String? = null
            val fileName: String

            if (urlString.contains("?from=ttjssdk")) {
                // Skips the bundle path plus its slash and trims the last 13 characters, the
                // length of ?from=ttjssdk, so <bundle>/a.js?from=ttjssdk gives a.js.
                fileName = urlString.substring(baseBundleInfo.baseBundlePath.length + 1, urlString.length - 13)
                val file = baseBundleInfo.baseBundle.getFile(fileName)
                if (file.exists() && isWithin(baseBundleInfo.baseBundle.getFile(""), file)) {
                    fileBytes = IOUtils.readBytes(file.absolutePath) ?: ByteArray(0)
                } else {
                    result = "request jssdk not found,filename:${file.absolutePath}"
                    BdpLogger.e(TAG, result)
                }
                BdpLogger.i(TAG, "webviewId:${(view as? BaseWebView)?.webviewId
                        ?: "not BaseWebView"} load jssdk result: ${result ?: "suc"}")
            } else if (urlString.contains("?from=industry")) {
                val curIndustrySdkDao = MiniAppIndustrySdkManager.getCurIndustrySdkDao()
                // Same trim with the 14-character ?from=industry, but the name is resolved against
                // the industry SDK instead of the base bundle.
                fileName = urlString.substring(baseBundleInfo.baseBundlePath.length + 1, urlString.length - 14)
                val file = curIndustrySdkDao.getFile(fileName)
                if (file.exists() && isWithin(curIndustrySdkDao.getFile(""), file)) {
                    fileBytes = IOUtils.readBytes(file.absolutePath) ?: ByteArray(0)
                } else {
                    result = "request industry not found,filename:${file.absolutePath}"
                    BdpLogger.e(TAG, result)
                }
                BdpLogger.i(
                        TAG,
                        "webviewId:${(view as? BaseWebView)?.webviewId
                                ?: "not BaseWebView"} load industry result: ${result ?: "suc"}"
                )
            } else {
                return null
            }

            // Unlike the ttjssdk response, this one sets status 200 and a wildcard CORS header,
            // even when the body is empty and errMsg is set.
            return InterceptorResult(WebResourceResponse(
                    MimeTypeUtil.getMimeType(fileName),
                    "UTF-8",
                    200,
                    "ok",
                    HashMap<String, String>().apply {
                        put("Access-Control-Allow-Origin", "*")
                    },
                    ByteArrayInputStream(fileBytes)
            )).apply {
                errMsg = result
            }
        }

        return null
    }
}
