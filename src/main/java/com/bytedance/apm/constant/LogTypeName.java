/*
 * Defines the string names of monitor log types, such as block, serious block and drop-frame
 * stack; their values are copied into classes that use them.
 */
package com.bytedance.apm.constant;

public interface LogTypeName {
    String MONITOR_TYPE_BLOCK = "block_monitor";
    String MONITOR_TYPE_SERIOUS_BLOCK = "serious_block_monitor";
    String MONITOR_TYPE_OLD_BLOCK = "caton_monitor";
    String MONITOR_TYPE_DROP_FRAME_STACK = "drop_frame_stack";

    String MONITOR_LOG_TYPE_SERVICE_MONITOR = "service_monitor";
    String MONITOR_LOG_TYPE_PERFORMANCE = "performance_monitor";
    String MEMORY_OBJECT_MONITOR = "memory_object_monitor";
    String MONITOR_LOG_TYPE_UI_ACTION = "ui_action";
    String MONITOR_LOG_TYPE_COMMON_LOG = "common_log";

}
