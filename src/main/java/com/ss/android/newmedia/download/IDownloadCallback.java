/*
 * Callback for a download starting, identified by id, and for a confirmation dialog being shown.
 */
package com.ss.android.newmedia.download;

import android.app.Dialog;

public interface IDownloadCallback {

    void onDownloadStart(long id);

    void onDownloadConfirmDialogShow(Dialog dialog);

}
