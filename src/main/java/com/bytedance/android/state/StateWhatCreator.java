/*
 * Hands out increasing int ids from a static counter, starting at zero.
 */
package com.bytedance.android.state;

public class StateWhatCreator {
    private static int index = 0;

    public static int createWhat() {
        return index++;
    }
}
