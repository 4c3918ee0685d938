/*
 * Shows and hides groups of views as download events arrive on the event bus. The constructor
 * copies a map from status names to view lists. run maps each arg1 code of a what-1000 message to
 * one status name. resetViewsVisiableStatus then makes that status's views visible and hides every
 * other view listed under "all".
 */
package com.ss.android.vangogh.views.download;

import android.os.Message;
import android.view.View;

import com.ss.android.vangogh.VanGoghEventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadAreaStatusCallback implements VanGoghEventBus.VanGoghCallback {
    /**
     * A private copy of the constructor's map, so later changes to the caller's map are not seen,
     * though the lists inside it are the same list objects.
     */
    private Map<String, List<View>> mDownloadAreaStatusViews = new HashMap<>();

    public DownloadAreaStatusCallback(Map<String, List<View>> downloadStatusAreaViews) {
        mDownloadAreaStatusViews.clear();
        mDownloadAreaStatusViews.putAll(downloadStatusAreaViews);
    }

    @Override
    public void run(Message message) {
        // what 1000 is a download event; arg1 carries the download state
        switch (message.what) {
            case 1000: {
                switch (message.arg1) {
                    case 1001: {
                        resetViewsVisiableStatus("idle");
                    }
                    break;
                    case 1002: {
                        resetViewsVisiableStatus("start");
                    }
                    break;
                    case 1003: {
                        resetViewsVisiableStatus("active");
                    }
                    break;
                    case 1004: {
                        resetViewsVisiableStatus("paused");
                    }
                    break;
                    case 1005: {
                        resetViewsVisiableStatus("failed");
                    }
                    break;
                    case 1006: {
                        resetViewsVisiableStatus("installed");
                    }
                    break;
                    case 1007: {
                        resetViewsVisiableStatus("finished");
                    }
                    break;
                }
            }
            break;
        }
    }

    /**
     * An absent or empty list for the status returns early, so every view keeps its current
     * visibility instead of being hidden. Otherwise, with all [a, b, c] and status [a], view a
     * becomes VISIBLE and views b and c become GONE.
     */
    private void resetViewsVisiableStatus(String status) {
        List<View> statusViews = mDownloadAreaStatusViews.get(status);
        if (statusViews == null || statusViews.isEmpty()) {
            return;
        }
        // Read without a null check, so any status with a non-empty list also needs an "all" entry
        // in the map.
        List<View> allViews = mDownloadAreaStatusViews.get("all");
        for (View view: allViews) {
            if (view == null) {
                continue;
            }
            if (statusViews.contains(view)) {
                if (view.getVisibility() != View.VISIBLE) {
                    view.setVisibility(View.VISIBLE);
                }
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }
}
