// Stand-in for the monitor SDK's event posted on the bus once the monitor config is loaded:
// mLogSenderSwitch above 0 means monitor logs may be sent.
package com.bytedance.article.common.monitor;

public class MonitorConfigEvent {
    public int mLogSenderSwitch;

    public MonitorConfigEvent(int logSenderSwitch) {
        mLogSenderSwitch = logSenderSwitch;
    }
}
