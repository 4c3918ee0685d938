/*
 * Single-method callback that supplies one string value on demand.
 */
package com.ss.android.common.applog;

public interface ValueProvider {

    String getValue();
}
