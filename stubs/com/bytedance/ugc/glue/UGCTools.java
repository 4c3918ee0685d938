// Stand-in for the UGC glue library's small helpers: lenient parsing of server strings and merging
// of skip flags.
package com.bytedance.ugc.glue;

public class UGCTools {
    /** "1" and "true" (any case) are true; anything else, null included, is false. */
    public static boolean parseBoolean(String value) {
        if (value == null) {
            return false;
        }
        String v = value.trim();
        return "1".equals(v) || "true".equalsIgnoreCase(v);
    }

    /** An integer string gives its value; anything else gives 0. */
    public static int parseInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** ORs all flags together; none gives 0. */
    public static int mergeFlag(int... flags) {
        int flag = 0;
        if (flags != null) {
            for (int f : flags) {
                flag |= f;
            }
        }
        return flag;
    }
}
