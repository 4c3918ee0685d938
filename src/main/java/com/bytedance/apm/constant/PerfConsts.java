/*
 * Gathers thresholds, conversion factors and metric key strings for performance monitoring: block
 * intervals, memory and GC, traffic, CPU and disk metrics, plus disk scan defaults. Each number
 * carries its unit in its name, so a new value must be given in that unit, and as interface
 * constants they are inlined into callers at compile time.
 */
package com.bytedance.apm.constant;

public interface PerfConsts {

    long DEFAULT_BLOCK_INTERVAL_MS = 2500;
    /**
     * Set 1000 ms above DEFAULT_BLOCK_INTERVAL_MS, 3500 against 2500, both in milliseconds.
     */
    long DEFAULT_SERIOUS_BLOCK_INTERVAL_MS = 3500;
    // default device refresh rate
    float DEFAULT_DEVICE_REFRESH_RATE = 16.666668f;
    //one millisecond = 10^6 nano seconds
    int TIME_MILLIS_TO_NANO = 1000000;

    String PERF_THREAD = "thread_detect";
    String PERF_FD_KEY_DETECT = "fd_detect";

    //fps指标
    String PERF_FPS_DIMENSIONS_SCENE_KEY = "scene";
    String PERF_FPS_MEASURE_KEY = "fps";

    //------------- mem monitor metrics start ------------------
    String PERF_MEM_DALVIK_PSS_FOREGROUND = "dalvik_pss_foreground";
    String PERF_MEM_DALVIK_PSS_BACKGROUND = "dalvik_pss_background";
    String PERF_MEM_DALVIK_PSS_FOREGROUND_USED_RATE = "dalvik_pss_foreground_used_rate";
    String PERF_MEM_DALVIK_PSS_BACKGROUND_USED_RATE = "dalvik_pss_background_used_rate";

    String PERF_MEM_NATIVE_PSS_FOREGROUND = "native_pss_foreground";
    String PERF_MEM_NATIVE_PSS_BACKGROUND = "native_pss_background";
    String PERF_MEM_NATIVE_PSS_FOREGROUND_USED_RATE = "native_pss_foreground_used_rate";
    String PERF_MEM_NATIVE_PSS_BACKGROUND_USED_RATE = "native_pss_background_used_rate";

    String PERF_MEM_VM_SIZE_FOREGROUND = "vm_size_foreground";
    String PERF_MEM_VM_SIZE_BACKGROUND = "vm_size_background";

    String PERF_MEM_GRAPHICS_MEM_FOREGROUND = "graphics_foreground";
    String PERF_MEM_GRAPHICS_MEM_BACKGROUND = "graphics_background";

    String PERF_MEM_TOTAL_JAVA_FOREGROUND = "total_java_foreground";
    String PERF_MEM_TOTAL_JAVA_BACKGROUND = "total_java_background";
    String PERF_MEM_TOTAL_JAVA_FOREGROUND_USED_RATE = "total_java_foreground_used_rate";
    String PERF_MEM_TOTAL_JAVA_BACKGROUND_USED_RATE = "total_java_background_used_rate";

    String PERF_MEM_TOTAL_PSS_FOREGROUND = "total_pss_foreground";
    String PERF_MEM_TOTAL_PSS_BACKGROUND = "total_pss_background";
    String PERF_MEM_TOTAL_PSS_FOREGROUND_USED_RATE = "total_pss_foreground_used_rate";
    String PERF_MEM_TOTAL_PSS_BACKGROUND_USED_RATE = "total_pss_background_used_rate";

    String KEY_GC_COUNT = "gc_count";
    String KEY_GC_TIME = "gc_time";

    String KEY_REACH_TOP_JAVA = "reach_top_java";
    String KEY_REACH_TOP_PSS = "reach_top_pss";

    String KEY_BLOCK_GC_COUNT = "block_gc_count";
    String KEY_BLOCK_GC_TIME = "block_gc_time";

