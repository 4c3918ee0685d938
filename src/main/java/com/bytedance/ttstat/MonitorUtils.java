/*
 * Sends every timer value to the direct on-timer monitor. In debug mode it also logs startup keys
 * to logcat and sends them again as a duration event. The debug flag is a static set through
 * setDebug, and isNewMonitorKey decides which keys get the extra output, by prefix or by exact
 * match against NewMonitorConsts.
 */
package com.bytedance.ttstat;

import android.util.Log;

import com.bytedance.article.common.monitor.MonitorToutiao;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MonitorUtils {
    private static boolean sDebug = false;


    static void setDebug(boolean debug) {
        sDebug = debug;
    }

    /**
     * 性能监控
     *
     * @param state
     * @param value
     */
    public static void onTimer(String state, long value) {
        // The direct report always happens first; the early return only skips the debug extras.
        MonitorToutiao.monitorDirectOnTimer(state, "duration", value);
        if (!sDebug || !isNewMonitorKey(state)) {
            return;
        }

        Log.i("startup", "onTimer " + state + " cost " + value);
        thublog(state, value);
        monitorLogInDebug(state,value);
    }

    private static void monitorLogInDebug(String state, long value) {
        JSONObject json = new JSONObject();
        try {
            json.put("duration", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MonitorToutiao.monitorDuration(state,json,null);
    }

    private static boolean isNewMonitorKey(String state) {
        // The prefix tests cover the appConstructor, appOnCreate, splashOn and mainOn families in
        // all their _hot, _cold and _first forms; the other keys must match exactly. Example:
        // "hotApplicationToMain" fails every test, so it gets no debug output.
        return state.startsWith("appConstructor")
                || state.startsWith("appOnCreate")
                || state.startsWith("splashOn")
                || state.startsWith("mainOn")
                || state.equals(NewMonitorConsts.FIRST_APPLICATION_TO_FEED_SHOWN)
                || state.equals(NewMonitorConsts.HOT_APPLICATION_TO_FEED_SHOWN)
                || state.equals(NewMonitorConsts.APPLICATION_TO_FEED_SHOWN)
                || state.equals(NewMonitorConsts.APPLICATION_DELAY_TO_FEED_SHOWN)
                || state.equals(NewMonitorConsts.APP_ON_DELAYINIT)
                || state.equals(NewMonitorConsts.APPLICATION_TO_MAIN_SHOWN)
                || state.equals(NewMonitorConsts.FIRST_APPLICATION_TO_MAIN_SHOWN);
    }


    /**
     * Wraps the pair as state and value fields and logs them under type "launch" and subType
     * "app".
     */
    private static void thublog(String state, long value) {
        JSONObject data = new JSONObject();
        try {
            data.put("state", state);
            data.put("value", value);
            thublog("launch", "app", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs one JSON line under the tag "thub" with a compact timestamp. If a put throws, the
     * fields added so far are still logged.
     */
    private static void thublog(String type, String subType, Object data) {
        JSONObject dataBody = new JSONObject();
        try {
            dataBody.put("type", type);
            dataBody.put("subType", subType);
            dataBody.put("time", formatTimeMillis(System.currentTimeMillis()));
            dataBody.put("data", data);
        } catch (JSONException e) {
        }
        Log.i("thub", dataBody.toString());
    }

    /**
     * Formats the time as fourteen digits, from the year down to seconds, in the default time
     * zone; on any error it returns an empty string.
     */
    private static String formatTimeMillis(long timeMillis) {
        String format = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            format = simpleDateFormat.format(new Date(timeMillis));
        } catch (Exception e) {
        }
        return format;
    }

}
