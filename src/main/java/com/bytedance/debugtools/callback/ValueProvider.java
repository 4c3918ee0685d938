/*
 * Supplies a String on demand through getValue, taking no arguments.
 */
package com.bytedance.debugtools.callback;

public interface ValueProvider {
    String getValue();
}
