/*
 * Collects the string keys used to look up values in the remotely issued configuration: the root
 * section names (the last block) and the keys read inside each section. Every field is an
 * implicitly public static final String, so each value is a compile-time constant that callers
 * inline, and a changed value reaches only code recompiled against it. A key has meaning only
 * together with its section, because several sections reuse the same string for different
 * settings. The interface holds no defaults, types, units or parsing, so a field's string value is
 * the whole contract it keeps.
 */
package com.bytedance.apm.constant;

/**
 * Slardar后台下发配置中 key的汇总
 */

public interface SlardarSettingsConsts {

    /** {@link #SETTING_GENERAL} 下 key **/

    String BASE_KEY_ONCE_MAX_COUNT = "once_max_count";

    /**
     * The unit is carried only in the key string ("_kb"); nothing here stores a unit or a range,
     * so the code that reads the value must apply it.
     */
    String BASE_KEY_ONCE_MAX_SIZE_KB = "once_max_size_kb";
    
    String BASE_KEY_MAX_RETRY_COUNT = "max_retry_count";

    String BASE_KEY_LOW_MEM_THRESHOLD_KB = "low_memory_threshold_kb";

    String BASE_KEY_MORE_CHANNEL_STOP_INTERVAL = "more_channel_stop_interval";

    String BASE_KEY_REPORT_FAIL_BASE_TIME = "report_fail_base_time";

    String BASE_KEY_LOG_REMOVE_SWITCH = "log_remove_switch";

    String BASE_KEY_LOG_SEND_SWITCH = "log_send_switch";

    String BASE_KEY_ALLOW_METRIC_TYPE = "allow_metric_type";

    String BASE_KEY_ALLOW_SERVICE_NAME = "allow_service_name";

    String BASE_KEY_ALLOW_LOG_TYPE = "allow_log_type";

    String LOG_RESERVE_DAYS = "log_reserve_days";

    String LOG_MAX_SIZE_MB = "log_max_size_mb";

    String MAX_PROCESS_USAGE = "max_process_usage";

    String MAX_STAT_USE_SPEED = "max_stat_use_speed";

    String BACKGROUND_TASK_ENABLED = "background_task_enabled";

    String MAIN_THREAD_COLLECT_ENABLED = "main_thread_collect_enabled";

    String ALL_PROCESSES_SAMPLE_ENABLED = "all_processes_sample_enabled";
    /**
     * The key looked up is "enable_cpu_v2", which cannot be derived from the field name, so
     * searching the configuration for the field name finds nothing.
     */
    String INSTANT_RATE_ENABLED = "enable_cpu_v2";

    String ENABLE_ACTIVE_UPLOAD_ALOG = "enable_active_upload_alog";

    /** {@link #SETTING_PERFORMANCE_MODULES} 下 key **/
    //performance sub module
    String PERF_KEY_MEMORY = "memory";
    /**
     * Has the same value "cpu" as PERF_CPU_SAMPLE_SERVICE, and "memory", "disk" and "traffic"
     * likewise each match a sample service constant; equal String constants compare equal, so code
     * cannot tell the module key from the service name by value alone.
     */
    String PERF_KEY_CPU = "cpu";
    String PERF_KEY_FD = "fd";
    String PERF_KEY_DISK = "disk";
    String PERF_KEY_SMOOTH = "smooth";
    String PERF_KEY_UI = "ui";
    String PERF_KEY_BATTERY = "battery";
    String PERF_KEY_THREAD = "thread";
    String PERF_KEY_TRAFFIC = "traffic";

