/*
 * Static logger that filters messages by a bit mask and hands them to a replaceable printer. Each
 * message is prefixed with its tag in brackets and sent under the fixed tag VendorCamera. The
 * default printer's methods write nothing and return 0, so output appears only after configure
 * installs another printer.
 */
package com.ss.android.vendorcamera;

import android.util.Log;

public class Logger2 {

    /**
     * Volatile so that a printer set by configure is seen by logging threads.
     */
    private static volatile LogPrinter printer;
    /**
     * Bit mask: 1 is error, 2 warn, 4 info and 8 debug. The default 7 enables the first three, so
     * debug needs a level such as 15.
     */
    private static byte logLevel = 7;

    static {
        printer = new DefaultLogPrinter();
    }

    /**
     * A null printer restores the default printer rather than keeping the current one.
     */
    public static void configure(byte level, LogPrinter printer) {
        logLevel = level;
        if (null != printer) {
            Logger2.printer = printer;
        } else {
            Logger2.printer = new DefaultLogPrinter();
        }
    }

    public static void info(String tag, String msg) {
        if ((logLevel & 4) != 0) {
            printer.print((byte) 4, "VendorCamera", "[" + tag + "] " + msg);
        }
    }

    public static void debug(String tag, String msg) {
        if ((logLevel & 8) != 0) {
            printer.print((byte) 8, "VendorCamera", "[" + tag + "] " + msg);
        }
    }

    public static void warn(String tag, String msg) {
        if ((logLevel & 2) != 0) {
            printer.print((byte) 2, "VendorCamera", "[" + tag + "] " + msg);
        }
    }

    public static void error(String tag, String msg) {
        if ((logLevel & 1) != 0) {
            printer.print((byte) 1, "VendorCamera", "[" + tag + "] " + msg);
        }
    }

    /**
     * Appends the throwable's stack trace after a marker line; bit 2 gates it just as it gates
     * warn.
     */
    public static void warnWithStack(String tag, String msg, Throwable tr) {
        if ((logLevel & 2) != 0) {
            printer.print((byte) 2, "VendorCamera",
                    "[" + tag + "] " + msg + "\n***StackTrace***\n" + android.util.Log.getStackTraceString(tr));
        }
    }

    public static void errorWithStack(String tag, String msg, Throwable tr) {
        if ((logLevel & 1) != 0) {
            printer.print((byte) 1, "VendorCamera",
                    "[" + tag + "] " + msg + "\n***StackTrace***\n" + Log.getStackTraceString(tr));
        }
    }

    static class DefaultLogPrinter implements LogPrinter {
        @Override
        public void print(byte level, String tag, String msg) {
            // Level 16 maps to verbose, which none of Logger2's methods send; any unlisted level
            // falls back to debug.
            switch (level) {
                case 16:
                    logVerbose(tag, msg);
                    break;
                case 8:
                    logDebug(tag, msg);
                    break;
                case 1:
                    logError(tag, msg);
                    break;
                case 2:
                    logWarn(tag, msg);
                    break;
                case 4:
                    logInfo(tag, msg);
                    break;
                default:
                    logDebug(tag, msg);
                    break;
            }
        }

        /**
         * Like the four methods below, ignores its input and returns 0.
         */
        public static int logVerbose(String tag, String message) {
            return 0;
        }

        public static int logDebug(String tag, String message) {
            return 0;
        }

        public static int logInfo(String tag, String message) {
            return 0;
        }

        public static int logWarn(String tag, String message) {
            return 0;
        }

        public static int logError(String tag, String message) {
            return 0;
        }
    }

    public interface LogPrinter {
        void print(byte level, String tag, String msg);
    }

}
