/*
 * Declares the flag word behind the multi-thread and startup speed options. getSpeedOptConfig
 * returns a single int delivered under an A/B key, defaulting to 0 so every bit is clear. Each
 * constant is a single-bit mask within that word, and no two share a bit, so options combine with
 * bitwise OR and are tested with AND.
 */
package com.bytedance.settings;

import com.bytedance.news.common.settings.api.annotation.AbSettingGetter;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;

@Settings(storageKey = "module_mutli_thread_boost_settings")
public interface BoostOptSettings extends ISettings {

    /**
     * Bit 30. For example, a config of 0x40000005 has FEATURE_SWITCH, SPEED_MUTLI_THREAD and
     * SPEED_LAUNCH_MONITOR set.
     */
    int FEATURE_SWITCH = 0x40000000;
    /**
     * 0x80000000 is the sign bit, so as a Java int this constant is negative (Integer.MIN_VALUE).
     * Test it with (config & CATCH_ALL_SWITCH) != 0 rather than a greater-than-zero check.
     */
    int CATCH_ALL_SWITCH = 0x80000000;
    int SPEED_MUTLI_THREAD = 0x00000001;
    int SPEED_THREAD_PRIORITY = 0x00000002;
    int SPEED_LAUNCH_MONITOR = 0x00000004;
    int SPEED_MUTLI_THREAD_PARSE = 0x00000008;
    /**
     * 预加载开关，提前触发拉取和预加载数据，不影响正常逻辑
     */
    int SPEED_PRELOAD_DATA_IN_APPLICATION = 0x00000010;
    int SPEED_SUPPORT_FORCE_SCHEDULE = 0x00000020;
    int SPEED_SUPPORT_DOFRAME_SCHEDULE = 0x00000040;
    /**
     *  编译执行优化：开关
     */
    int SPEED_FORCE_SPEED_PROFILE_OPT = 0x00000080;
    /**
     *  加载下发耗时优化：开关
     */
    int SPEED_CELL_PARSE_LIMIT_10 = 0x00000100;
    /**
     *  加载下发耗时优化：开关
     */
    int SPEED_CELL_PARSE_LIMIT_15 = 0x00000200;
    /**
     *  Cell缓存数量减少，从300 -> 200
     */
    int SPEED_CELL_CACHE_LIMIT_200 = 0x00000800;
    /**
     *  Cell缓存数量减少，从200 -> 300
     */
    int SPEED_CELL_CACHE_LIMIT_300 = 0x00000400;
    /**
     *  Cell缓存收缩间隔减少，从300 -> 30
     */
    int SPEED_CELL_SHRINK_TIME_GAP = 0x00001000;
    /**
     *  防刷优化方案：P上延时launch
     */
    int SPEED_SUPPORT_FORCE_SCHEDULE_P = 0x00004000;
    /**
     *  支持其他组件调整优先级
     */
    int SPEED_SUPPORT_OPT_COMPONENT_SCHEDULE = 0x00002000;
    /**
     * 卡顿监控加过滤器开关
     */
    int SPEED_MONITOR_FILTER_SWITCH = 0x00008000;
    /**
     * 主线程老锁粗粒度Queue移除anr优化
     */
    int HOOK_QUEUE_WORK_ANR_OPT = 0x00020000;

    /**
     * 老锁粗粒度Queue移除anr优化
     */
    int SPEED_APPLICATION_MUTLI_TASK_OPT = 0x00040000;

    int SPEED_APPLICATION_ON_CREATE_DELAY = 0x00100000;

    /**
     * Takes 0x80000, below SPEED_APPLICATION_ON_CREATE_DELAY. Constants are not declared in bit
     * order, so compare hex values rather than positions when choosing a new bit.
     */
    int SPEED_SUPPORT_ENABLE_IDLE_HANDLER = 0x00080000;

    int SPEED_SUPPORT_ENABLE_ASYNC_CREATE = 0x00200000;

    /**
     * No constant here uses bits 0x04000000 through 0x20000000.
     */
    int SPEED_SUPPORT_ENABLE_DEAD_OBJUECT = 0x00400000;

    // service async bind config
    int SPEED_SUPPORT_ENABLE_ASYNC_BIND = 0x00800000;
    /**
     *  线程降频，线程降亲和性
     */
    int SPEED_THREAD_RESTRAIN_OPT = 0x01000000;

    /**
     *  线程降频，对所有新创建的线程进行优化
     */
    int SPEED_THREAD_RESTRAIN_OPT_NEW_THREAD = 0x02000000;

    /**
     * 启动二级阈值Dex2Oat优化开关
     */
    int MIRA_DEX2OAT_ENABLE = 0x00010000; //miraDex2OatEnable


    /**
     * defaultInt 0 leaves every option off until server data has been stored.
     */
    @AbSettingGetter(key = "tt_mutli_thread_boost_config", owner = "chrisbaker", defaultInt = 0x00000000, desc = "多线程开关进行AB测", expiredDate = "")
    int getSpeedOptConfig();
}
