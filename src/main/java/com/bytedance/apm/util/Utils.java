/*
 * Formats stack traces as text, reads and caches whether the app is debuggable, and packs three
 * rule-hit flags into one int. The helpers share no state except the cached debug flag.
 */
package com.bytedance.apm.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class Utils {
    private static final String TAG = "Utils";
    private static final int MAX_STACKTRACE_DEPTH = 40;

    private static Boolean sDebuglabel;

    /**
     * Emits one "\tat class.method(file:line)" line for each frame at index 0 through 40, so at
     * most 41 frames. A leading getThreadStackTrace frame at index 0 is skipped, and so is a
     * getStackTrace frame at index 1.
     */
    public static String getStackTraces(StackTraceElement []stackTraceElements) throws IllegalArgumentException {
        if(null == stackTraceElements || stackTraceElements.length <= 0) {
            throw new IllegalArgumentException("stackTraceElements must not be null or empty");
        }

        StringBuilder sb = new StringBuilder(stackTraceElements.length * 30);
        for(int i = 0; i < stackTraceElements.length && i <= MAX_STACKTRACE_DEPTH; i++) {
            if(0 == i && "getThreadStackTrace".equals(stackTraceElements[0].getMethodName())) {
                continue;
            }
            if(1 == i && "getStackTrace".equals(stackTraceElements[1].getMethodName())) {
                continue;
            }
            sb.append("\tat " + stackTraceElements[i].getClassName());
            sb.append(".");
            sb.append(stackTraceElements[i].getMethodName());
            sb.append("(");
            sb.append(stackTraceElements[i].getFileName());
            sb.append(":");
            sb.append(stackTraceElements[i].getLineNumber());
            sb.append(")\n");
        }

        return sb.toString();
    }

    /**
     * The first successful read is cached in sDebuglabel. A null context or a thrown exception
     * returns false without caching, so a later call tries again.
     */
    public static boolean isDebug(Context context) {
        if (sDebuglabel != null) {
            return sDebuglabel.booleanValue();
        }
        if (context == null) return false;
        try {
            sDebuglabel = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
        return sDebuglabel;
    }


    /**
     * [--base rule hit-|--extra-rule-hit-|-Default rule hit-]
     */
    public static int getHitRuleBit(boolean baseRuleHit, boolean extraRuleHit, boolean defaultRuleHit) {
        // Each flag takes its own hex digit: default is 0x1, extra is 0x10 and base is 0x100. For
        // example, a base hit plus a default hit gives 0x101, which is 257.
        int value = 0;
        if (defaultRuleHit) {
            value = value | 0x1;
        }

        if (extraRuleHit) {
            value = value | 0x10;
        }

        if (baseRuleHit) {
            value = value | 0x100;
        }

        return value;
    }
}
