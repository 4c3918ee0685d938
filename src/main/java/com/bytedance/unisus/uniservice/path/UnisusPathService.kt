package com.bytedance.unisus.uniservice.path

import android.content.Context
import com.bytedance.unisus.uniservice.IUnisusService

/**
 * Sets up the stable and per-process temp directories and passes both paths to native code once,
 * at construction.
 */
class UnisusPathService(context: Context) : IUnisusService {

    init {
        val stableDir = UnisusPathHelper.getStableDir(context)
        stableDir.mkdirs()
        val tempDir = UnisusPathHelper.getTempDir(context)
        tempDir.mkdirs()
        // Both directories exist before native code sees the paths. The mkdirs result is ignored,
        // so an existing directory is fine.
        nativeInitPaths(stableDir.absolutePath, tempDir.absolutePath)
        // Remove temp dirs left by processes that are no longer running
        Thread { UnisusPathHelper.clearUselessTempDirs(context) }.start()
    }

    /*****************************************************************
     * native
     *****************************************************************/

    /**
     * @param stableDirPath
     * Unisus的稳定文件存储目录，用于存储所有的稳定文件。
     * e.g. /data/user/0/包名/files/unisus
     *
     * @param tempDirPath
     * Unisus的临时文件存储目录，用于存储所有的临时文件。
     * 基于进程，一个进程一个目录，"/data/user/0/包名/cache/unisus/process/" + 进程pid"
     * 负责该进程的同学可以放心的理所当然的直接创建，无需处理进程之间存在并发执行的可能性。
     * e.g. /data/user/0/包名/cache/unisus/process/1234
     */
    private external fun nativeInitPaths(stableDirPath: String, tempDirPath: String)
}
