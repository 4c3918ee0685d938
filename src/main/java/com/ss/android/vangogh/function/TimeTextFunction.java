/*
 * Parses the first argument as a long timestamp and formats it with the shared DateTimeFormat
 * instance, returning null for no arguments.
 */
package com.ss.android.vangogh.function;

import com.ss.android.vangogh.util.VanGoghErrorHandler;
import com.ss.android.vangogh.views.text.DateTimeFormat;

public class TimeTextFunction implements  IFunction {
    @Override
    public String invoke(String... args) {
        if (args == null || args.length == 0) {
            return null;
        }

        try {
            long originalTime = Long.parseLong(args[0]);
            String timeFormat = DateTimeFormat.getInstance().format(originalTime);
            return timeFormat;
        } catch (Exception e) {
            // A non-numeric argument is passed to the error handler; if that handler returns
            // normally, the method falls through to null.
            VanGoghErrorHandler.safeThrowRuntimeException(e, "非时间戳 + " + args[0]);
        }

        return null;
    }
}
