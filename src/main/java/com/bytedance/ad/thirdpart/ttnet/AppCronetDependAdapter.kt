/*
 * Supplies the network library's dependency adapter with app identity, version and channel values
 * read from AppInfo and the tracker service. It forwards monitor events to b_2.a as parsed JSON
 * and returns a built-in default domain configuration string. The companion object creates one
 * shared instance, and init registers it through two calls whose exceptions go to the silent log
 * helper.
 */
package com.bytedance.ad.thirdpart.ttnet

import android.text.TextUtils
import com.bytedance.apm.b_2
import com.bytedance.mpaas.app.AppInfo
import com.bytedance.mpaas.applog.IBdtrackerService
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.ttnet.cronet.AbsCronetDependAdapter
import org.json.JSONObject
import java.util.UUID

class AppCronetDependAdapter : AbsCronetDependAdapter() {

  companion object {
    @JvmStatic
    val instance = AppCronetDependAdapter()
      get() = field

    // Log output is disabled.
    private fun log(tag: String, message: String): Int {
      return 0
    }

    fun init() {
      try {
        // If either registration call throws, the exception reaches log, which discards it, so
        // init never throws. If setAdapter throws, the second call is skipped.
        val holder = org.chromium.d.a()
        holder.setAdapter(instance)
        org.chromium.c.a().a(instance);
      } catch (e: Exception) {
        log("CronetDependAdapter", e.message.toString())
      }
    }
  }

  override fun loggerDebug(): Boolean {
    return AppInfo.getInstatnce().isApkDebuggable
  }

  override fun getIId(): String {
    return ServiceManager.getService(IBdtrackerService::class.java).installId
  }

  /**
   * A null userId becomes an empty string, while getIId returns installId with no such fallback.
   */
  override fun getUserId(): String {
    return ServiceManager.getService(IBdtrackerService::class.java).userId ?: ""
  }

  override fun getAppId(): String {
    return AppInfo.getInstatnce().aid
  }

  override fun getAppName(): String {
    return AppInfo.getInstatnce().appName
  }

  override fun getChannel(): String {
    return AppInfo.getInstatnce().channel
  }

  override fun getVersionCode(): String {
    return AppInfo.getInstatnce().versionCode
  }

  override fun getUpdateVersionCode(): String {
    return AppInfo.getInstatnce().updateVersionCode
  }

  /**
   * Returns the same versionCode as getVersionCode.
   */
  override fun getManifestVersionCode(): String {
    return AppInfo.getInstatnce().versionCode
  }

  override fun getVersionName(): String {
    return AppInfo.getInstatnce().versionName
  }

  /**
   * A new random UUID is made on each call, so no value is stored or reused between calls.
   */
  override fun getUUID(): String {
    return UUID.randomUUID().toString()
  }

  override fun onServerConfigEtagChanged(etag: String) {
  }

  override fun sendAppMonitorEvent(param: String, service: String) {
    try {
      // For service ttnet_insec_rect, a non-empty param reaches both this four-argument call and
      // the two-argument call below, and each call parses param anew.
      if ("ttnet_insec_rect" == service && !TextUtils.isEmpty(param)) {
        b_2.a(
          service,
          JSONObject(param),
          null,
          null
        );
      }
      // An empty or null param sends nothing. Text that is not a JSON object makes JSONObject
      // throw, and the catch hands that to the silent log.
      if (!TextUtils.isEmpty(param)) {
        b_2.a(
          service,
          JSONObject(param)
        );
      }
    } catch (e: java.lang.Exception) {
      log("CronetDependAdapter", e.message.toString())
    }

  }

  override fun getOpenUdid(): String {
    return super.getOpenUdid()
  }

  /**
   * Returned verbatim as a fixed configuration string, not built from AppInfo or any runtime
   * value.
   */
  override fun getGetDomainDefaultJSON(): String {
    return """{"data": {"add_ss_queries_header_open": 0,"add_ss_queries_open": 0,"add_ss_queries_plaintext_open": 1,"chromium_open": 1,"detect_open": 1,"disable_encrypt_switch": 0,"disable_framed_transport": 3,"frontier_urls": ["wss://push1.example/ws/v2", "ws://push1.example/ws/v2"],"get_network_interval": 150,"hs_open": 1,"http_show_hijack": 1,"http_to_https": 0,"https_dns": [],"https_dns_err_max": 3,"https_retry_http": 1,"https_to_http": 1,"i_host_list": [{"host": "api1.example","weight_time": 0,"max_time": 5000}, {"host": "api2.example","weight_time": 0,"max_time": 5000}, {"host": "api3.example","weight_time": 1000,"max_time": 5000}],"i_host_max_fail": 2,"i_host_select_interval": 1800,"i_host_select_open": 1,"keep_referrer_host": ["site1.example", "site2.example", "site3.example", "site4.example"],"mapping": {"i": "api1.example"},"ok_http3_open": 1,"ok_http_open": 1,"tc": {},"tnc_config": {"host_replace_map": {},"local_enable": 0,"local_host_filter": [],"probe_enable": 1,"update_interval": 1800,"update_random_range": 30},"ttnet_http_dns_enabled": 1,"ttnet_http_dns_prefer": 1,"ttnet_tt_http_dns": 1,"ttnet_url_dispatcher_enabled": 1,"varticle_frontier_urls": ["wss://push2.example/ws/v2", "ws://push2.example/ws/v2"]},"message": "success"}"""
  }

}
