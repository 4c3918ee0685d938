/*
 * Intercepts each outgoing request: it appends missing query parameters, renames the app_name
 * value and removes manifest_version_code in the URL. It then adds environment headers chosen from
 * EnvConfig flags, plus, in a debuggable mini-app process, a PPE config fetched over IPC from the
 * main process. POST requests to the base URL also get a CSRF token and a referer header. After
 * the rebuilt request is passed to chain.a, responses to base-URL requests are scanned for a
 * feiyu_csrf_token cookie, which a mini-app process sends to the main process.
 */
package com.bytedance.ad.thirdpart.ttnet

import android.net.Uri
import com.bytedance.ad.EnvConfig
import com.bytedance.ad.account.AccountManager
import com.bytedance.ad.lynx.gecko.GeckoManager
import com.bytedance.ad.thirdpart.littleapp.ipc.FyIPCManager
import com.bytedance.ad.thirdpart.littleapp.ipc.MiniAppToMainIPC
import com.bytedance.bdp.appbase.base.ipc.BdpIpcService
import com.bytedance.bdp.bdpbase.manager.BdpManager
import com.bytedance.mpaas.app.AppInfo
import com.bytedance.retrofit2.ab
import com.bytedance.retrofit2.client.Request
import com.bytedance.retrofit2.client.a_2
import com.google.gson.JsonObject
import com.tt.miniapphost.util.ProcessUtil
import java.net.URLEncoder

class FeiyuRequestInterceptor : com.bytedance.retrofit2.b.a_2 {

  // IPC channel to the main process, resolved on first use.
  private val mainProcessIpc: MiniAppToMainIPC? by lazy {
    // Evaluates to null when the IPC service or the main IPC is missing. lazy keeps that null and
    // does not retry.
    BdpManager.getInst().getService(BdpIpcService::class.java)
      ?.getMainBdpIPC()?.create(MiniAppToMainIPC::class.java)
  }

  private fun getMiniAppIpc(): MiniAppToMainIPC? {
    return mainProcessIpc
  }

  override fun a(chain: com.bytedance.retrofit2.b.a_2.a_3): ab<*> {
    val request = chain.a()

    // Extras are appended before patchQuery runs, so the added values are also subject to its
    // replacements.
    var newUrl = request.rewriteUrl()
    newUrl = newUrl.patchQuery()
    val newRequestBuilder = request.newBuilder().a(newUrl)

    // Copying the list lets the additions below leave the original request's headers untouched.
    val headers = ArrayList(request.headers)

    // This branch tests the rewritten URL, while the cookie sync below tests the original
    // request.url. addPpeHeaders may add a second X-USE-PPE and X-TT-ENV pair.
    if (EnvConfig.debugLogging && newUrl.contains(EnvConfig.getBaseUrl())) {
      headers.add(a_2("X-USE-PPE", "1"))
      headers.add(a_2("X-TT-ENV", EnvConfig.imDomain))
    } else if (EnvConfig.useBoeEnv) {
      if (!EnvConfig.apiDomain.isNullOrEmpty()) {
        headers.add(a_2("X-TT-ENV", EnvConfig.apiDomain))
      }
    }

    addPpeHeaders(headers)

    if ("POST" == request.method) {
      if (newUrl.startsWith(EnvConfig.getBaseUrl())) {
        headers.add(a_2("X-CSRFTOKEN", AccountManager.getInstance().getCsrfToken()))
        headers.add(a_2("referer", "https://crm.example/portal/sales"))
      }
    }
    val response = chain.a(
      newRequestBuilder
        .a(headers)
        .a()
    )

    // Exceptions from syncCookies are swallowed, so the response is returned even when parsing or
    // IPC fails.
    val url = request.url
    if (url.startsWith(EnvConfig.getBaseUrl())) {
      try {
        syncCookies(response)
      } catch (e: Exception) {
      }
    }

    return response
  }

  private fun Request.rewriteUrl(): String {
    val url = this.url
    val uri = Uri.parse(url)
    return if (uri.query == null) {
      url + "?" + uri.buildExtraQuery()
    } else {
      url + uri.buildExtraQuery()
    }
  }

