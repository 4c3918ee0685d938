/*
 * Creates download area views and parses their "download-status-area" style. That style is a JSON
 * object whose keys are status names and whose values are space-separated view ids. The parsed id
 * lists are passed to the view, which resolves them to views when attached. Any parse failure is
 * reported through VanGoghErrorHandler together with the JSON, and the view's ids are left as they
 * were.
 */
package com.ss.android.vangogh.views.download;

import android.content.Context;

import com.ss.android.vangogh.annotations.view.VanGoghViewStyle;
import com.ss.android.vangogh.uimanager.BorderedBgViewManager;
import com.ss.android.vangogh.util.VanGoghErrorHandler;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class VanGoghDownloadAreaManager extends BorderedBgViewManager<VanGoghDownloadArea> {

    @Override
    public VanGoghDownloadArea createViewInstance(Context context) {
        return new VanGoghDownloadArea(context);
    }

    @VanGoghViewStyle("download-status-area")
    public void setDownloadStatusArea(VanGoghDownloadArea view, JSONObject statusArea) {
        Map<String, List<String>> downloadStatusAreaIds;
        try {
            // each status maps to a space-separated list of view ids
            downloadStatusAreaIds = new HashMap<>();
            // A key missing from the JSON falls back to optString's default instead of throwing.
            // For example, "a b c" becomes the fixed-size list [a, b, c].
            downloadStatusAreaIds.put("all", Arrays.asList(statusArea.optString("all").split(" ")));
            downloadStatusAreaIds.put("idle", Arrays.asList(statusArea.optString("idle").split(" ")));
            downloadStatusAreaIds.put("start", Arrays.asList(statusArea.optString("start").split(" ")));
            downloadStatusAreaIds.put("active", Arrays.asList(statusArea.optString("active").split(" ")));
            downloadStatusAreaIds.put("paused", Arrays.asList(statusArea.optString("paused").split(" ")));
            downloadStatusAreaIds.put("failed", Arrays.asList(statusArea.optString("failed").split(" ")));
            downloadStatusAreaIds.put("installed", Arrays.asList(statusArea.optString("installed").split(" ")));
            downloadStatusAreaIds.put("finished", Arrays.asList(statusArea.optString("finished").split(" ")));
            view.setDownloadStatusAreaIds(downloadStatusAreaIds);
        } catch (Exception e) {
            VanGoghErrorHandler.safeThrowIllegalArgumentException("下载状态区域解析错误：" + statusArea);
            return;
        }
    }

    @Override
    public String getTagName() {
        return "DownloadArea";
    }
}
