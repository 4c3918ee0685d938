/*
 * Defines the string keys that name fields of monitoring records, from shared app and device
 * parameters to service, block, session, sampling and debug fields. Every field of an interface is
 * implicitly public static final, and each value here is a compile-time constant that Java copies
 * into the classes using it, so after changing a value those classes must be recompiled too.
 */
package com.bytedance.apm.constant;

public interface CommonKey {
    //AndroidMonitor的版本号，用于区分v1 v2...
    String KEY_MONITOR_VERSION = "monitor_version";

    //业务报错的类型
    String KEY_LOG_TYPE = "log_type";
    //错误发生的时间戳
    String KEY_CRASH_TIME = "crash_time";

    //上报的公共参数
    String KEY_AID = "aid";
    String KEY_APP_VERSION = "app_version";
    String KEY_CHANNEL = "channel";
    String KEY_AB_TEST_VERSION = "ab_version";

    String KEY_DEVICE_ID = "device_id";
    String KEY_DEVICE_MODEL = "device_model";
    String KEY_DEVICE_BRAND = "device_brand";
    String KEY_DEVICE_MANUFACTURER = "device_manufacturer";
    String KEY_OS_API = "os_api";
    String KEY_OS_VERSION = "os_version";
    String KEY_UPDATE_VERSION_CODE = "update_version_code";
    String KEY_VERSION_CODE = "version_code";
    String KEY_VERSION_NAME = "version_name";
    String KEY_MANIFEST_VERSION_CODE = "manifest_version_code";
    String KEY_REGION = "region";

    String KEY_OS = "os";
    String KEY_NET_TYPE = "network_type";
    String KEY_NET_TYPE_CODE = "network_type_code";

    String KEY_IS_MAIN_PROCESS = "is_main_process";
    String KEY_PROCESS_NAME = "process_name";
    String KEY_IS_FRONT = "is_front";
    /**
     * The string is device_platform, not platform; readers match the string, not the constant's
     * name.
     */
    String KEY_PLATFORM = "device_platform";

    //抽样命中的信息
    String KEY_HIT_RULES = "hit_rules";


    //service网络请求，
    String KEY_SERVICE = "service";
    String KEY_STATUS = "status";
    String KEY_TYPE = "type";
    String KEY_SEND = "send";
    String KEY_FRONT = "front";
    String KEY_METRIC = "metric";
    String KEY_CATEGORY = "category";
    String KEY_VALUE = "value";

    // 调试使用，不参与抽样
    String KEY_DEBUG_VALUES = "debug_values";

    // 增加额外的状态信息
    String KEY_EXTRA_STATUS = "extra_status";

    // 额外的数据类型
    String KEY_EXTRA_VALUES = "extra_values";

    /**
     * KEY_CACHE and KEY_DATA use the plain words cache and data, which PerfConsts also uses for
     * its disk fields.
     */
    String KEY_CACHE = "cache";
    String KEY_DATA = "data";

    //网络库类别
    String KEY_SDK_REPORT_MODE = "sdk_report_mode";

    String STATUS_THREAD = "is_main";
    /**
     * Same string as KEY_SCENE below, so the two constants name one key and cannot be told apart
     * once written.
     */
    String STATUS_SCENE = "scene";
    String STATUS_START_MODE = "start_mode";
    String STATUS_FIRST = "is_first";


    //用于过滤日志
    String KEY_FILTER = "filters";
    String KEY_PACKAGE = "package";

    String KEY_BLOCK_DURATION = "block_duration";
    String KEY_BLOCK_CPU_INFO = "block_cpu_info";
    String KEY_BLOCK_MEMORY_INFO = "block_memory_info";
    String KEY_BLOCK_ERROR_INFO = "block_error_info";
    String KEY_BLOCK_LOOPER_INFO = "block_looper_info";

    String KEY_TIMESTAMP = "timestamp";
    String KEY_STACK = "stack";
    //Session相关字段
    String KEY_SESSION_ID = "session_id";
    String KEY_START_TIME = "start_time";
    String KEY_END_TIME = "end_time";
    String KEY_SCENE = "scene";
    String KEY_LAST_SCENE = "last_scene";
    // 全局唯一启动Id
    String KEY_START_ID = "sid";

    //抽样比例
    String KEY_DROP_RATE = "drop_rate";
}
