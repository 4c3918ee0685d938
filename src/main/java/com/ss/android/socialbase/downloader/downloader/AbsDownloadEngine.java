/*
 * Tracks in-memory download tasks in two maps, one for active tasks and one for failed tasks, and
 * drives their lifecycle through subclass hooks. tryDownload registers a task and reconciles its
 * DownloadInfo with the cache, deciding between a fresh start and a resume, before handing off to
 * doDownload. pause and cancel set a status on the cached info and call doPause. Status messages
 * posted to the main-looper handler reach handleMsg, which notifies the task's listeners and then
 * moves the task between the maps through refreshDownloadTaskMap.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.database.sqlite.SQLiteException;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.thread.WeakDownloadHandler;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.util.List;

public abstract class AbsDownloadEngine implements WeakDownloadHandler.IHandler {

    /**
     * 保留下载任务的列表。
     */
    private final SparseArray<DownloadTask> downloadTaskMap = new SparseArray<>();

    /**
     * 保留下载失败的任务。通过restart方法可获得task引用，
     * 并重新进行重试
     */
    private final SparseArray<DownloadTask> failedDownloadTaskMap = new SparseArray<>();

    /**
     * Handler on the main looper with this engine as its target, so handleMsg and every listener
     * callback it makes run on the main thread; handleMsg reads arg1 as the download id, what as
     * the status code and obj as an optional exception.
     */
    protected final WeakDownloadHandler mainHandler;

    /**
     * Obtained once at construction; tryDownload skips all cache reconciliation when it is null.
     */
    private final IDownloadCache downloadCache;


    protected AbsDownloadEngine() {
        mainHandler = new WeakDownloadHandler(Looper.getMainLooper(), this);
        downloadCache = DownloadComponetManager.getDownloadCache();
    }

    /**
     * 开启下载。缓存中没有记录或记录为新任务时重置下载信息，否则沿用缓存中的下载信息。
     */
    public void tryDownload(DownloadTask task) {
        if (task == null) {
            return;
        }
        //获取DownloadInfo的内存对象
        DownloadInfo info = task.getDownloadInfo();
        //数据不合法/信息不合法，不下载
        if (info == null || info.isEntityInvalid()) {
            return;
        }
        int id = info.getId();
        // 如果在下载失败队列保留着，先删除
        if (failedDownloadTaskMap.get(id) != null) {
            failedDownloadTaskMap.remove(id);
        }
        // 如果DownloadInfo对应的下载任务未保留，则保留
        if (downloadTaskMap.get(id) == null) {
            // An existing entry is kept, so a second task object with the same id does not replace
            // the stored one, although the passed task is still the one given to doDownload.
            downloadTaskMap.put(id, task);
        }
        //判断下载任务是否正在下载
        if (isDownloading(id)) {
            return;
        }

        // 是否需要把内存中的DownloadInfo写回缓存
        boolean reset = false;
        // 缓存存在时，比较缓存中的DownloadInfo，决定新建下载还是恢复下载。
        if (downloadCache != null) {
            DownloadInfo downloadInfoInCache = downloadCache.getDownloadInfo(id);

            //缓存Info不存在，或者缓存Info是新任务，满足新下载条件
            if ((downloadInfoInCache != null && downloadInfoInCache.isNewTask())
                    || downloadInfoInCache == null) {
                reset = true;
                // 清空下载信息
                info.reset();
                // 设置下载状态为1（start）
                info.setStatus(1);
            } else { // 否则使用缓存的Info数据
                info.copyFromCacheData(downloadInfoInCache, true);
                //其中，id是前面取得的当前任务id
                int downloadId = DownloadComponetManager.getDownloadId(downloadInfoInCache);
                // A cached record whose derived id differs from this task's id does not belong to
                // it, so the row is removed and the in-memory info is rewritten under id below.
                if (downloadId != id) {
                    // 防止出现缓存错误数据， 移除错误缓存数据
                    try {
                        downloadCache.removeDownloadTaskData(id);
                    } catch (SQLiteException e) {
                        e.printStackTrace();
                    }
                    //reset设置为true，后面会重新写入缓存
                    reset = true;
                }
            }
            // 需要时把内存中的DownloadInfo同步到缓存
            if (reset) {
                try {
                    // A failed write is only logged, and the download still proceeds with the
                    // in-memory info.
                    downloadCache.updateDownloadInfo(info);
                } catch (SQLiteException e) {
                    e.printStackTrace();
                }
            }
        }

        //执行download操作。
        doDownload(id, task);
    }

    /**
     * 设置下载暂停的状态
     */
    public boolean pause(int downloadId) {
        //获取DownloadInfo信息
        DownloadInfo info = downloadCache.getDownloadInfo(downloadId);
        // Returns false only when the cache has no record for the id. Otherwise it sets status -2
        // on the info the cache returns and stops the task through doPause.
        if (info == null) {
            return false;
        }
        //设置下载状态为暂停
        info.setStatus(-2);
        //直接进行doPause操作：停止任务
        doPause(downloadId);
        return true;
    }

    /**
     * 下载取消的处理
     */
    public boolean cancel(int downloadId) {

        //获取DownloadInfo信息
        DownloadInfo info = downloadCache.getDownloadInfo(downloadId);
        // Works exactly like pause except that it sets status -4, so both stop the task through
        // the same doPause hook.
        if (info == null) {
            return false;
        }
        //设置下载状态为取消
        info.setStatus(-4);
        //直接进行doPause操作：停止任务
        doPause(downloadId);
        return true;
    }

    public boolean resume(int downloadId) {
        // Looks in the active map first and falls back to the failed map through restart; it
        // returns true even when neither map holds the id.
        DownloadTask downloadTask = downloadTaskMap.get(downloadId);
        if (downloadTask != null) {
            tryDownload(downloadTask);
        } else {
            restart(downloadId);
        }
        return true;
    }

    /**
     * 重新开始下载失败的任务
     */
    public boolean restart(int downloadId) {
        // Finds only tasks that a -1 status message moved into the failed map; unknown ids are
        // ignored silently.
        DownloadTask downloadTask = failedDownloadTaskMap.get(downloadId);
        if (downloadTask != null) {
            tryDownload(downloadTask);
        }
        return true;
    }

    public void restartAllFailedDownloadTasks(List<String> mimeTypes) {
        try {
            // Walks backwards because tryDownload removes the entry at index i from this map. With
            // size 3, retrying index 2 removes it and index 1 is still valid, which a forward walk
            // would not guarantee.
            for (int i = failedDownloadTaskMap.size() - 1; i >= 0; i--) {
                int downloadId = failedDownloadTaskMap.keyAt(i);
                DownloadTask failedTask = failedDownloadTaskMap.get(downloadId);
                if (failedTask != null) {
                    DownloadInfo info = failedTask.getDownloadInfo();
                    // Only failed tasks whose mime type appears in the given list are retried.
                    if (info != null && mimeTypes.contains(info.getMimeType())) {
                        tryDownload(failedTask);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends the loop, and tasks already restarted stay restarted.
            e.printStackTrace();
        }
    }

    /**
     * 停止当前下载器所有的下载任务
     */
    public void shutDown() {
        //获取所有存活的下载任务id列表
        List<Integer> downloadingIds = getAllAliveDownloadIds();
        // A null list means there is nothing to stop; ids the cache does not know make pause
        // return false, which is ignored.
        if (downloadingIds == null) {return;}
        //停止所有运行中的下载任务
        for (int downloadingId : downloadingIds) {
            pause(downloadingId);
        }
    }

    /**
     * 获取下载信息
     */
    public DownloadInfo getDownloadInfo(int downloadId) {
        return downloadCache.getDownloadInfo(downloadId);
    }

    /**
     * 删除该下载的所有数据。
     * <p>该方法会取消任务，删除对应id的下载文件以及缓存中的下载数据。</p>
     * <p>处于主线程时创建子线程执行，否则直接执行</p>
     *
     * @param downloadId Download记录数据ID
     */
    public void clearDownloadData(final int downloadId) {
        // File deletion and database removal run on a new thread when called from the main thread.
        if (DownloadUtils.isMainThread()) {
            new Thread(new Runnable() {
                public void run() {
                    clearDownloadDataInSubThread(downloadId);
                }
            }).start();
        } else {
            clearDownloadDataInSubThread(downloadId);
        }
    }

    /**
     * 删除该下载的所有数据
     */
    private void clearDownloadDataInSubThread(int downloadId) {
        //取消下载任务
        cancel(downloadId);
        //获取缓存中的info信息，删除对应文件
        DownloadInfo info = downloadCache.getDownloadInfo(downloadId);
        // The record is read after cancel so that the files to delete come from the cache; when
        // there is no record, only the file step is skipped and the cache removal still runs.
        if (info != null) {
            //删除下载文件
            DownloadUtils.deleteAllDownloadFiles(info);
        }
        try {
            downloadCache.removeDownloadTaskData(downloadId);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        // The maps are changed under the lock refreshDownloadTaskMap takes for status messages.
        synchronized (this) {
            //移除失败的任务
            if (failedDownloadTaskMap.get(downloadId) != null) {
                // The intrinsic lock is reentrant, so calling the synchronized
                // refreshDownloadTaskMap inside this block does not block.
                failedDownloadTaskMap.remove(downloadId);
            }
            if (downloadTaskMap.get(downloadId) != null) {
                refreshDownloadTaskMap(downloadId, -4);
                downloadTaskMap.remove(downloadId);
            }
        }

    }

    /**
     * Applies only to tasks in the active map: it sets the flag on the task's info and runs the
     * normal tryDownload path again.
     */
    public void forceDownloadIngoreRecommandSize(int downloadId) {
        DownloadTask task = downloadTaskMap.get(downloadId);
        if (task != null) {
            DownloadInfo downloadInfo = task.getDownloadInfo();
            if (downloadInfo != null) {
                downloadInfo.setForceIgnoreRecommandSize(true);
                tryDownload(task);
            }
        }
    }

    public boolean isInDownloadTaskPool(int id) {
        // Id 0 is never reported as pooled; any other id counts if it is in either the active or
        // the failed map.
        if (id == 0) {
            return false;
        }
        if (downloadTaskMap != null && downloadTaskMap.get(id) != null) {
            return true;
        }
        return failedDownloadTaskMap != null && failedDownloadTaskMap.get(id) != null;

    }

    /**
     * Used by shutDown to decide what to pause; returning null means nothing is stopped.
     */
    protected abstract List<Integer> getAllAliveDownloadIds();

    /**
     * 子类实现具体执行下载
     */
    protected abstract void doDownload(int downloadId, DownloadTask task);

    /**
     * 子类实现 请求暂停。
     */
    protected abstract void doPause(int downloadId);


    /**
     * Listener changes reach only tasks in the active map, so a failed task keeps its listeners.
     */
    public void removeTaskMainListener(int downloadId) {
        DownloadTask task = downloadTaskMap.get(downloadId);
        if (task != null) {
            task.removeMainThreadListener();
        }
    }

    public void setMainThreadListener(int downloadId, IDownloadListener listener) {
        DownloadTask task = downloadTaskMap.get(downloadId);
        if (task != null) {
            task.setMainThreadListener(listener);
        }
    }

    /**
     * 在主线程中，通知下载状态传递
     */
    private void notifyDownloadTaskStatus(int status, BaseException baseException, DownloadTask downloadTask) {
        // Maps each status code to one callback: 1 onPrepare, 2 onStart, 4 onProgress, 6
        // onFirstStart, -1 onFailed, -2 onPause, -4 onCanceled, -3 onSuccessed, 7 onFirstSuccess;
        // any other code notifies nobody. The main-thread listener is called whenever set, and the
        // notification listener only when the task allows notifications.
        IDownloadListener listener = null;
        IDownloadListener notificationListener = null;
        boolean canNotify = false;
        DownloadInfo info = null;
        //进行任务监听设置
        if (downloadTask != null) {
            info = downloadTask.getDownloadInfo();
            listener = downloadTask.getMainThreadListener();
            notificationListener = downloadTask.getNotificationListener();
            canNotify = downloadTask.canShowNotification();
        }

        //根据下载状态，进行对应监听处理。
        switch (status) {
            //准备开始下载任务
            case 1:
                if (listener != null) {
                    listener.onPrepare(info);
                }
                if (canNotify && notificationListener != null) {
                    notificationListener.onPrepare(info);
                }
                break;
            //下载开始
            case 2:
                if (listener != null) {
                    listener.onStart(info);
                }
                if (canNotify && notificationListener != null) {
                    notificationListener.onStart(info);
                }
                break;
            //下载进度更新
            case 4:
                if (listener != null) {
                    listener.onProgress(info);
                }
                if (canNotify && notificationListener != null) {
                    notificationListener.onProgress(info);
                }
                break;
            //首次开始下载
            case 6:
                if (listener != null) {
                    listener.onFirstStart(info);
                }
                if (canNotify && notificationListener != null) {
                    notificationListener.onFirstStart(info);
                }
                break;
            //任务下载失败监听处理
            case -1:
                // Only the failure callback receives the exception, which is null when the message
                // carried none.
                if (listener != null) {
                    listener.onFailed(info, baseException);
                }
                if (canNotify && notificationListener != null) {
                    notificationListener.onFailed(info, baseException);
                }
                break;
            //暂停处理
            case -2:
                if (listener != null) {
                    listener.onPause(info);
                }
                if (canNotify && notificationListener != null) {
                    notificationListener.onPause(info);
                }
                break;
            //请求取消时候的处理
            case -4:
                if (listener != null) {
                    listener.onCanceled(info);
                }
                if (canNotify && notificationListener != null) {
                    notificationListener.onCanceled(info);
                }
                break;
            //下载成功
            case -3:
                if (listener != null) {
                    listener.onSuccessed(info);
                }
                if (canNotify && notificationListener != null) {
                    notificationListener.onSuccessed(info);
                }
                break;
            //首次下载成功
            case 7:
                if (listener != null) {
                    listener.onFirstSuccess(info);
                }
                if (canNotify && notificationListener != null) {
                    notificationListener.onFirstSuccess(info);
                }
                break;
        }

    }


    /**
     * Statuses -4, -3 and 7 drop the id from the active map. Status -1 moves the task into the
     * failed map, keeping any failed entry already there, and all other codes leave both maps
     * unchanged. For example, what=-1 for id 42 puts 42 into the failed map so that restart(42)
     * can find it.
     */
    public synchronized void refreshDownloadTaskMap(int downloadId, int status) {
        switch (status) {
            case -4:
            case -3:
            case 7:
                downloadTaskMap.remove(downloadId);
                break;
            case -1:
                DownloadTask downloadTask = downloadTaskMap.get(downloadId);
                if (downloadTask != null) {
                    if (failedDownloadTaskMap.get(downloadId) == null) {
                        failedDownloadTaskMap.put(downloadId, downloadTask);
                    }
                    downloadTaskMap.remove(downloadId);
                }
                break;
            default:
                break;

        }
    }

    /**
     * 判断是否正在下载。
     */
    public abstract boolean isDownloading(int downloadId);

    @Override
    public void handleMsg(Message msg) {
        int downloadId = msg.arg1;
        BaseException baseException = null;
        // The exception is read only when obj is an Exception; otherwise it stays null.
        if (msg.obj instanceof Exception) {
            baseException = (BaseException) msg.obj;
        }
        DownloadTask downloadTask = downloadTaskMap.get(downloadId);
        // Messages for ids not in the active map are dropped without notifying anyone or touching
        // the maps, for instance a late progress message after cancel has removed the task.
        // Listeners run before the map update, so during callbacks the task is still in the active
        // map.
        if (downloadTask != null) {
            //根据状态，进行对应任务监听处理
            notifyDownloadTaskStatus(msg.what, baseException, downloadTask);
        } else {
            return;
        }
        //根据下载状态，更新保存的任务列表
        refreshDownloadTaskMap(downloadId, msg.what);
    }
}
