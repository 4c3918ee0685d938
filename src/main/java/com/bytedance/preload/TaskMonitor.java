/*
 * Collects preload task statistics per scene and sends them through PtReporter. Task add and
 * finish callbacks update the current SceneRecord. onSceneChanged reports the outgoing record's
 * JSON, then starts a new record seeded with the list from
 * PreloadTaskManager.getInstance().getTasks(). Until the first onSceneChanged call there is no
 * record, so add events are only logged, and finish events only log and send the task's own report
 * JSON. reportTaskNumWhenPreloadWork is independent of scenes and reports the queued task count
 * broken down by business string.
 */
package com.bytedance.preload;

import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.preload.logger.PtLogger;
import com.bytedance.preload.report.PtReporter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.json.JSONObject;

public class TaskMonitor {

    public static final String TAG = "TaskMonitor";
    public static final String REPORT_TASK_SERVICE = "preload_task_monitor";
    public static final String REPORT_NOTIFY_START = "preload_task_num_when_start";
    public static final String REPORT_SCENE_SERVICE = "preload_scene_monitor";

    /**
     * Null until the first onSceneChanged, then replaced on every scene change, so counters never
     * carry over from one scene to the next.
     */
    private SceneRecord mSceneRecord;


    /**
     * Scene counters are updated before the per-task report; a null report JSON skips only that
     * report, and the record still counts the finish.
     */
    public void onTaskFinished(BaseTask task) {
        PtLogger.d(TAG, "task finished " + task.getSequence());
        if (mSceneRecord != null) {
            mSceneRecord.finished(task);
        }
        JSONObject reportJson = task.getReportJson();
        if (reportJson != null) {
            PtReporter.report(REPORT_TASK_SERVICE, reportJson);
        }
    }

    public void onTaskAdded(BaseTask task) {
        PtLogger.d(TAG, "task added " + task.getSequence());
        if (mSceneRecord != null) {
            mSceneRecord.added(task);
        }
    }

    /**
     * oldScene is not read, because the record being closed already holds its own scene name; on
     * the first call there is no record, so nothing is reported and one is only created.
     */
    public void onSceneChanged(String oldScene, String newScene) {
        if (mSceneRecord != null) {
            JSONObject reportJson = mSceneRecord.getReportJson();
            if (reportJson != null) {
                PtReporter.report(REPORT_SCENE_SERVICE, reportJson);
            }
        }

        // Tasks already held by the manager at this moment count as "entered" and seed both the
        // current and the maximum concurrency of the new scene.
        mSceneRecord = new SceneRecord(newScene,
                PreloadTaskManager.getInstance().getTasks());
    }

    /**
     * Builds one JSON object with "taskNum" and one top-level key per business, e.g. businesses
     * [feed, feed, detail, null item] give taskNum 4, feed 2, detail 1. Any exception is logged
     * and then nothing is reported.
     */
    void reportTaskNumWhenPreloadWork(Queue<BaseTask> tasks){
        try {
            JSONObject json = new JSONObject();
            // A null or empty queue still produces a report with taskNum 0.
            if (tasks == null || tasks.size() < 1){
                json.put("taskNum", 0);
            } else {
                json.put("taskNum", tasks.size());
                if (tasks.size() > 0){
                    Map<String, Integer> bussinessMap = new HashMap<>();
                    for (BaseTask item : tasks){
                        // Null entries are included in taskNum through size() but are not counted
                        // per business.
                        if (item == null) {
                            continue;
                        }
                        String bussiness = item.getBussiness();
                        // Tasks with a null or empty business string add to taskNum only.
                        if (!TextUtils.isEmpty(bussiness)){
                            if (bussinessMap.containsKey(bussiness)){
                                int oldCnt = bussinessMap.get(bussiness);
                                bussinessMap.put(bussiness, ++oldCnt);
                            } else {
                                bussinessMap.put(bussiness, 1);
                            }
                        }
                    }

                    if (bussinessMap.size() > 0){
                        for (Map.Entry<String, Integer> entry : bussinessMap.entrySet()){
                            json.put(entry.getKey(), entry.getValue());
                        }
                    }
                }
            }
            PtReporter.report(REPORT_NOTIFY_START, json);
        } catch (Throwable throwable) {
            PtLogger.e(TAG, "reportTaskNumWhenPreloadWork exception", throwable);
        }
    }

