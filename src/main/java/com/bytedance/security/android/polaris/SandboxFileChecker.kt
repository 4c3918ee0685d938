package com.bytedance.security.android.polaris

import android.content.Context
import java.io.File
import java.io.IOException

object SandboxFileChecker {
    @Throws(IOException::class)
    private fun resolveCanonical(file: File): File {
        return file.canonicalFile.run { canonicalFile }
    }

    // 判断文件路径是否在沙盒内
    @JvmStatic
    @Throws(NullPointerException::class)
    fun isInSandbox(file: File, context: Context): Boolean {
        // getExternalFilesDir(null) can return null, and the !! then throws the declared
        // NullPointerException. Its parent is the app's external directory, one level above files.
        val dataDir = File(context.getExternalFilesDir(null)!!.parent!!).canonicalPath
        val sandboxDir = File(context.applicationInfo.dataDir).canonicalPath
        val waitCheckPath = resolveCanonical(file).canonicalPath

        return isUnder(waitCheckPath, dataDir) ||
            isUnder(waitCheckPath, sandboxDir)
    }

    // A path is inside a directory only if it is the directory itself or lies below a full path segment of it
    private fun isUnder(path: String, dir: String): Boolean {
        // With dir /data/user/0/pkg the prefix becomes /data/user/0/pkg/, so /data/user/0/pkg2/a
        // does not match.
        val prefix = if (dir.endsWith(File.separator)) dir else dir + File.separator
        return path == dir || path.startsWith(prefix)
    }

    @JvmStatic
    @Throws(NullPointerException::class)
    fun isInSandbox(fileName: String, context: Context): Boolean {
        return isInSandbox(File(fileName), context)
    }
}
