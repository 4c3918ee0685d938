/*
 * Decides whether a mini app that went to the background should be brought back to the front when
 * a main-process activity resumes, and it also preloads and opens mini apps through Bdp. After a
 * delay, onMiniAppPause sets needLaunchMiniApp only if ActivityStack holds no activities, and
 * onMiniAppResume clears it. onMainProcessActivityResume consumes the flag unless a push is being
 * handled or AppLinkHelper has a task key. It then posts resumeLastMiniApp on a main-looper
 * handler, which checks that the mini app's process exists before moving its activity forward.
 */
package com.bytedance.ad.thirdpart.littleapp

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.bytedance.ad.EnvConfig
import com.bytedance.ad.activity.ActivityStack
import com.bytedance.ad.thirdpart.zlink.AppLinkHelper
import com.bytedance.ad.utils.rom.RomUtils
import com.bytedance.bdp.appbase.process.BdpProcessManager
import com.bytedance.bdp.bdpbase.core.preload.BdpAppPreloadEntity
import com.bytedance.bdp.bdpplatform.Bdp
import com.bytedance.mpaas.app.AppInfo
import com.tt.miniapp.util.ActivityUtil

object MiniAppGlobalControl {
  /**
   * The delay is longer when RomUtils.isXiaomi() is true; onMiniAppPause waits this long before it
   * samples the activity stack.
   */
  private val delayMillis = if (RomUtils.isXiaomi()) 300L else 100L
  /**
   * Only the delayed check in onMiniAppPause can set this to true, and every other path clears it,
   * so one main-process resume uses it at most once.
   */
  private var needLaunchMiniApp = false

  private var isMiniAppHorizontalAnimationEnable = false

  private var isHandlingPush = false

  var miniAppId = "YOUR_MINI_APP_ID"

  fun isMiniAppHorizontalAnimationEnable(): Boolean {
    return isMiniAppHorizontalAnimationEnable
  }

  fun setMiniAppHorizontalAnimationEnable(enable: Boolean) {
    isMiniAppHorizontalAnimationEnable = enable
  }

  fun isHandlingPush(): Boolean {
    return isHandlingPush
  }

  fun setHandlingPush(handlingPush: Boolean) {
    isHandlingPush = handlingPush
  }

  private val handler: Handler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    Handler(Looper.getMainLooper())
  }

  fun preloadMiniApp(unique_app_id: String?) {
    // A null or empty id is ignored, so no preload request is sent for it.
    if (!unique_app_id.isNullOrEmpty()) {
      Bdp.getInst().preload(BdpAppPreloadEntity(unique_app_id, 0), null, null)
    }
  }

  fun launchMiniApp(route: String): Boolean {
    return try {
      // Only debuggable APKs have the route rewritten; any exception thrown while opening is
      // reported as false, not rethrown.
      if (AppInfo.getInstatnce().isApkDebuggable()) {
        doOpenMiniAPP(interceptRoute(route))
      } else {
        doOpenMiniAPP(route)
      }
      true
    } catch (e: Exception) {
      false
    }
  }

  private fun doOpenMiniAPP(openSchema: String) {
    Bdp.getInst().open(openSchema)
  }

  // In canary builds a route to the "current" version is redirected to the "latest" one
  private fun interceptRoute(openSchema: String): String {
    return if (EnvConfig.useCanaryBuild) {
      val versionType = Uri.parse(openSchema).getQueryParameter("version_type")
      if (versionType == "current") {
        // For example, "...?version_type=current" becomes "...?version_type=latest"; replace acts
        // on every "=current" substring in the whole schema.
        openSchema.replace("=$versionType", "=latest")
      } else {
        openSchema
      }
    } else {
      openSchema
    }
  }

  fun onMiniAppPause() {
    // The mini app has to be brought back later only if no main-process activity is started
    mainHandler().postDelayed({
      // This runs delayMillis after the pause, so main-process activities started in that window
      // keep the flag false.
      val isEmpty: Boolean = ActivityStack.getActivityArray().isEmpty()
      needLaunchMiniApp = isEmpty
    }, delayMillis)
  }

  fun onMiniAppResume() {
    needLaunchMiniApp = false
  }

  fun onMainProcessActivityResume() {
    if (isHandlingPush) {
      needLaunchMiniApp = false
      return
    }
    val taskKey = AppLinkHelper.taskKey
    if (!taskKey.isNullOrEmpty()) {
      needLaunchMiniApp = false
      return
    }
    if (needLaunchMiniApp) {
      mainHandler().postDelayed({
        resumeLastMiniApp()
        needLaunchMiniApp = false
      }, 100L)
      needLaunchMiniApp = false
    }
  }

  private fun resumeLastMiniApp() {
    try {
      val currentActivity = ActivityStack.getCurrentActivity()
      // Nothing is resumed unless a current activity exists and a process for miniAppId is alive;
      // any exception in this path is swallowed.
      if (currentActivity != null && BdpProcessManager.getInstance()
          .checkProcessExistWithApp(currentActivity, miniAppId)
      ) {
        if (RomUtils.isXiaomi()) {
          resumeMiniAppInMIUI()
        } else {
          ActivityUtil.moveMiniAppActivityToFront(currentActivity, miniAppId)
        }
      }
    } catch (e: Exception) {
    }
  }

  private fun resumeMiniAppInMIUI() {
    val currentActivity = ActivityStack.getCurrentActivity()
    if (currentActivity != null) {
      val simpleAppRecord = BdpProcessManager.getInstance()
        .getProcessInfoWithApp(miniAppId)
        .getAppInfoForAppId(miniAppId)
      // The container activity named in the mini app's process record is started from the current
      // activity with the MoveActivityToFrontSilent extra set.
      val componentName = ComponentName(currentActivity, simpleAppRecord.containerActivityName)
      val intent = Intent()
      intent.component = componentName
      intent.putExtra("MoveActivityToFrontSilent", true)
      currentActivity.startActivity(intent)
    }
  }

  private fun mainHandler(): Handler {
    return this.handler
  }
}
