/*
 * Abstract base for download status listeners that gives onDownloadStart an empty body, so
 * subclasses override it only when they react to a start.
 */
package com.ss.android.newmedia.download.model;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;

public abstract class BaseDownloadStatusChangeListener implements DownloadStatusChangeListener {
    @Override
    public void onDownloadStart(DownloadModel downloadModel, DownloadController downloadController) {
        // No-op by default; subclasses may override.
    }
}
