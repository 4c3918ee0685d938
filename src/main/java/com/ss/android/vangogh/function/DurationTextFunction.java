/*
 * Formats a millisecond count given as the first argument into a zero-padded "mm:ss" or "hh:mm:ss"
 * string, returning "00:00" for no arguments, non-numbers or values at or below zero.
 */
package com.ss.android.vangogh.function;

public class DurationTextFunction implements  IFunction {
    private static final String DEFAULT_DURATION_STRING = "00:00";
    @Override
    public String invoke(String... args) {
        if (args == null || args.length == 0) {
            return DEFAULT_DURATION_STRING;
        }
        String durationStr = DEFAULT_DURATION_STRING;
        try {
            int duration = Integer.parseInt(args[0]);
            if (duration <= 0) {
                return durationStr;
            }
            // Example: 3725000 ms gives 3725 s, so seconds 5; 62 minutes gives minutes 2 and hour
            // 1, producing "01:02:05".
            int calDuration = duration / 1000;
            int mSec = calDuration % 60;
            calDuration /= 60;
            int min = calDuration % 60;
            calDuration /= 60;
            int hour = calDuration;
            // Hours are capped at 24 while minutes and seconds keep their values.
            if (hour > 24) {
                hour = 24;
            }
            durationStr = convertIntToString(min) + ":" + convertIntToString(mSec);
            if (hour > 0) {
                durationStr = convertIntToString(hour) + ":" + durationStr;
            }
        } catch (Exception e) {
            return DEFAULT_DURATION_STRING;
        }

        return durationStr;

    }

    private String convertIntToString(final int value) {
        // Only called with values from 0 up, so a single digit gets one leading zero and larger
        // values print as they are.
        if (value > 9) {
            return value + "";
        } else {
            return "0" + value;
        }
    }

}
