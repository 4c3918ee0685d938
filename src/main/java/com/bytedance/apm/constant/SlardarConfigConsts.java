/*
 * Defines settings fetch intervals, config key names and monitor collection intervals, the
 * intervals all in seconds.
 */
package com.bytedance.apm.constant;

public interface SlardarConfigConsts {
    //云控配置默认更新间隔(秒)
    long FETCH_SETTING_INTERVAL_SECONDS = 20 * 60;
    long MIN_FETCH_SETTING_INTERVAL_SECONDS = 10 * 60;

    //资源监控配置
    String MONITOR_CONFIG = "monitor_config";
    //配置刷新时间
    String MONITOR_CONFIG_REFRESH_TIME = "monitor_configure_refresh_time";

    String MONITOR_NET_CONFIG = "monitor_net_config";


    String MONITOR_NET_CONFIG_VERSION = "setting_version";
    int MONITOR_NET_CONFIG_VERSION_V3 = 3;
    String MONITOR_NET_CONFIG_ID = "monitor_net_config_id";
    String MONITOR_NET_CONFIG_NAME = "monitor_net_config_name";

    String CONFIG_RET = "ret";
    String CONFIG_DATA = "data";
    String CONFIG_ID = "id";
    String CONFIG_NAME = "name";

    long MEM_MONITOR_INTERVAL_SECONDS = 60 * 2;

    long  CPU_COLLECT_INTERVAL = 60;//cpu采集频率 默认60s
    /**
     * 300 seconds spans five 60-second CPU collection intervals.
     */
    long CPU_AGGREGATE_INTERVAL = 300;//采集cpu数据做聚合并上报的频率 默认300s

}
