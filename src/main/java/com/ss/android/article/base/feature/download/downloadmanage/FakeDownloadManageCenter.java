/*
 * Implements the download manage center contract with no behavior: every void method returns
 * immediately, both layout factories return null, the red-dot count is 0 and no tip is requested.
 * Code holding this implementation as an IDownloadManageCenter keeps running without storing
 * items, notifying clients or building views.
 */
package com.ss.android.article.base.feature.download.downloadmanage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;

public class FakeDownloadManageCenter implements IDownloadManageCenter {
    @Override
    public void updatePackageName(long downloadId, String packageName) {
    }

    @Override
    public DownloadManageLayout createDownloadManageLayout(Context context) {
        // Callers must handle a null layout before adding it to a view hierarchy.
        return null;
    }

    @Override
    public MineDownloadManageLayout createMineDownloadManageLayout(Context context) {
        return null;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onMinePause() {

    }

    @Override
    public void onMineResume() {

    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void addDownloadItem(@NonNull AdDownloadModel adDownloadModel, @NonNull AdDownloadController downloadController) {

    }

    @Override
    public void addDownloadItem(@NonNull AdDownloadModel adDownloadModel, @NonNull AdDownloadController downloadController, @Nullable AdDownloadEventConfig eventConfig) {

    }

    @Override
    public void saveDownloadItems() {

    }

    @Override
    public void addClient(DownloadManageCenter.DownloadManageClient client) {

    }

    @Override
    public void removeClient(DownloadManageCenter.DownloadManageClient client) {
    }

    @Override
    public int getRedDotCount() {
        return 0;
    }

    @Override
    public boolean needShowTip() {
        // Reporting false means no tip display is requested, so onTipShow has nothing to record.
        return false;
    }

    @Override
    public void onTipShow() {
    }
}
