/*
 * Saves and restores scheduler drafts as JSON files, grouped in one directory per integer draft
 * type. Providers are registered under a class's simple name and act as factories. The "type"
 * field of each saved record picks the provider that rebuilds it. Loading runs on the
 * SchedulerConfig thread pool and happens in steps. It parses every scheduler file of the type and
 * creates the scheduler plus the tasks in its "taskList" array. All tasks go into one shared
 * TaskPool. Every task, then every scheduler, then rebuilds its references against that pool.
 * Results of the asynchronous calls are delivered on the UI thread.
 */
package com.bytedance.ugc.ugcpublish.schedule.impl.draft

import android.support.annotation.WorkerThread
import android.text.TextUtils
import com.bytedance.ugc.ugcpublish.schedule.api.Task
import com.bytedance.ugc.ugcpublish.schedule.api.constant.DRAFT_SCHEDULER_PREFIX
import com.bytedance.ugc.ugcpublish.schedule.api.constant.KEY_ID
import com.bytedance.ugc.ugcpublish.schedule.api.constant.KEY_TYPE
import com.bytedance.ugc.ugcpublish.schedule.api.draft.DraftScheduler
import com.bytedance.ugc.ugcpublish.schedule.api.draft.DraftSchedulerProvider
import com.bytedance.ugc.ugcpublish.schedule.api.draft.DraftTask
import com.bytedance.ugc.ugcpublish.schedule.api.draft.DraftTaskProvider
import com.bytedance.ugc.ugcpublish.schedule.impl.init.SchedulerConfig
import com.bytedance.ugc.ugcpublish.schedule.impl.util.doInUIThread
import org.json.JSONObject
import java.io.File
import java.util.LinkedList

/**
 * 草稿管理
 */
object DraftManager {

    //task type <--> DraftTaskProvider
    private val typeTaskProviderMap = HashMap<String, DraftTaskProvider<*>>()

    //schedule type <--> DraftSchedulerProvider
    private val typeSchedulerProviderMap = HashMap<String, DraftSchedulerProvider<*>>()

    /**
     * 保存草稿
     */
    fun saveDraft(scheduler: DraftScheduler, callback: (Boolean) -> Unit) {
        // Runs on the pool because onSaveDraft must be called off the UI thread; only the callback
        // returns to the UI thread.
        SchedulerConfig.threadPool.submit {
            val success = saveDraftSync(scheduler)
            doInUIThread {
                callback.invoke(success)
            }
        }
    }

    /**
     * 加载schedule, 会顺带把task也加载进来，直接加载task可能会导致引用丢失
     * 用来创建DraftScheduler对象
     * @param draftType 草稿类型
     * @param callback 加载完毕的回调
     */
    fun loadDraft(draftType: Int, callback: (List<DraftScheduler>) -> Unit) {
        // The callback gets an empty list when the type directory is missing or no scheduler could
        // be rebuilt.
        SchedulerConfig.threadPool.submit {
            val taskList = loadDraftSync(draftType)
            doInUIThread {
                callback.invoke(taskList)
            }
        }
    }


    /**
     * 存储草稿
     */
    @WorkerThread
    internal fun saveDraftSync(scheduler: DraftScheduler): Boolean {
        return scheduler.onSaveDraft()
    }