    /**
     * Counters for one scene: tasks present at the start, added, and finished, each also split by
     * whether the task's scene equals this record's scene, plus the summed cost and the peak
     * concurrency. The fields are plain ints and longs with no synchronization.
     */
    public static class SceneRecord {

        private long mStartTime;
        private String mScene;
        /**
         * Raised only in added(), because finished() can only lower the current count.
         */
        private int mMaxCoccurentTask;
        /**
         * Starts at the seed list size, goes up 1 per added() and down 1 per finished(); e.g. seed
         * 2, then add, add, finish gives 3 with a maximum of 4.
         */
        private int mConccurentTask;
        /**
         * Sum of getCost() over the tasks finished during this scene.
         */
        private long mTotalTaskCost;

        private int mAddedTaskCount;
        private int mFinishedTaskCount;
        private int mEnterRunningTaskCount;

        private int mAddedTaskInSceneCount;
        private int mAddedTaskNotInSceneCount;

        private int mFinishedTaskInSceneCount;
        private int mFinishedTaskNotInSceneCount;

        private int mEnterRunningTaskInSceneCount;
        private int mEnterRunningTaskNotInSceneCount;

        /**
         * scene must be non-null here because equals is called on it, whereas added() and
         * finished() check mScene for null first.
         */
        public SceneRecord(String scene, List<BaseTask> runningTasks) {
            mStartTime = SystemClock.elapsedRealtime();
            mScene = scene;
            mMaxCoccurentTask = runningTasks.size();
            mConccurentTask = runningTasks.size();
            mEnterRunningTaskCount = runningTasks.size();
            for (BaseTask task : runningTasks) {
                if (scene.equals(task.getScene())) {
                    mEnterRunningTaskInSceneCount++;
                } else {
                    mEnterRunningTaskNotInSceneCount++;
                }
            }
        }

        /**
         * A task whose scene differs from this record's, or any task when mScene is null, counts
         * as "not in scene".
         */
        public void finished(BaseTask task) {
            mFinishedTaskCount++;
            if (mScene != null && mScene.equals(task.getScene())) {
                mFinishedTaskInSceneCount++;
            } else {
                mFinishedTaskNotInSceneCount++;
            }
            mTotalTaskCost += task.getCost();
            mConccurentTask--;
        }

        public void added(BaseTask task) {
            mAddedTaskCount++;
            if (mScene != null && mScene.equals(task.getScene())) {
                mAddedTaskInSceneCount++;
            } else {
                mAddedTaskNotInSceneCount++;
            }
            mConccurentTask++;
            if (mConccurentTask > mMaxCoccurentTask) {
                mMaxCoccurentTask = mConccurentTask;
            }
        }

        /**
         * duration is the milliseconds of elapsedRealtime since the record was created, so time
         * spent in deep sleep is included. Returns null only if building the JSON throws.
         */
        public JSONObject getReportJson() {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("duration", SystemClock.elapsedRealtime() - mStartTime);
                jsonObject.put("cost", mTotalTaskCost);
                // Concatenation writes a null scene as the text "null" rather than leaving the key
                // out.
                jsonObject.put("scene", mScene + "");

                jsonObject.put("add", mAddedTaskCount);
                jsonObject.put("add_in", mAddedTaskInSceneCount);
                jsonObject.put("add_not_in", mAddedTaskNotInSceneCount);

                jsonObject.put("finish", mFinishedTaskCount);
                jsonObject.put("finish_in", mFinishedTaskInSceneCount);
                jsonObject.put("finish_not_in", mFinishedTaskNotInSceneCount);

                jsonObject.put("enter", mEnterRunningTaskCount);
                jsonObject.put("enter_in", mEnterRunningTaskInSceneCount);
                jsonObject.put("enter_not_in", mEnterRunningTaskNotInSceneCount);

                jsonObject.put("max_con", mMaxCoccurentTask);
                return jsonObject;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

}
