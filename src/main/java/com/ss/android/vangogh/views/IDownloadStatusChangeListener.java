/*
 * Integer codes for download status. 1000 is the subscription event code, and 1001 to 1007 cover
 * the states from idle through finished.
 */
package com.ss.android.vangogh.views;

public interface IDownloadStatusChangeListener {
    /**
     * 预约下载的监听订阅事件码
     */
    int SUBSCRIBE_DOWNLOAD_STATUS = 1000;

    /**
     * 空闲
     */
    int DOWNLOAD_IDLE = 1001;

    /**
     * 开始
     */
    int DOWNLOAD_START = 1002;

    /**
     * 活跃中
     */
    int DOWNLOAD_ACTIVE = 1003;

    /**
     * 暂停
     */
    int DOWNLOAD_PAUSED = 1004;

    /**
     * 失败
     */
    int DOWNLOAD_FAILED = 1005;

    /**
     * 安装
     */
    int DOWNLOAD_INSTALLED = 1006;

    /**
     * 完成了
     */
    int DOWNLOAD_FINISHED = 1007;
}
