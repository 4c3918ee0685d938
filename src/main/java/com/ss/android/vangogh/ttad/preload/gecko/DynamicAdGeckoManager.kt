/*
 * Manages a single Gecko resource channel that delivers ad templates. init builds one shared
 * GeckoClient rooted under an app storage directory and asks for an update, and checkUpdate asks
 * for later ones. The storage root is resolved once and cached in mGeckoRootDir, and every channel
 * path is derived from it. The template version is read from package.json in the channel directory
 * and cached in a volatile field. The default listener refreshes that field when a package is
 * activated, and the init, update-check and version methods synchronize on this object.
 */
package com.ss.android.vangogh.ttad.preload.gecko

import android.content.Context
import android.os.Environment
import android.os.Looper
import android.support.v4.view.ViewCompat
import android.text.TextUtils
import com.bytedance.ies.geckoclient.GeckoClient
import com.bytedance.ies.geckoclient.GeckoListenerAdapter
import com.bytedance.ies.geckoclient.IGeckoListener
import com.bytedance.ies.geckoclient.model.GeckoPackage
import com.bytedance.ies.geckoclient.network.INetwork
import com.ss.android.vangogh.api.log.LoggerHelper
import com.ss.android.vangogh.ttad.VanGoghDynamicAdManager
import org.json.JSONObject
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.util.concurrent.TimeUnit

object DynamicAdGeckoManager {

    private const val GECKO_CHANNEL = "ad_vangogh"

    private const val GECKO_TABLE = "vangogh_template"

    private const val GECKO_TEMPLATE_VERSION_FILE_NAME = "package.json"

    /**
     * Relative subpath with separators on both ends, appended to the storage parent; with parent
     * /x/files, init roots the client at /x/files/.vangogh/gecko/.
     */
    private val DYNAMICAD_GECKO_DIR_PATH = File.separator + ".vangogh" + File.separator + "gecko" + File.separator

    /**
     * Set only when create() returns a client; stays null if init was skipped or threw.
     */
    private var mGeckoClient: GeckoClient? = null

    /**
     * Resolved storage parent; once getGeckoParentDirPath stores a non-empty value it is reused
     * for the rest of the process.
     */
    private var mGeckoRootDir: String? = null

    // Refreshes the cached template version once a new package has been activated
    private val mGeckoListener = object : GeckoListenerAdapter() {
        override fun onActivatePackageSuccess(id: Int, geckoPackage: GeckoPackage?) {
            super.onActivatePackageSuccess(id, geckoPackage)
            // Passing null makes path resolution use the cached root or the application context
            // from VanGoghDynamicAdManager.
            updateTemplateVersionFromFileAsync(null)
        }
    }

    /**
     * Zero doubles as "unknown", so getTemplateVersion(context) reads the file again whenever it
     * is zero.
     */
    @Volatile
    private var mCurrTemplatePackageVersion = 0

    /**
     * Becomes true only after create() returned a non-null client.
     */
    @Volatile
    private var inited = false

    @JvmOverloads
    @Synchronized
    fun init(context: Context?, accessKey: String?, appVersion: String?,
             deviceId: String?, geckoListener: IGeckoListener? = null,
             network: INetwork? = null) {
        // Nothing happens unless context, appVersion and deviceId are all non-null; accessKey is
        // passed through even when null. A caller-supplied geckoListener replaces mGeckoListener,
        // so the cached version is then not refreshed on activation.
        safeLet(context, appVersion, deviceId) { c, a, d ->
            ViewCompat.generateViewId()
            val geckoParentRootDir = getGeckoParentDirPath(c)
            geckoParentRootDir?.let {
                val rootDir = it + DYNAMICAD_GECKO_DIR_PATH
                // Any Throwable from setup is logged and swallowed, leaving inited false so
                // checkUpdate stays a no-op.
                try {
                    GeckoClient.init(c, accessKey, a, d)
                    mGeckoClient = GeckoClient.with(c.applicationContext, rootDir, GECKO_TABLE)
                            .setApiTimeout(60, TimeUnit.SECONDS)
                            .setDownloadTimeout(60, TimeUnit.SECONDS)
                            .addGeckoPackage(GeckoPackage(GECKO_CHANNEL))
                            .setGeckoListener(geckoListener ?: mGeckoListener)
                            .setNetworkImpl(network)
                            .create()?.also { client ->
                                inited = true
                                client.checkUpdate(GECKO_CHANNEL)
                            }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    LoggerHelper.getLogger().e("vangogh-template", "init gecko client throw exception:${e.message}")
                }
                Unit
            }
        }
    }