    /**
     * These four keys use dotted, hyphenated names instead of the snake_case form of the other
     * keys in this file.
     */
    String ART_GC_GC_COUNT = "art.gc.gc-count";
    String ART_GC_GC_TIME = "art.gc.gc-time";
    String ART_GC_BLOCKING_GC_COUNT = "art.gc.blocking-gc-count";
    String ART_GC_BLOCKING_GC_TIME = "art.gc.blocking-gc-time";

    //------------- mem monitor metrics end --------------------

    //------------- traffic monitor metrics start --------------

    String PERF_TRAFFIC_MOBILE_TRAFFIC_FOREGROUND = "mobile_traffic_foreground";
    String PERF_TRAFFIC_MOBILE_TRAFFIC_BACKGROUND = "mobile_traffic_background";
    String PERF_TRAFFIC_WIFI_TRAFFIC_FOREGROUND = "wifi_traffic_foreground";
    String PERF_TRAFFIC_WIFI_TRAFFIC_BACKGROUND = "wifi_traffic_background";

    //------------- traffic monitor metrics end ----------------

    //------------- cpu usage metrics start --------------------

    String PERF_CPU_APP_USAGE_RATE = "app_usage_rate";
    String PERF_CPU_PROCESS_USAGE = "process_usage";

    //------------- cpu usage metrics end ----------------------

    //------------- cpu stat speed metrics start ---------------

    String PERF_CPU_APP_MAX_USAGE_RATE = "app_max_usage_rate";
    String PERF_CPU_STAT_SPEED = "stat_speed";
    String PERF_APP_STAT_SPEED = "app_stat_speed";
    String PERF_APP_MAX_STAT_SPEED = "app_max_stat_speed";

        //------------- cpu stat speed metrics end -----------------//


    //----------- disk metrics start --------------------------
    String PERF_DISK_TOP_USAGE = "top_usage";
    /**
     * The net_stats keys sit in the disk group but split into total, mobile and wifi, each ending
     * in day.
     */
    String NET_STATS_TOTAL_DAY = "net_stats_total_day";
    String NET_STATS_MOBILE_DAY = "net_stats_mobile_day";
    String NET_STATS_WIFI_DAY = "net_stats_wifi_day";

    String PERF_DISK_TOTAL = "total";
    String PERF_DISK_ROM_FREE = "rom_free";
    /**
     * PERF_DISK_DATA and PERF_DISK_CACHE share the strings data and cache with KEY_DATA and
     * KEY_CACHE in CommonKey.
     */
    String PERF_DISK_DATA = "data";
    String PERF_DISK_EXCEPTION_FOLDERS = "exception_folders";
    String PERF_DISK_CACHE = "cache";

    /**
     * Disk scan defaults with units in each name: kilobytes for the file size floor, megabytes for
     * folder and used-size thresholds, days for the outdate age.
     */
    int DISK_DEFAULT_MAX_REPORT_COUNT = 20;
    int DISK_DEFAULT_OUTDATE_FILESIZE_MIN_KB = 100;
    long DISK_DEFAULT_FOLDER_SIZE_THRESHOLD_MB = 500;
    long DISK_DEFAULT_OUTDATE_THRESHOLD_DAYS = 30;
    long DISK_DEFAULT_USED_SIZE_THRESHOLD_MB = 500;
    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 ms, one day; the product is computed in int and fits below
     * 2,147,483,647 before widening to long, but 25 days or more in int arithmetic would overflow,
     * so use a long literal for larger values.
     */
    long DISK_CHECK_INTERVAL_MS = 1000 * 60 * 60 * 24;

    String PERF_DISK_OUTDATED_FILES = "outdated_files";
    String PERF_DISK_FILE_OUTDATE_INTERVAL = "outdate_interval";
    String PERF_DISK_FILE_NAME = "name";
    String PERF_DISK_FILE_SIZE = "size";
    String PERF_DISK_FILE_NUM = "num";

    String DISK_SP_KEY_CHECK_TIME = "check_disk_last_time";

    //----------- disk metrics end ---------------------------
}
