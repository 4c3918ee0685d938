// Stand-in for the analytics SDK's event verification switch: keeps the verification URL and
// whether it is on; no event is sent to a verification server here.
package com.ss.android.common.applog;

public class EventVerify {
    private static final EventVerify INSTANCE = new EventVerify();
    private volatile String eventVerifyUrl;
    private volatile boolean enable;

    public static EventVerify inst() {
        return INSTANCE;
    }

    public void setEventVerifyUrl(String url) {
        this.eventVerifyUrl = url;
    }

    public String getEventVerifyUrl() {
        return eventVerifyUrl;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }
}
