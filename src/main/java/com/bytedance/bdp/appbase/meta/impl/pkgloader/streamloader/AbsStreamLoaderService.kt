/*
 * Exposes a package's files by forwarding each read, lookup and listing request to one LoadTask,
 * which init creates and launches. init may run only once per instance. When no task is set, the
 * other methods log and return null, an empty set, false or the requested name. String reads go
 * through loadByteFromStream and then StringDecoder, so they share its logging. Subclasses can
 * swap the task through mLoadTask, which reads and writes the same volatile field that all the
 * delegating methods read.
 */
package com.bytedance.bdp.appbase.meta.impl.pkgloader.streamloader

import com.bytedance.bdp.appbase.BaseAppContext
import com.bytedance.bdp.appbase.base.launchcache.meta.MetaInfo
import com.bytedance.bdp.appbase.base.log.BdpLogger
import com.bytedance.bdp.appbase.meta.contextservice.StreamLoaderService
import com.bytedance.bdp.appbase.meta.impl.pkg.RequestType
import com.bytedance.bdp.appbase.meta.impl.pkgloader.streamloader.decoder.StringDecoder
import com.bytedance.bdp.appbase.meta.impl.pkgloader.ttapkgdecoder.TTAPkgFile

import java.io.InputStream
import java.util.concurrent.atomic.AtomicBoolean

abstract class AbsStreamLoaderService(context: BaseAppContext) : StreamLoaderService(context) {
    /**
     * Volatile, so a task set by init or through mLoadTask on one thread becomes visible to
     * threads that later read it.
     */
    @Volatile
    private var loadTask: LoadTask? = null

    private val stringDecoder = StringDecoder()
    private val initialized = AtomicBoolean(false)

    protected var mLoadTask: LoadTask?
        get() = loadTask
        set(value) {
            loadTask = value
        }

    @Throws(StreamLoaderService.LaunchException::class)
    override fun init(packageConfigs: List<MetaInfo.PackageConfig?>) {
        // compareAndSet makes the once-only guard atomic: of two concurrent callers exactly one
        // flips false to true, and the other gets IllegalStateException. The flag is never reset,
        // so a failed launch still blocks a second init on this instance.
        if (!initialized.compareAndSet(false, true)) {
            throw IllegalStateException("Cannot init twice")
        }
        BdpLogger.i(TAG, "init")
        // The task is stored before launch runs, so if launch throws after marking itself
        // launched, later calls still reach this task rather than taking the null path.
        this.loadTask = LoadTask(
                context.applicationContext,
                context.getAppInfo(),
                RequestType.normal
        )
        if (loadTask != null) {
            loadTask!!.launch(packageConfigs)
        }
    }

    override fun getLoadTask(): LoadTask? {
        return this.loadTask
    }

    override fun loadByteFromStream(fileNameOrUri: String): ByteArray? {
        // Only logs, with a stack trace; a missing task still falls through to return null.
        checkLoadTask("loadByteFromStream", fileNameOrUri)
        val bytes: ByteArray?
        if (this.loadTask != null) {
            bytes = this.loadTask!!.requestBytes(fileNameOrUri)
        } else {
            bytes = null
        }
        // Null and empty results are both returned to the caller unchanged; only the log message
        // tells them apart.
        if (bytes == null) {
            BdpLogger.e(TAG, "loadByteFromStream return null", fileNameOrUri)
        } else if (bytes.isEmpty()) {
            BdpLogger.e(TAG, "loadByteFromStream return empty", fileNameOrUri)
        }
        return bytes
    }

    override fun loadStringFromStream(fileNameOrUri: String): String? {
        val bytes = loadByteFromStream(fileNameOrUri)
        // A null read yields null without calling the decoder, but an empty array is still passed
        // to it.
        return if (bytes != null) stringDecoder.decode(fileNameOrUri, bytes) else null
    }

    override fun listTTAPKG(dirFile: String): Set<String?> {
        if (this.loadTask != null) {
            val list = this.loadTask!!.listTTAPkg(dirFile)
            if (list != null) {
                return list
            }
        }
        return emptySet<String?>()
    }

    override fun isDirectoryOfPkg(path: String): Boolean {
        return if (this.loadTask != null) this.loadTask!!.isDirectoryOfPkg(path) else false
    }

    override fun findFile(fileNameOrUri: String): TTAPkgFile? {
        checkLoadTask("findFile", fileNameOrUri)
        val file: TTAPkgFile?
        if (this.loadTask != null) {
            file = this.loadTask!!.findFile(fileNameOrUri)
        } else {
            file = null
        }
        if (file == null) {
            BdpLogger.e(TAG, "findFile not found", fileNameOrUri)
        }
        return file
    }

    override fun waitExtractFinishIfNeeded(fileNameOrUri: String): String? {
        checkLoadTask("waitExtractFinishIfNeeded", fileNameOrUri)
        val path: String?
        if (this.loadTask != null) {
            path = this.loadTask!!.waitExtractFinish(fileNameOrUri)
        } else {
            path = null
        }
        // A null or empty path from the task falls back to the requested name, so this method
        // never returns null. LoadTask.waitExtractFinish gives null for an empty request, and that
        // case lands here too.
        if (!path.isNullOrEmpty()) {
            return path
        }
        BdpLogger.e(TAG, "waitExtractFinish is null")
        return fileNameOrUri
    }

    override fun getStream(fileNameOrUri: String): InputStream? {
        checkLoadTask("getStream", fileNameOrUri)
        val inputStream: InputStream?
        if (this.loadTask != null) {
            inputStream = this.loadTask!!.requestStream(fileNameOrUri)
        } else {
            inputStream = null
        }
        if (inputStream == null) {
            BdpLogger.e(TAG, "getStream Return null", fileNameOrUri)
        }
        return inputStream
    }

    /**
     * The Throwable is created only to record the caller's stack in the log. Callers must still
     * handle a null task themselves.
     */
    private fun checkLoadTask(method: String?, fileNameOrUri: String?) {
        if (this.loadTask == null) {
            BdpLogger.e(TAG, "loadTask is null", method, fileNameOrUri, Throwable())
        }
    }

    companion object {
        private const val TAG = "StreamLoader"
    }
}
