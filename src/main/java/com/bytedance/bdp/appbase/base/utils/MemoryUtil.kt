/*
 * Builds a memory snapshot for the current process in kilobytes, taking Java heap figures from the
 * runtime and PSS figures from the activity manager; returns null if the context, the service or
 * the process info is missing.
 */
package com.bytedance.bdp.appbase.base.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Debug
import android.os.Process.myPid
import com.bytedance.bdp.appbase.base.entity.PerformanceEntity

object MemoryUtil {

    private const val BYTE_TO_KB = 1024L

    /**
     * 获取内存数据
     */
    @JvmStatic
    fun getMemoryInfo(context: Context?): PerformanceEntity.MemoryInfo? {
        val activityManager = context?.getSystemService(Context.ACTIVITY_SERVICE)
        if (context == null || activityManager == null) {
            return null
        }

        // Only this process's pid is queried, so only the first entry is read.
        val memoryInfoArray: Array<Debug.MemoryInfo>? = (activityManager as ActivityManager)
            .getProcessMemoryInfo(intArrayOf(myPid()))
        if (memoryInfoArray.isNullOrEmpty()) {
            return null
        }
        val memoryInfo = memoryInfoArray?.get(0)?: return null
        val runtime = Runtime.getRuntime()

        val memoryEntity = PerformanceEntity.MemoryInfo()

        // app可分配的最大内存
        memoryEntity.javaHeapMaxSize = (runtime.maxMemory() / BYTE_TO_KB)
        // app当前已分配的内存
        memoryEntity.javaHeapUsedSize = ((runtime.totalMemory() - runtime.freeMemory()) / BYTE_TO_KB)


        // 总Pss内存大小
        memoryEntity.totalPss = memoryInfo.totalPss.toLong()
        // Native 的 Pss 内存大小
        memoryEntity.nativePss = memoryInfo.nativePss.toLong()
        // Dalvik 的 Pss 内存大小.
        memoryEntity.dalvikPss = memoryInfo.dalvikPss.toLong()
        // Other的 Pss内存大小.
        memoryEntity.otherPss = memoryInfo.otherPss.toLong()
        return memoryEntity
    }
}
