/*
 * Turns a play count from the first argument into display text with the play suffix, switching to
 * ten-thousand units above 9999.
 */
package com.ss.android.vangogh.function;

import com.ss.android.vangogh.util.VanGoghErrorHandler;

public class WatchCountTextFunction implements IFunction {
    @Override
    public String invoke(String... args) {
        if (args == null || args.length == 0) {
            return null;
        }
        try {
            final String suffix = "次播放";
            int count = Integer.parseInt(args[0]);
            // Example: 9999 stays as "9999" plus a space and the suffix; 123456 becomes "12"
            // followed by the 万 suffix, since integer division truncates.
            boolean useWanUnits = count > 9999;
            String suffixWan = " "+suffix;
            String suffixWanForKiloUnit = "万"+suffix;
            String format = "%1$s" + (useWanUnits?suffixWanForKiloUnit : suffixWan);
            int outputCount = useWanUnits ? count/10000:count;

            return String.format(format,outputCount);


        } catch (Exception e) {
            // Non-numeric input goes to the error handler, and null is returned if it does not
            // throw.
            VanGoghErrorHandler.safeThrowRuntimeException(e, "播放次数 + " + args[0]);
        }

        return null;
    }
}
