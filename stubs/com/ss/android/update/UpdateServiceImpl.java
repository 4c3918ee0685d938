// Stand-in for the update SDK's update service. No update server exists here: a check always finds
// no newer version (status 0), so nothing is downloaded and no dialog is shown.
package com.ss.android.update;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UpdateServiceImpl implements UpdateService {
    private final List<l> listeners = new CopyOnWriteArrayList<>();
    private UpgradeCallback upgradeDialog;
    private UpdateCheckCallback checkDialog;

    @Override
    public void checkUpdate(int from, l listener, boolean silent) {
        if (listener != null) {
            listeners.add(listener);
            listener.a(0);
        }
    }

    @Override
    public void removeUpdateStatusListener(l listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean needPreDownload() {
        return false;
    }

    @Override
    public void startPreDownload() {
    }

    @Override
    public int getLatency() {
        return 0;
    }

    @Override
    public void setCustomUpdateDialog(UpgradeCallback upgradeDialog, UpdateCheckCallback checkDialog) {
        this.upgradeDialog = upgradeDialog;
        this.checkDialog = checkDialog;
    }

    /** Whether a newer version than the installed one is known: a check never finds one here. */
    @Override
    public boolean isRealCurrentVersionOut() {
        return UpdateHelper.getInstance().canUpdate();
    }

    /** Nothing is ever downloaded. */
    @Override
    public boolean isUpdating() {
        return false;
    }

    @Override
    public void showUpdateDialog(int from, Activity activity, boolean manual, String title, String message) {
        if (UpdateHelper.getInstance().canUpdate() && upgradeDialog != null) {
            upgradeDialog.showUpdateDialog();
        }
    }
}
