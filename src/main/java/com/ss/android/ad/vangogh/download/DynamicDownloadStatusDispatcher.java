/*
 * Turns download status callbacks into Handler messages. Every message has what 1000 and a status
 * code in arg1: 1001 idle, 1003 active, 1004 paused, 1005 failed, 1006 installed, 1007 finished.
 * Active and paused also carry the percent in arg2. With a null handler, every callback returns
 * without sending. Because sendMessage queues the message, the handler processes it later on its
 * looper's thread, not inside the downloader's callback.
 */
package com.ss.android.ad.vangogh.download;

import android.os.Handler;
import android.os.Message;

import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.newmedia.download.model.BaseDownloadStatusChangeListener;

public class DynamicDownloadStatusDispatcher extends BaseDownloadStatusChangeListener {

    /**
     * May be null; each callback checks it before a helper sends.
     */
    private Handler mHandler;

    public DynamicDownloadStatusDispatcher(Handler handler) {
        mHandler = handler;
    }

    /**
     * 下载开始前状态
     */
    private void appAdDownloadIdle() {
        // obtain takes a message from the shared pool instead of allocating one, and sending it
        // hands it to the handler's queue.
        Message message = Message.obtain();
        message.what = 1000;
        message.arg1 = 1001;
        mHandler.sendMessage(message);
    }

    /**
     * 下载中状态
     */
    private void appAdDownloadActive(int progress) {
        Message message = Message.obtain();
        message.what = 1000;
        message.arg1 = 1003;
        // The percent from onDownloadActive is passed through unchanged.
        message.arg2 = progress;
        mHandler.sendMessage(message);
    }

    /**
     * 下载暂停状态
     */
    private void appAdDownloadPaused(int progress) {
        Message message = Message.obtain();
        message.what = 1000;
        message.arg1 = 1004;
        // The paused message carries the last percent, so the receiver can show partial progress.
        message.arg2 = progress;
        mHandler.sendMessage(message);
    }

    /**
     * 下载失败状态
     */
    private void appAdDownloadFailed() {
        Message message = Message.obtain();
        message.what = 1000;
        // Failed carries no arg2; the receiver gets only the status code.
        message.arg1 = 1005;
        mHandler.sendMessage(message);
    }

    /**
     * 安装完成状态
     */
    private void appAdInstalled() {
        Message message = Message.obtain();
        message.what = 1000;
        message.arg1 = 1006;
        mHandler.sendMessage(message);
    }

    /**
     * 下载完成状态
     */
    private void appAdDownloadFinished() {
        Message message = Message.obtain();
        message.what = 1000;
        // Finished means the download completed, which is a separate code from installed (1006).
        message.arg1 = 1007;
        mHandler.sendMessage(message);
    }

    @Override
    public void onIdle() {
        // Drops the event when no handler was given, so the helpers never call sendMessage on
        // null.
        if (mHandler == null) {
            return;
        }

        appAdDownloadIdle();
    }

    @Override
    public void onDownloadActive(DownloadShortInfo downloadShortInfo, int percent) {
        if (mHandler == null) {
            return;
        }

        appAdDownloadActive(percent);
    }

    @Override
    public void onDownloadPaused(DownloadShortInfo downloadShortInfo, int percent) {
        if (mHandler == null) {
            return;
        }

        appAdDownloadPaused(percent);
    }

    @Override
    public void onDownloadFailed(DownloadShortInfo downloadShortInfo) {
        if (mHandler == null) {
            return;
        }

        appAdDownloadFailed();
    }

    @Override
    public void onInstalled(DownloadShortInfo downloadShortInfo) {
        if (mHandler == null) {
            return;
        }

        appAdInstalled();
    }

    @Override
    public void onDownloadFinished(DownloadShortInfo downloadShortInfo) {
        if (mHandler == null) {
            return;
        }

        // Each override maps one callback to one helper, so the order of messages follows the
        // order of callbacks.
        appAdDownloadFinished();
    }
}
