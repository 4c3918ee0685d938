// Stand-in for the ad preload SDK's base manager: downloads a resource by its URL into a disk
// cache folder (under the temp dir, named by getDiskCacheDir) and reads it back from there. The
// callback gets (loaded, fromCache); a failed download gets (false, false).
package com.ss.android.adpreload

import java.io.File
import java.io.InputStream
import java.net.URL
import java.security.MessageDigest
import java.util.concurrent.Executors

abstract class BasePreloadManager<T> {

    abstract fun extractModel(modelStr: String?): T

    abstract fun getDiskCacheDir(): String

    private fun cacheFile(key: String): File {
        val name = MessageDigest.getInstance("MD5").digest(key.toByteArray())
            .joinToString("") { "%02x".format(it) }
        return File(File(System.getProperty("java.io.tmpdir"), getDiskCacheDir()), name)
    }

    fun preloadResource(url: String, callback: ((Boolean, Boolean) -> Unit)?) {
        val file = cacheFile(url)
        if (file.exists()) {
            callback?.invoke(true, true)
            return
        }
        EXECUTOR.execute {
            val loaded = try {
                file.parentFile?.mkdirs()
                val part = File(file.path + ".part")
                URL(url).openStream().use { input -> part.outputStream().use { input.copyTo(it) } }
                part.renameTo(file)
            } catch (e: Exception) {
                false
            }
            callback?.invoke(loaded, false)
        }
    }

    fun getDataFromDiskCache(key: String): InputStream? {
        val file = cacheFile(key)
        return if (file.exists()) file.inputStream() else null
    }

    companion object {
        private val EXECUTOR = Executors.newSingleThreadExecutor()
    }
}
