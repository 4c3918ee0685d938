/*
 * Static helpers that read device state from Android system services and the sysfs CPU files, plus
 * acquire and release pairs for wake and Wi-Fi locks. CPU core count and maximum frequency are
 * computed once and cached in static fields. getCpuMaxFreqKHZ relies on getCpuCoreNumbers to know
 * how many per-core frequency files to read. The MIUI check is cached in two public static flags,
 * while the other checks query the system on every call. Many methods catch Throwable and return a
 * fallback such as -1, 0, null, false or Integer.MIN_VALUE instead of letting errors escape.
 */
package com.alvabex.utility;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceUtil {
    /**
     * -1 means not yet computed; any positive value is returned without reading the files again.
     */
    private static int CPU_CORES = -1;
    /**
     * -1 means not computed. It stays -1 when no per-core file could be parsed, and because only
     * positive values count as cached, the files are read again on the next call.
     */
    private static int CPU_MAX_FREQ_KHZ = -1;
    /**
     * Matches a range that starts at 0, like "0-7", and captures the highest index; a list such as
     * "0-3,5" or a lone "0" does not match.
     */
    private static final Pattern cpu_nums_pattern = Pattern.compile("^0-([\\d]+)$");
    /**
     * Set by isMiui; once sIsInited is true, sIsMiui is returned without probing again. Both are
     * public and writable from outside.
     */
    public static boolean sIsInited;
    public static boolean sIsMiui;

    private DeviceUtil() {
    }

    /**
     * Tries sources in order: the possible range, the present range, the count of cpuN entries in
     * the cpu directory, and finally Runtime.availableProcessors. The first non-negative result
     * wins and is cached. Example: a possible file reading "0-7" yields 8.
     */
    public static int getCpuCoreNumbers() {
        if (CPU_CORES > 0) {
            return CPU_CORES;
        }
        int i = -1;
        int ret = getCpuCoreNumberFromFile("/sys/devices/system/cpu/possible");
        if (ret < 0) {
            ret = getCpuCoreNumberFromFile("/sys/devices/system/cpu/present");
        }
        if (ret < 0) {
            ret = getCpuCoreNumberFromCpuFiles("/sys/devices/system/cpu/");
        }
        if (ret >= 0) {
            i = ret;
        } else {
            i = Runtime.getRuntime().availableProcessors();
        }
        CPU_CORES = i;
        return CPU_CORES;
    }

    /**
     * Reads only the first line; a missing, unreadable or empty file gives -1 so the caller falls
     * back to the next source.
     */
    private static int getCpuCoreNumberFromFile(String path) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path)));
            String line = reader.readLine();
            if (line == null) {
                return -1;
            }
            return getCpuCoreNumberFromString(line);
        } catch (Throwable ignored) {
            return -1;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private static int getCpuCoreNumberFromString(String line) {
        Matcher matcher = cpu_nums_pattern.matcher(line);
        if (matcher.matches()) {
            try {
                // Highest index plus one: "0-3" gives 4.
                return Integer.parseInt(matcher.group(1)) + 1;
            } catch (NumberFormatException e) {
            }
        }
        return -1;
    }

    private static int getCpuCoreNumberFromCpuFiles(String path) {
        try {
            File[] files = new File(path).listFiles(new FilenameFilter() {
                // Counts only entries named cpu followed by digits, so cpu0 to cpu7 count but
                // cpufreq and cpuidle do not. The method returns -1 when the directory can't be
                // listed or has no such entries.
                private final Pattern cpuFilePattern = Pattern.compile("^cpu[\\d]+$");

                public boolean accept(File dir, String filename) {
                    return this.cpuFilePattern.matcher(filename).matches();
                }
            });
            if (files != null && files.length > 0) {
                return files.length;
            }
        } catch (Throwable ignored) {
        }
        return -1;
    }

    /**
     * Reads cpuinfo_max_freq, in kHz, for each core index below getCpuCoreNumbers and keeps the
     * largest. Cores whose file is absent or unreadable are skipped. Example: readings 1800000 and
     * 2400000 give 2400000.
     */
    public static int getCpuMaxFreqKHZ() {
        int maxFreq = -1;
        if (CPU_MAX_FREQ_KHZ > 0) {
            return CPU_MAX_FREQ_KHZ;
        }
        int cpuCoreNumbers = getCpuCoreNumbers();
        for (int i = 0; i < cpuCoreNumbers; i++) {
            String filename = "/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq";
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(filename)));
                String line = bufferedReader.readLine();
                if (line != null) {
                    int freq;
                    try {
                        freq = Integer.parseInt(line);
                    } catch (NumberFormatException e) {
                        freq = -1;
                    }
                    // A non-numeric line contributes -1, which never beats a real reading.
                    maxFreq = Math.max(maxFreq, freq);
                }
            } catch (Throwable ignored) {
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        CPU_MAX_FREQ_KHZ = maxFreq;
        return CPU_MAX_FREQ_KHZ;
    }

    /**
     * Returns available memory in bytes and the system low-memory flag from
     * ActivityManager.MemoryInfo; there is no catch here, so exceptions reach the caller.
     */
    public static Pair<Long, Boolean> getMemoryMsg(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return Pair.create(Long.valueOf(info.availMem), Boolean.valueOf(info.lowMemory));
    }

    /**
     * Acquires with no timeout, so the caller must release the lock.
     */
    public static PowerManager.WakeLock acquireWakeLock(Context context, int wakeLockType, String tag) {
        return acquireWakeLock(context, wakeLockType, tag, 0);
    }

    /**
     * Creates the lock from the application context and returns it held, or null on any failure. A
     * timeout above 0 holds it for that many milliseconds; 0 or a negative value holds it until
     * released.
     */
    public static PowerManager.WakeLock acquireWakeLock(Context context, int wakeLockType, String tag, long timeout) {
        try {
            PowerManager.WakeLock wakeLock = ((PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE)).newWakeLock(wakeLockType, tag);
            // Non-reference-counted: however many times acquire is called on this lock, one
            // release undoes them all.
            wakeLock.setReferenceCounted(false);
            if (timeout > 0) {
                wakeLock.acquire(timeout);
            } else {
                wakeLock.acquire();
            }
            return wakeLock;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns a held, non-reference-counted Wi-Fi lock, or null when creating or acquiring it
     * fails.
     */
    public static WifiManager.WifiLock acquireWifiLock(Context context, String tag) {
        try {
            WifiManager.WifiLock wifiLock = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).createWifiLock(tag);
            wifiLock.setReferenceCounted(false);
            wifiLock.acquire();
            return wifiLock;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Accepts the null that the acquire methods return on failure; any error from release is
     * swallowed.
     */
    public static void releaseWakeLock(PowerManager.WakeLock wakeLock) {
        if (wakeLock != null) {
            try {
                wakeLock.release();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Same null and error handling as releaseWakeLock.
     */
    public static void releaseWifiLock(WifiManager.WifiLock wifiLock) {
        if (wifiLock != null) {
            try {
                wifiLock.release();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Detects MIUI by whether the class miui.os.Build can be loaded. The answer is cached after
     * the first call, whether the class was found or not.
     */
    public static boolean isMiui() {
        if (!sIsInited) {
            try {
                Class<?> clz = Class.forName("miui.os.Build");
                if (clz != null) {
                    sIsMiui = true;
                    sIsInited = true;
                    return sIsMiui;
                }
            } catch (Exception e) {
            }
            sIsInited = true;
        }
        return sIsMiui;
    }

    /**
     * True when Build.USER is "flyme" in any letter case, or when Build.DISPLAY contains "flyme"
     * ignoring case; nothing is cached.
     */
    public static boolean isFlyme() {
        if ("flyme".equalsIgnoreCase(Build.USER)) {
            return true;
        }
        if (TextUtils.isEmpty(Build.DISPLAY) || !Build.DISPLAY.toLowerCase().contains("flyme")) {
            return false;
        }
        return true;
    }

    /**
     * Below API 19, overlays are reported as allowed. From API 23, Settings.canDrawOverlays
     * decides, and if it throws, the reflective AppOps check below is tried instead.
     */
    public static boolean canDrawOverlays(Context context) {
        boolean allowed = false;
        if (Build.VERSION.SDK_INT < 19) {
            return true;
        }
        int mode;
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                return Settings.canDrawOverlays(context);
            } catch (Throwable ignored) {
            }
        }
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Class[] paramTypes = new Class[3];
            paramTypes[0] = Integer.TYPE;
            paramTypes[1] = Integer.TYPE;
            paramTypes[2] = String.class;
            // Looks up checkOpNoThrow(op, uid, packageName) and the OP_SYSTEM_ALERT_WINDOW code by
            // reflection, then calls it for this app's uid and package. Any reflection failure
            // returns false.
            Method checkOp = AppOpsManager.class.getMethod("checkOpNoThrow", paramTypes);
            Field field = AppOpsManager.class.getField("OP_SYSTEM_ALERT_WINDOW");
            Object[] args = new Object[3];
            args[0] = Integer.valueOf(field.getInt(null));
            args[1] = Integer.valueOf(context.getApplicationInfo().uid);
            args[2] = context.getPackageName();
            Object valueObj = checkOp.invoke(manager, args);
            if (valueObj == null) {
                mode = -1;
            } else {
                mode = ((Integer) valueObj).intValue();
            }
            // Only MODE_ALLOWED counts; every other mode, and a null result mapped to -1, gives
            // false.
            if (mode == AppOpsManager.MODE_ALLOWED) {
                allowed = true;
            }
            return allowed;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * On API 20 and up, an interactive device returns true at once. Otherwise, and on older
     * versions, isScreenOn decides. Errors give false.
     */
    public static boolean isScreenInteractive(Context context) {
        boolean screenOn = false;
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (Build.VERSION.SDK_INT >= 20 && powerManager.isInteractive()) {
                return true;
            }
            if (powerManager.isScreenOn()) {
                screenOn = true;
            }
            return screenOn;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void turnScreenOn(Context context) {
        try {
            PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            if (!isScreenInteractive(context)) {
                // Only runs when the screen is not interactive. The bright wake lock causes a
                // wakeup and is held for 2000 ms; it is released by its timeout, not by this code.
                powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "DeviceUtil").acquire(2000);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns the next alarm clock's trigger time in wall-clock milliseconds. It returns 0 for a
     * null context, for API below 21, when no alarm is set, or on any failure.
     */
    public static long tryGetSystemAlarmTime(Context ctx) {
        if (ctx == null) {
            return 0;
        }
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                AlarmManager.AlarmClockInfo alarmClockInfo = ((AlarmManager) ctx.getApplicationContext().getSystemService(Context.ALARM_SERVICE)).getNextAlarmClock();
                if (alarmClockInfo != null) {
                    return alarmClockInfo.getTriggerTime();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Any exception from the check, including a failing system service call, becomes false.
     */
    public static boolean isAppForeground(Context context) {
        if (context == null) {
            return false;
        }
        try {
            return isApplicationForeground(context, context.getPackageName());
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Below API 21, this compares the package of the top activity in the most recent task. From
     * API 21 it looks for the process whose name equals the package name, so a process such as
     * pkg:remote is ignored, and it returns on the first match. No match gives false.
     */
    private static boolean isApplicationForeground(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT < 21) {
            List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
            if (!runningTasks.isEmpty()) {
                ComponentName topActivity = runningTasks.get(0).topActivity;
                if (topActivity != null && packageName.equals(topActivity.getPackageName())) {
                    return true;
                }
            }
        } else {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (packageName.equals(info.processName)) {
                    // Foreground in its own right, not because a client uses its provider or service
                    return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            && info.importanceReasonCode != ActivityManager.RunningAppProcessInfo.REASON_SERVICE_IN_USE
                            && info.importanceReasonCode != ActivityManager.RunningAppProcessInfo.REASON_PROVIDER_IN_USE;
                }
            }
        }
        return false;
    }

    public static int getRingerMode(Context ctx) {
        if (ctx == null) {
            // Integer.MIN_VALUE signals a null context or a failure and matches none of the
            // RINGER_MODE constants.
            return Integer.MIN_VALUE;
        }
        try {
            return ((AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
        } catch (Throwable ignored) {
            return Integer.MIN_VALUE;
        }
    }

    /**
     * True for normal or vibrate mode; silent mode and the Integer.MIN_VALUE failure value give
     * false.
     */
    public static boolean isVibratableRingerMode(Context ctx) {
        int ringerMode = getRingerMode(ctx);
        return ringerMode == AudioManager.RINGER_MODE_NORMAL || ringerMode == AudioManager.RINGER_MODE_VIBRATE;
    }
}
