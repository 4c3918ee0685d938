// Stand-in for the web-view SDK's Gecko time-out setting: an amount of time in a unit.
package com.bytedance.bytewebview.weboffline;

import java.util.concurrent.TimeUnit;

public class GeckoTimeout {
    public final long timeOut;
    public final TimeUnit timeUnit;

    public GeckoTimeout(long timeOut, TimeUnit timeUnit) {
        this.timeOut = timeOut;
        this.timeUnit = timeUnit;
    }
}
