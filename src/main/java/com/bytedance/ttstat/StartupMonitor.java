/*
 * Measures the time from app launch to the first feed display. saveOld snapshots launch flags and
 * timestamps from MonitorVariables into statics, and onFeedFirstShown reads that snapshot. It
 * reports hot or cold timers only for launches that go straight to the main screen with no ad and
 * no dialog, then clears most of the snapshot. Cold, non-first launches also report the summed
 * durations of unexpected events recorded before the feed appeared.
 */
package com.bytedance.ttstat;

import android.content.Context;
import android.util.Pair;

import com.bytedance.article.common.monitor.MonitorToutiao;
import com.bytedance.article.common.monitor.MonitorVariables;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于获取启动到显示 Feed 的时长
 */
public class StartupMonitor {

    public static long sAttachBaseContextTime;//最初的时间

    private static boolean sIsDirestToMain;
    private static boolean sHasShowAD;
    private static boolean sIsHotStart, sIsShowDialog;

    /**
     * Snapshot fields filled by saveOld and read by onFeedFirstShown.
     */
    private static boolean sIsHasStartMain;
    private static long sMainApplicationAttachBaseStartTime;
    private static long sMainApplicationStartTime;
    private static long sHotStartTime;
    private static boolean sDelayOneSecond;
    /**
     * Set by the first onFeedFirstShown and never reset here, so from then on
     * tryRecordSuspectUnExceptEvent ignores all events.
     */
    private static boolean sHasColdStartShowFeed;

    /**
     * Maps an event name to its duration and stack; set to null after the one report, after which
     * records are skipped by the null check.
     */
    @Nullable
    private static Map<String, Pair<Long, Throwable>> sUnExpectedEvents;

    static {
        sUnExpectedEvents = new HashMap<>();
    }

    /**
     * Must run before onFeedFirstShown. Otherwise the snapshot still holds the false and 0 values
     * from the last reset, and no timer is reported.
     */
    public static void saveOld() {
        sIsDirestToMain = MonitorVariables.getIsDirestToMain();
        sHasShowAD = MonitorVariables.getHasShowAD();
        sIsHasStartMain = MonitorVariables.getIsHasStartMain();
        sIsHotStart = MonitorVariables.getIsHotStart();
        sMainApplicationStartTime = MonitorVariables.getMainApplicationStartTime();
        sHotStartTime = MonitorVariables.getHotStartTime();
        sDelayOneSecond = MonitorVariables.getDelayOneSecond();
        sIsShowDialog = MonitorVariables.getIsShowDialog();
        sMainApplicationAttachBaseStartTime = MonitorVariables.getAppAttachBaseStartTime();
    }


    public static long getMainApplicationStartTime(){
        return sMainApplicationStartTime;
    }


    public static long getHotStartTime(){
        return sHotStartTime;
    }

    public static boolean getIsHotStart(){
        return sIsHotStart;
    }


    @Deprecated
    public static void tryRecordSuspectUnExceptEvent(String event, long duration, Throwable stack) {
        // A repeated event name replaces the earlier pair, so only its latest duration counts
        // toward the sum.
        if (sHasColdStartShowFeed) {
            return;
        }
        if (sUnExpectedEvents != null) {
            sUnExpectedEvents.put(event, new Pair<>(duration, stack));
        }
    }

    @Deprecated
    public static boolean isHasColdStartShowFeed(){
        return sHasColdStartShowFeed;
    }

    public static void onFeedFirstShown(Context context) {
        sHasColdStartShowFeed = true;
        long ms = System.currentTimeMillis();
        long mainOnCreateStartTime = AppMonitor.getArticleMainMonitor(context).getOnCreateBeginTime();
        // Timers are reported only for a direct launch to main with no ad, no dialog, and the
        // app-start flag set.
        if (sIsDirestToMain && !sHasShowAD && MonitorVariables.getIsAppStart() && !sIsShowDialog) {
            if (sIsHotStart) {
                long hotStartTime = sHotStartTime;
                // Hot timers need main to have started and need an interval under 10000 ms from
                // the hot start time.
                if (sIsHasStartMain){
                    if (hotStartTime > 0 && ms > hotStartTime) {
                        long time = ms - hotStartTime;
                        if (time < 10000L) {
                            MonitorUtils.onTimer("hotApplicationToFeedShown", time);
                            if (mainOnCreateStartTime > 0) {
                                MonitorUtils.onTimer("mainOnCreateToFeedShow_hot", ms - mainOnCreateStartTime);
                            }
                        }
                    }
                }
            } else {
                long mainStartTime = sMainApplicationStartTime;
                // The cold path needs a recorded main application start before now and an interval
                // under 20000 ms.
                if (mainStartTime > 0 && ms > mainStartTime) {
                    long time = ms - mainStartTime;
                    if (time < 20000L) {
                        if (MonitorVariables.getIsFirstStart()) {
                            if (mainOnCreateStartTime > 0) {
                                MonitorUtils.onTimer("mainOnCreateToFeedShow_first", ms - mainOnCreateStartTime);
                            }
                        } else {
                            // A delayed launch reports under its own key and skips the
                            // attach-to-feed timer.
                            if (sDelayOneSecond) {
                                MonitorUtils.onTimer("applicationDelayToFeedShown", time);
                            } else {
                                MonitorUtils.onTimer("applicationToFeedShown", time);
                                if (sMainApplicationAttachBaseStartTime > 0 &&
                                        ms - sMainApplicationAttachBaseStartTime < 20000L) {
                                    MonitorUtils.onTimer("applicationAttachToFeedShown", ms - sMainApplicationAttachBaseStartTime);
                                }
                            }
                            if (mainOnCreateStartTime > 0) {
                                MonitorUtils.onTimer("mainOnCreateToFeedShow_cold", ms - mainOnCreateStartTime);
                            }
                            // Example: events of 300 and 500 ms sum to 800, which is reported with
                            // the event map. If the sum is 0 nothing is sent, but the map is still
                            // cleared and nulled, so this runs at most once.
                            if (sUnExpectedEvents != null && sUnExpectedEvents.size() > 0) {
                                long duration = durationSum();
                                JSONObject category = new JSONObject();
                                try {
                                    category.put("duration", duration);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (duration > 0L) {
                                    MonitorToutiao.monitorDuration("appstart_unexpected",
                                            category,
                                            new JSONObject(sUnExpectedEvents));
                                    reportStack();
                                }
                                sUnExpectedEvents.clear();
                                sUnExpectedEvents = null;
                            }
                        }
                    }
                }
            }
        }
        // This reset makes a second call without a fresh saveOld skip every timer. sIsHasStartMain
        // and the attach start time are left as they are.
        sIsDirestToMain = false;
        sHasShowAD = false;
        sIsHotStart = false;
        sIsShowDialog = false;
        sHotStartTime = 0;
        sMainApplicationStartTime = 0;
        sDelayOneSecond = false;
    }

    private static void reportStack() {
        for (Map.Entry<String, Pair<Long, Throwable>> entry : sUnExpectedEvents.entrySet()) {
            Throwable stack = entry.getValue().second;
        }
    }

    /**
     * Returns 0 when the map is null or empty.
     */
    private static long durationSum() {
        long dur = 0;
        if (sUnExpectedEvents != null) {
            for (Pair<Long, Throwable> eventLongPair : sUnExpectedEvents.values()) {
                dur += eventLongPair.first;
            }
        }
        return dur;
    }
}