  private fun String.patchQuery(): String {
    val uri = Uri.parse(this)
    var newUrl = this

    val appName = uri.getQueryParameter("app_name")
    if (!appName.isNullOrEmpty()) {
      // getQueryParameter decodes, so the value is re-encoded to match the URL text. Every
      // occurrence of =value in the URL is replaced.
      newUrl = newUrl.replace("=${URLEncoder.encode(appName, "utf-8")}", "=feiyu_app")
    }

    val mvc = uri.getQueryParameter("manifest_version_code")
    if (!mvc.isNullOrEmpty()) {
      // The parameter is removed only when preceded by &, so it stays if it comes first after ?.
      newUrl = newUrl.replace("&manifest_version_code=${mvc}", "")
    }
    return newUrl
  }

  private fun Uri.buildExtraQuery(): String {
    val crmUser = AccountManager.getInstance().getCrmUser()
    var newQueryBuilder = ""
    if (this.getQueryParameter("is_mobile") == null) {
      newQueryBuilder += "&is_mobile=1"
    }
    // Each parameter is added only when absent, so values already in the URL win.
    if (this.getQueryParameter("clue_account_id") == null && crmUser?.accountID != null) {
      newQueryBuilder += "&clue_account_id=${crmUser.accountID}"
    }
    if (this.getQueryParameter("gecko_env") == null) {
      newQueryBuilder += "&gecko_env=${GeckoManager.instance.environment}"
    }
    val appVersion = this.getQueryParameter("app_version")
    if (appVersion.isNullOrEmpty()) {
      newQueryBuilder += "&app_version=${AppInfo.getInstatnce().versionName}"
    }

    if (AppInfo.getInstatnce().isApkDebuggable) {
      val appBrandTokenUid = EnvConfig.appBrandTokenUid
      val appBrandTokenExpire = EnvConfig.appBrandTokenExpire
      val appBrandTokenPackage = EnvConfig.appBrandTokenPackage
      if (!appBrandTokenUid.isNullOrEmpty() && !appBrandTokenExpire.isNullOrEmpty() && !appBrandTokenPackage.isNullOrEmpty()) {
        val jo = JsonObject().apply {
          // toLong throws NumberFormatException on a non-numeric value, and nothing in a() catches
          // it.
          addProperty("uid", appBrandTokenUid.toLong())
          addProperty("expire_time", appBrandTokenExpire.toLong())
          addProperty("package_ctime", appBrandTokenPackage.toLong())
        }
        // The JSON is appended without URL encoding, for example
        // &token={"uid":1,"expire_time":2,"package_ctime":3}.
        newQueryBuilder += "&token=$jo"
      }

      val sessionId = EnvConfig.sessionId
      if (!sessionId.isNullOrEmpty()) {
        newQueryBuilder += "&mini_app_id=$sessionId"
      }
    }
    return newQueryBuilder
  }

  private fun addPpeHeaders(headers: ArrayList<a_2>) {
    if (AppInfo.getInstatnce().isApkDebuggable && ProcessUtil.isMiniappProcess()) {
      val mainPPEConfig = getMiniAppIpc()?.getMainPPEConfig()
      if (!mainPPEConfig.isNullOrEmpty()) {
        headers.add(a_2("X-USE-PPE", "1"))
        headers.add(a_2("X-TT-ENV", mainPPEConfig))
      }
    }
  }

  // Passes the CSRF token from Set-Cookie headers on to the main process.
  private fun syncCookies(response: ab<*>) {
    if (ProcessUtil.isMiniappProcess()) {
      var csrfToken = ""
      response.c()?.forEach {
        if (it != null) {
          val header = it.a()
          // Matching ignores case.
          if (header.contains("set-cookie", ignoreCase = true)) {
            // Only parts that split into exactly two pieces count. For example,
            // feiyu_csrf_token=abc; Path=/ yields abc.
            it.b()
              .split(";")
              .forEach {
                // The name is not trimmed, so a name after "; " starts with a space and does not
                // match.
                val temp = it.split("=").toTypedArray()
                if (temp.size == 2) {
                  if (temp[0] == "feiyu_csrf_token") {
                    csrfToken = temp[1].trim()
                    // return@forEach ends only this lambda call, so scanning continues and a later
                    // match overwrites the token.
                    return@forEach
                  }
                }
              }
          }
        }
      }
      if (csrfToken.isNotEmpty()) {
        val miniApp2MainIPC = FyIPCManager.getMini2MainIPC()
        miniApp2MainIPC?.syncCookie(csrfToken)
      }
    }
  }
}
