/*
 * Defines an event type key and three string values for lag events.
 */
package com.bytedance.apm.constant;

public interface ExceptionConsts {
    String KEY_EVENT_TYPE = "event_type";
    String EXCEPTION_TYPE_LAG = "lag";
    String EXCEPTION_TYPE_SERIOUS_LAG = "serious_lag";
    String EXCEPTION_TYPE_EVIL_METHOD = "lag_drop_frame";
}
