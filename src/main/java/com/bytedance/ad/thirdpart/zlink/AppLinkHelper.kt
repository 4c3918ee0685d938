/*
 * Holds a task key taken from an incoming link and later turns it into an in-app route. handleLink
 * and handleOpenAppLink read the "taskKey" query parameter into the shared taskKey.
 * handleDelayAppLink then requests the task detail in a lifecycle-bound coroutine and hands the
 * returned path to RouterManager. handleLink also sets handled and launchPending.
 */
package com.bytedance.ad.thirdpart.zlink

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.bytedance.ad.activity.ActivityStack
import com.bytedance.ad.business.SplashActivity
import com.bytedance.ad.network.ServiceProvider
import com.bytedance.ad.network.service.NewMainService
import com.bytedance.ad.network.toApiCallback
import com.bytedance.ad.thirdpart.router.RouterManager
import com.bytedance.ad.utils.orEmpty
import kotlinx.coroutines.launch

object AppLinkHelper {
    /**
     * Reset to false by handleDelayAppLink. Set true by handleLink even when no activity exists
     * yet.
     */
    var handled = false
        private set

    var taskKey: String? = null
        private set

    /**
     * Set true whenever handleLink finds no current activity. Nothing in this object clears it.
     */
    var launchPending = false

    fun saveTaskKey(key: String) {
        taskKey = key
    }

    private fun startSplashActivity(context: Context) {
        val intent = Intent(context, SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    // Fetches the task detail for the pending task key and routes to its path; the key is consumed.
    fun handleDelayAppLink(lifecycle: Lifecycle, source: String): Boolean {
        handled = false
        if (!taskKey.isNullOrEmpty()) {
            // The coroutine captures this local copy, so nulling the field below does not change
            // the request.
            val taskKey = this.taskKey
            lifecycle.coroutineScope.launch {
                ServiceProvider.getService(NewMainService::class.java)
                    .getTaskDetail(taskKey.orEmpty(), source)
                    .toApiCallback()
                    .execute {
                        // A null response or null path ends without routing.
                        it?.path?.let { path ->
                            RouterManager.handleUrl(path)
                        }
                    }
            }
            // Consumed right after launching, so a repeat call returns false until a new key is
            // saved.
            AppLinkHelper.taskKey = null
            return true
        }
        return false
    }

    fun handleOpenAppLink(uri: Uri, source: String): Boolean {
        val taskKey = uri.getQueryParameter("taskKey")
        val host = uri.host
        // For a link with host "openAppLink" and "taskKey=abc", "abc" is saved. Without an
        // AppCompatActivity on the stack, it stays saved and false is returned.
        if ("openAppLink" == host && !taskKey.isNullOrEmpty()) {
            saveTaskKey(taskKey)
            val context: Context? = ActivityStack.getActivityList().lastOrNull { it is AppCompatActivity }
            (context as? AppCompatActivity)?.let {
                handleDelayAppLink(it.lifecycle, source)
                return true
            }
        }
        return false
    }

    // Stores the link's task key and brings up the splash screen; when no activity exists yet,
    // the launch is only marked as pending and false is returned.
    fun handleLink(taskKey: String?): Boolean {
        if (taskKey.isNullOrEmpty()) {
            if (ActivityStack.getCurrentActivity() == null) {
                launchPending = true
            } else {
                ActivityStack.getCurrentActivity()?.let { startSplashActivity(it) }
            }
            return false
        }
        // The parameter is parsed as a whole link URI.
        val uri = Uri.parse(taskKey)
        val linkTaskKey = uri.getQueryParameter("taskKey")
        // A link without a taskKey still opens the splash screen and keeps any earlier saved key.
        if (!linkTaskKey.isNullOrEmpty()) {
            saveTaskKey(linkTaskKey)
        }
        if (ActivityStack.getCurrentActivity() == null) {
            handled = true
            launchPending = true
            return false
        }
        ActivityStack.getCurrentActivity()?.let {
            handled = true
            startSplashActivity(it)
        }
        return true
    }
}
