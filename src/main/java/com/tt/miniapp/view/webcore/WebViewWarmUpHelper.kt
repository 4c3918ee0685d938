/*
 * Warms up the system WebView before it is needed, gated by the host setting
 * bdp_webview_warmup_config and a one-time flag. warmupWebView reads the warmup type through
 * getWarmupType and decides from the process and trigger type whether to go on. It then claims
 * mInit under the object lock, touches CookieManager and hands over to
 * warmupWebViewBrowserProcess, which touches WebStorage through the main pool. In the main process
 * that second step waits for an idle moment. Both steps run inside safeRun and record
 * SystemClock.elapsedRealtime into the public timing fields.
 */
package com.tt.miniapp.view.webcore

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.webkit.CookieManager
import android.webkit.WebStorage
import com.bytedance.bdp.appbase.base.bdptask.BdpPool
import com.bytedance.bdp.appbase.base.log.BdpLogger
import com.bytedance.bdp.bdpbase.manager.BdpManager
import com.bytedance.bdp.serviceapi.hostimpl.setting.BdpHostSettingService

object WebViewWarmUpHelper {
  private const val TAG = "WebViewWarmUpHelper"
  private const val TYPE_CLOSE = 0
  private const val TYPE_ALL_PROCESS = 1
  const val TYPE_MINIAPP_LAUNCHED = 2
  /**
   * Holds SystemClock.elapsedRealtime taken right after CookieManager.getInstance returns, and
   * stays 0 until then; the field below does the same for WebStorage.getInstance.
   */
  var warmupLibLoadCpuTime: Long = 0
  var warmupBrowserProcessCpuTime: Long = 0
  /**
   * Claimed by the first call that passes the config checks and never reset, so every later call
   * returns early.
   */
  private var mInit = false

  @JvmStatic
  fun warmupWebView(context: Context, isMainProcess: Boolean, triggerType: Int = TYPE_ALL_PROCESS) {
    // Quick exit before any work is scheduled; the flag is checked again and set below.
    synchronized(this@WebViewWarmUpHelper) {
      if (mInit) {
        return
      }
    }
    BdpPool.runOnAsyncIfMain {
      val warmUpType = getWarmupType()
      BdpLogger.i(TAG, "warmup config$warmUpType")
      when {
        warmUpType == TYPE_CLOSE -> {
          BdpLogger.i(TAG, "warm up closed")
          return@runOnAsyncIfMain
        }
        warmUpType == TYPE_MINIAPP_LAUNCHED -> {
          // With type 2, the main process goes on only when called with TYPE_MINIAPP_LAUNCHED,
          // while other processes go on whatever the trigger.
          if (isMainProcess && triggerType != TYPE_MINIAPP_LAUNCHED) {
            BdpLogger.i(TAG, "warmup config is $warmUpType isMainProcess:$isMainProcess triggerType:$triggerType")
            return@runOnAsyncIfMain
          }
        }
      }
      // The flag is set only here, after the config checks, so a call the config turns away does
      // not block a later one, and two concurrent calls cannot both warm up.
      synchronized(this@WebViewWarmUpHelper) {
        if (mInit) {
          return@runOnAsyncIfMain
        } else {
          mInit = true
        }
      }

      safeRun {
        CookieManager.getInstance()
        //预加载 webview.so
        warmupLibLoadCpuTime = SystemClock.elapsedRealtime()
      }
      warmupWebViewBrowserProcess(isMainProcess)
    }
  }

  @JvmStatic
  fun getWarmupType(): Int {
    // A missing service, a missing setting or a missing warmup_type key each yield TYPE_CLOSE (0).
    val service = BdpManager.getInst().getService(BdpHostSettingService::class.java) ?: return TYPE_CLOSE
    val settingJson = service.getSettingJson("bdp_webview_warmup_config") ?: return TYPE_CLOSE
    return settingJson.optInt("warmup_type", TYPE_CLOSE)
  }

  private fun warmupWebViewBrowserProcess(isMainProcess: Boolean) {
    BdpPool.runOnMain {
      if (isMainProcess) {
        // 主进程中等到空闲时再预热
        Looper.myQueue().addIdleHandler {
          safeRun {
            BdpLogger.i(TAG, "warm up browser process in main process")
            WebStorage.getInstance()
            warmupBrowserProcessCpuTime = SystemClock.elapsedRealtime()
          }
          // Returning false removes the idle handler after its first run.
          false
        }
      } else {
        safeRun {
          BdpLogger.i(TAG, "warm up browser process in mini process")
          WebStorage.getInstance()
          warmupBrowserProcessCpuTime = SystemClock.elapsedRealtime()
        }
      }
    }
  }

  /**
   * Throwables from the block are caught and passed to BdpLogger.logOrThrow instead of leaving the
   * block directly.
   */
  internal fun safeRun(block: () -> Unit) {
    try {
      block()
    } catch (throwable: Throwable) {
      BdpLogger.logOrThrow(TAG, throwable)
    }
  }
}