    //collect
    String PERF_KEY_START = "start";
    String PERF_KEY_PAGE_LOAD = "page_load";
    String PERF_KEY_START_TRACE = "start_trace";
    String PERF_KEY_PAGE_LOAD_TRACE = "page_load_trace";
    String PERF_KEY_COLLECT_INTERVAL = "collect_interval";
    /**
     * "enable_upload" is also the value of SETTING_EXCEPTION_ENABLE_UPLOAD and
     * SETTING_ENABLE_UPLOAD; which setting it selects depends only on the section it is read from,
     * for example performance_modules versus exception_modules.
     */
    String PERF_KEY_ENABLE_UPLOAD = "enable_upload";
    String PERF_KEY_MONITOR_INTERVAL = "monitor_interval";
    /**
     * The key string is "thread_count_threshold"; the word "interval" in the field name does not
     * appear in it.
     */
    String PERF_KEY_THREAD_COUNT_INTERVAL = "thread_count_threshold";

    //cpu
    String PERF_CPU_SAMPLE_SERVICE = "cpu";
    String PERF_CPU_SAMPLE_METRIC = "cpu_monitor";

    //mem
    String PERF_MEM_SAMPLE_SERVICE = "memory";
    String PERF_MEM_SAMPLE_METRIC = "mem_monitor";

    //fd
    String PERF_FD_KEY_COUNT_THRESHOLD = "fd_count_threshold";

    //disk
    String PERF_KEY_DISK_DUMP_SWITCH = "dump_switch";
    String PERF_DISK_KEY_DUMP_THRESHOLD = "dump_threshold";
    String PERF_DISK_KEY_DUMP_TOP_COUNT = "dump_top_count";
    String PERF_DISK_KEY_OUTDATED_DAYS = "outdated_days";
    String PERF_DISK_KEY_ABNORMAL_FOLDER_SIZE = "abnormal_folder_size";
    String PERF_DISK_KEY_EXCEPTION_SINK = "exception_disk";

    String PERF_DISK_SAMPLE_SERVICE = "disk";
    /**
     * The metric name "storageUsed" is camel case while the other keys here are snake case, so a
     * lookup must match it exactly as written.
     */
    String PERF_DISK_SAMPLE_METRIC = "storageUsed";

    //smooth
    String PERF_SMOOTH_DROP_ENABLE_UPLOAD = "drop_enable_upload";
    String PERF_SMOOTH_BLOCK_ENABLE_UPLOAD = "block_enable_upload";
    String PERF_SMOOTH_SERIOUS_BLOCK_ENABLE_UPLOAD = "serious_block_enable_upload";
    String PERF_SMOOTH_SLOW_METHOD_ENABLE_UPLOAD = "slow_method_enable_upload";
    String PERF_SMOOTH_SCENE_ENABLE_UPLOAD = "scene_enable_upload";

    String PERF_SMOOTH_DROP_THRESHOLD_MS = "drop_threshold";
    String PERF_SMOOTH_DROP_BLOCK_THRESHOLD_MS = "drop_block_threshold";
    String PERF_SMOOTH_SERIOUS_BLOCK_THRESHOLD = "serious_block_threshold";
    String PERF_SMOOTH_BLOCK_THRESHOLD = "block_threshold";

    String PERF_SMOOTH_DROP_UPLOAD_STACK_SWITCH = "drop_upload_stack_switch";
    String PERF_SMOOTH_DROP_SLOW_METHOD_SWITCH = "drop_slow_method_switch";

    String PERF_MEMORY_REACHTOP_INTERVAL = "memory_reachtop_check_interval";

    String PERF_MEMORY_OBJECT_MONITOR = "memory_object_monitor";

    String PERF_ENABLE_EXCEPTION_TRAFFIC = "enable_exception_traffic";

    //battery
    String PERF_KEY_BATTERY_TEMPERATURE_ENABLE_UPLOAD = "temperature_enable_upload";

    //traffic
    String PERF_TRAFFIC_SAMPLE_SERVICE = "traffic";
    String PERF_TRAFFIC_SAMPLE_METRIC = "traffic_monitor";

    String PERF_TRAFFIC_ABNORMAL_SWITCH = "abnormal_switch";
    String PERF_TRAFFIC_ABNORMAL_BG_TRAFFIC = "abnormal_bg_traffic";

