/*
 * Builds the app's stable directory under filesDir and a temp directory for the current process
 * under cacheDir, named by its pid. It also deletes temp directories whose name matches no running
 * app process.
 */
package com.bytedance.unisus.uniservice.path

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import java.io.File

object UnisusPathHelper {

    private var TAG = "UnisusPathHelper"

    fun getStableDir(ctx: Context): File {
        return File(ctx.filesDir, "unisus")
    }

    fun getTempDir(ctx: Context): File {
        // Each process gets its own directory, so pid 1234 uses cache/unisus/process/1234.
        return File(ctx.cacheDir, "unisus/process/" + Process.myPid())
    }

    fun clearUselessTempDirs(ctx: Context) {
        val processTempDir = File(ctx.cacheDir, "unisus/process")
        val am = ctx.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningAppProcessInfos = am.runningAppProcesses
        // Without a process list no directory can be judged stale, so nothing is deleted.
        if (runningAppProcessInfos == null) {
            return
        }
        val runningPids = runningAppProcessInfos.map {
            it.pid.toString()
        }

        // Directory names minus running pids are removed: with entries 1234 and 5678 and only 5678
        // running, only 1234 is deleted. A null listing skips the step.
        processTempDir.list()?.subtract(runningPids)?.forEach {
            logHookInfo(TAG, "delete temp dir: $it")
            delete(File(processTempDir, it))
        }
    }

    /**
     * Deletes children depth first, since File.delete cannot remove a non-empty directory. Failed
     * deletions are ignored.
     */
    private fun delete(file: File) {
        if (file.isFile) {
            file.delete()
        } else if (file.isDirectory) {
            file.listFiles()?.forEach {
                delete(it)
            }
            file.delete()
        }
    }

    // Log output is disabled; the message is dropped.
    @JvmStatic
    fun logHookInfo(tag: String, msg: String): Int {
        return 0
    }
}