    @Synchronized
    fun checkUpdate() {
        // Before a successful init there is no client to ask, so the call is ignored.
        if (inited) {
            mGeckoClient?.checkUpdate(GECKO_CHANNEL)
        }
    }

    @Synchronized
    fun getTemplateVersion(context: Context): Int {
        if (!isPackageActive()) {
            return 0
        }
        // Lazily reads package.json on first use; a file that yields 0 is read again on every
        // call.
        if (mCurrTemplatePackageVersion == 0) {
            mCurrTemplatePackageVersion = updateTemplateVersionFromFile(context)
        }
        return mCurrTemplatePackageVersion
    }

    @Synchronized
    fun getTemplateVersion(): Int {
        if (!isPackageActive()) {
            return 0
        }
        return try {
            // On the main thread only the cached value is returned, keeping file reads off it; it
            // stays 0 until a background read or an activation fills it.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                mCurrTemplatePackageVersion
            } else {
                val context = VanGoghDynamicAdManager.getApplicationContext()
                getTemplateVersion(context)
            }
        } catch (e: Exception) {
            // Failures, such as no application context being available, report version 0.
            0
        }
    }

    /**
     * Off the main thread the read runs synchronously on the caller's thread; on it, a new thread
     * does the read and its return value is dropped, so only the cached field changes.
     */
    fun updateTemplateVersionFromFileAsync(context: Context?) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Thread {
                updateTemplateVersionFromFile(context)
            }.start()

        } else {
            updateTemplateVersionFromFile(context)
        }
    }

    @Synchronized
    internal fun updateTemplateVersionFromFile(context: Context?): Int {
        try {
            val geckoChannelRootPath = getGeckoChannelRootPath(context)
            if (TextUtils.isEmpty(geckoChannelRootPath)) {
                LoggerHelper.getLogger().e("vangogh-template", "update template version, channel path is null")
                return 0
            }
            val packageFile = File(geckoChannelRootPath + GECKO_TEMPLATE_VERSION_FILE_NAME)
            // A missing or empty package.json returns 0 but leaves the cached version untouched.
            if (!packageFile.exists() || packageFile.length() == 0L) {
                LoggerHelper.getLogger().e("vangogh-template", "update template version, package.json file is not exists")
                return 0
            }
            var fileInputStream: FileInputStream? = null
            var reader: BufferedReader? = null
            try {
                fileInputStream = FileInputStream(packageFile)
                reader = BufferedReader(InputStreamReader(fileInputStream))
                val contentBuilder = StringBuilder()
                // Lines are joined without newlines, which JSON parsing tolerates.
                while (true) {
                    val line = reader.readLine() ?: break
                    contentBuilder.append(line)
                }
                val json = JSONObject(contentBuilder.toString())
                // optInt yields 0 when the version key is absent or not numeric.
                mCurrTemplatePackageVersion = json.optInt("version")
            } catch (e: Exception) {
                LoggerHelper.getLogger().e("vangogh-template", "update template version read file throw Exception:${e.message}")
                e.printStackTrace()
                // A parse failure returns 0 while the field keeps whatever value it held before.
                return 0
            } finally {
                // An exception from close is caught by the outer handler and also yields 0.
                reader?.close()
                fileInputStream?.close()
            }
            return mCurrTemplatePackageVersion
        } catch (e: Exception) {
            LoggerHelper.getLogger().e("vangogh-template", "update template version throw Exception:${e.message}")
            return 0
        }
    }

    fun getGeckoChannelRootPath(context: Context?): String? {
        return geckoChannelRootPath(context)
    }

    /**
     * Lists the direct entries of the channel directory; null when it is missing, not a directory,
     * or listing throws.
     */
    fun getGeckoFileList(): List<File>? {
        var ret: List<File>? = null
        try {
            val parentPath = getGeckoChannelRootPath(null)
            if (parentPath != null) {
                val file = File(parentPath)
                if (file.exists() && file.isDirectory) {
                    ret = file.listFiles()?.asList()
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return ret
    }

    fun isPackageActive(): Boolean {
        return GeckoClient.isPackageActivate(geckoChannelRootPath(null))
    }

    /**
     * With no root cached, getGeckoParentDirPath is called only to fill mGeckoRootDir; both
     * branches then build the same path ending in a separator, so file names can be appended
     * directly.
     */
    private fun geckoChannelRootPath(context: Context?): String {
        return if (TextUtils.isEmpty(mGeckoRootDir)) {
            val tempContext = context ?: VanGoghDynamicAdManager.getApplicationContext()
            getGeckoParentDirPath(tempContext)
            val channel = GECKO_CHANNEL
            mGeckoRootDir + File.separator + DYNAMICAD_GECKO_DIR_PATH + File.separator + channel + File.separator
        } else {
            val channel = GECKO_CHANNEL
            mGeckoRootDir + File.separator + DYNAMICAD_GECKO_DIR_PATH + File.separator + channel + File.separator
        }

    }

    internal fun getGeckoParentDirPath(context: Context?): String? {
        // A null context cannot resolve a directory, so whatever is cached is returned, possibly
        // null; a non-empty cached value is never recomputed.
        if (context == null || !TextUtils.isEmpty(mGeckoRootDir)) {
            return mGeckoRootDir
        }
        var geckoPath: String? = null
        try {
            val status = Environment.getExternalStorageState()
            // external storage is not mounted and removable: fall back to the internal files dir
            if (!Environment.MEDIA_MOUNTED.equals(status) && Environment.isExternalStorageRemovable()) {
                LoggerHelper.getLogger().e("vangogh-template", "External Storage unavailable!")
            } else {
                // Reached when storage is mounted or non-removable; the app-specific external dir
                // is used only if it exists.
                val externalStorageDir = context.getExternalFilesDir(null);
                if (externalStorageDir != null && externalStorageDir.exists()) {
                    geckoPath = externalStorageDir.path
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            LoggerHelper.getLogger().e("vangogh-template", "External Storage Dir Exception:${t.message}")
        }
        try {
            // Internal filesDir is the fallback whenever no usable external dir was found.
            if (TextUtils.isEmpty(geckoPath)) {
                geckoPath = context.filesDir.path
            }
        } catch (t: Throwable) {
            LoggerHelper.getLogger().e("vangogh-template", "External Storage filesDir path Exception:${t.message}")
            t.printStackTrace()
        }

        // A null result is stored too, so a later call with a context retries resolution.
        mGeckoRootDir = geckoPath
        return mGeckoRootDir
    }

    fun hasInited(): Boolean {
        // Both the flag and the client must be set for init to count as done.
        return inited && mGeckoClient != null
    }

    /**
     * Runs block only when all three values are non-null and returns null otherwise, letting init
     * use them as non-null types.
     */
    private inline fun <T1 : Any, T2 : Any, T3 : Any, R> safeLet(p1: T1?, p2: T2?, p3: T3?, block: (T1, T2, T3) -> R?): R? {
        return if (p1 != null && p2 != null && p3 != null) block(p1, p2, p3) else null
    }
}
