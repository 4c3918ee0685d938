// Stand-in for the UGC glue library's math helper: the largest of the given values.
package com.bytedance.ugc.glue;

public class UGCMath {
    public static int max(int first, int... others) {
        int max = first;
        for (int v : others) {
            if (v > max) {
                max = v;
            }
        }
        return max;
    }
}
