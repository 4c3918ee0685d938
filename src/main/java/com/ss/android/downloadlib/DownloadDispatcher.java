package com.ss.android.downloadlib;

import android.content.Context;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.download.extend.DownloadCompletedListener;

/**
 * Download operations keyed by download URL. Bind reads the URL from the model, while the other
 * methods take it directly. The id given to bind is the one unbind uses to drop that listener.
 * Completed-download listeners are shared across all URLs rather than tied to one.
 */
interface DownloadDispatcher {

    /**
     * 绑定事件
     */
    void bind(Context context, int id, DownloadStatusChangeListener statusChangeListener, DownloadModel downloadModel);

    /**
     * 解除 id 对应的变化监听
     */
    void unbind(String url, int id);

    /**
     * 取消下载，不删除下载内容
     */
    void cancel(String url);

    /**
     * 取消下载
     *
     * @param deleteCache={@code true} 删除下载的内容
     *                   ={@code false} 不删除任何内容, 如果继续下载，那么续传
     */
    void cancel(String url, boolean deleteCache);

    /**
     * 开始/暂停 下载
     *
     * @param id action 对应的 id，可以结合{@link #bind(Context, int, DownloadStatusChangeListener, DownloadModel)}使用，也可以不结合，方
     *           便监听回调
     */
    void action(String url, long id, int mode);

    /**
     * 开始/暂停 下载
     *
     * @param id action 对应的 id，可以结合{@link #bind(Context, int, DownloadStatusChangeListener, DownloadModel)}使用，也可以不结合，方
     *           便监听回调
     */
    void action(String url, long id, int mode, DownloadEventConfig eventConfig, DownloadController controller);

    /**
     * 开始/暂停 下载
     *
     * @param id action 对应的 id，可以结合{@link #bind(Context, int, DownloadStatusChangeListener, DownloadModel)}使用，也可以不结合，方
     *           便监听回调
     */
    void action(String url, long id, int mode, DownloadEventConfig eventConfig, DownloadController controller, DownloadModel model);

    /**
     * 添加状态监听器
     */
    void addDownloadCompletedListener(DownloadCompletedListener listener);

    /**
     * 删除状态监听器
     */
    void removeDownloadCompletedListener(DownloadCompletedListener listener);


    /**
     * 查询是否已经在下载
     */
    boolean isStarted(String url);

}
