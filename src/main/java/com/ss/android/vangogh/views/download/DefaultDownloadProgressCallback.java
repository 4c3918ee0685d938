/*
 * Translates download event messages from the event bus into statuses of a single progress view.
 * Only messages whose what is 1000 are handled. In them, arg1 selects one of seven codes that
 * collapse onto three view statuses, and arg2 supplies a progress value for the two downloading
 * codes. Any other what or arg1 leaves the view untouched.
 */
package com.ss.android.vangogh.views.download;

import android.os.Message;

import com.ss.android.vangogh.VanGoghEventBus;

public class DefaultDownloadProgressCallback implements VanGoghEventBus.VanGoghCallback {
    /**
     * Set once in the constructor and never reassigned; run dereferences it without a null check,
     * so it must be non-null before any matching message arrives.
     */
    private VanGoghDownloadProgressView mDownloadView;

    public DefaultDownloadProgressCallback(VanGoghDownloadProgressView downloadView) {
        mDownloadView = downloadView;
    }

    @Override
    public void run(Message message) {
        // what 1000 is a download event; arg1 carries the download state, arg2 the progress
        switch (message.what) {
            case 1000: {
                // Codes 1001, 1002 and 1005 all show IDLE; 1003 and 1004 show DOWNLOADING; 1006
                // and 1007 show FINISH.
                switch (message.arg1) {
                    case 1001: {
                        mDownloadView.setStatus(VanGoghDownloadProgressView.Status.IDLE);
                    }
                    break;
                    case 1002: {
                        mDownloadView.setStatus(VanGoghDownloadProgressView.Status.IDLE);
                    }
                    break;
                    case 1003: {
                        mDownloadView.setStatus(VanGoghDownloadProgressView.Status.DOWNLOADING);
                        // -1 means no progress value: the status still switches to DOWNLOADING but
                        // setProgressInt is not called. For example, arg2 42 sets progress 42,
                        // while arg2 -1 only sets the status.
                        if (message.arg2 != -1) {
                            mDownloadView.setProgressInt(message.arg2);
                        }
                    }
                    break;
                    case 1004: {
                        mDownloadView.setStatus(VanGoghDownloadProgressView.Status.DOWNLOADING);
                        if (message.arg2 != -1) {
                            mDownloadView.setProgressInt(message.arg2);
                        }
                    }
                    break;
                    case 1005: {
                        mDownloadView.setStatus(VanGoghDownloadProgressView.Status.IDLE);
                    }
                    break;
                    case 1006: {
                        mDownloadView.setStatus(VanGoghDownloadProgressView.Status.FINISH);
                    }
                    break;
                    case 1007: {
                        mDownloadView.setStatus(VanGoghDownloadProgressView.Status.FINISH);
                    }
                    break;
                }
            }
            break;
        }
    }
}
