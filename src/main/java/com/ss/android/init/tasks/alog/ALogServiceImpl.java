/*
 * Implements IALogService by forwarding each call to ALog. The log methods pass the module as the
 * tag, and the log directory comes from ALog.sConfig.f(). File lookup flushes buffered data first.
 */
package com.ss.android.init.tasks.alog;

import com.bytedance.mpaas.alog.IALogService;
import com.ss.android.agilelogger.ALog;

import java.util.List;

public class ALogServiceImpl implements IALogService {
    @Override
    public String getAlogDir() {
        return ALog.sConfig.f();
    }

    @Override
    public void flushAlogDataToFile() {
        // After the flush, the calling thread waits a fixed second; an interruption only prints
        // its stack trace, and the method returns normally.
        ALog.flush();
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<String> getALogFiles(long start, long end) {
        // An empty or reversed range returns null without flushing, so start=end=5 gives null,
        // while 1 to 5 flushes and then queries.
        if (start < end) {
            flushAlogDataToFile();
            return ALog.getALogFiles(start, end);
        }
        return null;
    }

    @Override
    public void logD(String module, String msg) {
        ALog.d(module, msg);
    }

    @Override
    public void logV(String module, String msg) {
        ALog.v(module, msg);
    }

    @Override
    public void logI(String module, String msg) {
        ALog.i(module, msg);
    }

    @Override
    public void logW(String module, String msg) {
        ALog.w(module, msg);
    }

    @Override
    public void logE(String module, String msg) {
        ALog.e(module, msg);
    }

    @Override
    public void logW(String module, String msg, Throwable e) {
        ALog.w(module, msg, e);
    }

    @Override
    public void logE(String module, String msg, Throwable tr) {
        ALog.e(module, msg, tr);
    }
}
