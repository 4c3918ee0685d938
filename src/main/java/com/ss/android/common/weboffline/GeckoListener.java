/*
 * Receives Gecko package client callbacks and only writes a debug log line for each, tagged
 * "GeckoListener", without changing any state. The two failure callbacks that print the exception
 * message log nothing when the exception is null, while the download failure logs its task id
 * whatever the exception.
 */
package com.ss.android.common.weboffline;

import com.bytedance.common.utility.Logger;
import com.bytedance.ies.geckoclient.IGeckoListener;
import com.bytedance.ies.geckoclient.model.GeckoPackage;

import java.util.List;

public class GeckoListener implements IGeckoListener {
    private static final String TAG = "GeckoListener";

    @Override
    public void onLocalInfoUpdate(List<GeckoPackage> list) {
        Logger.d(TAG, "onLocalInfoUpdate");
    }

    @Override
    public void onCheckServerVersionSuccess() {
        Logger.d(TAG, "onCheckServerVersionSuccess");
    }

    @Override
    public void onCheckServerVersionFail(Exception e) {
        // Skips logging entirely when no exception is given, because the message is read from it.
        if (e != null) {
            Logger.d(TAG, "onCheckServerVersionFail" + e.getMessage());
        }
    }

    @Override
    public void onDownloadPackageSuccess(int taskId, GeckoPackage geckoPackage) {
        Logger.d(TAG, "onDownloadPackageSuccess: id" + taskId);
    }

    @Override
    public void onDownloadPackageFail(int taskId, GeckoPackage geckoPackage, Exception e) {
        Logger.d(TAG, "onDownloadPackageFail: id" + taskId);
    }

    @Override
    public void onActivatePackageSuccess(int taskId, GeckoPackage geckoPackage) {
        Logger.d(TAG, "onActivatePackageSuccess: id" + taskId);
    }

    @Override
    public void onActivatePackageFail(int taskId, GeckoPackage geckoPackage, Exception e) {
        // Same null guard: a failed activation with no exception leaves no log line.
        if (e != null) {
            Logger.d(TAG, "onActivatePackageFail: id" + taskId + e.getMessage());
        }
    }
}
