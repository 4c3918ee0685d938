/*
 * Wraps a long timestamp that this class never assigns, so it reads 0 here.
 */
package com.bytedance.upc;

public class UpcTimestamp {
    private long timestamp;

    public UpcTimestamp() {
    }

    public long getTimestamp() {
        return timestamp;
    }
}
