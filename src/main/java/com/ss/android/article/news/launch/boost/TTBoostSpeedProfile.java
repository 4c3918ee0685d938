/*
 * Triggers an Android speed-profile compile after the app's profile file first changes. On API 24
 * and up, enableProfileOpt starts a FileObserver on the profile path and stores the callback. The
 * observer's first MODIFY event stops it and calls execOptCommand for the fixed package name. That
 * method runs the package-manager compile command, then reports the exit code and elapsed time to
 * the callback and to MonitorUtils.
 */
package com.ss.android.article.news.launch.boost;

import android.os.Build;
import android.os.FileObserver;
import android.util.Log;

import com.bytedance.framwork.core.monitor.MonitorUtils;

import java.io.IOException;

import org.json.JSONObject;

public class TTBoostSpeedProfile {

    private final static String TAG = "TTBoostSpeedProfile";
    private final static String PROFILE_PATH = "/data/misc/profiles/cur/0/com.ss.android.article.news/primary.prof";
    private final static String PKGNAME = "com.ss.android.article.news";
    private final static String EXECCOMMAND = "cmd package compile -m speed-profile -f ";
    private static ProfileListener sProfileListener;
    private final static String MONITOR_TAG = "speed_profile_ret";

    private static SpeedProfileOptCallBack mCallBack;

    public static int execOptCommand(String packageName) {

        // Below API 24 the method returns -1 without reporting. Above it, -1 remains when exec
        // throws or the wait is interrupted.
        int ret = -1;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return ret;
        }
        long start = System.currentTimeMillis();
        try {
            ret = execCommand(EXECCOMMAND + packageName);
        } catch (IOException e) {
            Log.w(TAG, "Fail execOptCommand");
        } finally {
            // Reporting happens in finally, so a failed exec is still reported with -1 and its
            // duration.
            long duration = System.currentTimeMillis() - start;
            if (mCallBack != null) {
                mCallBack.notifySpeedProfileOpt(ret, duration);
            }
            uploadSpeedProfileRet(ret, duration);
        }
        return ret;
    }


    private static int execCommand(String command) throws IOException {
        String[] args = new String[]{"sh", "-c", command};

        // Runtime.exec with a single string splits it on whitespace and starts the command
        // directly, not through a shell. waitFor then blocks the calling thread until the compile
        // ends.
        Process Result = Runtime.getRuntime().exec(command);
        try {
            Result.waitFor();
        } catch (InterruptedException e) {
            System.err.println(e);
            return -1;
        }
        return Result.exitValue();
    }

    private static void uploadSpeedProfileRet(int ret, long duration) {
        JSONObject customObj = new JSONObject();
        try {
            // The exit code becomes part of the key with a value of 0; for example, ret 0 gives
            // the key "speed-profile-ret 0". The duration key ends in a space.
            customObj.put("speed-profile-ret " + ret, 0);
            customObj.put("speed-profile-duration ", duration);
        } catch (Exception e) {
        }
        MonitorUtils.monitorDuration(MONITOR_TAG, customObj, null);
    }

    public interface SpeedProfileOptCallBack {
        void notifySpeedProfileOpt(int ret, long duration);
    }

    public static void enableProfileOpt(String packageName, SpeedProfileOptCallBack callBack) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sProfileListener = new ProfileListener(PROFILE_PATH);
            sProfileListener.startWatching();
            // The callback is stored only on API 24 and up, so on older devices it is never set.
            TTBoostSpeedProfile.mCallBack = callBack;
        }
    }

    // Runs the speed-profile compile once, the first time the profile file is modified.
    private static class ProfileListener extends FileObserver {

        public ProfileListener(String path) {
            super(path);
        }

        @Override
        public void onEvent(int event, String path) {
            switch (event) {
                case FileObserver.MODIFY:
                    // Clearing the static reference turns any later event into a no-op, so the
                    // compile runs at most once per enableProfileOpt call.
                    if (sProfileListener != null) {
                        sProfileListener.stopWatching();
                        sProfileListener = null;
                        TTBoostSpeedProfile.execOptCommand(PKGNAME);
                    }
                    break;
            }
        }
    }

}
