/*
 * Mirrors every query log callback by running the parent logger's handling first and then passing
 * the same tag, message and throwable to TLog. Each message reaches both outputs in that order,
 * for all five error, warning, info and debug variants.
 */
package com.bytedance.article.feed.query;

import com.bytedance.android.query.log.QueryLoger;
import com.bytedance.article.common.monitor.TLog;

/**
 * 把QueryLoger的日志回调转换到TLog
 */
public class QueryTLogger extends QueryLoger.Logger {
    /**
     * All eight overrides share this call-super-then-forward pattern, so a change to one should be
     * matched in the others to keep both outputs in step.
     */
    @Override
    public void d(String tag, String msg) {
        super.d(tag, msg);
        TLog.d(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        super.i(tag, msg);
        TLog.i(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        super.w(tag, msg);
        TLog.w(tag, msg);
    }

    @Override
    public void w(String tag, String msg, Throwable tr) {
        super.w(tag, msg, tr);
        TLog.w(tag, msg, tr);
    }

    @Override
    public void w(String tag, Throwable tr) {
        super.w(tag, tr);
        TLog.w(tag, tr);
    }

    @Override
    public void e(String tag, String msg) {
        super.e(tag, msg);
        TLog.e(tag, msg);
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        super.e(tag, msg, tr);
        TLog.e(tag, msg, tr);
    }

    @Override
    public void e(String tag, Throwable tr) {
        super.e(tag, tr);
        TLog.e(tag, tr);
    }
}
