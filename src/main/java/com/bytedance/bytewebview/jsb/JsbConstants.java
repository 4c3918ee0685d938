/*
 * Defines the JavaScript bridge method name constant for the fetch call.
 */
package com.bytedance.bytewebview.jsb;

public interface JsbConstants {
    interface JsMethodName {
        String FETCH_NAME = "bytewebview.fetch";
    }
}
