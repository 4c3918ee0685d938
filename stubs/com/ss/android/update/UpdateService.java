// Stand-in for the update SDK's update service interface.
package com.ss.android.update;

import android.app.Activity;

import com.bytedance.news.common.service.manager.IService;

public interface UpdateService extends IService {
    void checkUpdate(int from, l listener, boolean silent);

    void removeUpdateStatusListener(l listener);

    boolean needPreDownload();

    void startPreDownload();

    int getLatency();

    void setCustomUpdateDialog(UpgradeCallback upgradeDialog, UpdateCheckCallback checkDialog);

    void showUpdateDialog(int from, Activity activity, boolean manual, String title, String message);

    boolean isRealCurrentVersionOut();

    boolean isUpdating();
}
