/*
 * Holds six lookup tables that the static initializer fills once, when the class is first used.
 * Five of them map each numeric key to itself, so a lookup returns either its own key or null for
 * a value outside the table. The sixth maps three strings to small ints. The fields are final
 * references to mutable HashMaps, so entries can still be added or removed through them.
 */
package com.ss.android.vendorcamera.camerakit;

import java.util.HashMap;
import java.util.Map;

public class ParameterMaps {
    /**
     * Keys are Byte, so a lookup must pass a byte. get(0) boxes 0 to Integer and returns null,
     * while get((byte) 0) returns 0.
     */
    public static final Map<Byte, Byte> byteKeyMap;
    /**
     * Covers every int from -1 to 7. Entries are put in a mixed order, which does not matter for a
     * HashMap.
     */
    public static final Map<Integer, Integer> intKeyMap;
    /**
     * Holds the same entries as byteKeyMap: 0, 2 through 16, 19 and 20. Keys 1, 17 and 18 return
     * null.
     */
    public static final Map<Byte, Byte> byteKeyMapSecond;
    /**
     * Holds the same entries as intKeyMap, -1 through 7.
     */
    public static final Map<Integer, Integer> intKeyMapSecond;
    /**
     * Covers -3 to 5 except 0, so get(0) returns null.
     */
    public static final Map<Integer, Integer> extendedIntKeyMap;
    /**
     * Lookups are case-sensitive: "fast" gives 1, while "FAST" or an unknown name gives null.
     */
    public static final Map<String, Integer> stringToIntMap;

    static {
        byteKeyMap = new HashMap<>();

        byteKeyMap.put((byte) 0, (byte) 0);
        byteKeyMap.put((byte) 2, (byte) 2);
        byteKeyMap.put((byte) 3, (byte) 3);
        byteKeyMap.put((byte) 4, (byte) 4);
        byteKeyMap.put((byte) 5, (byte) 5);
        byteKeyMap.put((byte) 6, (byte) 6);
        byteKeyMap.put((byte) 7, (byte) 7);
        byteKeyMap.put((byte) 8, (byte) 8);
        byteKeyMap.put((byte) 9, (byte) 9);
        byteKeyMap.put((byte) 10, (byte) 10);
        byteKeyMap.put((byte) 11, (byte) 11);
        byteKeyMap.put((byte) 12, (byte) 12);
        byteKeyMap.put((byte) 13, (byte) 13);
        byteKeyMap.put((byte) 14, (byte) 14);
        byteKeyMap.put((byte) 15, (byte) 15);
        byteKeyMap.put((byte) 16, (byte) 16);
        byteKeyMap.put((byte) 19, (byte) 19);
        byteKeyMap.put((byte) 20, (byte) 20);

        byteKeyMapSecond = new HashMap<>();

        byteKeyMapSecond.put((byte) 0, (byte) 0);
        byteKeyMapSecond.put((byte) 2, (byte) 2);
        byteKeyMapSecond.put((byte) 3, (byte) 3);
        byteKeyMapSecond.put((byte) 4, (byte) 4);
        byteKeyMapSecond.put((byte) 5, (byte) 5);
        byteKeyMapSecond.put((byte) 6, (byte) 6);
        byteKeyMapSecond.put((byte) 7, (byte) 7);
        byteKeyMapSecond.put((byte) 8, (byte) 8);
        byteKeyMapSecond.put((byte) 9, (byte) 9);
        byteKeyMapSecond.put((byte) 10, (byte) 10);
        byteKeyMapSecond.put((byte) 11, (byte) 11);
        byteKeyMapSecond.put((byte) 12, (byte) 12);
        byteKeyMapSecond.put((byte) 13, (byte) 13);
        byteKeyMapSecond.put((byte) 14, (byte) 14);
        byteKeyMapSecond.put((byte) 15, (byte) 15);
        byteKeyMapSecond.put((byte) 16, (byte) 16);
        byteKeyMapSecond.put((byte) 19, (byte) 19);
        byteKeyMapSecond.put((byte) 20, (byte) 20);

        intKeyMap = new HashMap<>();

        intKeyMap.put(-1, -1);
        intKeyMap.put(0, 0);
        intKeyMap.put(1, 1);
        intKeyMap.put(2, 2);
        intKeyMap.put(7, 7);
        intKeyMap.put(3, 3);
        intKeyMap.put(5, 5);
        intKeyMap.put(6, 6);
        intKeyMap.put(4, 4);

        intKeyMapSecond = new HashMap<>();

        intKeyMapSecond.put(-1, -1);
        intKeyMapSecond.put(0, 0);
        intKeyMapSecond.put(1, 1);
        intKeyMapSecond.put(2, 2);
        intKeyMapSecond.put(7, 7);
        intKeyMapSecond.put(3, 3);
        intKeyMapSecond.put(5, 5);
        intKeyMapSecond.put(6, 6);
        intKeyMapSecond.put(4, 4);

        extendedIntKeyMap = new HashMap<>();

        extendedIntKeyMap.put(-3, -3);
        extendedIntKeyMap.put(-2, -2);
        extendedIntKeyMap.put(-1, -1);
        extendedIntKeyMap.put(1, 1);
        extendedIntKeyMap.put(2, 2);
        extendedIntKeyMap.put(3, 3);
        extendedIntKeyMap.put(4, 4);
        extendedIntKeyMap.put(5, 5);

        stringToIntMap = new HashMap<>();

        stringToIntMap.put("fast", 1);
        stringToIntMap.put("high_quality", 2);
        stringToIntMap.put("off", 0);
    }
}