    String PERF_MOBILE_TRAFFIC_ABNORMAL_BG_TRAFFIC = "abnormal_bg_mobile_traffic";
    /**
     * The two warn thresholds differ only by the "_mobile" suffix, the same pattern as
     * abnormal_bg_traffic and abnormal_bg_mobile_traffic above, so each network type has its own
     * separate key.
     */
    String PERF_UNIVERSAL_VALUE = "traffic_monitor_warn_threshold";
    String PERF_UNIVERSAL_VALUE_MOBILE = "traffic_monitor_warn_threshold_mobile";

    String PERF_FRONT_MINUTE_LIMIT = "front_minute_limit";
    String PERF_BACK_MINUTE_LIMIT = "back_minute_limit";

    //fps sample
    String PERF_FPS = "fps";
    String PERF_FPS_DROP = "fps_drop";

    String PERF_ENABLE_CLEAR_MEMORY = "enable_clear_memory";

    String PERF_DROP_FRAME_BLOCK_THRESHOLD_MS = "drop_frame_block_threshold";
    String PERF_DROP_FRAME_REPORT_STACK_SWITCH = "drop_frame_report_stack_switch";

    /** {@link #SETTING_EXCEPTION} 下 key **/
    String TYPE_ENSURE_MONITOR = "core_exception_monitor";

    /** {@link #SETTING_NETWORK} 下 key **/
    String SETTING_NET_ENABLE_HOOK_NET_SAMPLE = "enable_trace_log";
    String SETTING_NET_ENABLE_API_ALL_UPLOAD = "enable_api_all_upload";
    String SETTING_NET_ENABLE_API_ERROR_UPLOAD = "enable_api_error_upload";
    String SETTING_NET_API_BLACK_LIST = "api_black_list";
    String SETTING_NET_API_ALLOW_LIST = "api_allow_list";

    /** {@link #SETTING_CUSTOM_EVENT} 下 key **/
    String LOCAL_MONITOR_SWITCH = "local_monitor_switch";
    String LOCAL_MONITOR_MIN_FREE_DISK_MB = "local_monitor_min_free_disk_mb";

    /** {@link #SETTING_EXCEPTION_CUSTOM_EVENT} 下 key **/
    String SETTING_EXCEPTION_ENABLE_UPLOAD = "enable_upload";

    /** {@link #SETTING_NETWORK_IMAGE_MODULES} 下 key **/
    String SETTING_IMAGE_ALLOW_LIST = "image_allow_list";
    String SETTING_IMAGE_SAMPLE_INTERVAL = "image_sample_interval";
    String SETTING_IMAGE_SLA_SWITCH = "image_sla_switch";

    /** SLARDAR 接口 **/
    String SETTING_GENERAL_API = "slardar_api_settings";
    String SETTING_GENERAL_API_FETCH = "fetch_setting";
    String SETTING_GENERAL_API_REPORT = "report_setting";
    String SETTING_GENERAL_API_FETCH_INTERVAL = "fetch_setting_interval";
    String SETTING_GENERAL_API_REPORT_UOLOADING_INTERVAL = "uploading_interval";
    String SETTING_GENERAL_API_REPORT_BG_UOLOADING_INTERVAL = "uploading_interval_background";
    String SETTING_GENERAL_API_REPORT_HOSTS = "hosts";
    String SETTING_GENERAL_API_REPORT_ENCRYPT = "enable_encrypt";

    /** 根数据 key **/
    String SETTING_GENERAL = "general";
    String SETTING_EXCEPTION = "exception";
    String SETTING_PERFORMANCE_MODULES = "performance_modules";
    String SETTING_GENERAL_CLEANUP = "cleanup";
    String SETTING_NETWORK = "network";
    String SETTING_CUSTOM_EVENT = "custom_event_settings";
    String SETTING_EXCEPTION_CUSTOM_EVENT = "exception_modules";
    String SETTING_IMAGE = "image";
    String SETTING_NETWORK_IMAGE_MODULES = "network_image_modules";
    /**
     * Repeats the value "enable_upload" at the root level, so the same string is a root key here
     * and a per-section key elsewhere.
     */
    String SETTING_ENABLE_UPLOAD = "enable_upload";

}
