/*
 * Joins several log arguments into one string and sends it at debug, info, warn or error level to
 * the IALogService from ServiceManager, falling back to the print methods when there is none. Each
 * public method checks its level, borrows a pooled LogMessage from buildMessage, reads the text
 * out, hands it on and then recycles the message. The service is looked up once and cached in a
 * static field.
 */
package com.bytedance.mpaas.logging;

import android.util.Log;

import com.bytedance.mpaas.alog.IALogService;
import com.bytedance.news.common.service.manager.ServiceManager;

public class LogFacade {

    /**
     * Levels are numbered 0 debug, 1 info, 2 warn, 3 error; at 0 every level passes isLoggable.
     */
    private static int minLevel = 0;

    static IALogService logService;
    /**
     * A null lookup is not cached, so ServiceManager is asked again on each log call until a
     * service exists.
     */
    private static IALogService getLogService() {
        if (logService == null) {
            logService = ServiceManager.getService(IALogService.class);
        }
        return logService;
    }

    public static void logDebug(String tag, Object... messages) {
        if (!isLoggable(0)) {
            return;
        }
        LogMessage logMessage = buildMessage(messages);
        // The text is copied out before recycle clears the buffer, so the string stays valid after
        // the message goes back to the pool.
        String msg = logMessage.buffer.toString();
        if (getLogService() != null) {
            getLogService().logD(tag, msg);
        } else {
            printDebug(tag, msg);
        }
        logMessage.recycle();
    }

    public static void logInfo(String tag, Object... messages) {
        if (!isLoggable(1)) {
            return;
        }
        LogMessage logMessage = buildMessage(messages);
        String msg = logMessage.buffer.toString();
        if (getLogService() != null) {
            getLogService().logI(tag, msg);
        } else {
            printInfo(tag, msg);
        }
        logMessage.recycle();
    }

    public static void logWarn(String tag, Object... messages) {
        if (!isLoggable(2)) {
            return;
        }
        LogMessage logMessage = buildMessage(messages);
        String msg = logMessage.buffer.toString();
        if (getLogService() != null) {
            getLogService().logW(tag, msg);
        } else {
            printWarn(tag, msg);
        }
        logMessage.recycle();
    }

    public static void logError(String tag, Object... messages) {
        if (!isLoggable(3)) {
            return;
        }
        LogMessage logMessage = buildMessage(messages);
        String msg = logMessage.buffer.toString();
        if (getLogService() != null) {
            getLogService().logE(tag, msg);
        } else {
            printError(tag, msg);
        }
        logMessage.recycle();
    }

    /**
     * Needs at least one argument, since the last one is read without a length check. Each
     * argument is appended with a trailing space. A Throwable in last place is left out of that
     * loop, and its stack trace follows after a newline. So ("load", 3, ex) gives "load 3 ", a
     * newline and the trace, while ("load", 3) gives "load 3 ".
     */
    private static LogMessage buildMessage(Object... messages) {
        LogMessage logMessage = LogMessage.obtain();
        final int count = messages.length;
        final Object lastParam = messages[count - 1];
        if (lastParam instanceof Throwable) {
            logMessage.throwable = (Throwable) lastParam;
            for (int i = 0; i < count - 1; i++) {
                logMessage.buffer.append(messages[i]).append(" ");
            }
            logMessage.buffer.append("\n").append(Log.getStackTraceString(logMessage.throwable));
        } else {
            for (Object message : messages) {
                logMessage.buffer.append(message).append(" ");
            }
        }
        return logMessage;
    }

    static boolean isLoggable(int level) {
        return level >= minLevel;
    }

    public static int printDebug(String tag, String msg) {
        return 0;
    }

    public static int printInfo(String tag, String msg) {
        return 0;
    }

    public static int printWarn(String tag, String msg) {
        return 0;
    }

    public static int printError(String tag, String msg) {
        return 0;
    }

    static class LogMessage {
        Throwable throwable;
        final StringBuilder buffer;
        LogMessage next;
        static LogMessage pool;
        private static int maxPoolSize = 16;
        private static final Object poolLock = new Object();
        int poolSize;

        private LogMessage() {
            buffer = new StringBuilder(32);
            poolSize = 0;
        }

        /**
         * Pops the head of the linked free list under poolLock, or allocates a message with an
         * empty 32-char buffer when the pool is empty.
         */
        static LogMessage obtain() {
            LogMessage message = null;
            synchronized (poolLock) {
                if (pool != null) {
                    message = pool;
                    pool = message.next;
                    message.next = null;
                }
            }
            if (message == null) {
                message = new LogMessage();
            }
            return message;
        }

        /**
         * Clears text and throwable before the message can be handed out again, so callers must
         * not touch it afterwards. It is pushed on the free list only while its poolSize is under
         * maxPoolSize.
         */
        void recycle() {
            buffer.delete(0, buffer.length());
            throwable = null;
            synchronized (poolLock) {
                if (poolSize < maxPoolSize) {
                    next = pool;
                    pool = this;
                    poolSize++;
                }
            }
        }
    }
}
