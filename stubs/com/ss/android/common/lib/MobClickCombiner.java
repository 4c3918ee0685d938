// Stand-in for the analytics SDK's event combiner: every event goes to AppLog (category "umeng"
// unless given) and, when one is set, to the Umeng agent.
package com.ss.android.common.lib;

import android.content.Context;

import com.ss.android.common.applog.AppLog;

import org.json.JSONObject;

public class MobClickCombiner {
    public interface IUmengAgent {
        void onEvent(Context context, String tag, String label);
    }

    private static volatile IUmengAgent sUmengAgent;
    private static volatile String sUmengChannel;

    public static void setUmengAgent(IUmengAgent agent) {
        sUmengAgent = agent;
    }

    public static void setUmengChannel(String channel) {
        sUmengChannel = channel;
    }

    public static String getUmengChannel() {
        return sUmengChannel;
    }

    public static void onEvent(Context context, String tag, String label) {
        onEvent(context, "umeng", tag, label, 0, 0, null);
    }

    public static void onEvent(Context context, String tag, String label, long value, long extValue) {
        onEvent(context, "umeng", tag, label, value, extValue, null);
    }

    public static void onEvent(Context context, String tag, String label, long value, long extValue, JSONObject extJson) {
        onEvent(context, "umeng", tag, label, value, extValue, extJson);
    }

    public static void onEvent(Context context, String category, String tag, String label, long value,
                               long extValue, JSONObject extJson) {
        AppLog.onEvent(context, category, tag, label, value, extValue, extJson);
        IUmengAgent agent = sUmengAgent;
        if (agent != null) {
            agent.onEvent(context, tag, label);
        }
    }
}
