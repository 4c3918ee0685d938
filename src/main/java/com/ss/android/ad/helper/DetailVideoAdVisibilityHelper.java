/*
 * Measures how long a detail-page video ad is on screen and how long it plays, and reports the
 * totals in the othershow_over event. Each measure keeps a start stamp from
 * SystemClock.elapsedRealtime; a stamp of 0 means no interval is open. Stopping adds the elapsed
 * time to the running total and its parts list. The static onResume, onPause and onDestroy drive
 * show timing from the page lifecycle. tryResetShowTimeOnVideoStart zeroes both totals on the
 * first video start and opens a show interval. All state lives in the lazily created singleton,
 * except the page-entry flag, which is static.
 */
package com.ss.android.ad.helper;

import android.os.SystemClock;

import com.bytedance.article.common.monitor.TLog;
import com.ss.android.common.ad.AdEventModel;
import com.ss.android.common.ad.MobAdClickCombiner;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailVideoAdVisibilityHelper {

    private static final String TAG = "DetailVideoAdVisibilityHelper";

    private static volatile DetailVideoAdVisibilityHelper instance;
    private long startPlayTime;
    private long startShowTime;
    private long showTime;
    private ArrayList<Long> playTimeParts;
    private ArrayList<Long> showTimeParts;
    private long playTime;
    /**
     * Armed until the first tryResetShowTimeOnVideoStart; setOnVideoFirstStart can arm it again.
     */
    private boolean onVideoFirstStart = true;

    /**
     * Makes onResume skip the first resume after entering the page, and again after onDestroy
     * re-arms it.
     */
    private static boolean onFirstEnterDetailPage = true;

    private DetailVideoAdVisibilityHelper() {
        showTimeParts = new ArrayList<>();
    }

    public static DetailVideoAdVisibilityHelper getInstance() {
        if (instance == null) {
            synchronized (DetailVideoAdVisibilityHelper.class) {
                if (instance == null) {
                    instance = new DetailVideoAdVisibilityHelper();
                }
            }
        }
        return instance;
    }

    public static void sendOtherShowEvent(long adId, String mLogExtra) {
        // Ids of zero or below send nothing.
        if (adId <= 0) {
            return;
        }
        MobAdClickCombiner.onAdEvent(new AdEventModel.Builder()
                .setAdId(adId)
                .setLogExtra(mLogExtra)
                .setTag("landing_ad")
                .setRefer("video")
                .setLabel("othershow")
                .build());
    }

    public static void sendOtherShowOverEvent(long adId, String mLogExtra, long duration) {
        JSONObject adExtraData = new JSONObject();
        JSONObject extJson = new JSONObject();
        try {
            // The totals are read without resetting them. show_100 and show_50 get the same
            // showTime, and play_100 and play_50 get the same playTime. The caller's duration goes
            // into the ext JSON.
            long showTime = DetailVideoAdVisibilityHelper.getInstance().showTime;
            long playTime = DetailVideoAdVisibilityHelper.getInstance().playTime;
            adExtraData.put("show_100", showTime);
            adExtraData.put("play_100", playTime);
            adExtraData.put("show_50", showTime);
            adExtraData.put("play_50", playTime);
            extJson.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MobAdClickCombiner.onAdEvent(new AdEventModel.Builder()
                .setAdId(adId)
                .setLogExtra(mLogExtra)
                .setTag("landing_ad")
                .setRefer("video")
                .setLabel("othershow_over")
                .setAdExtraData(adExtraData)
                .setExtJson(extJson)
                .build());
    }

    public void startRecordPlayTime() {
        TLog.i(TAG, "startPlayTime is called: startPlayTime:" + startPlayTime);
        // Overwrites any open start stamp, so an earlier unfinished play interval is dropped
        // without being added.
        startPlayTime = SystemClock.elapsedRealtime();
    }

    public void stopRecordPlayTime() {
        if (startPlayTime > 0) {
            // Example: a start at 1000 ms and a stop at 4500 ms add 3500 to playTime and to
            // playTimeParts. With no open interval, nothing is added and the stamp is simply
            // zeroed.
            long recordTime = SystemClock.elapsedRealtime() - startPlayTime;
            if (playTimeParts == null) {
                playTimeParts = new ArrayList<>();
            }
            TLog.i(TAG, "stopPlayTime is called: recordTime:" + recordTime);
            playTimeParts.add(recordTime);
            playTime += recordTime;
        }
        startPlayTime = 0;
    }

    /**
     * Toggles: if an interval is open it is closed and counted, otherwise a new one starts. Two
     * calls in a row therefore measure one interval.
     */
    public void recordShowTime() {
        if (startShowTime > 0) {
            stopRecordShowTime();
        } else {
            TLog.i(TAG, "startShowTime is called: startShowTime:" + startShowTime);
            startShowTime = SystemClock.elapsedRealtime();
        }
    }

    public void stopRecordShowTime() {
        if (startShowTime > 0) {
            long recordTime = SystemClock.elapsedRealtime() - startShowTime;
            if (showTimeParts == null) {
                showTimeParts = new ArrayList<>();
            }
            TLog.i(TAG, "stopShowTime is called: recordTime:" + recordTime);
            showTimeParts.add(recordTime);
            showTime += recordTime;
        }
        startShowTime = 0;
    }

    public void reset() {
        TLog.i(TAG, "reset is called, showTime:" + showTime + ", playTime:" + playTime);

        resetShowTime();
        resetPlayTime();
    }

    public void resetShowTime() {
        TLog.i(TAG, "reset is called, showTime:" + showTime);

        if (showTimeParts != null) {
            showTimeParts.clear();
        }
        startShowTime = 0;
        showTime = 0;
    }

    public void resetPlayTime() {
        TLog.i(TAG, "reset is called, playTime:" + playTime);

        if (playTimeParts != null) {
            playTimeParts.clear();
        }
        startPlayTime = 0;
        playTime = 0;
    }

    public void tryResetShowTimeOnVideoStart() {
        // Runs once per arming. After reset, startShowTime is 0, so recordShowTime always opens a
        // fresh show interval here.
        if (onVideoFirstStart) {
            onVideoFirstStart = false;
            reset();
            recordShowTime();
        }
    }

    public void setOnVideoFirstStart(boolean onVideoFirstStart) {
        this.onVideoFirstStart = onVideoFirstStart;
    }

    public static void onResume(long mAdId) {
        // After the first resume, each resume with a positive id toggles show recording. If an
        // interval is still open, that resume closes it instead of starting one.
        if (mAdId > 0 && !onFirstEnterDetailPage) {
            DetailVideoAdVisibilityHelper.getInstance().recordShowTime();
        }
        onFirstEnterDetailPage = false;
    }

    public static void onPause(boolean forward) {
        // Only a forward pause closes the open show interval; other pauses leave it running.
        if (forward) {
            DetailVideoAdVisibilityHelper.getInstance().stopRecordShowTime();
        }
    }

    public static void onDestroy() {
        onFirstEnterDetailPage = true;
    }
}