    /**
     * 加载草稿
     */
    internal fun loadDraftSync(draftType: Int): List<DraftScheduler> {
        // Tasks from every draft file of this type land in this single pool, so a reference can
        // resolve to a task stored in another file.
        val taskPool = TaskPool()
        val schedulerList = LinkedList<DraftScheduler>()

        loadAllByDraftType(draftType)?.forEach { drafJson ->
            // 创建草稿步骤如下：
            // 1. scheduler
            // 2. task
            // 3. 重建引用关系, 会重建关系到Task更深层

            // 重建scheduler
            run {
                // optString yields "" for a missing key, so records without an id or type fail the
                // isEmpty check and are skipped.
                val id = drafJson.optString(KEY_ID)
                val type = drafJson.optString(KEY_TYPE)
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(type)) {
                    // An unregistered type, or a provider that returns null, silently drops this
                    // scheduler.
                    val provider = getDraftSchedulerProvider(type)
                    provider?.newScheduler(id, drafJson)?.apply {
                        schedulerList.add(this)
                    }
                }
            }

            //重建Task
            run {
                // Tasks are still read from this record even when its scheduler was skipped above.
                val taskJsonArray = drafJson.optJSONArray("taskList")
                if (taskJsonArray != null) {
                    for (i in 0 until taskJsonArray.length()) {
                        val singleTaskJson = taskJsonArray.optJSONObject(i)
                        val id = singleTaskJson.optString(KEY_ID)
                        val type = singleTaskJson.optString(KEY_TYPE)
                        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(type)) {
                            // The type must equal the simple name used at registration;
                            // registering FooTask stores the key "FooTask".
                            val provider = getDraftTaskProvider(type)
                            provider?.newTask(id, singleTaskJson)?.apply {
                                taskPool.putTask(id, this)
                            }
                        }
                    }
                }
            }
        }

        //重建taskPool
        taskPool.taskList().forEach {
            // Relinking waits until every file has been read, so a task that refers to a task from
            // a later file still finds it.
            it.onRebuildReference(taskPool)
        }

        //重建Scheduler
        schedulerList.forEach {
            // Schedulers rebuild last, after their tasks have restored their own references.
            it.onRebuildReference(taskPool)
        }
        return schedulerList
    }

    /**
     * 注册需要持久化的draftTask
     */
    fun registerDraftTaskProvider(clazz: Class<out DraftTask>, provider: DraftTaskProvider<*>) {
        // Registering again for a class with the same simple name replaces the earlier provider.
        typeTaskProviderMap[clazz.simpleName] = provider
    }

    /**
     * 注册需要持久话的schedule
     */
    fun registerDraftSchedulerProvider(clazz: Class<out DraftScheduler>, provider: DraftSchedulerProvider<*>) {
        typeSchedulerProviderMap[clazz.simpleName] = provider
    }

    fun getDraftTaskProvider(type: String): DraftTaskProvider<*>? = typeTaskProviderMap[type]

    fun getDraftSchedulerProvider(type: String): DraftSchedulerProvider<*>? = typeSchedulerProviderMap[type]

    /**
     * Uses the same simpleName rule as registration, so a type written by a save matches its
     * provider key on load.
     */
    fun getDraftTaskType(clazz: Class<out Task>): String? = clazz.simpleName

    fun getDraftSchedulerType(clazz: Class<out DraftScheduler>): String? = clazz.simpleName

    /**
     * 存储干净的schedule，包括其taskList
     */
    @WorkerThread
    fun saveSchedulerToFile(scheduler: DraftScheduler, draftType: Int, json: JSONObject): Boolean {
        val id = scheduler.id
        // Writes id and type into the caller's json object in place, replacing any earlier values
        // under those keys.
        json.put(KEY_ID, id).put(KEY_TYPE, getDraftSchedulerType(scheduler.javaClass))
        // Path is the draft dir path, the draftType, a separator, "scheduler-" and the id. With
        // dir "/d/", type 3 and id "a1" this gives "/d/3/scheduler-a1". Saving the same id again
        // overwrites the file.
        val file = File(SchedulerConfig.getDraftDirPath() + draftType + File.separator + DRAFT_SCHEDULER_PREFIX + id)
        return saveFile(file, json.toString())
    }

    /**
     * 类型下的所有草稿
     */
    @WorkerThread
    fun loadAllByDraftType(type: Int): List<JSONObject>? {
        val path = SchedulerConfig.getDraftDirPath() + type

        val dirFile = File(path)
        return if (dirFile.exists()) {
            val jsonList = LinkedList<JSONObject>()
            // Only files named with the scheduler prefix are loaded; any other file in the
            // directory is ignored.
            val schedulerFileList = dirFile.listFiles().filter { it.name.startsWith(DRAFT_SCHEDULER_PREFIX) }
            schedulerFileList.forEach {
                val json: JSONObject? = try {
                    // loadFile returns "" when a read fails, and JSONObject("") throws, so a
                    // corrupt file is skipped instead of failing the whole load.
                    JSONObject(loadFile(it))
                } catch (e: Exception) {
                    null
                }
                json?.run {
                    jsonList.add(this)
                }
            }
            jsonList
        } else {
            // null means no directory for this type; loadDraftSync treats it as having no drafts.
            null
        }
    }
}
