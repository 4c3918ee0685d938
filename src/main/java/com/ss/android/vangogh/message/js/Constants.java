/*
 * Holds the key under which a view stores its JS runtime id tag.
 */
package com.ss.android.vangogh.message.js;

/**
 * Constants
 */

public interface Constants {
    int VIEW_TAG_JS_RUNTIME_ID_KEY = -1660;
}
