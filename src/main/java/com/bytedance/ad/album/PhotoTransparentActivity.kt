package com.bytedance.ad.album

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.FileProvider

import com.bytedance.ad.business.base.AppBaseActivity
import com.bytedance.ad.thirdpart.littleapp.ipc.FyIPCManager
import com.bytedance.ad.utils.StorageDirUtils
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer

import org.json.JSONObject

import java.io.File

class PhotoTransparentActivity : AppBaseActivity() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun dispatchPreDraw(activity: PhotoTransparentActivity) {
            if (PatchProxy.proxy(arrayOf(activity), null,
                            changeQuickRedirect, true, 240).isSupported) {
                return
            }
            // onStop routes here. superOnStop calls super.onStop(), so the base class stop
            // logic still runs.
            activity.superOnStop()
            // When EnterTransitionCrashOptimizer has no context, the forced pre-draw is skipped;
            // super.onStop has already run in either case.
            if (EnterTransitionCrashOptimizer.getContext() == null) {
                return
            }
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    // Any Throwable from the forced pre-draw is caught and dropped, and devices
                    // below API 21 skip this step entirely.
                    activity.window?.decorView?.viewTreeObserver?.dispatchOnPreDraw()
                } catch (t: Throwable) {
                }
            }
        }

        @JvmStatic
        private fun launchCameraDelayed(activity: PhotoTransparentActivity) {
            if (PatchProxy.proxy(arrayOf(activity), null,
                            changeQuickRedirect, true, 248).isSupported) {
                return
            }
            // Reached from the Runnable posted in initContent, after its 10 ms delay.
            activity.takePhoto()
        }
    }

    /**
     * Content URI from FileProvider with the package name as authority; it is passed as
     * EXTRA_OUTPUT so the camera writes into the file at photoPath.
     */
    private var photoUri: Uri? = null
    /**
     * Empty until takePhoto chooses a file. onActivityResult reads it.
     */
    private var photoPath = ""

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (hasFocus) 1 else 0).toByte()), this,
                        changeQuickRedirect, false, 249).isSupported) {
            return
        }
        ActivityAgent.onTrace("com.bytedance.ad.album.PhotoTransparentActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    override fun initContent(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this,
                        changeQuickRedirect, false, 245).isSupported) {
            return
        }
        // Handler() binds to the Looper of the current thread, and the 10 ms delay defers the
        // camera launch until after initContent has returned.
        Handler().postDelayed({ launchCameraDelayed(this@PhotoTransparentActivity) }, 10)
    }

    private fun takePhoto() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this,
                        changeQuickRedirect, false, 247).isSupported) {
            return
        }
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // When no app handles ACTION_IMAGE_CAPTURE, nothing is started and photoPath keeps its
        // previous value.
        if (captureIntent.resolveActivity(packageManager) != null) {
            // The current time in milliseconds names the file, so each launch gets a new name
            // unless two launches fall in the same millisecond.
            val file: File = File(StorageDirUtils.getDir("mini_app_photo"), "${System.currentTimeMillis()}.jpg")
            photoPath = file.absolutePath
            photoUri = FileProvider.getUriForFile(this, packageName, file)
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            // The read and write grants let the camera app open the content URI and store the
            // image there.
            captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            startActivityForResult(captureIntent, 101)
        }
    }

    override fun createContentView(inflater: LayoutInflater, rootView: LinearLayout): View {
        val resultClz = PatchProxy.proxy(arrayOf(inflater, rootView),
                this, changeQuickRedirect, false, 243)
        if (resultClz.isSupported) {
            return resultClz.result as View
        }
        // A blank View is returned, so the activity shows nothing of its own.
        return View(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this,
                        changeQuickRedirect, false, 242).isSupported) {
            return
        }
        ActivityAgent.onTrace("com.bytedance.ad.album.PhotoTransparentActivity", "onCreate", true)
        // Restored before super.onCreate, so that after recreation onActivityResult can still find
        // the file the camera wrote.
        savedInstanceState?.getString("photo_path")?.let { photoPath = it }
        super.onCreate(savedInstanceState)
        ActivityAgent.onTrace("com.bytedance.ad.album.PhotoTransparentActivity", "onCreate", false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved after the superclass state; an empty path is saved if no capture has started.
        outState.putString("photo_path", photoPath)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (PatchProxy.proxy(arrayOf(requestCode,
                        resultCode, data), this, changeQuickRedirect, false,
                        246).isSupported) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            val jsonObject = JSONObject()
            jsonObject.put("image_url", "file://$photoPath")
            // If getMain2MiniIPC() returns null, the notify call is skipped and no result is
            // delivered.
            FyIPCManager.getMain2MiniIPC()?.notifyCallbackFromMainProcess(jsonObject)
        }
        // Finishes on every result, including a cancel or another request code.
        finish()
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this,
                        changeQuickRedirect, false, 244).isSupported) {
            return
        }
        ActivityAgent.onTrace("com.bytedance.ad.album.PhotoTransparentActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.bytedance.ad.album.PhotoTransparentActivity", "onResume", false)
    }

    /**
     * Public so that the companion's dispatchPreDraw can reach super.onStop(), since a super call
     * is only possible inside the class.
     */
    fun superOnStop() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this,
                        changeQuickRedirect, false, 250).isSupported) {
            return
        }
        super.onStop()
    }

    override fun onStop() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this,
                        changeQuickRedirect, false, 241).isSupported) {
            return
        }
        dispatchPreDraw(this@PhotoTransparentActivity)
    }
}
