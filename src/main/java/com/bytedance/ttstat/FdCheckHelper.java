/*
 * Counts the process's open file descriptors by kind and sends the counts as a "report_fd_use"
 * monitor event, at most once per CHECK_DURATION. checkAndReportFd applies the throttle on the
 * caller's thread using sLastCheckTime, then hands the work to a background executor. The
 * background task checks the settings switch, runs "ls -la" on the process fd directory, sorts
 * each link target into a category, then turns the map into a JSON object. Errors are logged and
 * swallowed.
 */
package com.bytedance.ttstat;

import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.common.utility.concurrent.TTExecutors;
import com.bytedance.news.common.settings.SettingsManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class FdCheckHelper {

    private static final String TAG = "FdCheckHelper";
    /**
     * Ten minutes in milliseconds (600000), compared against differences of
     * SystemClock.elapsedRealtime.
     */
    public static final int CHECK_DURATION = 10 * 60 * 1000;
    /**
     * Zero means no check has started yet in this process.
     */
    private static long sLastCheckTime = 0;

    public static void checkAndReportFd() {
        long now = SystemClock.elapsedRealtime();
        if (sLastCheckTime == 0 || now - sLastCheckTime > CHECK_DURATION) {
            // The time is stored before the task runs, so a disabled setting or a failed listing
            // still starts a new ten-minute wait. Example: a check at 1000 ms blocks further
            // checks until the elapsed time exceeds 601000 ms.
            sLastCheckTime = now;

            TTExecutors.getNormalExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // Settings are read on each run, so a change to fdMonitorEnable takes effect
                    // at the next check; a null config sends nothing.
                    TTPerformanceMonitorConfig moduleConfig = SettingsManager.obtain(TTPerformanceMonitorSettings.class).getPerformanceMonitorConfig();

                    if (moduleConfig != null && moduleConfig.fdMonitorEnable) {
                        try {
                            int pid = android.os.Process.myPid();
                            // LinkedHashMap keeps the kinds in the order they were first met, with
                            // ttAllFd added last.
                            Map<String, Integer> mapFd = new LinkedHashMap<>(100);
                            int allFd = 0;
                            Process p = null;
                            BufferedReader bufReader = null;
                            try {
                                p = Runtime.getRuntime().exec("ls -la /proc/" + pid + "/fd");
                                bufReader = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
                                String linestr;
                                String linkTo;
                                while ((linestr = bufReader.readLine()) != null) {
                                    String item;
                                    //lrwx------ 1 u0_a30 u0_a30 64 2020-07-04 17:43 90 -> socket:[10102]
                                    linkTo = linestr.substring(linestr.indexOf("->") + 2).trim();

                                    // Order matters: the first test that matches wins, so a target
                                    // containing both ".hot" and ".db" is counted as alog.hot.
                                    if (linkTo.contains("socket:")) {
                                        item = "socket";
                                    } else if (linkTo.contains("pipe:")) {
                                        item = "pipe";
                                    } else if (linkTo.contains("anon_inode:[eventfd]")) {
                                        item = "anon_inode:[eventfd]";
                                    } else if (linkTo.contains("anon_inode:[eventpoll]")) {
                                        item = "anon_inode:[eventpoll]";
                                    } else if (linkTo.contains("ashmem")) {
                                        item = "ashmem";
                                    } else if (linkTo.contains("anon_inode:dmabuf")) {
                                        item = "anon_inode:dmabuf";
                                    } else if (linkTo.contains("dev/null")) {
                                        item = "dev/null";
                                    } else if (linkTo.contains(".hot")) {
                                        item = "alog.hot";
                                    } else if (linkTo.contains(".db") || linkTo.contains("/database/")) {
                                        item = "db";
                                    }else if (linkTo.contains("webview_bytedance")) {
                                        item = "webview_bytedance";
                                    } else if (linkTo.contains("/system/framework")) {
                                        item = "/system/framework";
                                    } else if (linkTo.contains("CrashLogNative")) {
                                        item = "CrashLogNative";
                                    } else if (linkTo.contains(".apk")) {
                                        item = ".apk";
                                    } else {
                                        //others
                                        item = "";
                                    }

                                    // Lines matching no category get an empty name and stay out of
                                    // the per-kind counts.
                                    if (!TextUtils.isEmpty(item)) {
                                        if (mapFd.containsKey(item)) {
                                            mapFd.put(item, mapFd.get(item) + 1);
                                        } else {
                                            mapFd.put(item, 1);
                                        }
                                    }

                                    // Every output line is counted here, whether or not it matched
                                    // a category.
                                    allFd ++;
                                }
                                mapFd.put("ttAllFd", allFd);
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                // The reader is closed and the child process destroyed even when
                                // reading fails partway.
                                if (bufReader != null) {
                                    try {
                                        bufReader.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (p != null) {
                                    p.destroy();
                                }
                            }
                            // A total of zero means the listing gave no lines or failed at once,
                            // and nothing is sent. After a partial read, the counts gathered so
                            // far are still sent, but ttAllFd is present only if the loop
                            // finished.
                            if (allFd != 0) {
                                Set<String> keys = mapFd.keySet();
                                JSONObject jsonObjectValue = new JSONObject();
                                for (String item : keys) {
                                    jsonObjectValue.put(item, mapFd.get(item).intValue());
                                }
                                com.bytedance.framwork.core.monitor.MonitorUtils.monitorEvent("report_fd_use", null, jsonObjectValue, null);
                            }
                        } catch (Throwable e) {
                            // Any error in the task, including from exec or the JSON calls, is
                            // logged with the tag instead of escaping the executor thread.
                            TLog.e(TAG, "dump fd err", e);
                        }
                    }
                }
            });
        }
    }

}
