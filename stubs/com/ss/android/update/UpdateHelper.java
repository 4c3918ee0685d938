// Stand-in for the update SDK's state of the newest version found. No update server exists here,
// so no newer version is ever known: nothing can be updated, downloaded or installed.
package com.ss.android.update;

import android.content.Context;

import java.io.File;

public class UpdateHelper {
    private static final UpdateHelper INSTANCE = new UpdateHelper();
    private boolean dialogShowing;

    public static UpdateHelper getInstance() {
        return INSTANCE;
    }

    public boolean canUpdate() {
        return false;
    }

    public boolean isMarketUpdate() {
        return false;
    }

    public boolean isForceUpdate() {
        return false;
    }

    public String getVersionName() {
        return "";
    }

    public String getTitle() {
        return "";
    }

    public String getUpdateMessage() {
        return "";
    }

    public String getDownloadedUpdateMessage() {
        return "";
    }

    public String getMarketUpdateTips() {
        return "";
    }

    public File getDownloadedFile() {
        return null;
    }

    public void onDialogShow(boolean updateNow) {
        dialogShowing = true;
    }

    public void onDialogConfirm(boolean updateNow) {
        dialogShowing = false;
    }

    public void onDialogCancel(boolean updateNow) {
        dialogShowing = false;
    }

    public void openMarket(Context context) {
    }

    public void beginUpdate() {
    }

    public void prepareInstall() {
    }

    public void installApk(Context context, File apk) {
    }

    public void startDownload() {
    }
}
