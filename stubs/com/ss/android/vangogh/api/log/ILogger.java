// Stand-in for the VanGogh SDK's logger interface: the levels its callers log at.
package com.ss.android.vangogh.api.log;

public interface ILogger {
    void v(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void w(String tag, String msg, Throwable tr);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable tr);
}
