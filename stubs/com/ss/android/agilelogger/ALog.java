// Stand-in for the agile-logger SDK: its log calls go to android.util.Log and, once init(config)
// has run, are kept and written by flush() to a log file of the day in the config's folder;
// getALogFiles(start, end) lists the log files written to within that time.
package com.ss.android.agilelogger;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ALog {
    public static volatile b sConfig;
    private static final StringBuilder pending = new StringBuilder();

    public static synchronized void init(b config) {
        sConfig = config;
        new File(config.f()).mkdirs();
    }

    public static boolean isInitSuccess() {
        return sConfig != null;
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
        keep("V", tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
        keep("D", tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
        keep("I", tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
        keep("W", tag, msg);
    }

    public static void w(String tag, String msg, Throwable throwable) {
        w(tag, msg + '\n' + Log.getStackTraceString(throwable));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
        keep("E", tag, msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        e(tag, msg + '\n' + Log.getStackTraceString(throwable));
    }

    public static void e(String tag, Throwable throwable) {
        e(tag, Log.getStackTraceString(throwable));
    }

    private static synchronized void keep(String level, String tag, String msg) {
        if (sConfig != null) {
            pending.append(System.currentTimeMillis()).append(' ').append(level).append('/')
                    .append(tag).append(": ").append(msg).append('\n');
        }
    }

    /** Writes the kept lines to today's log file. */
    public static synchronized void flush() {
        if (sConfig == null || pending.length() == 0) {
            return;
        }
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(new File(sConfig.f(), day + ".alog"), true)) {
            writer.write(pending.toString());
            pending.setLength(0);
        } catch (IOException e) {
            Log.w("ALog", "cannot write the log file", e);
        }
    }

    /** The log files last written to between start and end (ms since the epoch). */
    public static List<String> getALogFiles(long start, long end) {
        List<String> files = new ArrayList<>();
        File[] all = sConfig == null ? null : new File(sConfig.f()).listFiles();
        if (all != null) {
            for (File file : all) {
                if (file.lastModified() >= start && file.lastModified() <= end) {
                    files.add(file.getPath());
                }
            }
        }
        return files;
    }
}
