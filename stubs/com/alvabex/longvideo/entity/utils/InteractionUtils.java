// Stand-in for the long-video SDK's bit helpers over an entity's interactionStatus (what the user
// did: collected, digged) and interactionControl (what the item allows: comment, cache, share...).
package com.alvabex.longvideo.entity.utils;

public final class InteractionUtils {
    private InteractionUtils() {
    }

    public static boolean hasStatus(long status, long bit) {
        return (status & bit) != 0;
    }

    /** Returns the status with the bit set or cleared. */
    public static long setStatus(long status, long bit, boolean on) {
        return on ? (status | bit) : (status & ~bit);
    }

    /** An interaction is allowed when its control bit is set. */
    public static boolean isEnable(long control, long bit) {
        return (control & bit) != 0;
    }
}
