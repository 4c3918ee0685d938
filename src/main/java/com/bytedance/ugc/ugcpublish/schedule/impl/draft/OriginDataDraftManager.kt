/*
 * Stores raw draft strings as files on disk and reads or deletes them, grouped by draft type. Each
 * draft type is a subfolder of SchedulerConfig.draftDirPath, and each draft id is a file name
 * inside that folder. The async methods hand their work to threadPool and return at once.
 * removeDraftById does the same delete as removeDraftAsyncById, but it runs on the caller's
 * thread.
 */
package com.bytedance.ugc.ugcpublish.schedule.impl.draft

import android.support.annotation.WorkerThread
import android.text.TextUtils

import com.bytedance.ugc.ugcpublish.schedule.impl.init.SchedulerConfig

import java.io.File
import java.util.concurrent.ExecutorService

import kotlin.Pair

object OriginDataDraftManager {

    /**
     * The executor is looked up again on each access, so an ioThreadPool set later is used by the
     * next call; without one, SchedulerConfig.threadPool is used.
     */
    private val threadPool: ExecutorService
        get() {
            return SchedulerConfig.ioThreadPool ?: SchedulerConfig.threadPool
        }

    fun saveOriginDraftAsync(draftType: Int, id: String, originDraft: String?) {
        // A null draft is ignored: no file is written and any file already saved for this id is
        // left as it is.
        if (originDraft == null) {
            return
        }
        threadPool.submit(Runnable {
            // With draftType 3 and id "abc", the file is draftDirPath + "3/abc", so the path only
            // works if draftDirPath ends with a separator.
            val draftFile = File(SchedulerConfig.draftDirPath + draftType.toString() + File.separator + id)
            saveFile(draftFile, originDraft)
        })
    }

    /**
     * The callback runs on the pool thread, not the caller's thread, and gets pairs of file name
     * and content; if the folder does not exist it gets an empty list.
     */
    fun loadOriginDraftAsync(draftType: Int, callback: ((list: List<Pair<String, String>>) -> Unit)) {
        threadPool.submit(Runnable {
            val draftFolder = SchedulerConfig.draftDirPath + draftType.toString()
            val folder = File(draftFolder)
            val result = mutableListOf<Pair<String, String>>()
            if (folder.exists()) {
                for (file in folder.listFiles()) {
                    // If one file fails to load, only that file is skipped and the rest of the
                    // folder is still read.
                    val dataOrigin = try {
                        loadFile(file)
                    } catch (e: Exception) {
                        null
                    }
                    dataOrigin?.let {
                        result.add(file.name to it)
                    }
                }
            }
            callback(result)
        })
    }

    /**
     * Deletes every entry in the type folder but keeps the folder itself; the results of delete
     * are not checked.
     */
    fun removeDraftAsyncByDraftType(draftType: Int) {
        threadPool.submit(Runnable {
            val draftFolder = SchedulerConfig.draftDirPath + draftType.toString()
            val folder = File(draftFolder)
            if (folder.exists() && folder.isDirectory) {
                (folder.listFiles().filter { (it != null) && it.exists() }).forEach {
                    it.delete()
                }
            }
        })
    }

    /**
     * Deletes only the entry whose name is exactly id; if none matches, nothing changes.
     */
    fun removeDraftAsyncById(draftType: Int, id: String) {
        threadPool.submit(Runnable {
            val draftFolder = SchedulerConfig.draftDirPath + draftType.toString()
            val folder = File(draftFolder)
            if (folder.exists() && folder.isDirectory) {
                (folder.listFiles().filter { (it != null) && it.exists() && it.name == id }).forEach {
                    it.delete()
                }
            }
        })
    }

    /**
     * Blocks until the matching file is deleted, so the caller should not be on the main thread.
     */
    @WorkerThread
    fun removeDraftById(draftType: Int, id: String) {
        val draftFolder = SchedulerConfig.draftDirPath + draftType.toString()
        val folder = File(draftFolder)
        if (folder.exists() && folder.isDirectory) {
            (folder.listFiles().filter { (it != null) && it.exists() && TextUtils.equals(it.name, id) }).forEach {
                it.delete()
            }
        }
    }
}
