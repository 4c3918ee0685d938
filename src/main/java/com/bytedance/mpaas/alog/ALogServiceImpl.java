/*
 * Implements IALogService by forwarding each method to a static member of a, keeping no state of
 * its own. Flushing adds a one-second pause after a.c(), and getALogFiles reuses that flush before
 * asking a for files.
 */
package com.bytedance.mpaas.alog;

import com.ss.android.agilelogger.a;

import java.util.List;

public class ALogServiceImpl implements IALogService {

    @Override
    public String getAlogDir() {
        return a.a_4.f();
    }

    @Override
    public void flushAlogDataToFile() {
        a.c();
        try {
            // Blocks the caller for one second. An interrupt is only printed, so the method
            // returns normally with the thread's interrupt flag cleared.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<String> getALogFiles(long startTime, long endTime) {
        // Only a strictly increasing range waits and calls a.a, returning its file list; equal or
        // reversed bounds skip both, and null is returned.
        if (startTime < endTime) {
            this.flushAlogDataToFile();
            return a.a(startTime, endTime);
        }
        return null;
    }

    @Override
    public void logD(String tag, String msg) {
        a.b(tag, msg);
    }

    @Override
    public void logV(String tag, String msg) {
        a.a(tag, msg);
    }

    @Override
    public void logI(String tag, String msg) {
        a.c(tag, msg);
    }

    @Override
    public void logW(String tag, String msg) {
        a.d(tag, msg);
    }

    @Override
    public void logE(String tag, String msg) {
        a.e(tag, msg);
    }

    @Override
    public void logW(String tag, String msg, Throwable e) {
        // Calls a different member of a than the two-argument logW, passing the Throwable along.
        a.a(tag, msg, e);
    }

    @Override
    public void logE(String tag, String msg, Throwable e) {
        a.b(tag, msg, e);
    }
}
